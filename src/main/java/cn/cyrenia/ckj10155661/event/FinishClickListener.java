/*
 * Finishes MyEventActivity when the view it is attached to is clicked; MyEventActivity attaches it
 * to an image in the empty started-events view.
 */
package cn.cyrenia.ckj10155661.event;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {
    final MyEventActivity activity;

    FinishClickListener(MyEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
