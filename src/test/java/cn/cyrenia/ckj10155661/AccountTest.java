/*
 * Drives the account screens end to end in Robolectric against the stub server: logging in,
 * registering through the school pickers, resetting a forgotten password and editing the profile.
 * Three of the tests first create an account with the base class's signIn and then use account to
 * drop the saved login, so the flow starts logged out. The helpers type, tap and pick fill a
 * field, press a control, and idle the main looper until a toast or the next started activity
 * appears. next then builds that activity so the flow can go on. Results are checked on the shown
 * views, the toasts, the application's current user, the stored preferences and the server's own
 * records.
 */
package cn.cyrenia.ckj10155661;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.register.RegisterZhuanyeActivity;
import cn.cyrenia.ckj10155661.user.LoginActivity;
import cn.cyrenia.ckj10155661.user.RegisterSuccessActivity;
import cn.cyrenia.ckj10155661.util.AppUtils;

/** Login, registration, forgotten password and profile, from the screens the user starts from. */
public class AccountTest extends AppTestBase {

	/**
	 * Casts the Robolectric application to MyApplication, whose current user and login state the
	 * tests read and reset.
	 */
	static MyApplication app() {
		return (MyApplication) RuntimeEnvironment.getApplication();
	}

	/** Registers an account, then forgets the login, as after a log out. */
	private void account(String tel, String password) throws Exception {
		// signIn registers the user, logs in, leaves a MainActivity open and saves the login; the
		// steps below undo the login but keep the account on the server.
		signIn(tel, password, "小明");
		// Closes every activity the sign-in opened, so the next screen starts from an empty stack.
		ActivityStack.finishAll();
		// Blanks the saved phone and password so LoginActivity finds nothing to log in with by
		// itself; login_id and the saved school are left in place.
		AppUtils.putPreference(app(), "login_phone", "");
		AppUtils.putPreference(app(), "login_pw", "");
		// Drops the in-memory user and sets the login state to 0, the same reset the restart step
		// in the login test uses.
		app().clearCurrentUser();
		app().setLoginState(0);
	}

	/**
	 * Sets the text directly, without key events, so any earlier text in the field is replaced
	 * rather than added to.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Types the phone and password and taps 登录; returns the toast. */
	private static String login(Activity login, String tel, String password) {
		type(login, R.id.et_login_username, tel);
		// tap resets the toast before typing the password and pressing the button, so each call
		// returns the toast of this attempt only.
		return tap(login, R.id.rl_login, R.id.et_login_password, password);
	}

