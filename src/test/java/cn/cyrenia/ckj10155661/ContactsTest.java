/*
 * Exercises the contacts tab against the stub server: the organisation and approval pages, the
 * join dialog and JoinActivity, the member list with its swipe menu, and the join-request list.
 * Tests build their state by signing users in through the base class and then calling the server
 * directly, with fetch for joins, approvals and listings and with seedLeader for leadership.
 * Screens are opened only after this, often through logInAgain, so they load data already in
 * place. uid and logInAgain act on whichever user signed in last. Results are checked on the
 * lists, toasts, started intents and the server's own lists.
 */
package cn.cyrenia.ckj10155661;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.cyrenia.ckj10155661.friend.MemberDetailActivity;
import cn.cyrenia.ckj10155661.friend.MemberJoinActivity;
import cn.cyrenia.ckj10155661.user.LoginActivity;
import cn.cyrenia.ckj10155661.util.AppUtils;
import cn.cyrenia.ckj10155661.util.HttpUtil;

/** The contacts tab, joining a class or club, the members, the join requests. */
public class ContactsTest extends AppTestBase {

	/**
	 * Every joined organisation shows, fetched on a later selection of the tab, but not again within a minute
	 * (the time of the last request is kept in "class_time").
	 */
	@Test
	public void contactsTabListsEveryOrganisationAtMostOnceAMinute() throws Exception {
		Activity main = signIn("13800000001", "pw1234", "甲");
		JSONArray clubs = list("clubList", school());
		// The signed-in user leads the first two clubs, so the tab should list two organisations.
		server.seedLeader(uid(), id(clubs, 0));
		server.seedLeader(uid(), id(clubs, 1));
		View tab = main.findViewById(R.id.rl_main_friend);
		// Selected twice: the list is filled on the second selection.
		click(tab);
		click(tab);
		waitFor(() -> page(main, 0).getAdapter().getCount() == 2);
		// Rows keep the server's order, so row 1 is the second club.
		assertEquals(clubs.getJSONObject(1).getString("name"), rowName(page(main, 0), 1));
		// A third selection within the minute must leave class_time equal, which shows no new
		// request was made.
		String fetched = AppUtils.getPreference(main, "class_time", "");
		click(tab);
		assertEquals(fetched, AppUtils.getPreference(main, "class_time", ""));
	}

	/** The join dialog refuses a second class, JoinActivity a club already joined or applied for. */
	@Test
	public void joinDialogRefusesWhatIsJoinedOrAppliedFor() throws Exception {
		signIn("13800000001", "pw1234", "甲");
		String uid = uid();
		JSONArray clubs = list("clubList", school());
		// The user now has a pending class application, a pending request to the second club and
		// the lead of the first club.
		fetch("group!joinClass", "?group.userId=" + uid + "&group.orgId=" + id(list("classList", school()), 0));
		fetch("group!joinClub", "?group.userId=" + uid + "&group.orgId=" + id(clubs, 1));
		server.seedLeader(uid, id(clubs, 0));
		// Logging in again reloads the user after the server changes, so the app sees the new
		// memberships.
		Activity main = logInAgain();
		click(main.findViewById(R.id.rl_main_friend));
		click(main.findViewById(R.id.rl_join));
		// With a class application pending, the class choice is refused with a toast instead of
		// opening JoinActivity.
		click(latestDialog().findViewById(R.id.rl_jd_take));
		assertEquals("您已经申请加入了一个班级,请耐心等待...", ShadowToast.getTextOfLatestToast());
		click(main.findViewById(R.id.rl_join));
		// The club choice opens JoinActivity, which lists the school's three clubs.
		click(latestDialog().findViewById(R.id.rl_jd_image));
		Activity join = next(main);
		ListView list = (ListView) join.findViewById(R.id.elv_fj);
		waitFor(() -> list.getAdapter().getCount() == 3);
		// Club 0, which the user leads, counts as joined; club 1 counts as applied for.
		clickRow(list, 0);
		click(join.findViewById(R.id.rl_fj_join));
		assertEquals("您已经加入该社团", ShadowToast.getTextOfLatestToast());
		clickRow(list, 1);
		click(join.findViewById(R.id.rl_fj_join));
		assertEquals("您已经申请加入该社团了...", ShadowToast.getTextOfLatestToast());
	}

