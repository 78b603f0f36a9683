/*
 * Opens CommentUserNewDetailActivity for the comment at the captured position, first converting it
 * to wall data with the adapter's parseCommentDataToWallData.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.content.Intent;
import android.view.View;

import cn.cyrenia.ckj10155661.user.CommentUserNewDetailActivity;

final class MyCommentDetailClickListener implements View.OnClickListener {
    final MyCommentAdapter adapter;
    private final int position;

    MyCommentDetailClickListener(MyCommentAdapter mycommentadapter, int position) {
        adapter = mycommentadapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent detailIntent = new Intent(adapter.context, CommentUserNewDetailActivity.class);
        // The converted object travels as the WallData extra, so the detail screen receives a wall
        // entry rather than the raw comment.
        detailIntent.putExtra("WallData", adapter.parseCommentDataToWallData(adapter.datas
                .get(position)));
        adapter.context.startActivity(detailIntent);
    }
}
