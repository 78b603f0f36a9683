/*
 * Plain holder pairing a drawable id with its text code; EmojiManager also uses it for the delete
 * key.
 */
package cn.cyrenia.ckj10155661.emoji;

/**
 * 一个表情：图片资源和文字代码"[名称]"
 */
public class EmojiItem {
	private int resId;
	private String text;

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
