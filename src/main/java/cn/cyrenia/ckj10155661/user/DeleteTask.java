package cn.cyrenia.ckj10155661.user;

import android.os.AsyncTask;
import android.view.View;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.util.AppUtils;

/**
 * Deletes the post for UserDetailActivity and closes the screen on success.
 */
final class DeleteTask extends AsyncTask<Object, Void, Object> {
    final UserDetailActivity activity;
    DeleteTask(UserDetailActivity userDetailActivity) {
        this.activity = userDetailActivity;
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        return Api.deleteWall(this.activity.wallData.getUniqueKey());
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // The result must be a non-null Boolean; a null would throw NullPointerException on
        // unboxing.
        if (((Boolean) obj).booleanValue()) {
            this.activity.showToast("删除成功");
            this.activity.finish();
            // The broadcast is sent after finish(), so other screens get action_detail_delete and
            // can drop the entry.
            AppUtils.sendAction(this.activity, "action_detail_delete");
        } else {
            this.activity.showToast("删除失败 ");
        }
        // Hidden on success and on failure alike.
        this.activity.loadingBar.setVisibility(View.GONE);
    }
}
