/*
 * Dials the contact's phone through AppUtils.dialPhone using the adapter's context, with no login
 * check before it.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.view.View;

import cn.cyrenia.ckj10155661.model.GroupInfo;
import cn.cyrenia.ckj10155661.util.AppUtils;

final class MsgDetailPhoneClickListener implements View.OnClickListener {
    final MsgDetailAdapter adapter;
    /**
     * Captured at bind time, so the number dialled is the one belonging to the row that was
     * tapped.
     */
    private final GroupInfo contact;

    MsgDetailPhoneClickListener(MsgDetailAdapter msgdetailadapter,
                                GroupInfo contact) {
        adapter = msgdetailadapter;
        this.contact = contact;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.dialPhone(adapter.context, contact.getPhone());
    }
}
