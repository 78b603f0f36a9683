package cn.cyrenia.ckj10155661.wheelview;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateUtil {
	/**
	 * 日期文本是否符合给定格式
	 */
	public static boolean isValidDate(String date, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Strict parsing rejects a February 30 instead of rolling it into March.
		format.setLenient(false);
		try {
			format.parse(date);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
