/*
 * Covers settings reached from the me tab's menu: the update check both ways, the about and join
 * screens, feedback, password change and log out, plus the phone change from the profile. The
 * shared helpers come from AccountTest; as the assertions use it, tap fills one field, presses a
 * button and returns the toast shown. Server answers are set through the test base's server, such
 * as the advertised version and SMS codes.
 */
package cn.cyrenia.ckj10155661;

import static cn.cyrenia.ckj10155661.AccountTest.app;
import static cn.cyrenia.ckj10155661.AccountTest.tap;
import static cn.cyrenia.ckj10155661.AccountTest.text;
import static cn.cyrenia.ckj10155661.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cyrenia.ckj10155661.setting.AboutActivity;
import cn.cyrenia.ckj10155661.user.LoginActivity;
import cn.cyrenia.ckj10155661.util.AppUtils;

/** Settings: SettingActivity from the me tab's menu, and the change of phone from the profile. */
public class SettingsTest extends AppTestBase {

	/**
	 * Signs in, opens the me tab, its more menu and the setting item, and returns the settings
	 * screen that opens.
	 */
	private Activity settings(String tel, String password) throws Exception {
		Activity main = signIn(tel, password, "小强");
		click(main.findViewById(R.id.rl_main_setting));
		click(main.findViewById(R.id.tv_su_more));
		click(main.findViewById(R.id.ll_su_setting_setting));
		return next(main);
	}

	@Test
	public void updateCheckBothWaysAndTheAboutScreens() throws Exception {
		Activity settings = settings("13900000011", "secret1");
		// Cleared so the wait catches the update check's own toast, not one left from sign-in.
		ShadowToast.reset();
		click(settings.findViewById(R.id.rl_sm_update));
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());
		// Once a newer version is advertised, the same check shows a dialog holding its release
		// notes.
		server.setVersion("1.2", "修复了一些问题", false);
		click(settings.findViewById(R.id.rl_sm_update));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("修复了一些问题", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		click(settings.findViewById(R.id.rl_sm_about));
		assertEquals("V1.0", text(next(settings), R.id.tv_version));
		// Join reuses AboutActivity with its own title and contact line, and its WebView loads the
		// bundled about.html asset.
		click(settings.findViewById(R.id.rl_sm_join));
		Activity join = next(settings);
		assertEquals(AboutActivity.class, join.getClass());
		assertEquals("加入我们", text(join, R.id.tv_about_title));
		assertEquals("service@mail.example", text(join, R.id.tv_about_other));
		assertEquals("file:///android_asset/about.html", shadowOf((WebView) join.findViewById(R.id.wv_about)).getLastLoadedUrl());
	}

	@Test
	public void feedbackRefusesEmptyFields() throws Exception {
		Activity settings = settings("13900000012", "secret2");
		click(settings.findViewById(R.id.rl_sm_feedback));
		Activity feedback = next(settings);
		// An empty note is refused first; with the note typed, an empty phone is refused too; with
		// both filled, the server stores the note.
		assertEquals("请输入有效 的内容", tap(feedback, R.id.rl_feedback_submit, R.id.et_feedback_input, ""));
		type(feedback, R.id.et_feedback_input, "图片加载太慢");
		assertEquals("请输入有效 的内容", tap(feedback, R.id.rl_feedback_submit, R.id.et_feedback_phone, ""));
		assertEquals("反馈成功", tap(feedback, R.id.rl_feedback_submit, R.id.et_feedback_phone, "13900000012"));
		assertEquals("图片加载太慢", server.feedback().get(0).get("note"));
	}

	@Test
	public void changePasswordRefusesAWrongOldOneThenLogsInWithTheNew() throws Exception {
		Activity settings = settings("13900000013", "secret3");
		click(settings.findViewById(R.id.rl_sm_modify));
		Activity modify = next(settings);
		type(modify, R.id.et_mp_new_pw, "newpass3");
		type(modify, R.id.et_mp_new_pw2, "newpass3");
		// Both new-password fields are typed first, so only the old password decides. A wrong one
		// is refused; the right one saves the new password in preferences and on the current user.
		assertEquals("旧密码不正确,请检查后重新输入", tap(modify, R.id.rl_mp_next, R.id.et_mp_old_pw, "wrong33"));
		assertEquals("修改密码成功", tap(modify, R.id.rl_mp_next, R.id.et_mp_old_pw, "secret3"));
		assertEquals("newpass3", AppUtils.getPreference(app(), "login_pw", ""));
		assertEquals("newpass3", app().getCurrentUser().getPassword());
	}

	@Test
	public void changePhoneThenLogInWithIt() throws Exception {
		Activity main = signIn("13900000014", "secret4", "小强");
		Activity profile = AccountTest.openProfile(main);
		click(profile.findViewById(R.id.rl_modify));
		click(profile.findViewById(R.id.tv_modify_phone));
		Activity phone = next(profile);
		assertEquals("短信验证码成功,请注意您的手机短信", tap(phone, R.id.rl_user_mp_get_code, R.id.et_mp_number, "13900000015"));
		assertEquals("请输入正确的验证码", tap(phone, R.id.rl_mp_next, R.id.et_mp_code, "12345x"));
		// A code counts only with the number it was sent to, so the right code under another
		// number is still refused.
		type(phone, R.id.et_mp_number, "13900000017");    // the code was sent to another number
		assertEquals("请输入正确的验证码", tap(phone, R.id.rl_mp_next, R.id.et_mp_code, server.smsCode("13900000015")));
		type(phone, R.id.et_mp_number, "13900000015");
		type(phone, R.id.et_mp_code, server.smsCode("13900000015"));
		click(phone.findViewById(R.id.rl_mp_next));
		// The next screen starts asynchronously, hence the wait before next().
		waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null);
		Activity login = next(phone);
		assertEquals(LoginActivity.class, login.getClass());
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class, next(login).getClass());
		// Success goes through the login screen to the main screen, and the current user then has
		// the new phone.
		assertEquals("13900000015", app().getCurrentUser().getTel());
	}

	@Test
	public void logOutClearsTheLogin() throws Exception {
		Activity settings = settings("13900000016", "secret6");
		click(settings.findViewById(R.id.rl_sm_out));
		click(latestDialog().findViewById(R.id.rl_notice_exit));
		// "x" is passed as the default, so an empty result proves the saved login was overwritten
		// with empty text rather than missing.
		assertEquals("", AppUtils.getPreference(app(), "login_phone", "x"));
		assertEquals("", AppUtils.getPreference(app(), "login_pw", "x"));
		assertNull(app().getCurrentUser());
		// After log out the login state is 0, settings is finishing and the login screen is
		// started.
		assertEquals(0, app().getLoginState());
		assertTrue(settings.isFinishing());
		assertEquals(LoginActivity.class, next(settings).getClass());
	}
}
