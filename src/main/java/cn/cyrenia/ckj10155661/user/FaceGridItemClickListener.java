/*
 * Handles taps in the emoji grid. The delete icon removes the character before the cursor, or a
 * whole bracketed face code when the text ends with ']' right at the cursor. Any item with text
 * appends its face to the comment input as a spannable.
 */
package cn.cyrenia.ckj10155661.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.emoji.EmojiItem;
import cn.cyrenia.ckj10155661.emoji.EmojiManager;
import cn.cyrenia.ckj10155661.emoji.FaceAdapter;

final class FaceGridItemClickListener implements AdapterView.OnItemClickListener {
    final UserNewDetailActivity activity;
    FaceGridItemClickListener(UserNewDetailActivity userNewDetailActivity) {
        this.activity = userNewDetailActivity;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter is chosen by currentPage, so that value must match the page on screen.
        EmojiItem emojiItem = (EmojiItem) this.activity.faceAdapters.get(this.activity.currentPage).getItem(position);
        if (emojiItem.getResId() == R.drawable.face_del_icon) {
            int selectionStart = this.activity.commentInput.getSelectionStart();
            String text = this.activity.commentInput.getText().toString();
            // With the cursor at the start of the field, nothing is deleted.
            if (selectionStart > 0) {
                // substring(selectionStart - 1) runs to the end of the text, so this matches only
                // when ']' is both before the cursor and the last character. The deletion then
                // runs from the last '[' up to the cursor.
                if ("]".equals(text.substring(selectionStart - 1))) {
                    this.activity.commentInput.getText().delete(text.lastIndexOf("["), selectionStart);
                    return;
                }
                this.activity.commentInput.getText().delete(selectionStart - 1, selectionStart);
            }
        }
        if (!TextUtils.isEmpty(emojiItem.getText())) {
            // The result of this call is not used; the spannable comes from the static call below.
            EmojiManager.getInstance();
            this.activity.commentInput.append(EmojiManager.getFaceSpannable(this.activity, emojiItem.getResId(), emojiItem.getText()));
        }
    }
}
