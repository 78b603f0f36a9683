/*
 * Shows the user's events in two swipeable tabs, each a pull-to-refresh list: page 0 lists events
 * they started (faqi), page 1 events they joined (canyu). Network results arrive through listener
 * callbacks that post numbered messages, and handleMessage applies them. Messages 0/1 and 10/11
 * append a page or report an error; 20 and 30 replace a list with a fresh first page; 21 and 31
 * only close a pull indicator; 100 reloads started events. Page counters, the cursor and the
 * no-more flags are package-visible so the listener classes can read and advance them. initView
 * must run before any message, since it creates every view, list and the receiver the handler and
 * onDestroy use.
 */
package cn.cyrenia.ckj10155661.event;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.MainActivity;
import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.adapter.EventAdapter;
import cn.cyrenia.ckj10155661.adapter.MyPagerAdapter;
import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.callback.ActivityPageListener;
import cn.cyrenia.ckj10155661.model.CategoryInfo;
import cn.cyrenia.ckj10155661.model.OrderInfo;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.refresh.PullToRefreshListView;
import cn.cyrenia.ckj10155661.util.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class MyEventActivity extends BaseActivity
		implements ViewPager.OnPageChangeListener, View.OnClickListener, ActivityPageListener {
	/**
	 * Backing list of faqiAdapter: case 0 appends to it and case 20 clears and refills it, after
	 * which notifyDataSetChanged makes the adapter show the change.
	 */
	private List<OrderInfo> faqiEvents;
	/**
	 * Backing list of canyuAdapter; cases 10 and 30 change it in place.
	 */
	List<OrderInfo> canyuEvents;
	private EventAdapter faqiAdapter;
	EventAdapter canyuAdapter;
	private RelativeLayout faqiEmptyView;
	private RelativeLayout canyuEmptyView;
	private TextView faqiErrorText;
	private TextView canyuErrorText;
	private ImageView addButton;
	private RelativeLayout faqiTabLayout;
	private RelativeLayout canyuTabLayout;
	private RelativeLayout backButtonLayout;
	/**
	 * Registered in initView for three broadcast actions and unregistered in onDestroy.
	 */
	private EventReceiver receiver;
	private PullToRefreshListView faqiPullList;
	private PullToRefreshListView canyuPullList;
	private ProgressBar faqiProgress;
	ProgressBar canyuProgress;
	private ListView faqiListView;
	private ListView canyuListView;
	private TextView faqiTab;
	private TextView canyuTab;
	private List<View> pageViews;
	private View indicator;
	private ViewPager viewPager;
	private MyPagerAdapter pagerAdapter;
	private TranslateAnimation indicatorAnimation;
	/**
	 * Half the screen width in pixels: the indicator is this wide and slides by this distance
	 * between the tabs.
	 */
	private int tabWidth;
	UserInfo2 session;
	/**
	 * Cursor from the last started-events response, sent back with the next load-more; the first
	 * load and loadFaqiList send an empty cursor instead.
	 */
	String faqiCursor;
	/**
	 * Set once a page holds fewer than 10 items or has no item list. FaqiRefreshListener (and
	 * CanyuRefreshListener for canyuNoMore) then refuses further load-more.
	 */
	boolean faqiNoMore;
	boolean canyuNoMore;
	boolean canyuRequested = false;
	/**
	 * Last page requested. The load-more listeners increment it before asking, so the first
	 * load-more asks for page 2.
	 */
	int faqiPage = 1;
	int canyuPage = 1;
	/**
	 * Set through markNeedRefresh; when true, onDestroy broadcasts "intent_events_refresh".
	 */
	boolean needRefresh = false;

	@Override
	public void initView() {
		// The current user must be non-null here, since every request below reads its id.
		session = ((MyApplication) getApplication()).getCurrentUser();
		receiver = new EventReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("intent_events_faqi_refresh");
		filter.addAction("action_event_bmcount");
		filter.addAction("intent_events_refresh");
		registerReceiver(receiver, filter);

		LayoutInflater inflater = LayoutInflater.from(this);
		RelativeLayout contentView = (RelativeLayout) inflater.inflate(R.layout.layout_event_my, null);
		setContentView(contentView);

		// For a screen 1080 px wide, tabWidth is 540.
		tabWidth = AppUtils.getScreenSize(this)[0] / 2;

		faqiTabLayout = (RelativeLayout) contentView.findViewById(R.id.rl_event_faqi);
		faqiTabLayout.setOnClickListener(this);
		canyuTabLayout = (RelativeLayout) contentView.findViewById(R.id.rl_event_canyu);
		canyuTabLayout.setOnClickListener(this);
		faqiTab = (TextView) contentView.findViewById(R.id.tv_event_faqi);
		canyuTab = (TextView) contentView.findViewById(R.id.tv_event_canyu);
		indicator = new View(this);
		// The indicator is built in code, half the screen wide and 2 dp high, aligned to the
		// bottom of rl_event_center. It is added last so it draws above the earlier children.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppUtils.getScreenSize(this)[0] / 2,
				AppUtils.dpToPx(this, 2.0F));
		lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_event_center);
		indicator.setLayoutParams(lp);
		indicator.setBackgroundColor(Color.parseColor("#fff18e3c"));
		contentView.addView(indicator);
		viewPager = (ViewPager) contentView.findViewById(R.id.event_pager);
		addButton = (ImageView) contentView.findViewById(R.id.iv_event_add);
		addButton.setOnClickListener(this);
		backButtonLayout = (RelativeLayout) contentView.findViewById(R.id.rl_back);
		backButtonLayout.setOnClickListener(this);
		// The order of adds fixes the page indices: started events at 0 and joined events at 1,
		// which onPageSelected and onClick rely on.
		pageViews = new ArrayList<View>();

		RelativeLayout faqiContent = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_event_my_faqi,
				null);
		faqiPullList = (PullToRefreshListView) faqiContent.findViewById(R.id.lv_emf);
		faqiListView = faqiPullList.getRefreshableView();
		faqiProgress = (ProgressBar) faqiContent.findViewById(R.id.pb_emf_loading);
		faqiPullList.setOnRefreshListener(new FaqiRefreshListener(this));
		faqiEmptyView = (RelativeLayout) faqiContent.findViewById(R.id.rl_faqi_error);
		faqiErrorText = (TextView) faqiContent.findViewById(R.id.tv_error_des);
		faqiErrorText.setText("您暂时未发起畅玩活动...");
		ImageView faqiErrorImage = (ImageView) faqiContent.findViewById(R.id.iv_error_faqi);
		faqiErrorImage.setOnClickListener(new OpenAddEventListener(this));
		ImageView finishOne = (ImageView) faqiContent.findViewById(R.id.iv_error_no);
		finishOne.setOnClickListener(new FinishClickListener(this));
		pageViews.add(faqiContent);

		RelativeLayout canyuContent = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_event_my_canyu,
				null);
		canyuPullList = (PullToRefreshListView) canyuContent.findViewById(R.id.lv_emc);
		canyuListView = canyuPullList.getRefreshableView();
		canyuProgress = (ProgressBar) canyuContent.findViewById(R.id.pb_emc_loading);
		canyuPullList.setOnRefreshListener(new CanyuRefreshListener(this));
		canyuEmptyView = (RelativeLayout) canyuContent.findViewById(R.id.rl_canyu_error);
		canyuErrorText = (TextView) canyuContent.findViewById(R.id.tv_error_des);
		canyuErrorText.setText("您暂时未参与畅玩活动...");
		ImageView canyuErrorImage = (ImageView) canyuContent.findViewById(R.id.iv_error_faqi);
		canyuErrorImage.setOnClickListener(new OpenAddEventFromCanyuListener(this));
		ImageView finishTwo = (ImageView) canyuContent.findViewById(R.id.iv_error_no);
		finishTwo.setOnClickListener(new FinishFromCanyuListener(this));
		pageViews.add(canyuContent);

		pagerAdapter = new MyPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		faqiEvents = new ArrayList<OrderInfo>();
		faqiAdapter = new EventAdapter(this, faqiEvents, 1, 1);
		canyuEvents = new ArrayList<OrderInfo>();
		canyuAdapter = new EventAdapter(this, canyuEvents, 1, 2);
		faqiListView.setAdapter(faqiAdapter);
		// Pauses image loading while the list scrolls or flings, and resumes it when scrolling
		// stops.
		faqiListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		// A transparent selector hides the default row press highlight.
		faqiListView.setSelector(new ColorDrawable(0x00000000));
		canyuListView.setAdapter(canyuAdapter);
		canyuListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		canyuListView.setSelector(new ColorDrawable(0x00000000));

		// Only the started-events list is requested here. Its result comes back through this
		// activity's onPage/onPageError as message 0 or 1; the joined-events list is not requested
		// in initView.
		faqiProgress.setVisibility(View.VISIBLE);
		Api.getMyActivities(session.getUserId(), faqiPage, "", this);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Appends a started-events page. Example: a page of 7 items adds 7 rows and sets
		// faqiNoMore, because fewer than 10 marks the last page; a page of exactly 10 leaves the
		// flag alone so another page can be asked for.
		case 0:
			CategoryInfo category = (CategoryInfo) msg.obj;
			if (category != null) {
				faqiCursor = category.getCursor();
				List<OrderInfo> data = category.getItems();
				if (data != null) {
					if (data.size() < 10) {
						faqiNoMore = true;
					}
					faqiEvents.addAll(data);
				} else {
					if (faqiEvents == null || faqiEvents.size() == 0) {
						if (faqiEmptyView.getVisibility() == View.GONE) {
							faqiEmptyView.setVisibility(View.VISIBLE);
						}
					}
					faqiNoMore = true;
				}
			}
			// These steps run whatever the response held, so the spinner and pull indicator close
			// even for a null page.
			faqiProgress.setVisibility(View.GONE);
			faqiAdapter.notifyDataSetChanged();
			if (faqiPullList.isRefreshing()) {
				faqiPullList.onRefreshComplete();
			}
			break;
		// An error keeps the items already loaded; the empty view is shown only when the list is
		// empty.
		case 1:
			faqiProgress.setVisibility(View.GONE);
			if (faqiPullList.isRefreshing()) {
				faqiPullList.onRefreshComplete();
			}
			if (faqiEvents == null || faqiEvents.size() == 0) {
				if (faqiEmptyView.getVisibility() == View.GONE) {
					faqiEmptyView.setVisibility(View.VISIBLE);
				}
			}
			break;
		// Same rules as case 0 for joined events, except that no cursor is kept.
		case 10:
			CategoryInfo canyu = (CategoryInfo) msg.obj;
			if (canyu != null) {
				List<OrderInfo> data = canyu.getItems();
				if (data != null) {
					if (data.size() < 10) {
						canyuNoMore = true;
					}
					canyuEvents.addAll(data);
				} else {
					if (canyuEvents == null || canyuEvents.size() == 0) {
						if (canyuEmptyView.getVisibility() == View.GONE) {
							canyuEmptyView.setVisibility(View.VISIBLE);
						}
					}
					canyuNoMore = true;
				}
			}
			canyuProgress.setVisibility(View.GONE);
			canyuAdapter.notifyDataSetChanged();
			if (canyuPullList.isRefreshing()) {
				canyuPullList.onRefreshComplete();
			}
			break;
		case 11:
			canyuProgress.setVisibility(View.GONE);
			if (canyuPullList.isRefreshing()) {
				canyuPullList.onRefreshComplete();
			}
			if (canyuEvents == null || canyuEvents.size() == 0) {
				if (canyuEmptyView.getVisibility() == View.GONE) {
					canyuEmptyView.setVisibility(View.VISIBLE);
				}
			}
			break;
		// Replaces rather than appends: it stores the new cursor, hides the empty view, clears the
		// old items and adds the fresh page. A null item list leaves the current rows in place.
		case 20:
			CategoryInfo refreshFaqi = (CategoryInfo) msg.obj;
			if (refreshFaqi != null) {
				faqiCursor = refreshFaqi.getCursor();
				List<OrderInfo> data = refreshFaqi.getItems();
				if (data != null) {
					if (faqiEmptyView.getVisibility() == View.VISIBLE) {
						faqiEmptyView.setVisibility(View.GONE);
					}
					if (data.size() < 10) {
						faqiNoMore = true;
					}
					if (faqiEvents != null) {
						faqiEvents.clear();
					} else {
						faqiEvents = new ArrayList<OrderInfo>();
					}
					faqiEvents.addAll(data);
				}
			}
			faqiProgress.setVisibility(View.GONE);
			faqiAdapter.notifyDataSetChanged();
			if (faqiPullList.isRefreshing()) {
				faqiPullList.onRefreshComplete();
			}
			break;
		// Only closes the pull indicator; FaqiRefreshListener sends this when load-more is refused
		// because faqiNoMore is set.
		case 21:
			if (faqiPullList.isRefreshing()) {
				faqiPullList.onRefreshComplete();
			}
			break;
		// Replaces joined events only when the new page has at least one item; an empty or missing
		// page keeps the current rows.
		case 30:
			CategoryInfo refreshCanyu = (CategoryInfo) msg.obj;
			if (refreshCanyu != null) {
				List<OrderInfo> data = refreshCanyu.getItems();
				if (data != null && data.size() > 0) {
					if (canyuEmptyView.getVisibility() == View.VISIBLE) {
						canyuEmptyView.setVisibility(View.GONE);
					}
					if (data.size() < 10) {
						canyuNoMore = true;
					}
					if (canyuEvents != null) {
						canyuEvents.clear();
					}
					canyuEvents.addAll(data);
				}
			}
			canyuProgress.setVisibility(View.GONE);
			canyuAdapter.notifyDataSetChanged();
			if (canyuPullList.isRefreshing()) {
				canyuPullList.onRefreshComplete();
			}
			break;
		// Closes the pull indicator. It is sent for a failed refresh and for a load-more refused
		// because canyuNoMore is set.
		case 31:
			if (canyuPullList.isRefreshing()) {
				canyuPullList.onRefreshComplete();
			}
			break;
		// Runs the same page-1 reload that a pull refresh on the started-events list performs.
		case 100:
			loadFaqiList();
			break;
		default:
			break;
		}
	}

	/**
	 * Reloads page 1 with an empty cursor through FaqiRefreshCallback, not this activity. faqiPage is
	 * not reset here.
	 */
	final void loadFaqiList() {
		Api.getMyActivities(session.getUserId(), 1, "", new FaqiRefreshCallback(this));
	}

	static void markNeedRefresh(MyEventActivity activity) {
		activity.needRefresh = true;
	}

	static void markCanyuRequested(MyEventActivity activity) {
		activity.canyuRequested = true;
	}

	// Reloads the current page of joined events; results arrive as messages 10 and 11.
	static void loadCanyuList(MyEventActivity activity) {
		Api.getJoinedActivities(activity.session.getUserId(), activity.canyuPage, new CanyuPageCallback(activity));
	}

	/**
	 * super already ends this screen as Back normally does; MainActivity is then started
	 * explicitly so Back lands there.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(MyEventActivity.this, MainActivity.class));
		finish();
	}

	/**
	 * Receives the first started-events page and each started-events load-more, so both are
	 * appended through case 0.
	 */
	@Override
	public void onPage(CategoryInfo page) {
		sendMessage(0, page);
	}

	/**
	 * The error text is dropped; only message 1 is sent.
	 */
	@Override
	public void onPageError(String msg) {
		sendEmptyMessage(1);
	}

	/**
	 * Slides the indicator by tabWidth toward the chosen tab and colours that tab's label orange,
	 * greying the other. setFillAfter keeps the indicator at its end position after the 300 ms
	 * animation.
	 */
	@Override
	public void onPageSelected(int index) {
		switch (index) {
		case 0:
			indicatorAnimation = new TranslateAnimation(tabWidth, 0, 0, 0);
			faqiTab.setTextColor(0xfff18e3c);
			canyuTab.setTextColor(0xff8f8f8f);
			break;
		case 1:
			indicatorAnimation = new TranslateAnimation(0, tabWidth, 0, 0);
			canyuTab.setTextColor(0xfff18e3c);
			faqiTab.setTextColor(0xff8f8f8f);
			break;
		default:
			break;
		}
		indicatorAnimation.setFillAfter(true);
		indicatorAnimation.setDuration(300);
		indicator.startAnimation(indicatorAnimation);
		// The listener is given the selected index, so it can act on the page the user moved to.
		indicatorAnimation.setAnimationListener(new EventAnimationListener(this, index));
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	/**
	 * The back layout works like the Back key. The add button opens AddEventActivity and keeps
	 * this screen. The tab layouts switch pages, which then runs onPageSelected.
	 */
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.rl_back:
			startActivity(new Intent(MyEventActivity.this, MainActivity.class));
			finish();
			break;
		case R.id.iv_event_add:
			startActivity(new Intent(MyEventActivity.this, AddEventActivity.class));
			break;
		case R.id.rl_event_faqi:
			viewPager.setCurrentItem(0);
			break;
		case R.id.rl_event_canyu:
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	/**
	 * The refresh broadcast goes out before the receiver is unregistered, and the image loader's
	 * memory cache is cleared once this screen is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (needRefresh) {
			AppUtils.sendAction(this, "intent_events_refresh");
		}
		unregisterReceiver(receiver);
		ImageLoader.getInstance().clearMemoryCache();
	}

}
