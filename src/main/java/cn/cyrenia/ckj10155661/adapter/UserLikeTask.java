/*
 * Withdraws a like from one wall entry on a worker thread; on success it updates the stored row
 * and its visible views on the main thread.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.api.Api;

// 取消点赞异步任务
final class UserLikeTask extends AsyncTask<Void, Void, Boolean> {
    private final int position;

    UserLikeTask(UserAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Runs on a worker thread. The unique key is turned into a string by appending "", and the
        // request is sent for adapter.likeUserId.
        return Api.unlikeWall(adapter.datas.get(position).getUniqueKey() + "",
                adapter.likeUserId);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // On failure nothing changes, so the row keeps showing the like.
        if (result) {
            // The new count comes from the stored count, not the server; for example 5 becomes 4,
            // and setLiked(0) marks the row as not liked.
            int count = adapter.datas.get(position).getLikeCount() - 1;
            adapter.datas.get(position).setLikeCount(count);
            adapter.datas.get(position).setLiked(0);
            if (adapter.listView != null) {
                // Views are found by tag, so row 3 must have been tagged "lc3" and "il3" when
                // bound.
                TextView likeCountText = (TextView) adapter.listView.findViewWithTag("lc"
                        + position);
                ImageView likeIcon = (ImageView) adapter.listView.findViewWithTag("il"
                        + position);
                // A view not found is skipped, but the data change above still stands.
                if (likeCountText != null)
                    likeCountText.setText(count + "");
                if (likeIcon != null)
                    likeIcon.setImageResource(R.drawable.main_item_like_normal);
            }
        }
    }
    final UserAdapter adapter;
}
