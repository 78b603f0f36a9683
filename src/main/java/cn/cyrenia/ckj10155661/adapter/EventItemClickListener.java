/*
 * Opens the event detail screen for the tapped row, or shows the adapter's login dialog when
 * loginStatus is 0.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.content.Intent;
import android.view.View;

import cn.cyrenia.ckj10155661.event.EventDetailActivity;

final class EventItemClickListener implements View.OnClickListener {
    final EventAdapter adapter;
    private final int position;

    EventItemClickListener(EventAdapter eventadapter, int position) {
        adapter = eventadapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // 未登录时提示登录
        if (adapter.loginStatus == 0) {
            adapter.createAndShowDialog(adapter.context);
        } else {
            Intent intent = new Intent(adapter.context, EventDetailActivity.class);
            // The event, its row index and the adapter's type travel under the keys Event,
            // position and type, so the receiving activity must read these same strings.
            intent.putExtra("Event", adapter.list.get(position));
            intent.putExtra("position", position);
            intent.putExtra("type", adapter.type);
            adapter.context.startActivity(intent);
        }
    }
}
