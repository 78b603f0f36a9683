/*
 * Sends broadcasts under Robolectric and checks what the app does with them. A push with action
 * 10001 must be acknowledged, its payload kept and a toast shown; a push with action 10002 must
 * have its client id logged. An alarm broadcast must post a notification whose content intent
 * opens the notice detail. For notices, leader records are seeded on the server after sign-in, so
 * the test logs in again before the send screen lists the clubs.
 */
package cn.cyrenia.ckj10155661;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.igexin.sdk.PushManager;

import cn.cyrenia.ckj10155661.noti.NotiDetalActivity;
import cn.cyrenia.ckj10155661.noti.NotiSendActivity;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.receiver.PushReceiver;
import cn.cyrenia.ckj10155661.user.LoginActivity;
import cn.cyrenia.ckj10155661.util.HttpUtil;

/** Push payloads, the alarm notification and the club choice for a notice. */
public class PushTest extends AppTestBase {

	/**
	 * Message of the newest log entry under tag; needs at least one entry, or the index is -1.
	 */
	private static String lastLog(String tag) {
		return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
	}

	@Test
	public void pushPayloadIsAcknowledgedKeptAndShownAndTheClientIdLogged() {
		Context app = RuntimeEnvironment.getApplication();
		// The extras mirror a push SDK broadcast: payload as bytes, plus the task and message ids
		// the receipt is made from.
		Intent push = new Intent("com.igexin.sdk.action.ckj10155661").putExtra("action", 10001)
				.putExtra("payload", "班会改到周五".getBytes()).putExtra("taskid", "t7").putExtra("messageid", "m9");
		app.sendBroadcast(push);
		idle();
		// The receipt is recorded as taskid/messageid.
		assertTrue(PushManager.getInstance().receipts.contains("t7/m9"));
		// payloadLog accumulates every payload followed by a newline, so endsWith ignores anything
		// logged earlier.
		assertTrue(PushReceiver.payloadLog.toString().endsWith("班会改到周五\n"));
		assertEquals("收到 消息啦", ShadowToast.getTextOfLatestToast());

		app.sendBroadcast(new Intent("com.igexin.sdk.action.ckj10155661").putExtra("action", 10002).putExtra("clientid", "c42"));
		idle();
		assertEquals("Got ClientID:c42", lastLog("GetuiSdkDemo"));
	}

	@Test
	public void alarmPostsANotificationThatOpensTheDetail() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("action_alarm_notification"));
		idle();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The alarm's notification is posted with id 0.
		Notification notification = shadowOf(manager).getNotification(0);
		assertEquals("hh", notification.extras.getString(Notification.EXTRA_TITLE));
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(NotiDetalActivity.class.getName(), open.getComponent().getClassName());
		Activity detail = start(NotiDetalActivity.class, open);
		click(detail.findViewById(R.id.rl_back));
		assertTrue(detail.isFinishing());
	}

	/** Which rows of the club list show the select mark. */
	private static String marks(ListView list) {
		// Builds each row fresh and reads its select mark: "x" when visible, "-" otherwise, so
		// "-x" means only the second row is marked.
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			marks.append(row.findViewById(R.id.iv_fnsi_select).getVisibility() == View.VISIBLE ? "x" : "-");
		}
		return marks.toString();
	}

	/** NotiSendActivity, which only the unused NotificationFragment opens, started as it would be. */
	@Test
	public void noticeGoesToOneOfTheLeadersClubs() throws Exception {
		Activity main = signIn("13800000011", "123456", "社长");
		UserInfo2 user = ((MyApplication) main.getApplication()).getCurrentUser();
		JSONArray clubs = new JSONObject(HttpUtil.fetch("http://203.0.113.10/org!clubList.ux", "?org.pid=" + user.getSchoolId()))
				.getJSONArray("data");
		JSONArray classes = new JSONObject(HttpUtil.fetch("http://203.0.113.10/org!classList.ux", "?org.pid=" + user.getSchoolId()))
				.getJSONArray("data");
		// Makes the user leader of two clubs and one class; the list below must show only the two
		// clubs.
		server.seedLeader(user.getUserId(), clubs.getJSONObject(0).getString("id"));
		server.seedLeader(user.getUserId(), classes.getJSONObject(0).getString("id"));
		server.seedLeader(user.getUserId(), clubs.getJSONObject(1).getString("id"));
		// Closes every screen and logs in again, so the leader records seeded after the first
		// sign-in are loaded.
		ActivityStack.finishAll();
		next(start(LoginActivity.class, new Intent()));

		NotiSendActivity send = start(NotiSendActivity.class, new Intent());
		ListView list = (ListView) send.findViewById(R.id.lv_noti_send_class);
		assertEquals(2, list.getAdapter().getCount());
		String shown = screen(send.getWindow().getDecorView());
		assertTrue(shown, shown.contains(clubs.getJSONObject(0).getString("name")) && shown.contains(clubs.getJSONObject(1).getString("name")));
		assertEquals("--", marks(list));
		clickRow(list, 1);
		assertEquals("-x", marks(list));
		// One choice at a time: marking row 0 clears row 1.
		clickRow(list, 0);
		assertEquals("x-", marks(list));
	}
}
