/*
 * Handles taps on the emoji grid of PhotoActivity. It reads the tapped item from the adapter of
 * the activity's current page and edits activity.contentInput.
 */
package cn.cyrenia.ckj10155661.photo;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.emoji.EmojiItem;
import cn.cyrenia.ckj10155661.emoji.EmojiManager;
import cn.cyrenia.ckj10155661.emoji.FaceAdapter;

/**
 * Emoji grid taps: the delete icon erases backwards, other items append their emoji span.
 */
final class FaceClickListener implements AdapterView.OnItemClickListener {
	final PhotoActivity activity;

	FaceClickListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		EmojiItem emojiItem = (EmojiItem) ((FaceAdapter) activity.faceAdapters.get(activity.currentPage)).getItem(i);
		// Deletion works from the cursor. For example, in "hi[smile]" with the cursor at 9 the
		// last character is "]", so lastIndexOf finds "[" at 2 and deletes from 2 to 9. With the
		// cursor at 0 nothing is deleted.
		if (emojiItem.getResId() == R.drawable.face_del_icon) {
			int selectionStart = activity.contentInput.getSelectionStart();
			String text = activity.contentInput.getText().toString();
			if (selectionStart > 0) {
				// A "[...]" token before the cursor is removed whole.
				if ("]".equals(text.substring(selectionStart - 1, selectionStart))) {
					activity.contentInput.getText().delete(text.lastIndexOf("[", selectionStart), selectionStart);
					return;
				}
				activity.contentInput.getText().delete(selectionStart - 1, selectionStart);
			}
		}
		// append always adds at the end of the text, not at the cursor. Items with empty text add
		// nothing.
		if (!TextUtils.isEmpty(emojiItem.getText())) {
			activity.contentInput.append(EmojiManager.getFaceSpannable(activity, emojiItem.getResId(), emojiItem.getText()));
		}
	}
}
