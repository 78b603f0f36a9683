/*
 * Finishes MyEventActivity on click; MyEventActivity attaches it to an image in the empty
 * joined-events view.
 */
package cn.cyrenia.ckj10155661.event;

import android.view.View;

final class FinishFromCanyuListener implements android.view.View.OnClickListener {
    final MyEventActivity activity;

    FinishFromCanyuListener(MyEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
