/*
 * Opens a message entry according to the adapter's type: type 0 goes to MemberDetailActivity, any
 * other type to MemberJoinActivity, and both receive the list item under msg_detail_name.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.content.Intent;
import android.view.View;

import cn.cyrenia.ckj10155661.friend.MemberDetailActivity;
import cn.cyrenia.ckj10155661.friend.MemberJoinActivity;

final class MsgItemClickListener implements View.OnClickListener {
    final MsgAdapter adapter;
    private final int position;

    MsgItemClickListener(MsgAdapter msgadapter, int position) {
        adapter = msgadapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Any value other than 0, for example 1 or -1, takes the join branch.
        if (adapter.type == 0) {
            Intent intent = new Intent(adapter.context,
                    MemberDetailActivity.class);
            // isLeader is put only when true, so for non-leaders the receiving screen finds the
            // extra absent rather than set to false.
            if (adapter.isLeader)
                intent.putExtra("isLeader", adapter.isLeader);
            intent.putExtra("msg_detail_name", adapter.list
                    .get(position));
            adapter.context.startActivity(intent);

        } else {
            Intent intent = new Intent(adapter.context,
                    MemberJoinActivity.class);
            intent.putExtra("msg_detail_name", adapter.list
                    .get(position));
            adapter.context.startActivity(intent);

        }
    }
}
