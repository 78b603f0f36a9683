/*
 * Holds the avatar, name, call icon and SMS icon of one contact row and its MsgDetailAdapter.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MsgDetailViewHolder {
    ImageView avatar;

    TextView nameText;

    ImageView callIcon;

    ImageView smsIcon;
    final MsgDetailAdapter adapter;

    MsgDetailViewHolder(MsgDetailAdapter msgdetailadapter) {
        adapter = msgdetailadapter;
    }
}
