/*
 * Opens a messaging app addressed to the contact's phone by sending an ACTION_SENDTO intent with
 * an smsto: URI.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.cyrenia.ckj10155661.model.GroupInfo;

final class MsgDetailSmsClickListener implements View.OnClickListener {
    final MsgDetailAdapter adapter;
    private final GroupInfo contact;

    MsgDetailSmsClickListener(MsgDetailAdapter msgdetailadapter, GroupInfo contact) {
        adapter = msgdetailadapter;
        this.contact = contact;
    }

    @Override
    public final void onClick(View v) {
        Context context = adapter.context;
        String phone = contact.getPhone();
        // A null, empty or all-whitespace number does nothing; for example "  " trims to "" and is
        // skipped, while " 123" passes and goes into the URI untrimmed.
        if (phone != null && !phone.trim().equals("")) {
            Uri smsToUri = Uri.parse("smsto:" + phone);
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            context.startActivity(intent);
        }
    }
}
