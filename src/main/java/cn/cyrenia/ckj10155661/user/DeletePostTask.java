/*
 * Deletes the current post by its unique key in the background. On success it shows a toast,
 * closes the activity and broadcasts action_detail_delete. Otherwise it shows a failure toast. The
 * loading bar is hidden in both cases.
 */
package cn.cyrenia.ckj10155661.user;

import android.os.AsyncTask;
import android.view.View;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.util.AppUtils;

final class DeletePostTask extends AsyncTask<Object, Void, Object> {
    final UserNewDetailActivity activity;
    DeletePostTask(UserNewDetailActivity userNewDetailActivity) {
        this.activity = userNewDetailActivity;
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        return Api.deleteWall(this.activity.wallData.getUniqueKey());
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // The Boolean from deleteWall decides the branch.
        if (((Boolean) obj).booleanValue()) {
            this.activity.showToast("删除成功");
            this.activity.finish();
            // finish() only schedules the close, so the activity is still usable as a context for
            // sending the action.
            AppUtils.sendAction(this.activity, "action_detail_delete");
        } else {
            this.activity.showToast("删除失败 ");
        }
        this.activity.loadingBar.setVisibility(View.GONE);
    }
}
