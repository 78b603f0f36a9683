/*
 * Opens the commenter's profile for the captured row, reading gender, avatar, bgImage and
 * tempUserId from adapter.datas at click time.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.content.Intent;
import android.view.View;

import cn.cyrenia.ckj10155661.user.OtherUserDetailActivity;

// 点用户监听
final class MyCommentUserClickListener implements View.OnClickListener {
    final MyCommentAdapter adapter;
    private final int position;

    MyCommentUserClickListener(MyCommentAdapter mycommentadapter, int position) {
        adapter = mycommentadapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, OtherUserDetailActivity.class);
        // The position indexes adapter.datas when clicked, not when bound, so the list must still
        // hold a row at that index.
        intent.putExtra("gender", adapter.datas.get(position).getGender());
        intent.putExtra("avatar", adapter.datas.get(position).getAvatar());
        intent.putExtra("bgImage", adapter.datas.get(position).getBgImage());
        intent.putExtra("tempUserId", adapter.datas.get(position).getUserId());
        adapter.context.startActivity(intent);
    }
}
