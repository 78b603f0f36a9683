/*
 * Handles taps in the emoji grid. The delete icon removes text before the cursor, and an item with
 * text appends its face spannable to the comment input. The adapter is picked by
 * activity.currentPage, so position is relative to that page.
 */
package cn.cyrenia.ckj10155661.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.emoji.EmojiItem;
import cn.cyrenia.ckj10155661.emoji.EmojiManager;
import cn.cyrenia.ckj10155661.emoji.FaceAdapter;

final class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final CommentUserNewDetailActivity activity;

    EmojiItemClickListener(CommentUserNewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        FaceAdapter adapter = activity.faceAdapters.get(activity.currentPage);
        EmojiItem emojiItem = (EmojiItem) adapter.getItem(position);
        String value;
        if (emojiItem.getResId() == R.drawable.face_del_icon) {
            int selection = activity.commentInput.getSelectionStart();
            String text = activity.commentInput.getText().toString();
            // With the cursor at 0 nothing is deleted.
            if (selection > 0) {
                value = text.substring(selection - 1);
                // substring runs to the end of the text, so this matches only when the cursor sits
                // right after a final "]"; for "ab[smile]" with the cursor at 9, text from the
                // last "[" at 2 up to 9 is deleted, leaving "ab".
                if ("]".equals(value)) {
                    activity.commentInput.getText().delete(text.lastIndexOf("["), selection);
                    return;
                } else {
                    // Otherwise only the single character before the cursor is removed.
                    activity.commentInput.getText().delete(selection - 1, selection);
                }
            }
        }

        if (!TextUtils.isEmpty(emojiItem.getText())) {
            // Both branches append the same spannable, so detailHelper does not change the result.
            if (null != activity.detailHelper) {
                EmojiManager.getInstance();
                activity.commentInput.append(EmojiManager.getFaceSpannable(activity, emojiItem.getResId(), emojiItem.getText()));
            } else {
                EmojiManager.getInstance();
                activity.commentInput.append(EmojiManager.getFaceSpannable(activity, emojiItem.getResId(), emojiItem.getText()));
            }
        }
    }
}