	/** Apply to a class of one's major and to a club; nothing selected is refused, a second class too. */
	@Test
	public void applyToJoinAClassAndAClub() throws Exception {
		String major = school();
		// Takes the first child at each level, from college down to major, so major ends as a
		// major's id.
		for (String kind : new String[] {"collegeList", "departmentList", "yearList", "professionalList"}) {
			major = id(list(kind, major), 0);
		}
		// The professional id lets JoinActivity list that major's classes.
		Activity main = signIn("13800000002", "pw1234", "乙", major);
		String myClass = id(list("classList", major), 0), club = id(list("clubList", school()), 2);
		click(main.findViewById(R.id.rl_main_friend));
		click(main.findViewById(R.id.rl_join));
		click(latestDialog().findViewById(R.id.rl_jd_take));
		Activity join = next(main);
		ListView list = (ListView) join.findViewById(R.id.elv_fj);
		waitFor(() -> list.getAdapter().getCount() > 0);
		// Joining with no row selected is refused.
		click(join.findViewById(R.id.rl_fj_join));
		assertEquals("请选择要申请的班级", ShadowToast.getTextOfLatestToast());
		clickRow(list, 0);
		click(join.findViewById(R.id.rl_fj_join));
		// An application ends in a notice dialog whose exit button closes JoinActivity.
		waitFor(() -> latestDialog().findViewById(R.id.rl_notice_exit) != null);
		click(latestDialog().findViewById(R.id.rl_notice_exit));
		assertTrue(join.isFinishing());

		click(main.findViewById(R.id.rl_join));
		click(latestDialog().findViewById(R.id.rl_jd_image));
		Activity clubJoin = next(main);
		ListView clubList = (ListView) clubJoin.findViewById(R.id.elv_fj);
		waitFor(() -> clubList.getAdapter().getCount() == 3);
		clickRow(clubList, 2);
		click(clubJoin.findViewById(R.id.rl_fj_join));
		waitFor(() -> latestDialog().findViewById(R.id.rl_notice_exit) != null);
		// The server's join lists show the user waiting for both the class and the club.
		assertEquals(uid(), fetch("user!joinClassList", "?classId=" + myClass).getJSONArray("data").getJSONObject(0).getString("id"));
		assertEquals(uid(), fetch("user!joinClubList", "?clubId=" + club).getJSONArray("data").getJSONObject(0).getString("id"));

		// With a class application now pending, the class choice is refused as in the test above.
		click(main.findViewById(R.id.rl_join));
		click(latestDialog().findViewById(R.id.rl_jd_take));
		assertEquals("您已经申请加入了一个班级,请耐心等待...", ShadowToast.getTextOfLatestToast());
	}

	/** A leader calls and texts a member, removes one and hands the leadership to another, then logs in anew. */
	@Test
	public void membersCallTextRemoveAndHandOver() throws Exception {
		// clubWithMembers gives the first member the first phone number of its sequence, which the
		// call and text intents below must carry.
		String club = clubWithMembers("丙", "丁");
		MemberDetailActivity members = membersOf(logInAgain());
		ListView list = (ListView) members.findViewById(R.id.lv_msg_detail);
		View row = rowView(list, R.id.tv_mmdi_name, "丙");
		// Action and URI are checked as one string, so a wrong scheme or number fails just as a
		// wrong action does.
		click(row.findViewById(R.id.iv_mmdi_call));
		Intent call = shadowOf(members).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:13800000011", call.getAction() + " " + call.getData());
		click(row.findViewById(R.id.iv_mmdi_sms));
		Intent sms = shadowOf(members).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO + " smsto:13800000011", sms.getAction() + " " + sms.getData());
		click(row.findViewById(R.id.iv_mmdi_icon));    // the member's page calls the member too
		Activity page = next(members);
		click(page.findViewById(R.id.rl_sou_call));
		assertEquals("tel:13800000011", shadowOf(page).getNextStartedActivity().getData().toString());

		// Menu item 0 removes the member: the list drops to two rows, the leader and the other
		// member, and the server agrees.
		swipe(list, R.id.tv_mmdi_name, "丙", 0);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals(2, fetch("user!clubMemberList", "?clubId=" + club).getJSONArray("data").length());
		// Menu item 1 hands the leadership over; the app then clears the current user and sends
		// the old leader to LoginActivity.
		swipe(list, R.id.tv_mmdi_name, "丁", 1);
		waitFor(() -> "操作成功,即将重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(LoginActivity.class.getName(), shadowOf(members).getNextStartedActivity().getComponent().getClassName());
		assertNull(((MyApplication) RuntimeEnvironment.getApplication()).getCurrentUser());
		// Only the member the leadership went to has leader 1; each assertion's message is that
		// row's name.
		JSONArray rows = fetch("user!clubMemberList", "?clubId=" + club).getJSONArray("data");
		for (int i = 0; i < rows.length(); i++) {
			assertEquals(rows.getJSONObject(i).getString("name"), rows.getJSONObject(i).getString("name").equals("丁") ? 1 : 0,
					rows.getJSONObject(i).getInt("leader"));
		}
	}

