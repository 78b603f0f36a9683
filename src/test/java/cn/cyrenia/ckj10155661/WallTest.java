package cn.cyrenia.ckj10155661;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.refresh.PullToRefreshListView;

/** Issue 6: the school wall, posts, likes and comments. */
public class WallTest extends AppTestBase {

	static String me(Activity a) {
		return ((MyApplication) a.getApplication()).getCurrentUser().getNote();
	}

	/** Drags the list down (refresh) or up (more) past its threshold, as a finger does. */
	static void pull(PullToRefreshListView list, boolean down) {
		ListView inner = list.getRefreshableView();
		if (!down) {
			inner.setSelection(inner.getCount() - 1);
			idle();
		}
		float y = list.getHeight() / 2f, d = 300 * list.getResources().getDisplayMetrics().density * (down ? 1 : -1);
		long t = SystemClock.uptimeMillis();
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 1 }, { MotionEvent.ACTION_MOVE, 2 },
				{ MotionEvent.ACTION_UP, 2 } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 10, y + d * step[1] / 2, 0));
		}
		idle();
	}

	@Test
	public void explore() throws Exception {
		Activity main = signIn("13800000001", "123456", "alice");
		PullToRefreshListView first = (PullToRefreshListView) main.findViewById(R.id.first_pull_refresh_list);
		View error = main.findViewById(R.id.rl_fuf_error);
		waitFor(() -> error.getVisibility() == View.VISIBLE);
		String sid = ((MyApplication) main.getApplication()).getCurrentUser().getCover();
		for (int i = 1; i <= 12; i++) {
			assertTrue(Api.sendWall(me(main), sid, "post " + i, ""));
		}
		click(error);
		ListView list = first.getRefreshableView();
		waitFor(() -> list.getAdapter().getCount() > 1);
		System.out.println("count " + list.getAdapter().getCount() + " h=" + first.getHeight());
		System.out.println(screen(first));
		pull(first, false);
		waitFor(() -> !first.isRefreshing());
		System.out.println("after pull up count " + list.getAdapter().getCount() + " toast " + ShadowToast.getTextOfLatestToast());
	}

	static String photo(String uid) throws Exception {
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		return new org.json.JSONObject(cn.cyrenia.ckj10155661.util.HttpUtil.upload("http://203.0.113.10/file!upload.ux?path=photo", out.toByteArray(), uid)).getString("data");
	}

	@Test
	public void explore2() throws Exception {
		Activity bobMain = signIn("13800000002", "123456", "bob");
		String bob = me(bobMain), sid = ((MyApplication) bobMain.getApplication()).getCurrentUser().getCover();
		String img = photo(bob);
		System.out.println("img " + img);
		assertTrue(Api.sendWall(bob, sid, "bob post [微笑]", img + "," + img));
		Activity carolMain = signIn("13800000003", "123456", "carol");
		assertTrue(Api.sendWall(me(carolMain), sid, "carol post", ""));
		Activity main = signIn("13800000001", "123456", "alice");
		PullToRefreshListView first = (PullToRefreshListView) main.findViewById(R.id.first_pull_refresh_list);
		ListView list = first.getRefreshableView();
		waitFor(() -> list.getAdapter().getCount() == 3);
		System.out.println(screen(first));
		// like row of bob (second row = position 1 -> child 2)
		View bobRow = list.getChildAt(2);
		click(bobRow.findViewById(R.id.rl_usi_like));
		waitFor(() -> "1".equals(((android.widget.TextView) bobRow.findViewById(R.id.tv_usi_like_count)).getText().toString()));
		System.out.println("liked: " + cn.cyrenia.ckj10155661.util.HttpUtil.fetch("http://203.0.113.10/wall!details.ux", "?wall.id=1"));
		click(bobRow.findViewById(R.id.rl_ussi_center));
		org.robolectric.android.controller.ActivityController<?> dc = org.robolectric.Robolectric.buildActivity(cn.cyrenia.ckj10155661.user.UserNewDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		Activity detail = (Activity) dc.get();
		System.out.println("== detail " + detail.getClass().getSimpleName());
		waitFor(() -> detail.findViewById(R.id.pb_ussi_loading).getVisibility() != View.VISIBLE);
		System.out.println(screen(detail.getWindow().getDecorView()));
		android.widget.EditText input = (android.widget.EditText) detail.findViewById(R.id.et_ussi_input_comment);
		View send = detail.findViewById(R.id.rl_ussi_send_comment);
		click(send);
		System.out.println("toast " + ShadowToast.getTextOfLatestToast());
		input.setText(new String(new char[100]).replace('\0', 'x'));
		click(send);
		System.out.println("toast " + ShadowToast.getTextOfLatestToast());
		input.setText("hi \uD83D\uDE00");
		click(send);
		System.out.println("toast " + ShadowToast.getTextOfLatestToast());
		input.setText("nice one");
		click(send);
		waitFor(() -> detail.findViewById(R.id.pb_ussi_loading).getVisibility() != View.VISIBLE);
		System.out.println(screen(detail.getWindow().getDecorView()));
		click(detail.findViewById(R.id.iv_ud_like));
		waitFor(() -> !((cn.cyrenia.ckj10155661.user.UserNewDetailActivity) detail).toString().isEmpty());
		Thread.sleep(500); idle();
		System.out.println(screen(detail.getWindow().getDecorView()));
		click(detail.findViewById(R.id.iv_ussi_biaoqing));
		System.out.println(screen(detail.findViewById(R.id.rl_vp)));
		detail.onBackPressed(); idle();
		detail.finish(); idle();
		dc.pause().stop().destroy(); idle();
		System.out.println(screen(first));
	}
}
