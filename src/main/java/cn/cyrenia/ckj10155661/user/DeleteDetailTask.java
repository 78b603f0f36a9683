/*
 * Deletes the post shown in a CommentUserNewDetailActivity on a background thread by sending its
 * unique key to Api.deleteWall. On success it shows a toast, closes the activity and sends the
 * "action_detail_delete" action; on failure it only shows a toast.
 */
package cn.cyrenia.ckj10155661.user;

import android.os.AsyncTask;
import android.view.View;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.util.AppUtils;

final class DeleteDetailTask extends AsyncTask
{
	final CommentUserNewDetailActivity activity;

	DeleteDetailTask(CommentUserNewDetailActivity activity2)
	{
		activity = activity2;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		return Api.deleteWall(activity.wallData.getUniqueKey());
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		// The result is the boolean from Api.deleteWall, autoboxed by doInBackground. The loading
		// bar is hidden in both outcomes.
		boolean deleted = (Boolean)result;
		if (deleted)
		{
			activity.showToast("删除成功");
			activity.finish();
			AppUtils.sendAction(activity, "action_detail_delete");
		}
		else
		{
			activity.showToast("删除失败 ");
		}
		activity.loadingBar.setVisibility(View.GONE);
	}
}
