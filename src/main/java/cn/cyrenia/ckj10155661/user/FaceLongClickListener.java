/*
 * A long press on the delete icon of the current emoji page clears the whole comment input and
 * consumes the event. A long press on any other face returns false, so the event is left
 * unconsumed.
 */
package cn.cyrenia.ckj10155661.user;

import android.view.View;
import android.widget.AdapterView;

import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.emoji.EmojiItem;
import cn.cyrenia.ckj10155661.emoji.FaceAdapter;

final class FaceLongClickListener implements AdapterView.OnItemLongClickListener {
    final UserNewDetailActivity activity;
    FaceLongClickListener(UserNewDetailActivity userNewDetailActivity) {
        this.activity = userNewDetailActivity;
    }

    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // As with taps, the page adapter is chosen by the activity's currentPage.
        if (((EmojiItem) this.activity.faceAdapters.get(this.activity.currentPage).getItem(position)).getResId() == R.drawable.face_del_icon) {
            this.activity.commentInput.setText("");
            return true;
        }
        return false;
    }
}
