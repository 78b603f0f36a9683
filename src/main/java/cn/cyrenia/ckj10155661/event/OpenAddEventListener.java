/*
 * Opens AddEventActivity on top of MyEventActivity, which stays open; it is attached to an image
 * in the empty started-events view.
 */
package cn.cyrenia.ckj10155661.event;

import android.content.Intent;
import android.view.View;

final class OpenAddEventListener implements android.view.View.OnClickListener {
    final MyEventActivity activity;

    OpenAddEventListener(MyEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent openAddEvent = new Intent(activity, AddEventActivity.class);
        activity.startActivity(openAddEvent);
    }
}
