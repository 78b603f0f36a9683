/*
 * Loads the post's likes and comments in the background and, on the main thread, replaces the
 * activity's lists with them. A null result or an empty list leaves the previous data in place.
 * The loading bar is hidden at the end.
 */
package cn.cyrenia.ckj10155661.user;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.model.FriendInfo;
import cn.cyrenia.ckj10155661.model.ProfileInfo;
import cn.cyrenia.ckj10155661.model.Bundle2;

final class UserDetailLoadTask extends AsyncTask<Object, Void, Object> {
    final UserNewDetailActivity activity;
    UserDetailLoadTask(UserNewDetailActivity userNewDetailActivity) {
        this.activity = userNewDetailActivity;
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        return Api.getWallDetails(this.activity.wallData.getUniqueKey());
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Bundle2 wallDetail = (Bundle2) obj;
        // A null result keeps everything that was there before, including wallItem.
        if (wallDetail != null) {
            // wallItem is what the like-list screen receives when it is opened.
            this.activity.wallItem = wallDetail;
            List<FriendInfo> likeList = wallDetail.getEntries();
            // An empty or null like list leaves likeLayout and the old likes unchanged.
            if (likeList != null && likeList.size() > 0) {
                this.activity.likeLayout.setVisibility(View.VISIBLE);
                if (this.activity.likeItems.size() > 0) {
                    this.activity.likeItems.clear();
                }
                // The same list object is refilled rather than replaced, so likeAdapter sees the
                // new entries.
                this.activity.likeItems.addAll(likeList);
                this.activity.likeAdapter.notifyDataSetChanged();
            }
            List<ProfileInfo> commentList = wallDetail.getComments();
            // Comments are likewise replaced only when the server returns at least one.
            if (commentList != null && commentList.size() > 0) {
                if (this.activity.comments.size() > 0) {
                    this.activity.comments.clear();
                }
                this.activity.comments.addAll(commentList);
                this.activity.commentAdapter.notifyDataSetChanged();
            }
        }
        this.activity.loadingBar.setVisibility(View.GONE);
    }
}
