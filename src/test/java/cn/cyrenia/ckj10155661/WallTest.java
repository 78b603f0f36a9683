/*
 * Robolectric tests for the school wall: the newest list paged by an id cursor, the hottest list
 * paged by a date cursor, likes tapped on rows, the login prompt for a logged-out like, switching
 * school and a failed refresh. Posts, users and likes are made through the app's own Api calls,
 * while results are read back from the stub server's actions (get, details, server.likes()). pull
 * stands in for a finger on the PullToRefreshListView, and row and rows read the adapter past its
 * header views, so indexes start at the first post. Pointing ckj.server at port 1 makes a single
 * request fail, and setting it back lets the next request succeed.
 */
package cn.cyrenia.ckj10155661;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.callback.StatusListener;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.refresh.PullToRefreshListView;
import cn.cyrenia.ckj10155661.user.LoginActivity;
import cn.cyrenia.ckj10155661.util.HttpUtil;

/** The school wall (newest, hottest), likes from a row, switching school. */
public class WallTest extends AppTestBase {
	/**
	 * Toast text the wall shows when a pull for more finds no further page.
	 */
	static final String ALL_LOADED = "数据已全部加载,请稍后再试";

	static String me(Activity a) {
		return ((MyApplication) a.getApplication()).getCurrentUser().getUserId();
	}

	/**
	 * Calls a server action by name and parses the JSON envelope; callers read its "data".
	 */
	static JSONObject get(String action, String query) throws Exception {
		return new JSONObject(HttpUtil.fetch("http://203.0.113.10/" + action + ".ux", query));
	}

	/**
	 * The id of the i-th school in the server's list order; index 0 is the school the tests post
	 * to unless they switch.
	 */
	static String school(int i) throws Exception {
		return get("org!schoolList", "").getJSONArray("data").getJSONObject(i).getString("id");
	}

	/** Posts through the app's own call, as the publish task does; returns the new post's id. */
	static String post(String uid, String sid, String note, String images) throws Exception {
		assertTrue(Api.sendWall(uid, sid, note, images));
		// The server lists a user's posts by descending id, so element 0 is the post just sent.
		return get("walllist!personalCenter", "?pageModel.viewUserId=" + uid).getJSONObject("data").getJSONArray("wallList")
				.getJSONObject(0).getString("id");
	}

	static JSONArray details(String wall, String key) throws Exception {
		// key is "commentList" or "likeList", the two arrays the details action returns.
		return get("wall!details", "?wall.id=" + wall).getJSONObject("data").getJSONArray(key);
	}

	/** A user made by the app's registration call, not logged in; returns the id. */
	static String register(String tel, String nickname, String sid) {
		UserInfo2 user = new UserInfo2();
		user.setTel(tel);
		user.setPassword("123456");
		user.setJob(nickname);
		user.setRealName(nickname);
		user.setNickname("");
		user.setSex("1");
		user.setSchoolId(sid);
		// A one-element array lets the anonymous listener hand the id out of the callback; waitFor
		// then blocks until onStatus has set it.
		final String[] id = new String[1];
		Api.updateUserInfo("http://203.0.113.10/user!register.ux", user, new StatusListener() {
			public void onStatus(String data) {
				id[0] = data;
			}

			public void onDetail(String message, String code) {
			}
		});
		waitFor(() -> id[0] != null);
		return id[0];
	}

	static PullToRefreshListView pullList(Activity a, int id) {
		return (PullToRefreshListView) a.findViewById(id);
	}

	static ListView list(Activity a, int id) {
		return pullList(a, id).getRefreshableView();
	}

