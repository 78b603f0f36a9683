/*
 * Drives the app's event screens end to end under Robolectric against a test server: the wall's
 * events tab with paging and filters, the publish and edit form, the detail screen's enrol,
 * cancel, notice and delete paths, the enrolment list, and my events. Each test signs in first,
 * then seeds users, events and enrolments straight through HTTP calls and the Api class, and only
 * then opens screens. Screens are reached by clicking views and taking the next started activity.
 * Lists are read through their unwrapped adapters. Waits poll until the UI reaches the expected
 * state.
 */
package cn.cyrenia.ckj10155661;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.event.AddEventActivity;
import cn.cyrenia.ckj10155661.event.EventBmDetailActivity;
import cn.cyrenia.ckj10155661.event.EventDetailActivity;
import cn.cyrenia.ckj10155661.event.MyEventActivity;
import cn.cyrenia.ckj10155661.refresh.PullToRefreshListView;
import cn.cyrenia.ckj10155661.util.HttpUtil;

/** The events tab, publishing and editing, the detail screen, the enrolment list and my events. */
public class EventTest extends AppTestBase {

	/** A gallery for the pick: answers the _data column and the bytes of one image file. */
	public static class Gallery extends ContentProvider {
		/**
		 * Shared with the test through a static field, so it must be set before the provider is
		 * registered and queried; every URI resolves to this one file.
		 */
		static File image;

		public boolean onCreate() {
			return true;
		}

		/**
		 * Ignores the URI, projection and selection and answers a single row whose _data column
		 * holds the file's absolute path.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_data" });
			cursor.addRow(new Object[] { image.getAbsolutePath() });
			return cursor;
		}

		/**
		 * Opens the same file read-only, so a reader of the picked URI streams the JPEG bytes the
		 * test wrote.
		 */
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			return ParcelFileDescriptor.open(image, ParcelFileDescriptor.MODE_READ_ONLY);
		}

		public String getType(Uri uri) {
			return "image/jpeg";
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private Activity main;
	private String me, school;

	/**
	 * Keeps the signed-in activity plus the current user's id and school id, which the seeding
	 * helpers below need; every test calls this first.
	 */
	private void signInMe() throws Exception {
		main = signIn("13800000001", "pw123456", "alice");
		me = ((MyApplication) main.getApplication()).getCurrentUser().getUserId();
		school = ((MyApplication) main.getApplication()).getCurrentUser().getSchoolId();
	}

	private static JSONObject call(String action, String query) throws Exception {
		// Joins the action name, the ".ux" suffix and a query string already starting with "?",
		// then parses the whole reply as a JSON object.
		return new JSONObject(HttpUtil.fetch("http://203.0.113.10/" + action + ".ux", query));
	}

	/** Registers another user of the school (sex 2) on the server and answers its id. */
	private String other(String tel, String name) throws Exception {
		// The "data" field of the register reply is taken as the new user's id; the fixed school
		// makes the user's events appear on the signed-in user's wall.
		return call("user!register", "?user.tel=" + tel + "&user.password=x&user.name=" + name + "&user.sex=2&user.schoolId=" + school)
				.getString("data");
	}

	private static String at(int hours) {
		// Multiplies by a long so large offsets can't overflow int: at(48) adds 172,800,000 ms.
		// Negative hours give past times, and the minute precision matches what the form's pickers
		// show.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + hours * 3600000L));
	}

	/** An event by uid: enrolment from estart to eend (hours from now), the event from start to start + 2. */
	private String event(String uid, String subject, int type, int estart, int eend, int start, int openings) throws Exception {
		// Fails the test at once if the server refuses; the content, phone and place are fixed and
		// only the times, type, subject and openings vary.
		assertTrue(Api.sendActivity(uid, school, subject, "内容", "13900000000", "" + type, at(start), at(start + 2), at(estart),
				at(eend), "" + openings, "", "操场"));
		// Takes entry 0 of the creator's own list as the new id, which relies on that list putting
		// the most recent event first, as the deletion test's order also expects.
		return events("activity!myActivity", uid).getJSONObject(0).getString("id");
	}

	private static JSONArray events(String action, String uid) throws Exception {
		JSONArray list = call(action, "?pageModel.loginUserId=" + uid + "&pageModel.pageSize=100").getJSONObject("data")
				.optJSONArray("activityList");
		// A missing or non-array activityList becomes an empty array, so a caller can check
		// length() == 0 when nothing was saved.
		return list == null ? new JSONArray() : list;
	}

	private static void settle() {
		// Advances the main looper's clock by 600 ms and runs the tasks that fall due, so delayed
		// posts and animations after a click or scroll finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** The wall's events tab, loaded. */
	private PullToRefreshListView eventsTab() {
		// Waits for at least one row, so this only suits a wall with events; eventsTabEmpty
		// switches tabs without that wait.
		click(main.findViewById(R.id.rl_user_sports));
		settle();
		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.third_pull_refresh_list);
		waitFor(() -> rows(list).getCount() > 0);
		return list;
	}

	private static BaseAdapter rows(PullToRefreshListView list) {
		// The pull list adds header and footer views, so the ListView's adapter is a
		// HeaderViewListAdapter; unwrapping it gives counts and positions of data rows only.
		return (BaseAdapter) ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	private static View row(PullToRefreshListView list, int position) {
		// Builds a fresh row view with no convert view, so it shows the adapter's current data,
		// and clicks on its children run the listeners the adapter set.
		return rows(list).getView(position, null, list.getRefreshableView());
	}

	private static String title(PullToRefreshListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.tv_ei_title)).getText().toString();
	}

