/*
 * Single-tap callback that PhotoView calls from performClick after normal click handling.
 */
package cn.cyrenia.ckj10155661.photo;

/**
 * PhotoView单击图片时的回调
 */
public interface GalleryCloseCallback
{
	void onClose();
}