	/** The swipe menu refuses to remove or appoint oneself or another leader. */
	@Test
	public void leaderCannotRemoveOrAppointHimselfOrAnotherLeader() throws Exception {
		String club = clubWithMembers("丙");
		// The first member in the server's list is made a second leader, so the cases can meet
		// another leader.
		server.seedLeader(fetch("user!clubMemberList", "?clubId=" + club).getJSONArray("data").getJSONObject(0).getString("id"), club);
		MemberDetailActivity members = membersOf(logInAgain());
		ListView list = (ListView) members.findViewById(R.id.lv_msg_detail);
		// Each case gives a row's name, the menu index (0 removes, 1 appoints) and the expected
		// toast, trailing space included.
		String[][] cases = {{"甲", "0", "不能踢出自己... "}, {"丙", "0", "不能踢出其他的社长 "}, {"甲", "1", "不能指派自己... "},
				{"丙", "1", "对方已经是社长了... "}};
		for (String[] c : cases) {
			swipe(list, R.id.tv_mmdi_name, c[0], Integer.parseInt(c[1]));
			waitFor(() -> c[2].equals(ShadowToast.getTextOfLatestToast()));
			// Reset so that each case waits for its own toast.
			ShadowToast.reset();
		}
		// Every action was refused, so both rows remain.
		assertEquals(2, list.getAdapter().getCount());
	}

	/** Approve one request, reject one, approve all the rest: only this club's requests are approved. */
	@Test
	public void joinRequestsApproveRejectAndApproveAll() throws Exception {
		String[] uids = new String[4];
		// Each applicant's id is read while that user is the current one, right after their
		// sign-in.
		for (int i = 0; i < 4; i++) {
			signIn("1380000002" + i, "pw1234", "申" + i);
			uids[i] = uid();
		}
		signIn("13800000001", "pw1234", "甲");
		JSONArray clubs = list("clubList", school());
		String club = id(clubs, 0), other = id(clubs, 1);
		for (String uid : uids) {
			fetch("group!joinClub", "?group.userId=" + uid + "&group.orgId=" + club);
		}
		// The fourth applicant also applies to the second club; approving all must leave that
		// request alone.
		fetch("group!joinClub", "?group.userId=" + uids[3] + "&group.orgId=" + other);
		server.seedLeader(uid(), club);
		Activity main = logInAgain();
		click(main.findViewById(R.id.rl_main_friend));
		// The second page of the tab holds approvals; its first row opens the requests to the led
		// club.
		ListView approvals = page(main, 1);
		click(approvals.getAdapter().getView(0, null, approvals).findViewById(R.id.rl_mmi_main));
		MemberJoinActivity requests = (MemberJoinActivity) next(main);
		ListView list = (ListView) requests.findViewById(R.id.lv_friend_join_detail);
		waitFor(() -> list.getAdapter().getCount() == 4);

		// Approving one and rejecting another leave two requests; the club then has two members,
		// the leader and the approved one.
		swipe(list, R.id.tv_mfjdi_name, "申0", 0);
		waitFor(() -> list.getAdapter().getCount() == 3);
		swipe(list, R.id.tv_mfjdi_name, "申1", 1);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals(2, fetch("user!clubMemberList", "?clubId=" + club).getJSONArray("data").length());
		assertEquals(2, fetch("user!joinClubList", "?clubId=" + club).getJSONArray("data").length());

		// Approve-all empties the list and brings the club to four members, while the request to
		// the other club is still pending.
		click(requests.findViewById(R.id.tv_all_ok));
		waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals(4, fetch("user!clubMemberList", "?clubId=" + club).getJSONArray("data").length());
		assertEquals(uids[3], fetch("user!joinClubList", "?clubId=" + other).getJSONArray("data").getJSONObject(0).getString("id"));
		// A second approve-all with no requests left only shows a toast.
		click(requests.findViewById(R.id.tv_all_ok));
		assertEquals("未有申请改班级的学生", ShadowToast.getTextOfLatestToast());
	}

	// ---- helpers ----

	static String uid() {
		// The id of whichever user signed in last.
		return ((MyApplication) RuntimeEnvironment.getApplication()).getCurrentUser().getUserId();
	}

