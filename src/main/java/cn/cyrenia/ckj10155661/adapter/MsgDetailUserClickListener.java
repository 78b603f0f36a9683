package cn.cyrenia.ckj10155661.adapter;

import android.content.Intent;
import android.view.View;

import cn.cyrenia.ckj10155661.model.GroupInfo;
import cn.cyrenia.ckj10155661.user.OtherUserDetailActivity;

/**
 * Opens the contact's profile with the same extras used elsewhere, and also sets isShowMore to
 * true and passes the contact's phone number for the call row.
 */
final class MsgDetailUserClickListener implements View.OnClickListener {
    final MsgDetailAdapter adapter;
    private final GroupInfo contact;

    MsgDetailUserClickListener(MsgDetailAdapter msgdetailadapter,
                               GroupInfo contact) {
        adapter = msgdetailadapter;
        this.contact = contact;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context,
                OtherUserDetailActivity.class);
        intent.putExtra("gender", contact.getGender());
        intent.putExtra("avatar", contact.getAvatar());
        intent.putExtra("bgImage", contact.getBgImage());
        intent.putExtra("tempUserId", contact.getUserId());
        intent.putExtra("isShowMore", true);
        intent.putExtra("phone", contact.getPhone());
        adapter.context.startActivity(intent);
    }
}