	@Test
	public void loginFromTheMeTabThenAgainAtTheNextStart() throws Exception {
		account("13900000001", "secret1");
		Activity login = loginFromTheMeTab();
		// A seven-digit number, a wrong password, an unknown number and finally the right pair
		// each give their own toast on the same login screen.
		assertEquals("请输入正确的手机号", login(login, "1390000", "secret1"));
		assertEquals("密码错误,请重新输入", login(login, "13900000001", "wrong12"));
		assertEquals("该账号不存在,请重试", login(login, "13900000009", "secret1"));
		assertEquals("登录成功", login(login, "13900000001", "secret1"));
		// A successful login finishes the login screen and starts MainActivity.
		assertTrue(login.isFinishing());
		assertEquals(MainActivity.class, next(login).getClass());
		// The server's user id is kept to check later that the automatic login restores the same
		// user.
		String id = app().getCurrentUser().getUserId();
		// signIn stores the nickname through setJob, so getJob is where it comes back.
		assertEquals("小明", app().getCurrentUser().getJob());
		assertEquals("13900000001", AppUtils.getPreference(app(), "login_phone", ""));
		assertEquals("secret1", AppUtils.getPreference(app(), "login_pw", ""));
		// After the login the user id is saved next to the phone and password.
		assertEquals(id, AppUtils.getPreference(app(), "login_id", ""));

		// the next start: the application restores the saved login, and LoginActivity logs in with it by itself
		ActivityStack.finishAll();
		// Resetting the login state and running onCreate again stands in for a cold start, with
		// the phone and password still in the preferences.
		app().setLoginState(0);
		app().onCreate();
		Activity again = loginFromTheMeTab();
		// Nothing is typed here: LoginActivity must start MainActivity from the saved login alone,
		// after its background request, hence the wait.
		waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class, next(again).getClass());
		assertEquals(id, app().getCurrentUser().getUserId());
	}

	/** Starts the app, picks the first school, taps the me tab's menu and 登录 in the dialog it shows. */
	private static Activity loginFromTheMeTab() throws Exception {
		// The launcher screen ends in a list after its last guide page; its first row, the first
		// school, is tapped.
		Activity loading = launch();
		clickRow(StartApp.tapLastGuidePage(loading), 0);
		// Choosing a school makes the loading screen start MainActivity.
		Activity main = next(loading);
		click(main.findViewById(R.id.rl_main_setting));
		click(main.findViewById(R.id.tv_su_more));
		// The menu tap shows a dialog; its login row makes main start LoginActivity, which next
		// then builds.
		click(latestDialog().findViewById(R.id.rl_login_login));
		return next(main);
	}

	@Test
	public void registerThroughThePickersThenLogIn() throws Exception {
		account("13900000002", "secret2");
		// Started directly, LoginActivity waits for input, because account blanked the saved phone
		// and password.
		Activity login = start(LoginActivity.class, new Intent());
		click(login.findViewById(R.id.tv_login_register));
		Activity colleges = pick(next(login), 0);    // 青岛理工大学: two colleges
		Activity departs = pick(colleges, 1);        // 机械工程学院: two departments
		Activity majors = pick(departs, 1);          // 车辆工程系: one year, skipped
		// The department has a single year, so the third pick lands on the major picker, whose
		// intent carries the year id as zhuanyeId.
		assertEquals(RegisterZhuanyeActivity.class, majors.getClass());
		String yearId = majors.getIntent().getStringExtra("zhuanyeId");
		Activity phone = pick(majors, 0);
		// The picked ids travel to the phone screen in the serialized user_intent extra; the year
		// must match, and the major and department ids must be set.
		UserInfo2 picked = (UserInfo2) phone.getIntent().getSerializableExtra("user_intent");
		assertEquals(yearId, picked.getYearId());
		assertTrue(AppUtils.isNotEmpty(picked.getProfessionalId()) && AppUtils.isNotEmpty(picked.getDepartmentId()));

		// The number account already registered is refused; a fresh number gets a code.
		assertEquals("手机号已经被注册,请更换手机号", tap(phone, R.id.rl_user_register_phone_get_code, R.id.et_register_phone_number, "13900000002"));
		assertEquals("短信验证码成功,请注意您的手机短信", tap(phone, R.id.rl_user_register_phone_get_code, R.id.et_register_phone_number, "13900000003"));
		assertEquals("请输入正确的验证码", tap(phone, R.id.rl_register_phone, R.id.et_register_phone_code, "12345x"));
		type(phone, R.id.et_register_phone_number, "13900000006");    // the code was sent to another number
		// The right code paired with another number is refused, so the code is tied to the number
		// it was sent to.
		assertEquals("请输入正确的验证码", tap(phone, R.id.rl_register_phone, R.id.et_register_phone_code, server.smsCode("13900000003")));
		type(phone, R.id.et_register_phone_number, "13900000003");
		// server.smsCode reads back the code the stub sent, so the test never needs to know its
		// value.
		type(phone, R.id.et_register_phone_code, server.smsCode("13900000003"));
		click(phone.findViewById(R.id.rl_register_phone));
		Activity pw = next(phone);
		type(pw, R.id.et_register_pw, "secret3");
		// Passwords that differ, then a three-character password, are refused with their own
		// toasts before matching seven-character ones are accepted.
		assertEquals("两次输入的密码不一致", tap(pw, R.id.rl_register_pw, R.id.et_register_pw_s, "secret4"));
		type(pw, R.id.et_register_pw, "abc");
		assertEquals("请设置6位以上的密码", tap(pw, R.id.rl_register_pw, R.id.et_register_pw_s, "abc"));
		type(pw, R.id.et_register_pw, "secret3");
		type(pw, R.id.et_register_pw_s, "secret3");
		click(pw.findViewById(R.id.rl_register_pw));
		Activity user = next(pw);
		type(user, R.id.et_register_user_nick_name, "小红");
		type(user, R.id.et_register_user_name, "李红");
		// The sex field opens a popup window; its women row gives sex "2", asserted later on the
		// current user.
		click(user.findViewById(R.id.et_register_user_sex));
		click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_urus_women));
		click(user.findViewById(R.id.rl_register_user));
		// Registration is a background request, so the success screen is started only after its
		// reply runs on the main looper.
		waitFor(() -> shadowOf(user).peekNextStartedActivity() != null);
		Activity success = next(user);
		assertEquals(RegisterSuccessActivity.class, success.getClass());
		UserInfo2 me = app().getCurrentUser();
		assertEquals("13900000003", me.getTel());
		assertEquals("小红", me.getJob());
		assertEquals("李红", me.getRealName());
		assertEquals("2", me.getSex());
		assertEquals(yearId, me.getYearId());
		// The new password and user id are saved as a login would save them.
		assertEquals("secret3", AppUtils.getPreference(app(), "login_pw", ""));
		assertEquals(me.getUserId(), AppUtils.getPreference(app(), "login_id", ""));
		click(success.findViewById(R.id.ll_login));
		assertEquals(MainActivity.class, next(success).getClass());
	}

	@Test
	public void forgottenPasswordThenLoginWithTheNewOne() throws Exception {
		account("13900000004", "oldpass1");
		AppUtils.putPreference(app(), "login_id", "");    // as on a new phone
		Activity login = start(LoginActivity.class, new Intent());
		click(login.findViewById(R.id.tv_login_forget));
		Activity forget = next(login);
		// The code request for a forgotten password is accepted for the registered number.
		assertEquals("短信验证码成功,请注意您的手机短信", tap(forget, R.id.rl_user_forget_pw_get_code, R.id.et_forget_pw_number, "13900000004"));
		assertEquals("请输入正确的验证码", tap(forget, R.id.rl_forget_pw, R.id.et_forget_pw_code, "12345x"));
		type(forget, R.id.et_forget_pw_number, "13900000007");    // the code was sent to another number
		// As in registration, the right code with another number is refused.
		assertEquals("请输入正确的验证码", tap(forget, R.id.rl_forget_pw, R.id.et_forget_pw_code, server.smsCode("13900000004")));
		type(forget, R.id.et_forget_pw_number, "13900000004");
		type(forget, R.id.et_forget_pw_code, server.smsCode("13900000004"));
		click(forget.findViewById(R.id.rl_forget_pw));
		Activity input = next(forget);
		type(input, R.id.et_forget_input_pw, "newpass1");
		type(input, R.id.et_forget_input_pw_s, "newpass1");
		// Saving the new password is a background request that logs the user in and opens
		// MainActivity.
		click(input.findViewById(R.id.rl_forget_input_pw));
		waitFor(() -> shadowOf(input).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class, next(input).getClass());
		assertEquals("13900000004", app().getCurrentUser().getTel());
		// The new password replaces the old one, the login state becomes 1, and the user id,
		// blanked above, is saved again.
		assertEquals("newpass1", AppUtils.getPreference(app(), "login_pw", ""));
		assertEquals(1, app().getLoginState());
		assertEquals(app().getCurrentUser().getUserId(), AppUtils.getPreference(app(), "login_id", ""));
	}

	@Test
	public void profileEditedWithItsPickersAndImages() throws Exception {
		// signIn leaves the user logged in with MainActivity open and sex "1", which shows below
		// as the male label.
		Activity main = signIn("13900000005", "secret5", "小刚");
		// joinClass's data is the id of the request, which passJoinClass approves at once, so the
		// profile shows a confirmed class.
		String cls = ContactsTest.id(ContactsTest.list("classList", ContactsTest.school()), 0);    // a confirmed class
		ContactsTest.fetch("group!passJoinClass", "?group.ids=" + ContactsTest.fetch("group!joinClass",
				"?group.userId=" + app().getCurrentUser().getUserId() + "&group.orgId=" + cls).getString("data"));
		Activity profile = openProfile(main);
		TextView tel = (TextView) profile.findViewById(R.id.et_su_tel);
		// The profile loads the user's details in the background; the phone showing in its field
		// means they have arrived.
		waitFor(() -> "13900000005".equals(tel.getText().toString()));
		assertEquals("小刚", text(profile, R.id.tv_su_name));
		assertEquals("男", text(profile, R.id.et_su_gender));
		// With no hobbies stored, the field shows its placeholder.
		assertEquals("请选择爱好", text(profile, R.id.et_su_favourite));
		click(profile.findViewById(R.id.rl_modify));    // the hobby placeholder is not stored
		// Cleared so that any toast from the class row can be seen.
		ShadowToast.reset();
		click(profile.findViewById(R.id.ll_su_class));
		assertNull(ShadowToast.getTextOfLatestToast());    // not taken for a pending application
		// The second press of the modify control saves, with the hometown typed first.
		assertEquals("更新个人资料成功", tap(profile, R.id.rl_modify, R.id.et_su_hometown, "杭州"));
		// The server keeps an empty hobbies string, not the placeholder.
		assertEquals("", Api.getUserDetails(app().getCurrentUser().getUserId()).getHobbies());

		// Enters edit mode again for the second round of changes.
		click(profile.findViewById(R.id.rl_modify));
		// Each option call picks a row of a list dialog: row 1 for gender, 2 for relationship, 0
		// for the star sign, checked after reopening.
		option(profile, R.id.ll_su_gender, 1);
		option(profile, R.id.ll_su_ganqing, 2);
		option(profile, R.id.ll_su_xingzuo, 0);
		// The birthday opens an AlertDialog with year, month and day NumberPickers; OK fills the
		// field with the month and day written as two digits.
		click(profile.findViewById(R.id.ll_su_birthday));
		AlertDialog wheel = (AlertDialog) latestDialog();
		((NumberPicker) wheel.findViewById(R.id.np_year)).setValue(1998);
		((NumberPicker) wheel.findViewById(R.id.np_month)).setValue(2);
		((NumberPicker) wheel.findViewById(R.id.np_day)).setValue(15);
		click(wheel.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("1998-02-15", text(profile, R.id.et_su_birthday));
		click(profile.findViewById(R.id.ll_su_favourite));
		Dialog hobbies = latestDialog();
		ListView hobbyList = (ListView) hobbies.findViewById(R.id.lv_sd);
		// Rows 0, 4 and 5 are tapped, then 5 again, which turns it off and leaves two hobbies
		// joined by a comma.
		clickRow(hobbyList, 0);
		clickRow(hobbyList, 4);
		clickRow(hobbyList, 5);
		clickRow(hobbyList, 5);
		click(hobbies.findViewById(R.id.rl_ok));
		assertEquals("阅读,音乐", text(profile, R.id.et_su_favourite));
		// Cancel dismisses the reopened hobby dialog.
		click(profile.findViewById(R.id.ll_su_favourite));
		click(latestDialog().findViewById(R.id.rl_cancel));
		assertFalse(latestDialog().isShowing());

		// avatar from the gallery, cropped; background from the camera
		click(profile.findViewById(R.id.iv_su_icon));
		// The avatar dialog's image row asks for a picture with ACTION_GET_CONTENT.
		click(latestDialog().findViewById(R.id.rl_id_image));
		Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		// The gallery answers with a content URI; the profile then starts a crop whose output
		// extra names the file to write.
		shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
		// photo puts a real JPEG at the crop's output path before the crop result is delivered.
		photo(((Uri) crop.getParcelableExtra("output")).getPath());
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
		View loading = profile.findViewById(R.id.pb_su_loading);
		// The progress bar stays visible during the upload; its hiding marks the end.
		waitFor(() -> loading.getVisibility() != View.VISIBLE);
		click(profile.findViewById(R.id.iv_su_main_bg));
		// The background takes the camera row; the camera intent names its output file in
		// MediaStore.EXTRA_OUTPUT.
		click(latestDialog().findViewById(R.id.rl_id_photo));
		Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo(shot.getPath());
		// The camera result has no data intent, so the picture can only come from the file the
		// profile named.
		shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(() -> !shot.exists() && loading.getVisibility() != View.VISIBLE);    // the upload deletes the shot

		ShadowToast.reset();
		// This save sends every field edited above; its toast comes after the request, hence the
		// wait.
		click(profile.findViewById(R.id.rl_modify));
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("更新个人资料成功", ShadowToast.getTextOfLatestToast());

		// A fresh profile screen loads from the server, so the checks below read stored values
		// rather than the edited views.
		Activity again = openProfile(main);
		TextView hobby = (TextView) again.findViewById(R.id.et_su_favourite);
		waitFor(() -> "阅读,音乐".equals(hobby.getText().toString()));
		assertEquals("女", text(again, R.id.et_su_gender));
		assertEquals("热恋中", text(again, R.id.et_su_ganqing));
		assertEquals("白羊座", text(again, R.id.et_su_xingzuo));
		assertEquals("1998-02-15", text(again, R.id.et_su_birthday));
		click(again.findViewById(R.id.rl_modify));    // a save that leaves the birthday alone keeps it
		assertEquals("更新个人资料成功", tap(again, R.id.rl_modify, R.id.et_su_hometown, "上海"));
		// Both image URLs start with the stub server's avatar upload path, so both uploads reached
		// it.
		UserInfo2 saved = Api.getUserDetails(app().getCurrentUser().getUserId());
		assertEquals("1998-02-15", saved.getBirthday());
		assertTrue(saved.getAvatar(), saved.getAvatar().startsWith(server.baseUrl() + "/upload/avatar/"));
		assertTrue(saved.getBgImage(), saved.getBgImage().startsWith(server.baseUrl() + "/upload/avatar/"));
	}

	/** The me tab's menu, 个人资料. */
	static Activity openProfile(Activity main) throws Exception {
		// Same menu path as the login helper, ending at the profile row instead of the login
		// dialog.
		click(main.findViewById(R.id.rl_main_setting));
		click(main.findViewById(R.id.tv_su_more));
		click(main.findViewById(R.id.ll_su_setting_user));
		return next(main);
	}

	/** Taps the row, then the option in the dialog it opens. */
	static void option(Activity activity, int row, int option) {
		click(activity.findViewById(row));
		// The option dialogs all use the lv_sd list, so the latest dialog's list is the one just
		// opened.
		clickRow((ListView) latestDialog().findViewById(R.id.lv_sd), option);
	}

	static String text(Activity activity, int id) {
		// Trimmed, so leading or trailing spaces in a label do not count.
		return ((TextView) activity.findViewById(id)).getText().toString().trim();
	}

	/** A small picture at the path, as the camera or the crop writes it. */
	static void photo(String path) throws Exception {
		// Writes a 40 by 30 pixel bitmap as JPEG at quality 90; the try closes the stream so the
		// file is complete before anything reads it.
		try (FileOutputStream out = new FileOutputStream(path)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** Types the text, taps the control and returns the toast it gives. */
	static String tap(Activity activity, int control, int field, String text) {
		// Reset first, so the toast returned is this tap's and not a leftover.
		ShadowToast.reset();
		type(activity, field, text);
		click(activity.findViewById(control));
		// Background replies post to the main looper, so waitFor idles it until the toast shows.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for the picker's list, taps a row and returns the screen it opens. */
	static Activity pick(Activity screen, int row) throws Exception {
		// Each picker loads its list in the background; the count must pass row before the click,
		// so row 1 needs at least two rows.
		ListView list = (ListView) screen.findViewById(R.id.lv_rs_school);
		waitFor(() -> list.getAdapter().getCount() > row);
		clickRow(list, row);
		// The tap starts the next picker only after its handler runs, so the wait comes before
		// next.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return next(screen);
	}
}
