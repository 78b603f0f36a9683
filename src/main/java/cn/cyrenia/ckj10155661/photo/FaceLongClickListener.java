/*
 * Handles long presses on the emoji grid, using the same current-page adapter lookup as
 * FaceClickListener.
 */
package cn.cyrenia.ckj10155661.photo;

import android.view.View;
import android.widget.AdapterView;

import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.emoji.EmojiItem;
import cn.cyrenia.ckj10155661.emoji.FaceAdapter;

/**
 * Long-pressing the delete emoji clears the text.
 */
final class FaceLongClickListener implements AdapterView.OnItemLongClickListener {
	final PhotoActivity activity;

	FaceLongClickListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
		if (((EmojiItem) ((FaceAdapter) activity.faceAdapters.get(activity.currentPage)).getItem(i)).getResId() == R.drawable.face_del_icon) {
			activity.contentInput.setText("");
			// Returning true consumes the long press. Returning false for other emoji lets normal
			// click handling go on.
			return true;
		}
		return false;
	}
}
