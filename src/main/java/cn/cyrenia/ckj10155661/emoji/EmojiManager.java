/*
 * Builds one shared table between bracketed text codes and drawable resources, used both to lay
 * the picker out in pages and to render codes inside text as images. The constructor fills codes
 * and pages once; parseEmoji scans text for bracketed codes and puts an image span over each known
 * one, while unknown codes stay as text.
 */
package cn.cyrenia.ckj10155661.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import cn.cyrenia.ckj10155661.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情表：文字代码"[名称]"与图片互相对应
 */
public class EmojiManager {
	/** 每页表情数，另加一个删除键 */
	private static final int PAGE_SIZE = 20;
	/**
	 * Matches "[" then one or more non-bracket characters then "]"; in "[[微笑]" the match is
	 * "[微笑]", starting at index 1.
	 */
	private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");
	private static final int[] RES_IDS = { R.drawable.face_1, R.drawable.face_2, R.drawable.face_3,
			R.drawable.face_4, R.drawable.face_5, R.drawable.face_6, R.drawable.face_7, R.drawable.face_8,
			R.drawable.face_9, R.drawable.face_10, R.drawable.face_11, R.drawable.face_12, R.drawable.face_13,
			R.drawable.face_14, R.drawable.face_15, R.drawable.face_16, R.drawable.face_17, R.drawable.face_18,
			R.drawable.face_19, R.drawable.face_20 };
	/**
	 * Must stay the same length as RES_IDS and in the same order: TEXTS[i] is the code for
	 * RES_IDS[i].
	 */
	private static final String[] TEXTS = { "[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]", "[流泪]", "[害羞]",
			"[闭嘴]", "[睡]", "[大哭]", "[尴尬]", "[发怒]", "[调皮]", "[呲牙]", "[惊讶]", "[难过]", "[酷]", "[冷汗]",
			"[抓狂]", "[吐]" };

	private static EmojiManager instance;

	/** 表情面板的各页 */
	public List<List<EmojiItem>> pages = new ArrayList<List<EmojiItem>>();
	private Map<String, Integer> codes = new HashMap<String, Integer>();

	public static synchronized EmojiManager getInstance() {
		if (instance == null) {
			instance = new EmojiManager();
		}
		return instance;
	}

	private EmojiManager() {
		List<EmojiItem> page = null;
		for (int i = 0; i < RES_IDS.length; i++) {
			codes.put(TEXTS[i], RES_IDS[i]);
			// A new page starts at every multiple of PAGE_SIZE. With 20 faces and PAGE_SIZE 20, i
			// = 0 opens the only page and i = 19 closes it, giving 21 items: 20 faces and the
			// delete key.
			if (i % PAGE_SIZE == 0) {
				page = new ArrayList<EmojiItem>();
				pages.add(page);
			}
			page.add(newItem(RES_IDS[i], TEXTS[i]));
			if (i % PAGE_SIZE == PAGE_SIZE - 1 || i == RES_IDS.length - 1) {
				// The delete key ends every page, including a short last page, and is not put in
				// codes, so parseEmoji never renders it.
				page.add(newItem(R.drawable.face_del_icon, ""));
			}
		}
	}

	private static EmojiItem newItem(int resId, String text) {
		EmojiItem item = new EmojiItem();
		item.setResId(resId);
		item.setText(text);
		return item;
	}

	private static ImageSpan newSpan(Context context, int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		// Icons are 20 dp square; at density 2.0 that is 40 pixels.
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		drawable.setBounds(0, 0, size, size);
		return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
	}

	/**
	 * 把文字里认识的"[名称]"都换成表情图片
	 */
	public SpannableString parseEmoji(Context context, String text) {
		SpannableString spannable = new SpannableString(text);
		Matcher matcher = CODE.matcher(spannable);
		while (matcher.find()) {
			Integer resId = codes.get(matcher.group());
			// Codes not in the table, such as "[abc]", stay as plain text.
			if (resId != null) {
				spannable.setSpan(newSpan(context, resId), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	/**
	 * 回复的内容："回复"+名字+":"+内容
	 */
	public SpannableString buildSpannable(Context context, String replyName, String content) {
		// The name is parsed as well, so a code inside replyName also becomes an image.
		return parseEmoji(context, "回复" + replyName + ":" + content);
	}

	/**
	 * 一个表情的文字代码，整个显示为图片
	 */
	public static SpannableString getFaceSpannable(Context context, int resId, String text) {
		SpannableString spannable = new SpannableString(text);
		// The span covers the whole string, so it shows as a single image whatever text holds.
		spannable.setSpan(newSpan(context, resId), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}
}
