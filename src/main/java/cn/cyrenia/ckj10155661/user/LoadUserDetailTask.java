/*
 * Runnable that fetches a user's details by id with Api.getUserDetails and posts the outcome to
 * the activity.
 */
package cn.cyrenia.ckj10155661.user;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.model.UserInfo2;

final class LoadUserDetailTask implements Runnable
{
	final UserDetailInfoActivity activity;
	private final String userId;

	LoadUserDetailTask(UserDetailInfoActivity activity2, String tempUserId)
	{
		activity = activity2;
		userId = tempUserId;
	}

	@Override
	public final void run()
	{
		UserInfo2 info = Api.getUserDetails(userId);
		// Message 10 carries the loaded UserInfo2; message 11 with no payload means the lookup
		// returned null.
		if (info != null)
			activity.sendMessage(10, info);
		else
			activity.sendEmptyMessage(11);
	}
}
