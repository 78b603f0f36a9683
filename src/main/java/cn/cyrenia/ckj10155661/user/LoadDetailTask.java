/*
 * Fetches the details of UserDetailActivity's wall post in the background. Back on the UI thread,
 * it swaps the fetched comments into the activity's comment list and hides its loading bar.
 */
package cn.cyrenia.ckj10155661.user;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.model.Bundle2;
import cn.cyrenia.ckj10155661.model.ProfileInfo;

/**
 * Loads the post's comments for UserDetailActivity.
 */
final class LoadDetailTask extends AsyncTask<Object, Void, Object> {
    final UserDetailActivity activity;
    LoadDetailTask(UserDetailActivity userDetailActivity) {
        this.activity = userDetailActivity;
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        // The post is looked up by wallData's unique key; the arguments passed to the task are
        // ignored.
        return Api.getWallDetails(this.activity.wallData.getUniqueKey());
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Bundle2 detail = (Bundle2) obj;
        if (detail != null) {
            List<ProfileInfo> commentList = detail.getComments();
            // An empty or missing comment list keeps the comments already shown instead of
            // clearing them.
            if (commentList != null && commentList.size() > 0) {
                this.activity.comments.clear();
                this.activity.comments.addAll(commentList);
                this.activity.commentAdapter.notifyDataSetChanged();
            }
        }
        // This sits outside both checks, so the loading bar is hidden for a null result too.
        this.activity.loadingBar.setVisibility(View.GONE);
    }
}
