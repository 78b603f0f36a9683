/*
 * Holds the selection limit in a mutable static, which the screens show as the denominator, for
 * example "(3/9)".
 */
package cn.cyrenia.ckj10155661.photo;

/**
 * 相册的选择上限
 */
public final class PhotoConfig {
	public static int maxSelectCount = 9;
}
