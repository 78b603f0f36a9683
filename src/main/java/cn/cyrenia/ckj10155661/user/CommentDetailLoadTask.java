/*
 * Loads a wall post's details off the main thread and pushes them into the owning activity.
 * doInBackground fetches the details by the post's unique key. onPostExecute runs on the UI thread
 * and stores the result as ownerInfo, replaces the like and comment lists and their counts, and
 * marks the post liked when the login user is among the likers. The loading bar is hidden whether
 * or not the fetch returned anything.
 */
package cn.cyrenia.ckj10155661.user;

import android.os.AsyncTask;
import android.view.View;

import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.model.Bundle2;
import cn.cyrenia.ckj10155661.model.FriendInfo;
import cn.cyrenia.ckj10155661.model.ProfileInfo;

import java.util.List;

final class CommentDetailLoadTask extends AsyncTask {
    final CommentUserNewDetailActivity activity;

    CommentDetailLoadTask(CommentUserNewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Runs on a worker thread; the returned value, possibly null, is handed to onPostExecute.
        return Api.getWallDetails(activity.wallData.getUniqueKey());
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bundle2 ownerDetail = (Bundle2) result;
        if (ownerDetail != null) {
            activity.ownerInfo = ownerDetail;
            List<FriendInfo> likeList = ownerDetail.getEntries();
            // A null or empty like list leaves the previous likers, count and layout visibility as
            // they were.
            if (likeList != null && likeList.size() > 0) {
                activity.likeListLayout.setVisibility(View.VISIBLE);
                if (activity.likeUsers.size() > 0) {
                    activity.likeUsers.clear();
                }
                activity.likeUsers.addAll(likeList);
                activity.likeAdapter.notifyDataSetChanged();
                // The count comes from the fetched list, so 3 likers set a count of 3, shown as
                // "3".
                activity.wallData.setLikeCount(likeList.size());
                activity.likeCountView.setText(activity.wallData.getLikeCount() + "");
                activity.likeCount = likeList.size();
            }

            List<ProfileInfo> entries2 = ownerDetail.getComments();
            if (entries2 != null && entries2.size() > 0) {
                if (activity.comments.size() > 0) {
                    activity.comments.clear();
                }
                activity.comments.addAll(entries2);
                activity.commentAdapter.notifyDataSetChanged();
                // After the clear and addAll, comments holds exactly entries2, so the count equals
                // its size.
                activity.wallData.setCommentCount(activity.comments.size());
                activity.commentCountView.setText(activity.wallData.getCommentCount() + "");
            }

            // This check runs even when likeList is null or empty, and it can only set the liked
            // state, never clear it.
            boolean liked = CommentUserNewDetailActivity.hasLikedUser(likeList, activity.loginUser.getUserId());
            if (liked) {
                activity.wallData.setLiked(1);
                activity.likeButton.setImageResource(R.drawable.main_item_like_press);
                activity.liked = true;
            }
        }
        activity.loadingBar.setVisibility(View.GONE);
    }
}
