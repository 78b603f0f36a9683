/*
 * Handles a tap on an event row's contact area: shows the adapter's login dialog when loginStatus
 * is 0, otherwise dials the order's phone number through AppUtils.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.view.View;

import cn.cyrenia.ckj10155661.model.OrderInfo;
import cn.cyrenia.ckj10155661.util.AppUtils;

final class EventContactClickListener implements View.OnClickListener {
    final EventAdapter adapter;
    private final OrderInfo user;

    EventContactClickListener(EventAdapter eventadapter, OrderInfo orderinfo) {
        adapter = eventadapter;
        user = orderinfo;
    }

    @Override
    public final void onClick(View v) {
        // Only 0 counts as logged out here; any other value allows the call.
        if (adapter.loginStatus == 0) {
            adapter.createAndShowDialog(adapter.context);
        } else {
            AppUtils.dialPhone(adapter.context, user.getPhone());
        }
    }
}
