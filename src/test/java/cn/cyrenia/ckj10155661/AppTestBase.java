package cn.cyrenia.ckj10155661;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.callback.StatusListener;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.user.LoginActivity;
import cn.cyrenia.ckj10155661.util.AppUtils;
import cn.cyrenia.ckj10155661.util.HttpUtil;

import org.json.JSONObject;

import stub.StubServer;

/**
 * Runs the app as Android does, in Robolectric: the stub server on 127.0.0.1, the "ckj.server" setting pointed at it,
 * MyApplication from the manifest, then the activities the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * A new stub server is started for each test, so no test sees another's data.
	 */
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 takes any free port, so runs never clash over one.
		server = StubServer.start(0);
		// This must be set before the app makes any request, since requests go to this address.
		System.setProperty("ckj.server", server.baseUrl());
	}

	@After
	public void stopServer() {
		// Open activities are finished before the server stops.
		ActivityStack.finishAll();
		server.stop();
	}

	/**
	 * Registers a user of the first school through the app's own registration call (Api.updateUserInfo), saves the
	 * login as LoginActivity does, and logs in from it as LoginActivity does on a start; returns the MainActivity
	 * that the login opens.
	 */
	protected Activity signIn(String tel, String password, String nickname) throws Exception {
		return signIn(tel, password, nickname, null);
	}

	/** As signIn above, with the user's major (professional id), whose classes JoinActivity lists. */
	protected Activity signIn(String tel, String password, String nickname, String professionalId) throws Exception {
		// The user always joins the first school the server lists.
		String schoolId = new JSONObject(HttpUtil.fetch("http://203.0.113.10/org!schoolList.ux", "")).getJSONArray("data")
				.getJSONObject(0).getString("id");
		UserInfo2 user = new UserInfo2();
		user.setTel(tel);
		user.setPassword(password);
		user.setJob(nickname);
		user.setRealName(nickname);
		// The given name goes into job and real name; the nickname stays empty.
		user.setNickname("");
		user.setSex("1");
		user.setSchoolId(schoolId);
		user.setProfessionalId(professionalId);
		final String[] result = new String[1];
		Api.updateUserInfo("http://203.0.113.10/user!register.ux", user, new StatusListener() {
			public void onStatus(String data) {
				result[0] = "ok";
			}

			public void onDetail(String message, String code) {
				result[0] = code;
			}
		});
		// Either answer ends the wait, and an error code is not checked. A number already
		// registered still goes on to log in.
		waitFor(() -> result[0] != null);
		Context context = RuntimeEnvironment.getApplication();
		// These are the preferences LoginActivity reads to log in on a start.
		AppUtils.putPreference(context, "sdsi", schoolId);
		AppUtils.putPreference(context, "login_phone", tel);
		AppUtils.putPreference(context, "login_pw", password);
		Activity login = start(LoginActivity.class, new Intent());
		// The login answers from a background thread. peek leaves the intent in place for next()
		// to take.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		return next(login);
	}

	/** The launcher activity from the manifest, started with the MAIN intent. */
	protected static Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		return start(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main);
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() drives the activity to resumed. idle() then runs what it posted.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Starts the activity that the given one asked for last, as Android would. */
	protected static Activity next(Activity from) throws Exception {
		// getNextStartedActivity takes the intent off the queue, so a second call for the same
		// start finds nothing and throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no activity started from " + from);
		}
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds (background requests post back to it), at most 10 s. */
	protected static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first lets a condition already met after posted work return without sleeping.
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			try {
				// The sleep gives background requests time to answer before the next idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected static void click(View view) {
		view.performClick();
		idle();
	}

	protected static void clickRow(AdapterView<?> list, int position) {
		// The row view is made fresh from the adapter and is not attached to the list.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		idle();
	}

	/** The texts and controls on a screen, one a line, as the start prints them. */
	public static String screen(View view) {
		StringBuilder out = new StringBuilder();
		describe(view, "", out);
		return out.toString();
	}

	private static void describe(View view, String indent, StringBuilder out) {
		// A hidden view is skipped with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String name = view.getClass().getSimpleName();
		// Only ids whose top byte is 0x7f, the app's own package, have a name printed. NO_ID (-1)
		// and other ids print empty.
		String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(indent).append(name).append(' ').append(id).append(": ").append(((TextView) view).getText()).append('\n');
		} else if (view.isClickable() || view instanceof AdapterView) {
			out.append(indent).append(name).append(' ').append(id).append(view.isClickable() ? " (tap)" : "").append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				describe(group.getChildAt(i), indent + "  ", out);
			}
		}
	}
}
