package cn.cyrenia.ckj10155661;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import org.junit.Test;

public class ShellScratchTest extends AppTestBase {
	@Test
	public void guide() throws Exception {
		Activity a = launch();
		ViewPager pager = (ViewPager) a.findViewById(R.id.loading_pager);
		for (int p = 0; p < 4; p++) {
			pager.setCurrentItem(p, false);
			idle();
			System.out.println("page " + p + " children " + pager.getChildCount());
			for (int i = 0; i < pager.getChildCount(); i++) {
				ImageView iv = (ImageView) ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
				final ImageView f = iv;
				try { waitFor(() -> f.getDrawable() != null); } catch (AssertionError e) { System.out.println("no drawable"); }
				System.out.println(" child " + i + " drawable " + iv.getDrawable() + " shown " + iv.isShown() + " w " + iv.getWidth());
			}
		}
	}
}