	/** The first school, which signIn signs users up to. */
	static String school() throws Exception {
		return id(fetch("org!schoolList", "").getJSONArray("data"), 0);
	}

	static JSONObject fetch(String action, String query) throws Exception {
		// Goes through HttpUtil as the app's own requests do, so it reaches the server the test
		// setting names.
		return new JSONObject(HttpUtil.fetch("http://203.0.113.10/" + action + ".ux", query));
	}

	/** The organisations of a kind ("clubList", "classList", ...) under the given one, as the server lists them. */
	static JSONArray list(String kind, String parentId) throws Exception {
		// org.pid names the parent, and the data array holds its children.
		return fetch("org!" + kind, "?org.pid=" + parentId).getJSONArray("data");
	}

	static String id(JSONArray orgs, int i) throws Exception {
		return orgs.getJSONObject(i).getString("id");
	}

	/** Logs in again from the saved login, as the app does on a start; returns the MainActivity. */
	static Activity logInAgain() throws Exception {
		// No typing: LoginActivity logs in from the saved login and starts MainActivity after its
		// request.
		Activity login = start(LoginActivity.class, new Intent());
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		return next(login);
	}

	/** Signs up members of the school's first club, then 甲 (tel 13800000001), its leader; returns the club id. */
	String clubWithMembers(String... names) throws Exception {
		List<String> uids = new ArrayList<>();
		// Members get phone numbers ending 11, 12 and on, one per name, in the order given.
		for (int i = 0; i < names.length; i++) {
			signIn("138000000" + (11 + i), "pw1234", names[i]);
			uids.add(uid());
		}
		// The leader signs in last, so uid and any later logInAgain act as the leader.
		signIn("13800000001", "pw1234", "甲");
		String club = id(list("clubList", school()), 0);
		for (String uid : uids) {
			// joinClub's data is the request id, which passJoinClub approves at once.
			String row = fetch("group!joinClub", "?group.userId=" + uid + "&group.orgId=" + club).getString("data");
			fetch("group!passJoinClub", "?group.ids=" + row);
		}
		server.seedLeader(uid(), club);
		return club;
	}

	/** Opens the first organisation of the contacts tab (its members), waits for the list. */
	static MemberDetailActivity membersOf(Activity main) throws Exception {
		click(main.findViewById(R.id.rl_main_friend));
		ListView orgs = page(main, 0);
		click(orgs.getAdapter().getView(0, null, orgs).findViewById(R.id.rl_mmi_main));
		MemberDetailActivity members = (MemberDetailActivity) next(main);
		ListView list = (ListView) members.findViewById(R.id.lv_msg_detail);
		// Needs more than one row and every row laid out as a child, because rowView and swipe
		// search only the children.
		waitFor(() -> list.getAdapter().getCount() > 1 && list.getChildCount() == list.getAdapter().getCount());
		return members;
	}

	/** The list on the n-th page of the contacts tab (pages sorted by their place on screen). */
	static ListView page(Activity main, int n) {
		ViewGroup pager = (ViewGroup) main.findViewById(R.id.msg_pager);
		List<View> pages = new ArrayList<>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			pages.add(pager.getChildAt(i));
		}
		// Sorting by left edge gives the pages in their order on screen, whatever the order of the
		// children.
		pages.sort((a, b) -> a.getLeft() - b.getLeft());
		return (ListView) ((ViewGroup) pages.get(n)).getChildAt(0);
	}

	static String rowName(ListView list, int i) {
		// Builds a fresh row from the adapter, so this works for rows not laid out too.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_mmi_name)).getText().toString();
	}

	static View rowView(ListView list, int nameId, String name) {
		// Searches only laid-out children, so the row must be on screen; no match fails the test.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (((TextView) list.getChildAt(i).findViewById(nameId)).getText().toString().equals(name)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** Swipes the named row open to the left, as a finger does, and taps the menu button at index item. */
	static void swipe(ListView list, int nameId, String name, int item) {
		View row = rowView(list, nameId, name);
		// y is the row's middle; x starts two pixels inside the list's right edge.
		float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 2;
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		// The finger goes to two thirds of x, then to two pixels from the left, and lifts there,
		// so the swipe opens the menu fully.
		float[] xs = {x, x * 2 / 3, 2, 2};
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < actions.length; i++) {
			// All events share the first down time and come ten milliseconds apart.
			MotionEvent event = MotionEvent.obtain(t, t + i * 10, actions[i], xs[i], y, 0);
			list.dispatchTouchEvent(event);
			event.recycle();
		}
		// The row's second child holds the menu buttons, and item chooses which one is tapped.
		click(((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(item));
	}
}
