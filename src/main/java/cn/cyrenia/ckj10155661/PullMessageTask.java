/*
 * Runs one poll for MainService. It clears pollEnabled before starting, fetches the count in the
 * background, and sets pollEnabled again when done, whatever the outcome.
 */
package cn.cyrenia.ckj10155661;

import android.content.Intent;
import android.os.AsyncTask;

import cn.cyrenia.ckj10155661.model.Person;
import cn.cyrenia.ckj10155661.util.ApiParser;
import cn.cyrenia.ckj10155661.util.HttpUtil;

/**
 * 拉取登录用户的新评论概要；有新评论时存入MessageHolder并广播action_msg_is_update
 */
final class PullMessageTask extends AsyncTask<Void, Void, Person> {
	final MainService service;

	PullMessageTask(MainService service) {
		this.service = service;
	}

	@Override
	protected final void onPreExecute() {
		service.pollEnabled = false;
	}

	@Override
	protected final Person doInBackground(Void... params) {
		try {
			// The login id is appended as a query string to the fixed endpoint.
			String result = HttpUtil.fetch("http://203.0.113.10/umessage!count.ux",
					"?pageModel.loginUserId=" + service.loginId);
			return ApiParser.parseUserSummary(result);
		} catch (Exception e) {
			// 网络异常：本次不更新
			return null;
		}
	}

	@Override
	protected final void onPostExecute(Person person) {
		service.pollEnabled = true;
		// A failed fetch or parse reaches here as null and changes nothing.
		if (person == null) {
			return;
		}
		// Only a count above zero replaces the stored result and sends the broadcast; a zero count
		// keeps the previous result.
		if (Integer.parseInt(person.getCount()) > 0) {
			MessageHolder.getInstance().setPullResult(person);
			service.sendBroadcast(new Intent("action_msg_is_update"));
		}
	}
}
