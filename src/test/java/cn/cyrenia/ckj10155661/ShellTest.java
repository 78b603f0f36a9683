/*
 * Robolectric tests that drive the app's shell against the stub server: the guide pager and school
 * list on the first screen, the network dialog when the server or the connection is gone, tab
 * switching and the exit dialog, the version check on resume, and the background poll that raises
 * the notification badge. Expected values come from the server itself (HttpUtil.fetch, Api calls)
 * or from the app's preferences, not from hard-coded data. Each test starts from the state the
 * AppTestBase parent sets up, and ckj.server is the system property that tests change to point the
 * app at another address.
 */
package cn.cyrenia.ckj10155661;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;
import java.net.ServerSocket;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.fragment.NewNotificationFragment;
import cn.cyrenia.ckj10155661.util.AppUtils;
import cn.cyrenia.ckj10155661.util.HttpUtil;

/** The first screen, the main shell, the update check, the background poll, the notification tab. */
public class ShellTest extends AppTestBase {

	/**
	 * Reads a stored preference through the app's own helper; the null default makes an unset key
	 * come back as null.
	 */
	private static String pref(String key) {
		return AppUtils.getPreference(RuntimeEnvironment.getApplication(), key, null);
	}

	/**
	 * Gives the drawable resource id that the ImageView's current drawable was created from, so
	 * tests can tell a tab's pressed icon from its normal one.
	 */
	private static int icon(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void firstScreenListsTheSchoolsAndPickingOneOpensItsWall() throws Exception {
		Activity loading = launch();
		assertTrue(loading instanceof LoadingActivity);
		ViewPager pager = (ViewPager) loading.findViewById(R.id.loading_pager);
		// The pager has exactly four guide pages, and the loop below visits each of them by index.
		assertEquals(4, pager.getAdapter().getCount());
		// Each page is shown without animation, and the wait lasts until every child the pager
		// holds has its image, so images that load late are covered.
		for (int page = 0; page < 4; page++) {
			pager.setCurrentItem(page, false);
			waitFor(() -> {
				for (int i = 0; i < pager.getChildCount(); i++) {
					// Each pager child is taken to be a ViewGroup whose first child is the guide
					// ImageView.
					if (((ImageView) ((ViewGroup) pager.getChildAt(i)).getChildAt(0)).getDrawable() == null) {
						return false;
					}
				}
				return true;
			});
		}
		ListView list = StartApp.tapLastGuidePage(loading);
		// The expected list is fetched straight from the server's school action, so row count and
		// names are checked against live data.
		JSONArray schools = new JSONObject(HttpUtil.fetch("http://203.0.113.10/org!schoolList.ux", "")).getJSONArray("data");
		assertEquals(schools.length(), list.getAdapter().getCount());
		String shown = screen(list);
		for (int i = 0; i < schools.length(); i++) {
			assertTrue(shown.contains(schools.getJSONObject(i).getString("name")));
		}
		// Row 1 (the second school) is picked, so a first-row default could not satisfy the
		// asserts that follow.
		clickRow(list, 1);
		JSONObject picked = schools.getJSONObject(1);
		// The choice is stored in two preferences: sdsi holds the school id and sdsn holds its
		// name.
		assertEquals(picked.getString("id"), pref("sdsi"));
		assertEquals(picked.getString("name"), pref("sdsn"));
		assertTrue(loading.isFinishing());
		// next returns the activity the loading screen started, which must be the main shell
		// showing the picked name.
		Activity main = next(loading);
		assertTrue(main instanceof MainActivity);
		assertEquals(picked.getString("name"), ((TextView) main.findViewById(R.id.tv_show_school_name)).getText().toString());
	}

	@Test
	public void unreachableServerShowsTheNetworkDialogWhoseRefreshReloads() throws Exception {
		// Binding port 0 gets a free local port; closing it right after leaves an address where
		// connections are refused, which stands for an unreachable server.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		System.setProperty("ckj.server", "http://127.0.0.1:" + closed.getLocalPort());
		closed.close();
		Activity loading = launch();
		ViewPager pager = (ViewPager) loading.findViewById(R.id.loading_pager);
		// Page index 3 is the last of the four guide pages, the one whose tap asks for the school
		// list.
		pager.setCurrentItem(3, false);
		idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				click(pager.getChildAt(i));
			}
		}
		// The request fails on a background path, so the test waits for the dialog instead of
		// checking it at once.
		waitFor(() -> latestDialog() != null && latestDialog().isShowing());
		Dialog dialog = latestDialog();
		assertEquals("刷新", ((TextView) dialog.findViewById(R.id.tv_net_cancel)).getText().toString());
		click(dialog.findViewById(R.id.rl_net_setting));
		// The settings row opens the system wireless settings and leaves the dialog up, so its
		// refresh button can still be used below.
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(loading).getNextStartedActivity().getAction());
		// The server is restored before refresh is tapped, so the reload it triggers succeeds and
		// fills the list.
		System.setProperty("ckj.server", server.baseUrl());
		click(dialog.findViewById(R.id.rl_net_cancel));
		assertFalse(dialog.isShowing());
		ListView list = (ListView) loading.findViewById(R.id.lv_loading_schools);
		waitFor(() -> list.getAdapter().getCount() > 0);
	}

	@Test
	public void tabsSwitchAndBackReturnsToTheFirstThenAsksBeforeExit() throws Exception {
		Activity loading = launch();
		FragmentActivity main = start(MainActivity.class, new Intent());
		click(main.findViewById(R.id.rl_main_notification));
		NewNotificationFragment noti = (NewNotificationFragment) main.getSupportFragmentManager().findFragmentByTag("noti");
		assertTrue(noti.isVisible() && noti.getView().isShown());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("user").isHidden());
		assertEquals(R.drawable.tab_four_p, icon(main, R.id.iv_tab_fo));
		assertEquals(R.drawable.tab_first, icon(main, R.id.iv_tab_f));
		// A first back press from another tab returns to the first tab and shows no dialog; only a
		// back press on the first tab asks before exiting.
		main.onBackPressed();
		idle();
		assertTrue(noti.isHidden());
		assertEquals(R.drawable.tab_first_p, icon(main, R.id.iv_tab_f));
		assertNull(latestDialog());
		main.onBackPressed();
		Dialog exit = latestDialog();
		assertTrue(exit.isShowing());
		click(exit.findViewById(R.id.rl_finish_cancel));
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		click(latestDialog().findViewById(R.id.rl_finish_exit));
		// Exit finishes the main activity and the loading activity still in the stack.
		assertTrue(main.isFinishing() && loading.isFinishing());
	}

	@Test
	public void offlineResumeShowsTheNetworkDialog() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		assertNull(latestDialog());
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection; the check runs again on the
		// pause/resume below.
		shadowOf(cm).setActiveNetworkInfo(null);
		controller.pause().resume();
		Dialog dialog = latestDialog();
		assertTrue(dialog.isShowing());
		click(dialog.findViewById(R.id.rl_net_setting));
		assertFalse(dialog.isShowing());
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());
	}

	@Test
	public void newerVersionOnResumeShowsTheUpdateDialog() throws Exception {
		server.setVersion("9.9", "修复若干问题", false);
		// "-1" in update_is_finished marks a check left unfinished; onCreate below must not treat
		// it as done.
		AppUtils.putPreference(RuntimeEnvironment.getApplication(), "update_is_finished", "-1");    // a sync cut off with its process
		RuntimeEnvironment.getApplication().onCreate();    // the next process
		start(MainActivity.class, new Intent());
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("修复若干问题", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// After the check the flag is "1", and last_time holds the check's time in milliseconds,
		// so it must be under a minute old.
		assertEquals("1", pref("update_is_finished"));
		assertTrue(System.currentTimeMillis() - Long.parseLong(pref("last_time")) < 60000);
	}

	@Test
	public void sameVersionShowsNothingAndNoCheckAgainWithinSixHours() throws Exception {
		// Version "1.0" is taken as the installed version, so the first check finds nothing newer
		// and shows no dialog.
		server.setVersion("1.0", "当前版本", false);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> "1".equals(pref("update_is_finished")));
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The server now offers a newer version, but the resume comes within six hours of the
		// check just done, so no new check runs and no dialog appears.
		server.setVersion("9.9", "修复若干问题", false);
		controller.pause().resume();
		assertEquals("1", pref("update_is_finished"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void pollShowsTheBadgeAndTheNewMessagesOfAComment() throws Exception {
		signIn("13800000001", "pw1", "甲");
		String owner = pref("login_id"), school = pref("sdsi");
		assertTrue(Api.sendWall(owner, school, "第一条", ""));
		// personalCenter lists the owner's posts newest first, so index 0 is the post just sent.
		String wall = new JSONObject(HttpUtil.fetch("http://203.0.113.10/walllist!personalCenter.ux", "?pageModel.viewUserId="
				+ owner + "&pageModel.loginUserId=" + owner + "&pageModel.page=1&pageModel.pageSize=10"))
				.getJSONObject("data").getJSONArray("wallList").getJSONObject(0).getString("id");
		signIn("13800000002", "pw2", "乙");
		// "-1" as the reply target makes a plain comment, which the server turns into an unread
		// message for the post's owner.
		assertTrue(AppUtils.isNotEmpty(Api.sendComment(pref("login_id"), "好", "-1", wall, 0)));
		// Drains the services queued by the earlier sign-ins, so the next one read is the one
		// started by the sign-in below.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
		}
		MainActivity main = (MainActivity) signIn("13800000001", "pw1", "甲");
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MainService.class.getName(), service.getComponent().getClassName());
		// Robolectric queues a started service without running it, so the service is built and
		// given a start command by hand.
		Robolectric.buildService(MainService.class, service).create().startCommand(0, 1);
		waitFor(() -> main.noticeBadge.isShown());
		click(main.findViewById(R.id.rl_main_setting));
		// The setting tab shows the one unread comment as "1条新信息" (1 new message).
		assertTrue(screen(main.findViewById(R.id.rl_contain)).contains("1条新信息"));
		click(main.findViewById(R.id.rl_suh_comment));
		// Opening the comment messages hides the badge and clears the poll result held by
		// MessageHolder.
		assertFalse(main.noticeBadge.isShown());
		assertNull(MessageHolder.getInstance().getPullResult());
	}
}
