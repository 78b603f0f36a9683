/*
 * Holds the name text and item layout of one message row and its MsgAdapter.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class MsgViewHolder {
    final MsgAdapter adapter;

    MsgViewHolder(MsgAdapter msgadapter) {
        adapter = msgadapter;
    }

    TextView nameText;

    RelativeLayout itemLayout;
}
