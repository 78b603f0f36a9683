/*
 * Lays out a header tip, a ListView that fills the remaining height and a footer tip in a vertical
 * column. onInterceptTouchEvent watches each drag, and once the drag passes touchSlop downward at
 * the list top or upward at its bottom, it sets mode and takes the gesture from the ListView.
 * onTouchEvent then shows the pull hints and, on release past threshold, calls startRefresh, which
 * sets refreshing and calls the listener. No new pull starts until onRefreshComplete clears
 * refreshing, and without a listener the list scrolls normally.
 */
package cn.cyrenia.ckj10155661.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新和上拉加载的列表：头部、ListView、底部。
 * 拖动由触摸拦截判断，不占用内部ListView的OnScrollListener。
 */
public class PullToRefreshListView extends LinearLayout {
	/**
	 * mode is the drag being tracked. NONE leaves every touch to the ListView, and a non-NONE
	 * value makes this layout consume the gesture.
	 */
	private static final int NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private ListView listView;
	private TextView headerView, footerView;
	private PullRefreshListener<ListView> listener;
	private boolean refreshing = false;
	private int touchSlop;
	private int threshold;
	private float downY;
	private int mode = NONE;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		// The smallest movement the platform treats as a drag, so taps and small jitters never
		// start a pull.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Converts 60dp to pixels. At density 2.0 a pull must reach 120 px to trigger.
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		headerView = createTip(context);
		listView = new ListView(context);
		// 内部ListView的第0行是刷新头（callers' headers and rows start at 1, as the detail screens' reply listeners count）
		listView.addHeaderView(new View(context), null, false);
		footerView = createTip(context);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// A height of 0 with weight 1 lets the list take whatever space the visible tips leave.
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView createTip(Context context) {
		TextView tip = new TextView(context);
		tip.setGravity(Gravity.CENTER);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		tip.setPadding(0, pad, 0, pad);
		tip.setVisibility(View.GONE);
		return tip;
	}

	public ListView getRefreshableView() {
		return listView;
	}

	public void setOnRefreshListener(PullRefreshListener<ListView> listener) {
		this.listener = listener;
	}

	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		listView.setOnScrollListener(l);
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * 刷新或加载结束：隐藏头部和底部
	 */
	public void onRefreshComplete() {
		refreshing = false;
		headerView.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);
	}

	private boolean isAtTop() {
		// An empty list counts as both top and bottom, so either pull works on it.
		if (listView.getCount() == 0 || listView.getChildCount() == 0) {
			return true;
		}
		// the refresh header at row 0 has no height: once scrolled away it is not laid out again, so row 1 at the top counts
		return listView.getFirstVisiblePosition() <= 1
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	private boolean isAtBottom() {
		if (listView.getCount() == 0 || listView.getChildCount() == 0) {
			return true;
		}
		View last = listView.getChildAt(listView.getChildCount() - 1);
		// The last adapter row must be visible and its bottom must sit within the bottom padding,
		// so a partly hidden last row does not count.
		return listView.getLastVisiblePosition() == listView.getCount() - 1
				&& last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While a refresh runs, or with no listener, every touch passes through to the ListView.
		if (listener == null || refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each new gesture starts from NONE, and the down itself is never intercepted, so the
			// ListView still receives it.
			downY = ev.getY();
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// With a touchSlop of 16 px, a 20 px downward drag while at the top sets PULL_DOWN.
			// Returning true then takes the gesture, and the ListView gets ACTION_CANCEL.
			if (dy > touchSlop && isAtTop()) {
				mode = PULL_DOWN;
			} else if (dy < -touchSlop && isAtBottom()) {
				mode = PULL_UP;
			}
			break;
		}
		return mode != NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Outside a pull, plain LinearLayout handling applies.
		if (mode == NONE) {
			return super.onTouchEvent(ev);
		}
		// dy is measured from the down seen in onInterceptTouchEvent, so it includes the slop
		// already dragged.
		float dy = ev.getY() - downY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (mode == PULL_DOWN) {
				headerView.setVisibility(View.VISIBLE);
				// The hint flips at threshold. With 120 px, a pull of 80 px shows the pull hint
				// and one of 130 px shows the release hint.
				headerView.setText(dy >= threshold ? "松开刷新" : "下拉刷新");
			} else {
				footerView.setVisibility(View.VISIBLE);
				footerView.setText(-dy >= threshold ? "松开加载更多" : "上拉加载更多");
			}
			break;
		case MotionEvent.ACTION_UP:
			// The mode is saved before the reset, so the release is judged against the pull that
			// was under way.
			int pulled = mode;
			mode = NONE;
			if (pulled == PULL_DOWN && dy >= threshold) {
				startRefresh(true);
			} else if (pulled == PULL_UP && -dy >= threshold) {
				startRefresh(false);
			} else {
				// A pull shorter than threshold just hides the tips without calling the listener.
				onRefreshComplete();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			mode = NONE;
			onRefreshComplete();
			break;
		}
		// Every event of a pull is consumed so the ListView never sees it.
		return true;
	}

	/**
	 * refreshing在回调之前置为true，回调里可直接调用onRefreshComplete
	 */
	private void startRefresh(boolean pullDown) {
		refreshing = true;
		if (pullDown) {
			// The opposite tip is hidden so only one status shows while the listener runs.
			footerView.setVisibility(View.GONE);
			headerView.setVisibility(View.VISIBLE);
			headerView.setText("正在刷新...");
			listener.onRefresh();
		} else {
			headerView.setVisibility(View.GONE);
			footerView.setVisibility(View.VISIBLE);
			footerView.setText("正在加载...");
			listener.onLoadMore();
		}
	}
}
