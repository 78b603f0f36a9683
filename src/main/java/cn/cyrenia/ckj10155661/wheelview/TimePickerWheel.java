package cn.cyrenia.ckj10155661.wheelview;

import android.view.View;
import android.widget.NumberPicker;

import cn.cyrenia.ckj10155661.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 日期（可带时分）选择器，装在R.layout.timepicker里。
 * getTime()返回"yyyy-MM-dd"，带时分时为"yyyy-MM-dd HH:mm"。
 */
public class TimePickerWheel implements NumberPicker.OnValueChangeListener {
	private static final int START_YEAR = 1900, END_YEAR = 2100;

	private NumberPicker yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;
	private boolean hasSelectTime;
	/** 屏幕高度，由WheelOptions.getHeight()给出 */
	public int screenHeight;

	public TimePickerWheel(View view) {
		this(view, false);
	}

	public TimePickerWheel(View view, boolean hasSelectTime) {
		this.hasSelectTime = hasSelectTime;
		yearWheel = init(view, R.id.np_year, START_YEAR, END_YEAR);
		monthWheel = init(view, R.id.np_month, 1, 12);
		dayWheel = init(view, R.id.np_day, 1, 31);
		hourWheel = init(view, R.id.np_hour, 0, 23);
		minuteWheel = init(view, R.id.np_minute, 0, 59);
		// Only the year and the month change the day range, so only they need the listener.
		yearWheel.setOnValueChangedListener(this);
		monthWheel.setOnValueChangedListener(this);
		int visibility = hasSelectTime ? View.VISIBLE : View.GONE;
		hourWheel.setVisibility(visibility);
		minuteWheel.setVisibility(visibility);
		Calendar c = Calendar.getInstance();
		// Hour and minute start at the current time even when hidden, but getTime() ignores them
		// then.
		hourWheel.setValue(c.get(Calendar.HOUR_OF_DAY));
		minuteWheel.setValue(c.get(Calendar.MINUTE));
	}

	private static NumberPicker init(View view, int id, int min, int max) {
		NumberPicker wheel = (NumberPicker) view.findViewById(id);
		wheel.setMinValue(min);
		wheel.setMaxValue(max);
		// Blocks typing into the wheel's text, so values change only by scrolling.
		wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		return wheel;
	}

	/**
	 * 设置初始日期，月份从0开始（同Calendar.MONTH）
	 */
	public void setDate(int year, int month, int day) {
		yearWheel.setValue(year);
		monthWheel.setValue(month + 1);
		// The day range is set before the day. In a leap year, month 1 (February) allows day 29,
		// and it is accepted.
		updateDays();
		dayWheel.setValue(day);
	}

	/**
	 * 日的范围随年月变化（大小月、闰年）
	 */
	private void updateDays() {
		Calendar c = new GregorianCalendar(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
		// Lowering the max clamps a higher day: day 31 becomes 30 when the month changes to April.
		dayWheel.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		updateDays();
	}

	public String getTime() {
		// Locale.US keeps the digits ASCII: year 1998, month 2, day 15 formats as "1998-02-15".
		String date = String.format(Locale.US, "%04d-%02d-%02d", yearWheel.getValue(),
				monthWheel.getValue(), dayWheel.getValue());
		if (hasSelectTime) {
			date += String.format(Locale.US, " %02d:%02d", hourWheel.getValue(), minuteWheel.getValue());
		}
		return date;
	}
}
