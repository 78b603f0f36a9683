/*
 * On each broadcast it receives, tells the photo list's grid adapter that its data changed, so the
 * grid rebinds its cells.
 */
package cn.cyrenia.ckj10155661.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ShowAllPhotoReceiver extends BroadcastReceiver {
    final ShowAllPhoto activity;
    ShowAllPhotoReceiver(ShowAllPhoto activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.gridImageAdapter.notifyDataSetChanged();
    }
}
