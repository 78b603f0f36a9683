/*
 * Checks the parsing and utility rules the screens rely on, without opening any activity:
 * ApiParser's reply envelope, the cursors of wall and activity pages, AppUtils' phone and
 * character checks and its preference file, and the code a refused connection gives. Each parser
 * and request reports through a listener, so the tests catch the callback's argument in an array
 * slot or a queue and assert on it afterwards.
 */
package cn.cyrenia.ckj10155661;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.net.ServerSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.callback.ActivityPageListener;
import cn.cyrenia.ckj10155661.callback.NoticeListener;
import cn.cyrenia.ckj10155661.callback.WallListener;
import cn.cyrenia.ckj10155661.model.CategoryInfo;
import cn.cyrenia.ckj10155661.model.EventDetail;
import cn.cyrenia.ckj10155661.model.ItemList;
import cn.cyrenia.ckj10155661.model.KeyValue;
import cn.cyrenia.ckj10155661.util.ApiParser;
import cn.cyrenia.ckj10155661.util.AppUtils;

/** The rules the app rests on: the server's envelope, the paging cursors, AppUtils' checks, the network error. */
@RunWith(RobolectricTestRunner.class)
public class ApiRulesTest {

	@Test
	public void envelopeGivesNullOnSuccessAndTheCommandAsCodeOtherwise() {
		// Null means success; otherwise the KeyValue holds the command as its value and the data
		// as its key, and a reply that is not JSON gives the value "-10000".
		assertNull(ApiParser.parseResult("{\"command\":\"SUCCESS\",\"data\":\"\"}"));
		KeyValue error = ApiParser.parseResult("{\"command\":\"E10004\",\"data\":\"密码错误\"}");
		assertEquals("E10004", error.getValue());
		assertEquals("密码错误", error.getKey());
		assertEquals("-10000", ApiParser.parseResult("<html>").getValue());
	}

	@Test
	public void pagesCarryTheirCursors() {
		// One slot per page type; each anonymous listener writes into the slot of the type it was
		// created for.
		final EventDetail[] walls = new EventDetail[2];
		String wall = "{\"command\":\"SUCCESS\",\"data\":{\"pageModel\":{\"count\":\"20\",\"date\":\"2026-01-02 10:00:00\"},\"wallList\":[]}}";
		for (final int type : new int[] { 0, 1 }) {
			// Type 0 parses the reply as it stands; type 1 parses it with the wallList field cut
			// out.
			ApiParser.parseWallPage(type == 0 ? wall : wall.replace(",\"wallList\":[]", ""), new WallListener() {
				public void onWallPage(EventDetail page) {
					walls[type] = page;
				}

				public void onError(String code) {
				}
			}, type);
		}
		// The count arrives as a string and comes back as an int.
		assertEquals(20, walls[0].getCount());
		assertEquals("2026-01-02 10:00:00", walls[1].getDate());
		assertEquals(0, walls[1].getWalls().size());    // no wallList: an empty page

		final CategoryInfo[] events = new CategoryInfo[1];
		final String[] error = new String[1];
		ActivityPageListener listener = new ActivityPageListener() {
			public void onPage(CategoryInfo page) {
				events[0] = page;
			}

			public void onPageError(String code) {
				error[0] = code;
			}
		};
		// A page of type 1 exposes the pageModel date as its cursor.
		ApiParser.parseActivityPage("{\"command\":\"SUCCESS\",\"data\":{\"pageModel\":{\"date\":\"2026-01-03 09:00:00\"},"
				+ "\"activityList\":[{\"id\":\"7\",\"isEnroll\":0}]}}", listener, 1);
		assertEquals("2026-01-03 09:00:00", events[0].getCursor());
		// An isEnroll of 0 comes back as join status 1.
		assertEquals(1, events[0].getItems().get(0).getJoinStatus());
		// A command other than SUCCESS reaches onPageError as "-10000", not as the command itself.
		ApiParser.parseActivityPage("{\"command\":\"E1\",\"data\":\"\"}", listener, 0);
		assertEquals("-10000", error[0]);
	}

	@Test
	public void appUtilsChecksAndPreferences() {
		assertTrue(AppUtils.isMobileNumber("13812345678"));
		// Ten digits fail, and so do eleven digits that start with 12.
		assertFalse(AppUtils.isMobileNumber("1381234567"));
		assertFalse(AppUtils.isMobileNumber("12812345678"));
		// A surrogate pair counts as invalid; CJK characters, a space and ASCII letters do not.
		assertTrue(AppUtils.hasInvalidXmlChar("好\uD83D\uDE00"));
		assertFalse(AppUtils.hasInvalidXmlChar("你好 ok"));

		Context context = RuntimeEnvironment.getApplication();
		AppUtils.putPreference(context, "sdsi", "3");
		assertEquals("3", AppUtils.getPreference(context, "sdsi", ""));
		// SettingActivity writes the login straight into the same file
		context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putString("login_phone", "13800000000").commit();
		// getPreference reads the same file named "preferences", so a value written straight into
		// it is seen.
		assertEquals("13800000000", AppUtils.getPreference(context, "login_phone", ""));
	}

	@Test
	public void closedPortEndsInTheNetworkError() throws Exception {
		int port;
		// Binding port 0 gets a free port, and closing it at once leaves that port with nothing
		// listening.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		System.setProperty("ckj.server", "http://127.0.0.1:" + port);
		// Capacity one: a second callback makes add throw instead of queueing.
		final BlockingQueue<String> codes = new ArrayBlockingQueue<String>(1);
		Api.getOrganizations("http://203.0.113.10/org!schoolList.ux", "", 0, new NoticeListener() {
			public void onNotice(ItemList list) {
				codes.add("notice");
			}

			public void onMessage(String tag, String code) {
				codes.add(code);
			}
		});
		// poll waits up to 15 seconds; a timeout gives null and fails the equality.
		assertEquals("-10001", codes.poll(15, TimeUnit.SECONDS));
	}
}