	/** Taps the row's detail area and starts the detail screen it asks for. */
	private static EventDetailActivity open(Activity from, PullToRefreshListView list, int position) throws Exception {
		// The click goes to the row's right-hand area, the part that opens the detail screen.
		click(row(list, position).findViewById(R.id.rl_ei_right));
		return (EventDetailActivity) next(from);
	}

	/** A pull on the list, up (load more) or down (refresh), as a finger would. */
	private static void pull(PullToRefreshListView list, boolean up) {
		ListView inner = list.getRefreshableView();
		// Scrolls to the last row for a pull up or the first for a pull down, since the gesture
		// only counts at that edge.
		inner.setSelection(up ? inner.getCount() - 1 : 0);
		settle();
		if (up && inner.getChildCount() > 0) {
			// For a pull up, also lines the last child up with the list's bottom so the list sits
			// at its very end, not just with the last row partly shown.
			inner.setSelectionFromTop(inner.getCount() - 1, inner.getHeight() - inner.getChildAt(inner.getChildCount() - 1).getHeight());
			settle();
		}
		// The drag covers 400 px from the middle: with a height of 800, y is 400 and an upward
		// pull ends at 0.
		float x = list.getWidth() / 2f, y = list.getHeight() / 2f, to = up ? y - 400 : y + 400;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, to, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, to, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, to, 0));
		// Returns only once the refresh or load started by the gesture has ended, whether it found
		// data or not.
		waitFor(() -> !list.isRefreshing());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Picks a time with the form's date-time picker dialog. */
	private static void pickTime(Activity form, int field, String time) {
		click(form.findViewById(field));
		// Reads the newest dialog, which must be the one the field click just opened.
		AlertDialog dialog = (AlertDialog) latestDialog();
		int[] ids = { R.id.np_year, R.id.np_month, R.id.np_day, R.id.np_hour, R.id.np_minute };
		// Splitting the "yyyy-MM-dd HH:mm" form on dash, space and colon gives five numbers in the
		// order of the pickers in ids: year, month, day, hour, minute.
		String[] parts = time.split("[- :]");
		for (int i = 0; i < 5; i++) {
			((NumberPicker) dialog.findViewById(ids[i])).setValue(Integer.parseInt(parts[i]));
		}
		// Confirming with the positive button writes the picked time back into the field.
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
	}

	/** Fills the publish form with valid values. */
	private static void fill(Activity form, String subject) {
		((EditText) form.findViewById(R.id.et_ea_subject)).setText(subject);
		((EditText) form.findViewById(R.id.et_ea_address)).setText("北门 操场");
		((EditText) form.findViewById(R.id.et_ea_count)).setText("8");
		((EditText) form.findViewById(R.id.et_ea_content)).setText("一起 跑步");
		// Row 4 of the type dialog saves as type 5, as the publish test checks on the server.
		click(form.findViewById(R.id.tv_ea_type));
		clickRow((ListView) latestDialog().findViewById(R.id.lv_sd), 4);
		// Enrolment runs from 1 h to 24 h from now and the event from 48 h to 50 h, an order that
		// passes every time check the refusal test exercises. The phone field isn't set here; the
		// form's own value is kept.
		pickTime(form, R.id.tv_ea_bm_start_time, at(1));
		pickTime(form, R.id.tv_ea_bm_end_time, at(24));
		pickTime(form, R.id.tv_ea_hd_start_time, at(48));
		pickTime(form, R.id.tv_ea_hd_end_time, at(50));
	}

	private static void submit(Activity form) {
		click(form.findViewById(R.id.rl_ea_finish));
	}

	// ---- the events tab ----

	@Test
	public void eventsTabPagesFiltersAndOpensMyEvents() throws Exception {
		// Eleven upcoming runs plus one past match, created last so it lists first, give 12 events
		// against pages of 10.
		signInMe();
		String bob = other("13900000002", "bob");
		for (int i = 0; i < 11; i++) {
			event(bob, "跑步" + i, 2, -1, 24, 48, 5);
		}
		event(bob, "往年球赛", 5, -72, -60, -48, 5);
		PullToRefreshListView list = eventsTab();
		// The first page holds 10 rows; the first pull up adds the other 2, with the oldest run
		// last at index 11.
		assertEquals(10, rows(list).getCount());
		assertEquals("往年球赛", title(list, 0));
		pull(list, true);
		assertEquals(12, rows(list).getCount());
		assertEquals("跑步0", title(list, 11));
		pull(list, true);
		// A pull with nothing left only shows the all-loaded toast.
		assertEquals("数据已全部加载,请稍后再试", toast());

		click(main.findViewById(R.id.iv_fut_select));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Picks grid item 1 and the rl_eps_welcome option; after OK the list reloads to a first
		// page of only runs, which leaves out the past match.
		clickRow((GridView) popup.getContentView().findViewById(R.id.gv_eps_item), 1);
		click(popup.getContentView().findViewById(R.id.rl_eps_welcome));
		popup.getContentView().findViewById(R.id.iv_eps_ok).performClick();
		long t = SystemClock.uptimeMillis();    // a touch on the list while the filtered page loads
		list.getRefreshableView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		list.getRefreshableView().dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, 100, 0));
		waitFor(() -> rows(list).getCount() == 10 && title(list, 0).startsWith("跑步"));
		// with a filter in force, the next OK clears both filters
		click(main.findViewById(R.id.iv_fut_select));
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// rl_eps_finish is clicked before OK here, and the wait shows the unfiltered first page
		// back with the past match on top.
		click(popup.getContentView().findViewById(R.id.rl_eps_finish));
		click(popup.getContentView().findViewById(R.id.iv_eps_ok));
		waitFor(() -> rows(list).getCount() == 10 && title(list, 0).equals("往年球赛"));
		pull(list, true);    // paging goes on from the filtered first page
		assertEquals(12, rows(list).getCount());

		click(main.findViewById(R.id.ll_fut_mySports));
		// Reads the intent the tab button started without launching the screen.
		assertEquals(MyEventActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	// ---- publish ----

	@Test
	public void publishFromTheWallUploadsThePoster() throws Exception {
		signInMe();
		// No events exist yet, so eventsTab's wait for rows would never end.
		eventsTabEmpty();
		click(main.findViewById(R.id.iv_user_send));
		AddEventActivity form = (AddEventActivity) next(main);
		fill(form, "夜跑");
		// The picker writes the time back in the same minute format at() produces.
		assertTrue(text(form, R.id.tv_ea_bm_start_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

		File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.jpg");
		// Writes a small solid-colour JPEG to the cache dir for the fake gallery to hand out.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(image)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Gallery.image = image;
		// Registers Gallery under the authority used in the result URI below, so the form's reads
		// of that URI reach the file.
		Robolectric.setupContentProvider(Gallery.class, "test.gallery");
		click(form.findViewById(R.id.ll_ea_add));
		click(latestDialog().findViewById(R.id.rl_id_image));
		// The image option starts a GET_CONTENT pick for result; the test answers it directly with
		// RESULT_OK and the content URI.
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.gallery/images/1")));
		// the picture is shown, then uploaded under the progress bar
		waitFor(() -> ((ImageView) form.findViewById(R.id.iv_ea_icon)).getDrawable() != null
				&& form.findViewById(R.id.pb_ea_loading).getVisibility() == View.GONE);
		submit(form);
		waitFor(() -> form.isFinishing());
		assertEquals("发布成功", toast());

		JSONObject sent = events("activity!myActivity", me).getJSONObject(0);
		assertEquals("夜跑", sent.getString("subject"));
		assertEquals(5, sent.getInt("type"));
		// The event start time round-trips unchanged between the form's text and the server.
		assertEquals(text(form, R.id.tv_ea_hd_start_time), sent.getString("startTime"));
		// The space typed into the address is gone from the saved location.
		assertEquals("北门操场", sent.getString("location"));
		String poster = sent.getString("poster");
		assertTrue(poster, poster.contains("/upload/poster/"));
		// The poster URL is fetched for real and must return a non-empty body.
		assertTrue(new java.net.URL(poster).openStream().readAllBytes().length > 0);
		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.third_pull_refresh_list);
		// Publishing also makes the already open wall list reload, now with the one new event.
		waitFor(() -> rows(list).getCount() == 1);
	}

	/**
	 * Switches to the events tab and settles without waiting for rows, for tests that start with
	 * an empty wall.
	 */
	private void eventsTabEmpty() {
		click(main.findViewById(R.id.rl_user_sports));
		settle();
	}

	/**
	 * Each refusal is read from the latest toast, and the last check shows that none of the
	 * attempts saved an event.
	 */
	@Test
	public void publishRefusesEachBadField() throws Exception {
		signInMe();
		eventsTabEmpty();
		click(main.findViewById(R.id.ll_fut_mySports));
		MyEventActivity mine = (MyEventActivity) next(main);
		click(mine.findViewById(R.id.iv_event_add));
		AddEventActivity form = (AddEventActivity) next(mine);
		// An empty form is refused on the subject first.
		submit(form);
		assertEquals("请填写主题 ", toast());
		fill(form, "跑步");
		int[] required = { R.id.et_ea_address, R.id.et_ea_count, R.id.et_ea_phone, R.id.et_ea_content, R.id.tv_ea_type,
				R.id.tv_ea_bm_start_time, R.id.tv_ea_bm_end_time, R.id.tv_ea_hd_start_time, R.id.tv_ea_hd_end_time };
		String[] refusals = { "请填写地点 ", "请填写参与人数 ", "请填写联系方式 ", "请填写活动内容 ", "请选择活动类型", "请填写报名开始时间 ",
				"请填写报名结束时间 ", "请填写活动开始时间 ", "请填写活动结束时间 " };
		// Blanks one field at a time and restores it afterwards, so each submit fails only on that
		// field; required and refusals are parallel arrays in the form's check order.
		for (int i = 0; i < required.length; i++) {
			TextView field = (TextView) form.findViewById(required[i]);
			CharSequence kept = field.getText();
			field.setText("");
			submit(form);
			assertEquals(refusals[i], toast());
			field.setText(kept);
		}
		((EditText) form.findViewById(R.id.et_ea_subject)).setText("一二三四五六七八九十一二三四五六七八九十一二三四五六");
		// The subject is 26 characters, one over the limit of 25 that the toast names.
		submit(form);
		assertEquals("活动标题不能大于25个字...", toast());
		((EditText) form.findViewById(R.id.et_ea_subject)).setText("跑步\uD83D\uDE00");
		// The subject ends in a surrogate pair, an emoji outside the Basic Multilingual Plane.
		submit(form);
		assertEquals("暂不支持表情...", toast());
		((EditText) form.findViewById(R.id.et_ea_subject)).setText("跑步");
		((EditText) form.findViewById(R.id.et_ea_phone)).setText("12345");
		submit(form);
		assertEquals("请填写正确的电话号码", toast());
		((EditText) form.findViewById(R.id.et_ea_phone)).setText("13800000001");
		// Moves the enrolment end to now, before the enrolment start at 1 h.
		pickTime(form, R.id.tv_ea_bm_end_time, at(0));
		submit(form);
		assertEquals("报名开始时间必须小于报名结束时间", toast());
		// An enrolment end of 49 h, past the event start at 48 h, is refused with the next
		// message.
		pickTime(form, R.id.tv_ea_bm_end_time, at(49));
		submit(form);
		assertEquals("报名开始时间必须小于活动结束时间", toast());
		pickTime(form, R.id.tv_ea_bm_end_time, at(24));
		// With enrolment fixed again, an event end of 47 h falls before its start at 48 h.
		pickTime(form, R.id.tv_ea_hd_end_time, at(47));
		submit(form);
		assertEquals("活动开始时间必须小于 活动结束时间", toast());
		assertEquals(0, events("activity!myActivity", me).length());
	}

	// ---- edit ----

	@Test
	public void creatorEditsEventWithoutEnrolments() throws Exception {
		signInMe();
		// An event of the user's own with no enrolments, the case where the detail screen offers
		// editing.
		event(me, "读书会", 4, -1, 24, 48, 6);
		eventsTabEmpty();
		click(main.findViewById(R.id.ll_fut_mySports));
		MyEventActivity mine = (MyEventActivity) next(main);
		PullToRefreshListView faqi = (PullToRefreshListView) mine.findViewById(R.id.lv_emf);
		waitFor(() -> rows(faqi).getCount() == 1);
		EventDetailActivity detail = open(mine, faqi, 0);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_event_detail_edit).getVisibility());
		click(detail.findViewById(R.id.iv_event_detail_edit));
		AddEventActivity form = (AddEventActivity) next(detail);
		assertEquals("读书会", text(form, R.id.et_ea_subject));
		// Type 4 is shown by its label, not its number.
		assertEquals("学习", text(form, R.id.tv_ea_type));
		assertEquals("6", text(form, R.id.et_ea_count));
		((EditText) form.findViewById(R.id.et_ea_subject)).setText("读书会改期");
		submit(form);
		waitFor(() -> form.isFinishing());
		assertEquals("修改成功", toast());
		// After saving, the form finishes and starts a new my-events screen, whose list shows the
		// new subject.
		MyEventActivity back = (MyEventActivity) next(form);
		PullToRefreshListView list = (PullToRefreshListView) back.findViewById(R.id.lv_emf);
		waitFor(() -> rows(list).getCount() == 1);
		assertEquals("读书会改期", title(list, 0));
		// The edit keeps the event's type, since only the subject changed.
		assertEquals(4, events("activity!myActivity", me).getJSONObject(0).getInt("type"));
	}

	// ---- detail ----

	@Test
	public void enrolAndCancelFromTheWall() throws Exception {
		signInMe();
		String bob = other("13900000002", "bob");
		String id = event(bob, "登山", 2, -1, 24, 48, 5);
		PullToRefreshListView list = eventsTab();
		EventDetailActivity detail = open(main, list, 0);
		assertEquals("0人已报名", text(detail, R.id.tv_event_detail_bmCount));
		// The edit icon is hidden for an event the user didn't create.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.iv_event_detail_edit).getVisibility());
		click(detail.findViewById(R.id.iv_event_detail_bm_status));
		waitFor(() -> text(detail, R.id.tv_event_detail_bmCount).equals("1人已报名"));
		assertEquals("1", text(detail, R.id.tv_event_detail_man_count));
		assertEquals(R.drawable.event_detail_cancelbm, shadowOf(((ImageView) detail
				.findViewById(R.id.iv_event_detail_bm_status)).getDrawable()).getCreatedFromResId());
		assertEquals(1, call("enroll!enrollList", "?enroll.activityId=" + id).getJSONArray("data").length());
		// A rebuilt wall row shows the new enrolment count, so enrolling also updates the wall
		// list's data.
		assertEquals("1", ((TextView) row(list, 0).findViewById(R.id.tv_ei_count)).getText().toString());
		click(detail.findViewById(R.id.iv_event_detail_bm_status));
		// A second tap right away is refused by the toast, so the cancel is done from a new detail
		// screen.
		assertEquals("您的点击太频繁了...", toast());

		detail.finish();
		EventDetailActivity again = open(main, list, 0);
		click(again.findViewById(R.id.iv_event_detail_bm_status));
		waitFor(() -> text(again, R.id.tv_event_detail_bmCount).equals("0人已报名"));
		assertEquals(0, call("enroll!enrollList", "?enroll.activityId=" + id).getJSONArray("data").length());
	}

	@Test
	public void blockedStatesShowTheirNotices() throws Exception {
		signInMe();
		String bob = other("13900000002", "bob");
		String carol = other("13900000003", "carol");
		// Four blocked cases: full with its single opening taken, enrolment not yet open,
		// enrolment closed, and the user's own event with an enrolment.
		String full = event(bob, "满员", 2, -1, 24, 48, 1);
		assertTrue(Api.joinEnroll(full, carol));
		event(bob, "未开始", 2, 24, 30, 48, 5);
		event(bob, "已截止", 2, -48, -24, 24, 5);
		String mineTaken = event(me, "我的有人报名", 2, -1, 24, 48, 5);
		assertTrue(Api.joinEnroll(mineTaken, carol));
		PullToRefreshListView list = eventsTab();
		// Expected newest-first order with the first line of each notice; null marks the own
		// event, which hides both edit and delete instead of showing a notice.
		String[][] expected = { { "我的有人报名", null }, { "已截止", "报名结束了," }, { "未开始", "不要急嘛," }, { "满员", "报名人数已满," } };
		for (int i = 0; i < 4; i++) {
			assertEquals(expected[i][0], title(list, i));
			EventDetailActivity detail = open(main, list, i);
			if (expected[i][1] == null) {
				assertEquals(View.INVISIBLE, detail.findViewById(R.id.iv_event_detail_edit).getVisibility());
				assertEquals(View.INVISIBLE, detail.findViewById(R.id.iv_event_detail_delete).getVisibility());
			} else {
				click(detail.findViewById(R.id.iv_event_detail_bm_status));
				assertEquals(expected[i][1], ((TextView) latestDialog().findViewById(R.id.tv_notice_first)).getText().toString());
			}
			detail.finish();
		}
		((MyApplication) main.getApplication()).clearCurrentUser();
		// Without a current user, the detail screen still opens and shows the event's title.
		assertEquals("未开始", text(open(main, list, 2), R.id.tv_event_detail_title));    // opens with no current user
		// None of the taps on the full event added an enrolment.
		assertEquals(1, call("enroll!enrollList", "?enroll.activityId=" + full).getJSONArray("data").length());
	}

	@Test
	public void creatorDeletesEventAndItLeavesTheLists() throws Exception {
		signInMe();
		event(me, "留下", 3, -1, 24, 48, 5);
		event(me, "删掉", 3, -1, 24, 48, 5);
		PullToRefreshListView wall = eventsTab();
		assertEquals(2, rows(wall).getCount());
		click(main.findViewById(R.id.ll_fut_mySports));
		MyEventActivity mine = (MyEventActivity) next(main);
		PullToRefreshListView faqi = (PullToRefreshListView) mine.findViewById(R.id.lv_emf);
		waitFor(() -> rows(faqi).getCount() == 2);
		// The event created second lists first.
		assertEquals("删掉", title(faqi, 0));
		EventDetailActivity detail = open(mine, faqi, 0);
		click(detail.findViewById(R.id.iv_event_detail_delete));
		// Deleting needs the confirm in the notice dialog.
		click(latestDialog().findViewById(R.id.rl_notice_delete));
		waitFor(() -> detail.isFinishing());
		assertEquals("删除成功", toast());
		waitFor(() -> rows(faqi).getCount() == 1);
		assertEquals("留下", title(faqi, 0));
		// Both the my-events list and the wall drop the deleted event.
		waitFor(() -> rows(wall).getCount() == 1);
		assertEquals("留下", title(wall, 0));
	}

	// ---- the enrolment list ----

	@Test
	public void enrolmentListShowsWhoAndCalls() throws Exception {
		signInMe();
		String bob = other("13900000002", "bob");
		// Seeds the user's own event with bob enrolled, so the enrolment list has one person.
		assertTrue(Api.joinEnroll(event(me, "骑行", 5, -1, 24, 48, 5), bob));
		eventsTabEmpty();
		click(main.findViewById(R.id.ll_fut_mySports));
		MyEventActivity mine = (MyEventActivity) next(main);
		PullToRefreshListView faqi = (PullToRefreshListView) mine.findViewById(R.id.lv_emf);
		waitFor(() -> rows(faqi).getCount() == 1);
		EventDetailActivity detail = open(mine, faqi, 0);
		assertEquals("1人已报名", text(detail, R.id.tv_event_detail_bmCount));
		click(detail.findViewById(R.id.ll_event_detail_bm));
		EventBmDetailActivity list = (EventBmDetailActivity) next(detail);
		assertEquals("参与的人数(1)", text(list, R.id.tv_ebd_count));
		ListView people = (ListView) list.findViewById(R.id.lv_ebd);
		waitFor(() -> people.getAdapter().getCount() == 1);
		View row = people.getAdapter().getView(0, null, people);
		assertEquals("bob", ((TextView) row.findViewById(R.id.tv_ebdi_name)).getText().toString());
		assertEquals("13900000002", ((TextView) row.findViewById(R.id.tv_ebdi_phone)).getText().toString());
		// The call area starts a dial intent, not a call, with bob's number as a tel: URI.
		click(row.findViewById(R.id.rl_ebdi_call));
		Intent dial = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000002", dial.getDataString());
	}

	// ---- my events ----

	@Test
	public void myEventsPagesBothTabsAndFollowsTheBroadcasts() throws Exception {
		signInMe();
		String bob = other("13900000002", "bob");
		for (int i = 0; i < 11; i++) {
			// Each round adds one event the user creates and one of bob's that the user joins, so
			// both tabs hold 11 events against pages of 10.
			event(me, "发起" + i, 1, -1, 24, 48, 5);
			assertTrue(Api.joinEnroll(event(bob, "参与" + i, 1, -1, 24, 48, 5), me));
		}
		eventsTabEmpty();
		click(main.findViewById(R.id.ll_fut_mySports));
		MyEventActivity mine = (MyEventActivity) next(main);
		PullToRefreshListView faqi = (PullToRefreshListView) mine.findViewById(R.id.lv_emf);
		waitFor(() -> rows(faqi).getCount() == 10);
		pull(faqi, true);
		assertEquals(11, rows(faqi).getCount());
		pull(faqi, true);
		assertEquals("数据已全部加载,请稍后再试", toast());
		// Points the server property at a local port with nothing listening, so the next refresh
		// fails; it's restored at once.
		System.setProperty("ckj.server", "http://127.0.0.1:1");
		pull(faqi, false);    // a failed refresh ends the pull
		System.setProperty("ckj.server", server.baseUrl());

		click(mine.findViewById(R.id.rl_event_canyu));
		settle();
		PullToRefreshListView canyu = (PullToRefreshListView) mine.findViewById(R.id.lv_emc);
		waitFor(() -> rows(canyu).getCount() == 10);
		pull(canyu, true);
		assertEquals(11, rows(canyu).getCount());
		System.setProperty("ckj.server", "http://127.0.0.1:1");
		pull(canyu, false);
		System.setProperty("ckj.server", server.baseUrl());
		assertEquals("参与10", title(canyu, 0));
		EventDetailActivity detail = open(mine, canyu, 0);
		// The user is enrolled, so this tap cancels; the participation list then reloads without
		// that event.
		click(detail.findViewById(R.id.iv_event_detail_bm_status));
		waitFor(() -> rows(canyu).getCount() == 10);
		assertEquals("参与9", title(canyu, 0));

		click(mine.findViewById(R.id.iv_event_add));
		AddEventActivity form = (AddEventActivity) next(mine);
		fill(form, "新发起");
		submit(form);
		// Publishing from my events updates the created list with the new event on top.
		waitFor(() -> title(faqi, 0).equals("新发起"));
	}
}
