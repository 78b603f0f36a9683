/*
 * Dismisses the EventAdapter's dialog, then starts LoginActivity from the adapter's context.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.content.Intent;
import android.view.View;

import cn.cyrenia.ckj10155661.user.LoginActivity;

final class EventLoginClickListener implements View.OnClickListener {
    final EventAdapter adapter;

    EventLoginClickListener(EventAdapter eventadapter) {
        adapter = eventadapter;
    }

    @Override
    public final void onClick(View v) {
        // Dismissing first means the prompt is already gone when the user comes back from the
        // login screen.
        adapter.dialog.dismiss();
        Intent loginIntent = new Intent(adapter.context, LoginActivity.class);
        adapter.context.startActivity(loginIntent);
    }
}
