package cn.cyrenia.ckj10155661;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.junit.Test;

/**
 * The start (README): the stub server on 127.0.0.1, the server setting pointed at it, MyApplication, then the launcher
 * activity from the manifest; prints the texts and controls on its screen, then taps the last guide page and prints
 * the school list. Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		System.out.println("== " + activity.getClass().getSimpleName() + " (stub server " + server.baseUrl() + ")");
		System.out.println(screen(activity.getWindow().getDecorView()));
		ViewPager pager = (ViewPager) activity.findViewById(R.id.loading_pager);
		System.out.println("ViewPager loading_pager: " + pager.getAdapter().getCount() + " guide pages, on page "
				+ (pager.getCurrentItem() + 1) + " (the last one taps through to the school list)");
		tapLastGuidePage(activity);
		System.out.println("== after a tap on the last guide page");
		System.out.println(screen(activity.getWindow().getDecorView()));
	}

	/** Pages to the last guide image, taps it and waits for the school list. */
	static ListView tapLastGuidePage(Activity activity) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.loading_pager);
		// Jumps straight to the last page without smooth scrolling, so idle() only has to lay that
		// page out.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		idle();
		// A child's position among the pager's children need not match its page number, so
		// whichever child has a click listener is tapped.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				click(pager.getChildAt(i));
			}
		}
		final ListView schools = (ListView) activity.findViewById(R.id.lv_loading_schools);
		// The school list fills from the server asynchronously, so the list is returned only once
		// it holds a row.
		waitFor(() -> schools.getAdapter().getCount() > 0);
		return schools;
	}
}