	/** The rows of the adapter behind the headers. */
	static int rows(ListView list) {
		// The ListView adapter counts header views as items, so they are taken off to get the post
		// rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	/** Row i as the adapter draws it now. */
	static View row(ListView list, int i) {
		// A null convertView makes the adapter inflate a fresh row bound to its current data, so
		// the texts read from it are up to date.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	static String text(Object parent, int id) {
		// An Activity is searched from its window's decor view; anything else is taken to be the
		// View to search.
		View root = parent instanceof Activity ? ((Activity) parent).getWindow().getDecorView() : (View) parent;
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Drags the list down (refresh) or up at its end (more) past the threshold, as a finger does. */
	static void pull(PullToRefreshListView list, boolean down) {
		ListView inner = list.getRefreshableView();
		// Scrolling to the first or last item first lets the list treat the drag as a pull at that
		// edge rather than a scroll.
		inner.setSelection(down ? 0 : inner.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));    // a frame lays the list out
		// The drag starts mid-list and covers 300 dp converted to pixels, downwards for refresh
		// and upwards for more; at density 1, y 400 gives moves to 550 and 700 before the release
		// at 700.
		float y = list.getHeight() / 2f, d = 300 * list.getResources().getDisplayMetrics().density * (down ? 1 : -1);
		long t = SystemClock.uptimeMillis();
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 1 },
				{ MotionEvent.ACTION_MOVE, 2 }, { MotionEvent.ACTION_UP, 2 } }) {
			// All four events share one timestamp; step[1] gives the fraction of the drag
			// distance, in halves.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 10, y + d * step[1] / 2, 0));
		}
		idle();
	}

	@Test
	public void newestPostsPageByCountUntilAllLoadedAndEmptyWallReloadsOnTap() throws Exception {
		Activity bobMain = signIn("13800000002", "123456", "bob");
		View empty = bobMain.findViewById(R.id.rl_fuf_error);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		// Bob's school has no posts yet, so the wall shows the empty view with its tap-to-refresh
		// hint.
		assertEquals("暂时无结果,请点击屏幕尝试刷新...", text(empty, R.id.tv_error_des));
		String sid = school(0);
		// Twelve posts are more than one page of ten, so a second page exists.
		for (int i = 1; i <= 12; i++) {
			post(me(bobMain), sid, "p" + i, "");
		}
		click(empty);
		ListView bobList = list(bobMain, R.id.first_pull_refresh_list);
		// A tap on the empty view reloads, fills the first page of ten and hides the view.
		waitFor(() -> rows(bobList) == 10);
		assertEquals(View.GONE, empty.getVisibility());

		Activity main = signIn("13800000001", "123456", "alice");
		PullToRefreshListView wall = pullList(main, R.id.first_pull_refresh_list);
		waitFor(() -> rows(wall.getRefreshableView()) == 10);
		assertEquals("p12", text(row(wall.getRefreshableView(), 0), R.id.tv_usi_title));
		// p13 is posted after Alice's first page; the id cursor saved with that page keeps it out
		// of the later pages until a refresh.
		post(me(main), sid, "p13", "");
		System.setProperty("ckj.server", "http://127.0.0.1:1");
		pull(wall, false);    // a failed page ends the pull and is asked for again on the next
		waitFor(() -> !wall.isRefreshing());
		System.setProperty("ckj.server", server.baseUrl());
		pull(wall, false);
		waitFor(() -> !wall.isRefreshing());
		// The second page holds only p2 and p1, which makes 12 rows; p13 is missing because of the
		// cursor.
		assertEquals(12, rows(wall.getRefreshableView()));
		assertEquals("p1", text(row(wall.getRefreshableView(), 11), R.id.tv_usi_title));
		pull(wall, false);
		assertEquals(ALL_LOADED, ShadowToast.getTextOfLatestToast());
		pull(wall, true);
		waitFor(() -> "p13".equals(text(row(wall.getRefreshableView(), 0), R.id.tv_usi_title)));
		// After the refresh the second page holds only posts older than those already shown, so
		// one pull brings the total to 13.
		pull(wall, false);    // paging goes on from the refreshed first page
		waitFor(() -> rows(wall.getRefreshableView()) == 13);
	}

	@Test
	public void hottestPostsLoadOnFirstSwitchAndPageByDate() throws Exception {
		Activity bobMain = signIn("13800000002", "123456", "bob");
		String bob = me(bobMain), sid = school(0), first = post(bob, sid, "p1", "");
		for (int i = 2; i <= 11; i++) {
			post(bob, sid, "p" + i, "");
		}
		// The empty reply target turns into "-1" on the server, a plain comment that ranks p1
		// first among posts with no likes or comments.
		Api.sendComment(bob, "hot", "", first, 0);
		Activity main = signIn("13800000001", "123456", "alice");
		PullToRefreshListView hot = pullList(main, R.id.second_pull_refresh_list);
		// The hot list loads nothing until its tab is opened for the first time.
		assertEquals(0, rows(hot.getRefreshableView()));
		click(main.findViewById(R.id.rl_user_hot));
		waitFor(() -> rows(hot.getRefreshableView()) == 10);
		assertEquals("p1", text(row(hot.getRefreshableView(), 0), R.id.tv_usi_title));
		System.setProperty("ckj.server", "http://127.0.0.1:1");
		pull(hot, false);
		waitFor(() -> !hot.isRefreshing());
		System.setProperty("ckj.server", server.baseUrl());
		pull(hot, false);
		waitFor(() -> !hot.isRefreshing());
		assertEquals(11, rows(hot.getRefreshableView()));
		// The ten posts tied at no activity come after p1 in descending id, so p11 to p3 fill the
		// first page and p2 alone makes the second page.
		assertEquals("p2", text(row(hot.getRefreshableView(), 10), R.id.tv_usi_title));
		pull(hot, true);
		// A refresh brings the list back to its first page of ten rows.
		waitFor(() -> rows(hot.getRefreshableView()) == 10);
		pull(hot, false);
		waitFor(() -> rows(hot.getRefreshableView()) == 11);
	}

	@Test
	public void likeAndUnlikeFromRowsOfTwoOwners() throws Exception {
		String bob = me(signIn("13800000002", "123456", "bob")), sid = school(0), bobWall = post(bob, sid, "bob", "");
		Activity carolMain = signIn("13800000003", "123456", "carol");
		String carol = me(carolMain), carolWall = post(carol, sid, "carol", "");
		Activity main = signIn("13800000001", "123456", "alice");
		PullToRefreshListView wall = pullList(main, R.id.first_pull_refresh_list);
		Api.likeWall(me(main), carol, carolWall);    // liked elsewhere, then refreshed here
		pull(wall, true);
		// Carol posted after Bob, so her post is row 0; the refresh shows the like made through
		// the Api.
		waitFor(() -> "1".equals(text(row(wall.getRefreshableView(), 0), R.id.tv_usi_like_count)));

		View bobRow = row(wall.getRefreshableView(), 1);
		row(wall.getRefreshableView(), 0);    // carol's row drawn after it
		// The tap goes to the view of Bob's row, which was drawn before Carol's, so the like must
		// use the data bound to that row.
		click(bobRow.findViewById(R.id.rl_usi_like));
		waitFor(() -> "1".equals(text(row(wall.getRefreshableView(), 1), R.id.tv_usi_like_count)));
		assertEquals(me(main), details(bobWall, "likeList").getJSONObject(0).getString("userId"));
		// Entry 0 of server.likes() is the like made through the Api on Carol's post, so entry 1
		// is the one from this tap.
		assertEquals(bob, server.likes().get(1).get("ownerId"));    // the tapped row's owner, not the last drawn
		ImageView icon = (ImageView) row(wall.getRefreshableView(), 1).findViewById(R.id.iv_usi_like);
		assertEquals(R.drawable.main_item_like_press, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// Carol's post is already liked, so tapping its row again removes the like instead of
		// adding one.
		click(row(wall.getRefreshableView(), 0).findViewById(R.id.rl_usi_like));
		waitFor(() -> "0".equals(text(row(wall.getRefreshableView(), 0), R.id.tv_usi_like_count)));
		assertEquals(0, details(carolWall, "likeList").length());
		assertEquals(1, details(bobWall, "likeList").length());
	}

	@Test
	public void loggedOutLikeAsksToLogIn() throws Exception {
		String sid = school(0);
		// Bob is registered and posts without signing in on the device, so the app stays logged
		// out.
		post(register("13800000002", "bob", sid), sid, "bob", "");
		Activity start = launch();
		clickRow(StartApp.tapLastGuidePage(start), 0);
		Activity main = next(start);
		ListView wall = list(main, R.id.first_pull_refresh_list);
		// Bob's post is the only one on the first school's wall.
		waitFor(() -> rows(wall) == 1);
		click(row(wall, 0).findViewById(R.id.rl_usi_like));
		Dialog dialog = latestDialog();
		assertTrue(dialog.isShowing());
		// The dialog's login row closes the dialog and opens the login screen.
		click(dialog.findViewById(R.id.rl_login_login));
		assertFalse(dialog.isShowing());
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void switchingSchoolFromTheHeaderReloadsTheWall() throws Exception {
		String other = school(1);
		Activity main = signIn("13800000001", "123456", "alice");
		// The post goes to the second school, so Alice's wall stays empty until she switches to
		// it.
		post(register("13800000002", "bob", other), other, "elsewhere", "");
		View empty = main.findViewById(R.id.rl_fuf_error);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		click(main.findViewById(R.id.rl_show_school));
		// The intent of the pending request is read before the picker is taken, so it can be sent
		// back with the picker's result.
		Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
		Activity pick = next(main);
		ListView schools = (ListView) pick.findViewById(R.id.lv_rs_school);
		waitFor(() -> schools.getAdapter().getCount() > 1);
		clickRow(schools, 1);
		assertTrue(pick.isFinishing());
		// Robolectric does not return a finished activity's result on its own, so the picker's
		// result code and intent are given to the main activity by hand.
		shadowOf(main).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		ListView wall = list(main, R.id.first_pull_refresh_list);
		waitFor(() -> rows(wall) == 1);
		assertEquals("elsewhere", text(row(wall, 0), R.id.tv_usi_title));
		assertEquals(get("org!schoolList", "").getJSONArray("data").getJSONObject(1).getString("name"),
				text(main.findViewById(R.id.rl_show_school), R.id.tv_show_school_name));
	}

	@Test
	public void failedRefreshKeepsTheRowsAndStopsTheSpinner() throws Exception {
		Activity main = signIn("13800000001", "123456", "alice");
		post(me(main), school(0), "kept", "");
		PullToRefreshListView wall = pullList(main, R.id.first_pull_refresh_list);
		pull(wall, true);
		waitFor(() -> rows(wall.getRefreshableView()) == 1);
		// With the server stopped, the next refresh fails; the rows already shown must stay and
		// the spinner must stop.
		server.stop();
		pull(wall, true);
		waitFor(() -> !wall.isRefreshing());
		assertEquals("kept", text(row(wall.getRefreshableView(), 0), R.id.tv_usi_title));
	}
}
