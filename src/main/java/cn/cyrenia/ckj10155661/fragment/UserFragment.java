/*
 * Shows a three-page swipeable screen: a newest ticket feed (type 0), a hot ticket feed (type 1)
 * and an event list, all for one school id. The school id is the chosen schoolId if set, else the
 * logged-in user's school, else the stored "sdsi" preference. onCreateView builds the pages,
 * adapters and tab indicator, starts the first news request with this fragment as callback, and
 * registers a broadcast receiver that onDestroyView unregisters. API results come back through
 * onWallPage, onError, onPage and onPageError, which post numbered Messages to the handler.
 * Broadcast handlers patch list models and visible rows in place by position, and a school change
 * clears all lists, flags and page counters.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.adapter.EventAdapter;
import cn.cyrenia.ckj10155661.adapter.MyPagerAdapter;
import cn.cyrenia.ckj10155661.adapter.PPSelectAdapter;
import cn.cyrenia.ckj10155661.adapter.UserAdapter;
import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.callback.ActivityPageListener;
import cn.cyrenia.ckj10155661.callback.WallListener;
import cn.cyrenia.ckj10155661.event.AddEventActivity;
import cn.cyrenia.ckj10155661.event.MyEventActivity;
import cn.cyrenia.ckj10155661.model.CategoryInfo;
import cn.cyrenia.ckj10155661.model.EventDetail;
import cn.cyrenia.ckj10155661.model.OrderInfo;
import cn.cyrenia.ckj10155661.model.Ticket;
import cn.cyrenia.ckj10155661.model.Toggle;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.photo.PhotoActivity;
import cn.cyrenia.ckj10155661.refresh.PullToRefreshListView;
import cn.cyrenia.ckj10155661.util.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * Acts as the ViewPager listener that moves the tab indicator, the click listener for every button
 * wired with setOnClickListener(this), and the WallListener/ActivityPageListener that receives
 * request results.
 */
public class UserFragment extends Fragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener, ActivityPageListener, WallListener
		{
	private MyPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	// 列表数据
	ListView firstListView, secondListView;
	private ListView thirdListView;
	private View indicatorLine;
	private List<View> pageViews;

	Context context;
	UserInfo2 loginUser;
	UserAdapter newsAdapter, hotAdapter;
	EventAdapter eventAdapter;
	/**
	 * Filled with eight unchecked Toggle items each time the filter popup opens; it is cleared and
	 * refilled in place so ppSelectAdapter, built over this list, sees the new items.
	 */
	List<Toggle> ppItems = new ArrayList<Toggle>();;
	PPSelectAdapter ppSelectAdapter;
	/**
	 * Receives the Messages built by postMessage and postMessageWithObject: 10 carries
	 * EventDetail, 11 has no object, 100 carries CategoryInfo and 101 carries the error text.
	 */
	Handler handler = new UserMessageHandler(this);

	/**
	 * Backing lists of newsAdapter, hotAdapter and eventAdapter; the "position" extra of a
	 * broadcast indexes into these lists.
	 */
	List<Ticket> newItems, hotItems;
	List<OrderInfo> eventItems;

	Dialog loginDialog;
	private UserActionReceiver actionReceiver;

	RelativeLayout firstErrorLayout, secondErrorLayout, thirdErrorLayout;
	private LinearLayout mySportsLayout, schoolLayout, centerLayout;
	private RelativeLayout newTab, hotTab, sportsTab;
	/**
	 * Rebuilt on every showSelectPopup call; the OK button dismisses it only if it is still
	 * showing.
	 */
	private PopupWindow eventPopup;
	private ImageView sendButton, searchButton, searchCloseButton, selectButton,
			schoolPointIcon, welcomeIcon, ingIcon, finishIcon, logoView;
	private TextView newTabText, hotTabText, sportsTabText, schoolNameText;
	private EditText searchEdit;
	PullToRefreshListView firstList, secondList, thirdList;

	private int currentTabIndex;
	private int  tabWidth;
	/**
	 * Choice made in the filter popup: -1 none, 1 welcome, 2 enrolling, 0 finished; toggleFilter
	 * copies it into filterState.
	 */
	private int selectedFilter = -1;
	private PrettyTime prettyTime;
	private SimpleDateFormat dateFormat;
	private TranslateAnimation indicatorAnimation;
	private int loginStatus;// 0:未登录，1：已登录
	/**
	 * filterType and filterState are passed to every getActivityList call; -1 on both means no
	 * filter.
	 */
	int filterType = -1;
	int filterState = -1;
	/**
	 * hasFilter marks a pending choice made in the open popup; filterActive records that the last
	 * filtered request used a value other than -1.
	 */
	boolean hasFilter = false;
	private boolean filterActive = false;

	/**
	 * Page numbers for the three lists, each reset to 1 when a new school is chosen.
	 */
	int newPage = 1, hotPage = 1, sportsPage = 1;

	/**
	 * Load and request flags; the mark methods below only set them to true, and onActivityResult
	 * clears them all on a school change.
	 */
	boolean newLoaded = false, hotLoaded = false, sportsLoaded = false;
	boolean hotRequested = false, eventsRequested = false;
	String defaultSchoolId;
	/**
	 * Null until onActivityResult receives a school; once set it overrides both the user's school
	 * and defaultSchoolId in every request.
	 */
	String schoolId = null;
	String eventsCursor;
	String schoolNameTemp;
	private ProgressBar firstLoading;
	ProgressBar secondLoading, thirdLoading;
	int newCursor;
	String hotCursor;

	/**
	 * Package-private setters; each sets its one flag to true and never clears it.
	 */
	void markHotRequested() {
		hotRequested = true;
	}

	void markEventsRequested() {
		eventsRequested = true;
	}

	void markNewLoaded() {
		newLoaded = true;
	}

	void markHotLoaded() {
		hotLoaded = true;
	}

	void markSportsLoaded() {
		sportsLoaded = true;
	}

	// 喜欢：更新点赞数和图标
	void onLikeIntent(Intent intent) {
		int position = intent.getIntExtra("position", 0);
		int count = intent.getIntExtra("count", 0);
		int type = intent.getIntExtra("type", 0);

		if (type == 0) {
			// Guards against a stale position, for example after a school change has emptied the
			// list.
			if (!isIndexInRange(newItems, position)) {
				return;
			}
			newItems.get(position).setLikeCount(count);
			newItems.get(position).setLiked(1);
			if (firstListView != null) {
				TextView countText = (TextView) firstListView.findViewWithTag("lc" + position);
				ImageView likeIcon = (ImageView) firstListView.findViewWithTag("il" + position);
				if (countText != null) {
					countText.setText(count + "");
				}
				if (likeIcon != null) {
					likeIcon.setImageResource(R.drawable.main_item_like_press);
				}
			}
		} else if (type == 1) {
			if (!isIndexInRange(hotItems, position)) {
				return;
			}
			hotItems.get(position).setLikeCount(count);
			hotItems.get(position).setLiked(1);
			if (secondListView != null) {
				TextView countText = (TextView) secondListView.findViewWithTag("lc" + position);
				ImageView likeIcon = (ImageView) secondListView.findViewWithTag("il" + position);
				if (countText != null) {
					countText.setText(count + "");
				}
				if (likeIcon != null) {
					likeIcon.setImageResource(R.drawable.main_item_like_press);
				}
			}
		}
	}

	// 取消喜欢：更新点赞数和图标
	void onUnlikeIntent(Intent intent) {
		int position = intent.getIntExtra("position", 0);
		int count = intent.getIntExtra("count", 0);
		int type = intent.getIntExtra("type", 0);

		if (type == 0) {
			if (!isIndexInRange(newItems, position)) {
				return;
			}
			newItems.get(position).setLikeCount(count);
			newItems.get(position).setLiked(0);
			if (firstListView != null) {
				TextView countText = (TextView) firstListView.findViewWithTag("lc" + position);
				ImageView likeIcon = (ImageView) firstListView.findViewWithTag("il" + position);
				if (countText != null) {
					countText.setText(count + "");
				}
				if (likeIcon != null) {
					likeIcon.setImageResource(R.drawable.main_item_like_normal);
				}
			}
		} else if (type == 1) {
			if (!isIndexInRange(hotItems, position)) {
				return;
			}
			hotItems.get(position).setLikeCount(count);
			hotItems.get(position).setLiked(0);
			if (secondListView != null) {
				TextView countText = (TextView) secondListView.findViewWithTag("lc" + position);
				ImageView likeIcon = (ImageView) secondListView.findViewWithTag("il" + position);
				if (countText != null) {
					countText.setText(count + "");
				}
				if (likeIcon != null) {
					likeIcon.setImageResource(R.drawable.main_item_like_normal);
				}
			}
		}
	}

	// 评论：更新评论数
	void onCommentIntent(Intent intent) {
		int position = intent.getIntExtra("position", 0);
		int count = intent.getIntExtra("count", 0);
		int type = intent.getIntExtra("type", 0);

		if (type == 0) {
			if (!isIndexInRange(newItems, position)) {
				return;
			}
			newItems.get(position).setCommentCount(count);
			if (firstListView != null) {
				TextView countText = (TextView) firstListView.findViewWithTag("cc" + position);
				if (countText != null) {
					countText.setText(count + "");
				}
			}
		} else if (type == 1) {
			if (!isIndexInRange(hotItems, position)) {
				return;
			}
			hotItems.get(position).setCommentCount(count);
			if (secondListView != null) {
				TextView countText = (TextView) secondListView.findViewWithTag("cc" + position);
				if (countText != null) {
					countText.setText(count + "");
				}
			}
		}
	}

	/**
	 * False for a null list or an index outside 0..size-1; with size 5, position 5 gives false and
	 * position 4 gives true.
	 */
	private static boolean isIndexInRange(List<?> items, int position) {
		return items != null && position >= 0 && position < items.size();
	}

	/**
	 * Resolves the school id in the same order as every request here: schoolId, then the user's
	 * school, then defaultSchoolId. It asks for page 1 of type 0 (newest), and the result goes to
	 * NewsReloadCallback rather than to this fragment.
	 */
	void reloadNews() {
		String changeShowId = schoolId == null ? (loginUser == null ? defaultSchoolId : loginUser.getSchoolId()): schoolId;
		String loginId = loginUser == null ? "" : loginUser.getUserId();// 登录者的userId
		Api.getSchoolWall(changeShowId, loginId, 1, "", 0, new NewsReloadCallback(this));
	}

	/**
	 * Same as reloadNews but requests type 1 (hot) and reports to HotReloadCallback.
	 */
	void reloadHot() {
		String changeShowId = schoolId == null ? (loginUser == null ? defaultSchoolId : loginUser.getSchoolId()): schoolId;
		String loginId = loginUser == null ? "" : loginUser.getUserId();// 登录者的userId
		Api.getSchoolWall(changeShowId, loginId, 1, "", 1, new HotReloadCallback(this));
	}

	/**
	 * getActivityList takes the user id before the school id, the reverse of getSchoolWall; it
	 * always asks for page 1 with the current filterType and filterState.
	 */
	void reloadEvents() {
		String loginId = loginUser == null ? "" : loginUser.getUserId();// 登录者的userId
		String changeShowId = schoolId == null ? (loginUser == null ? defaultSchoolId : loginUser.getSchoolId()): schoolId;
		Api.getActivityList(loginId, changeShowId, "", filterType, filterState, 1, new EventsReloadCallback(this));
	}

	/**
	 * Hides only the first two pages' spinners; thirdLoading is not touched. It needs onCreateView
	 * to have assigned the progress bars.
	 */
	public final void hideLoading() {
		if (firstLoading.getVisibility() == View.VISIBLE) {
			firstLoading.setVisibility(View.GONE);
		}
		if (secondLoading.getVisibility() == View.VISIBLE) {
			secondLoading.setVisibility(View.GONE);
		}
	}

	/**
	 * The Message carries only the code; obj stays null.
	 */
	public final void postMessage(int what) {
		Message message = new Message();
		message.what = what;
		handler.sendMessage(message);
	}

	public final void postMessageWithObject(int what, Object obj) {
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		handler.sendMessage(message);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}


	/**
	 * Result code 20 with data means a school was picked. The pager returns to page 0 first.
	 * schoolId is stored before the emptiness check, so an empty extra still replaces the earlier
	 * value while skipping the reset below.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == 20&&data!=null) {
			if (viewPager.getCurrentItem() != 0) {
				viewPager.setCurrentItem(0);
			}
			schoolId = data.getStringExtra("schoolId");

			if(AppUtils.isNotEmpty(schoolId)){
				String schoolName = data.getStringExtra("schoolName");
				if(!TextUtils.isEmpty(schoolName)){
					schoolNameText.setText(schoolName);
					// The arrow shows for names longer than four characters, for example 5
					// characters shows it and 4 hides it.
					if(schoolName.length() > 4){//超过4个字符显示小箭头~
						schoolPointIcon.setVisibility(View.VISIBLE);
					}else{
						schoolPointIcon.setVisibility(View.GONE);
					}

				}
				//切换了学校的的
				if (newItems != null) {
					newItems.clear();
					newsAdapter.notifyDataSetChanged();
				}
				if (hotItems != null) {
					hotItems.clear();
					hotAdapter.notifyDataSetChanged();
				}
				if (eventItems != null) {
					eventItems.clear();
					eventAdapter.notifyDataSetChanged();
				}
				hotRequested = false;
				eventsRequested = false;

				newLoaded = false;
				hotLoaded = false;
				sportsLoaded = false;
				filterType = -1;
				filterState = -1;

				newPage = 1;
				hotPage = 1;
				sportsPage = 1;

				String loginId = loginUser == null ? "" : loginUser.getUserId();// 登录者的userId

				String changeShowId = schoolId == null ? (loginUser == null ? defaultSchoolId : loginUser.getSchoolId()): schoolId;
				// Only the news list is requested now, with this fragment as callback, so the
				// result arrives through onWallPage or onError.
				Api.getSchoolWall(changeShowId, loginId, newPage, "", 0, UserFragment.this);
			}

		}
	}

	/**
	 * Order matters here. Login state and loginUser are read first because the adapters and the
	 * school id lookup depend on them. All views and adapters exist before the first request, so a
	 * result always has a list to fill. The receiver is registered last.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		context = this.getActivity();
		loginStatus = ((MyApplication) getActivity().getApplication()).getLoginState();// 根据登录状态来判断
		System.out.println("loginStatus=" + loginStatus);
		prettyTime = new PrettyTime();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		if (loginStatus == 1) {
			loginUser = ((MyApplication) getActivity().getApplication())
					.getCurrentUser();
		}

		// Fallback school id when no user is logged in and nothing has been chosen; it defaults to
		// "0".
		defaultSchoolId = AppUtils.getPreference(context, "sdsi", "0");

		RelativeLayout apView = (RelativeLayout) inflater.inflate(
				R.layout.layout_fragment_user, null);

		sendButton = (ImageView) apView.findViewById(R.id.iv_user_send);
		sendButton.setOnClickListener(this);

		schoolNameText = (TextView) apView.findViewById(R.id.tv_show_school_name);
		String sdsn=AppUtils.getPreference(context, "sdsn", "");
		schoolPointIcon = (ImageView) apView.findViewById(R.id.iv_show_school_point);
		// The title prefers the logged-in user's school name and falls back to the "sdsn"
		// preference; the user's school name must not be null, because its length is read.
		if(loginUser!=null){
			String title=loginUser.getSchoolName();
			schoolNameText.setText(title);
			if(title.length() > 4){//超过4个字符显示小箭头~
				schoolPointIcon.setVisibility(View.VISIBLE);
			}
		}else if(!TextUtils.isEmpty(sdsn)){
			schoolNameText.setText(sdsn);
			if(sdsn.length() > 4){//超过4个字符显示小箭头~
				schoolPointIcon.setVisibility(View.VISIBLE);
			}
		}

		newTab = (RelativeLayout) apView.findViewById(R.id.rl_user_new);
		newTab.setOnClickListener(this);
		hotTab = (RelativeLayout) apView.findViewById(R.id.rl_user_hot);
		hotTab.setOnClickListener(this);
		sportsTab = (RelativeLayout) apView.findViewById(R.id.rl_user_sports);
		sportsTab.setOnClickListener(this);
		searchButton = (ImageView) apView.findViewById(R.id.iv_user_search);
		searchButton.setOnClickListener(this);
		viewPager = (ViewPager) apView.findViewById(R.id.user_pager);
		newTabText = (TextView) apView.findViewById(R.id.tv_user_new);
		hotTabText = (TextView) apView.findViewById(R.id.tv_user_hot);
		sportsTabText = (TextView) apView.findViewById(R.id.tv_user_sports);
		searchCloseButton = (ImageView) apView.findViewById(R.id.iv_user_search_close);
		searchCloseButton.setOnClickListener(this);

		logoView = (ImageView) apView.findViewById(R.id.iv_user_logo);
		searchEdit = (EditText) apView.findViewById(R.id.et_user_search);

		// The indicator is created in code and added after inflation, so it is drawn above the tab
		// bar. It is one third of the screen width and 2 dp high, aligned to the bottom of
		// rl_user_center.
		indicatorLine = new View(context);
		LayoutParams params = new LayoutParams(AppUtils.getScreenSize(context)[0] / 3,
				AppUtils.dpToPx(context, 2.0F));
		params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_user_center);
		indicatorLine.setLayoutParams(params);
		indicatorLine.setBackgroundColor(Color.parseColor("#fff18e3c"));
		apView.addView(indicatorLine);

		centerLayout = (LinearLayout) apView.findViewById(R.id.rl_user_center);

		schoolLayout = (LinearLayout) apView.findViewById(R.id.rl_show_school);
		schoolLayout.setOnClickListener(new UserRegisterClickListener(this));

		// The same one-third width as the indicator; tab offsets are 0, tabWidth and 2*tabWidth,
		// so a 1080 px screen gives 0, 360 and 720.
		tabWidth = AppUtils.getScreenSize(context)[0] / 3;
		pageViews = new ArrayList<View>();
		View firstView = LayoutInflater.from(context).inflate(R.layout.layout_fragment_user_fist,
				null);
		View secondView = LayoutInflater.from(context).inflate(R.layout.layout_fragment_user_second,
				null);
		View thirdView = LayoutInflater.from(context).inflate(
				R.layout.layout_fragment_user_third, null);
		// 添加各个界面
		pageViews.add(firstView);
		// The add order fixes the page indexes (0 newest, 1 hot, 2 events), which onPageSelected
		// and the send button rely on.
		pageViews.add(secondView);
		pageViews.add(thirdView);

		firstList = (PullToRefreshListView) firstView.findViewById(R.id.first_pull_refresh_list);
		firstListView = firstList.getRefreshableView();
		firstList.setOnRefreshListener(new NewsRefreshListener(this));

		firstLoading = (ProgressBar) firstView.findViewById(R.id.pb_fuf_loading);
		firstErrorLayout = (RelativeLayout) firstView.findViewById(R.id.rl_fuf_error);
		firstErrorLayout.setOnClickListener(new NewsRetryClickListener(this));

		((TextView) firstErrorLayout.findViewById(R.id.tv_error_des)).setText("暂时无结果,请点击屏幕尝试刷新...");
		((ImageView) firstErrorLayout.findViewById(R.id.iv_error_faqi)).setVisibility(View.GONE);
		((ImageView) firstErrorLayout.findViewById(R.id.iv_error_no)).setVisibility(View.GONE);

		secondList = (PullToRefreshListView) secondView.findViewById(R.id.second_pull_refresh_list);
		secondLoading = (ProgressBar) secondView.findViewById(R.id.pb_fus_loading);
		secondListView = secondList.getRefreshableView();
		secondList.setOnRefreshListener(new HotRefreshListener(this));

		secondErrorLayout = (RelativeLayout) secondView.findViewById(R.id.rl_fus_error);
		secondErrorLayout.setOnClickListener(new HotRetryClickListener(this));
		((TextView) secondErrorLayout.findViewById(R.id.tv_error_des)).setText("暂时无结果,请点击屏幕尝试刷新...");
		((ImageView) secondErrorLayout.findViewById(R.id.iv_error_faqi)).setVisibility(View.GONE);
		((ImageView) secondErrorLayout.findViewById(R.id.iv_error_no)).setVisibility(View.GONE);

		thirdList = (PullToRefreshListView) thirdView.findViewById(R.id.third_pull_refresh_list);
		thirdListView = thirdList.getRefreshableView();
		thirdList.setOnRefreshListener(new EventsRefreshListener(this));
		thirdLoading = (ProgressBar) thirdView.findViewById(R.id.pb_fut_loading);

		mySportsLayout = (LinearLayout) thirdView.findViewById(R.id.ll_fut_mySports);
		mySportsLayout.setOnClickListener(this);
		selectButton = (ImageView) thirdView.findViewById(R.id.iv_fut_select);
		selectButton.setOnClickListener(this);

		thirdErrorLayout = (RelativeLayout) thirdView.findViewById(R.id.rl_fut_error);
		thirdErrorLayout.setOnClickListener(new EventsRetryClickListener(this));
		((TextView) thirdErrorLayout.findViewById(R.id.tv_error_des)).setText("暂时无结果,请点击屏幕尝试刷新...");
		((ImageView) thirdErrorLayout.findViewById(R.id.iv_error_faqi)).setVisibility(View.GONE);
		((ImageView) thirdErrorLayout.findViewById(R.id.iv_error_no)).setVisibility(View.GONE);

		pagerAdapter = new MyPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		newItems = new ArrayList<Ticket>();
		// The last argument, 0 or 1, matches the type values the broadcast handlers use to choose
		// between newItems and hotItems.
		newsAdapter = new UserAdapter(context, newItems,loginStatus, firstListView,
				0);
		firstListView.setAdapter(newsAdapter);
		// ColorDrawable(0) is fully transparent, which hides the row press highlight;
		// PauseOnScrollListener with true, true pauses Universal Image Loader during both
		// scrolling and flinging.
		firstListView.setSelector(new ColorDrawable(0));
		firstListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

		hotItems = new ArrayList<Ticket>();
		hotAdapter = new UserAdapter(context, hotItems,loginStatus, secondListView,
				1);
		secondListView.setAdapter(hotAdapter);
		secondListView.setSelector(new ColorDrawable(0));
		secondListView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), true, true));

		eventItems = new ArrayList<OrderInfo>();
		eventAdapter = new EventAdapter(context, eventItems,loginStatus,
				0);
		thirdListView.setAdapter(eventAdapter);
		thirdListView.setSelector(new ColorDrawable(0));
		thirdListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

		// The spinner is shown before the request is sent.
		firstLoading.setVisibility(View.VISIBLE);

		String loginId = loginUser == null ? "" : loginUser.getUserId();// 登录者的userId
		String changeShowId = schoolId == null ? (loginUser == null ? defaultSchoolId : loginUser.getSchoolId()): schoolId;

		// newPage is still 1 here, so the first page of the newest feed is loaded.
		Api.getSchoolWall(changeShowId, loginId, newPage, "", 0, this);

		// Built once; each popup opening attaches this same adapter to its new GridView.
		ppSelectAdapter = new PPSelectAdapter(context, ppItems);

		/**
		 * 以下首页需要检测做启动广播来感应各种支持的有用操作
		 */
		actionReceiver = new UserActionReceiver(this);
		// The receiver is registered on the activity context, so each registration must be matched
		// by the unregister in onDestroyView, or the receiver outlives the view.
		IntentFilter mFilter = new IntentFilter(); // 创建IntentFilter对象
		mFilter.addAction("intent_news_photo_refresh");
		mFilter.addAction("intent_hots_photo_refresh");
		mFilter.addAction("intent_events_refresh");
		mFilter.addAction("intent_events_faqi_refresh");// 发起了一项活动。
		mFilter.addAction("action_detail_comment"); // 评论
		mFilter.addAction("action_detail_like"); // 喜欢
		mFilter.addAction("action_detail_unlike"); // 取消喜欢
		mFilter.addAction("action_event_bmcount"); // 报名人数变化通知
		context.registerReceiver(actionReceiver, mFilter); // 注册广播

		return apView;
	}

	/**
	 * Pairs with the registration in onCreateView; each new view registers a new receiver, so it
	 * has to be released when its view is destroyed.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (actionReceiver != null) {
			context.unregisterReceiver(actionReceiver);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Builds a slide from the old tab offset to the new one, for example from page 2 to page 0 it
	 * runs from 2*tabWidth to 0. The selected tab text turns orange and the others gray.
	 */
	@Override
	public void onPageSelected(int index) {
		switch (index) {
		case 0:
			if (currentTabIndex == 1) {
				indicatorAnimation = new TranslateAnimation(tabWidth, 0, 0, 0);
			} else if (currentTabIndex == 2) {
				indicatorAnimation = new TranslateAnimation(2 * tabWidth, 0, 0, 0);
			}
			newTabText.setTextColor(0xfff18e3c);
			hotTabText.setTextColor(0xff8f8f8f);
			sportsTabText.setTextColor(0xff8f8f8f);
			break;

		case 1:
			if (currentTabIndex == 0) {
				indicatorAnimation = new TranslateAnimation(0, tabWidth, 0, 0);
			} else if (currentTabIndex == 2) {
				indicatorAnimation = new TranslateAnimation(2 * tabWidth, tabWidth, 0, 0);
			}
			hotTabText.setTextColor(0xfff18e3c);
			newTabText.setTextColor(0xff8f8f8f);
			sportsTabText.setTextColor(0xff8f8f8f);
			break;
		case 2:
			if (currentTabIndex == 0) {
				indicatorAnimation = new TranslateAnimation(0, 2 * tabWidth, 0, 0);
			} else if (currentTabIndex == 1) {
				indicatorAnimation = new TranslateAnimation(tabWidth, 2 * tabWidth, 0, 0);
			}
			sportsTabText.setTextColor(0xfff18e3c);
			newTabText.setTextColor(0xff8f8f8f);
			hotTabText.setTextColor(0xff8f8f8f);
			break;
		}

		// currentTabIndex is updated before the animation starts, so the next selection measures
		// from this page.
		currentTabIndex = index;
		// Fill-after keeps the line at the end offset, since the animation does not change the
		// view's real layout position.
		indicatorAnimation.setFillAfter(true);
		indicatorAnimation.setDuration(300);
		indicatorLine.startAnimation(indicatorAnimation);
		indicatorAnimation.setAnimationListener(new UserFragmentAnimationListener(this, index));
	}

	/**
	 * Only type 0 is handled. The gender extra defaults to 1, which updates the male count; any
	 * other value updates the female count. Enrolled becomes 1 only when isEnroll is 1. The shown
	 * number is female plus male, so with 3 male and a female update of 5 the "count"+position
	 * text becomes "8".
	 */
	public final void onEventIntent(Intent intent) {
		int position = intent.getIntExtra("position", 0);
		int count = intent.getIntExtra("count", 0);
		int sex = intent.getIntExtra("gender", 1);
		int enroll = intent.getIntExtra("isEnroll", 0);
		int type = intent.getIntExtra("type", 0);

		if (type == 0) {
			if (!isIndexInRange(eventItems, position)) {
				return;
			}
			if (sex == 1) {
				eventItems.get(position).setMaleCount(count);
				if (1 == enroll) {
					eventItems.get(position).setEnrolled(1);
				} else {
					eventItems.get(position).setEnrolled(0);
				}

			} else {
				eventItems.get(position).setFemaleCount(count);
				if (1 == enroll) {
					eventItems.get(position).setEnrolled(1);
				} else {
					eventItems.get(position).setEnrolled(0);
				}
			}

			// 局部更新
			if (thirdListView != null) {
				TextView countText = (TextView) thirdListView.findViewWithTag("count" + position);
				if (countText != null) {
					int bms = 0;
					bms = eventItems.get(position).getFemaleCount();
					bms += eventItems.get(position).getMaleCount();
					countText.setText(bms + "");
				}
			}
		}
	}
	
    /**
     * Builds an AlertDialog with no built-in content. It closes on Back but not on touches
     * outside, and its window is sized to wrap its content.
     */
    private void showLoginDialog(Context context) {
        this.loginDialog = new AlertDialog.Builder(context).create();
        loginDialog.setCanceledOnTouchOutside(false);//弹出框出现的时候点击dialog外面时是否消失dialog，其默认设置是true表示出现的时候点击dialog外面就消失dialog
        loginDialog.setCancelable(true);


        // 获取屏幕宽高
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // 获取窗体属性
        Window window = loginDialog.getWindow();
        WindowManager.LayoutParams layout = window.getAttributes();
        // 设置背景透明度 （0.0f-1.0f 0表示完全透明，1表示完全不透明）
        layout.alpha = 1;
        // 设置长宽
        layout.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置窗体属性
        window.setAttributes(layout);

		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.layout_dialog_login, null);
		RelativeLayout leftLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_login_cancel);
		leftLayout.setOnClickListener(new UserFragmentDismissListener(this));
		RelativeLayout rightLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_login_login);
		rightLayout.setOnClickListener(new UserLoginClickListener(this));

		// The content view is set after show() because AlertDialog installs its own layout when
		// first shown, which would replace a view set earlier.
		loginDialog.show();
		window.setContentView(dialogView);
	}

	// 显示pop窗口
	private void showSelectPopup(Context context) {
		filterState = -1;
		this.eventPopup = new PopupWindow(context);

		View popView = LayoutInflater.from(context).inflate(
				R.layout.layout_event_pp_select, null);

		RelativeLayout button = null;
		ImageView buttonOk = null;
		// GridView
		GridView eventGridView = (GridView) popView
				.findViewById(R.id.gv_eps_item);
		if (ppItems != null) {
			ppItems.clear();
		} else {
			ppItems = new ArrayList<Toggle>();
		}

		for (int i = 0; i < 8; i++) {
			Toggle toggle = new Toggle();
			toggle.setChecked(false);
			ppItems.add(toggle);
		}

		eventGridView.setAdapter(ppSelectAdapter);
		eventGridView
				.setOnItemClickListener(new UserFragmentItemClickListener(this));
		eventGridView.setSelector(new ColorDrawable(0));

		// 下面三个
		button = (RelativeLayout) popView.findViewById(R.id.rl_eps_welcome);
		button.setOnClickListener(this);
		welcomeIcon = (ImageView) popView.findViewById(R.id.iv_esi_welcome);

		button = (RelativeLayout) popView.findViewById(R.id.rl_eps_ing);
		button.setOnClickListener(this);
		ingIcon = (ImageView) popView.findViewById(R.id.iv_esi_ing);

		button = (RelativeLayout) popView.findViewById(R.id.rl_eps_finish);
		button.setOnClickListener(this);
		finishIcon = (ImageView) popView.findViewById(R.id.iv_esi_finish);

		buttonOk = (ImageView) popView.findViewById(R.id.iv_eps_ok);
		buttonOk.setOnClickListener(this);

		// 设置宽
		eventPopup.setWidth(LayoutParams.MATCH_PARENT);
		// 设置高
		eventPopup.setHeight(LayoutParams.WRAP_CONTENT);
		// PopupWindow needs a background drawable for outside touches and Back to dismiss it on
		// older Android versions; showAsDropDown anchors it below the tab bar.
		eventPopup.setBackgroundDrawable(new BitmapDrawable());
		// 点击外面可以隐藏
		eventPopup.setFocusable(true);
		eventPopup.setOutsideTouchable(true);

		eventPopup.setContentView(popView);
		eventPopup.showAsDropDown(centerLayout);
		eventPopup.update();
	}

	/**
	 * Each callback only posts a message, so all view work happens in the handler; onError drops
	 * responseData and posts code 11 with no object.
	 */
	@Override
	public final void onPage(CategoryInfo info) {
		postMessageWithObject(100, info);
	}

	@Override
	public final void onWallPage(EventDetail data) {
		postMessageWithObject(10, data);
	}

	@Override
	public final void onError(String responseData) {
		postMessage(11);
	}

	@Override
	public final void onPageError(String responseData) {
		postMessageWithObject(101, responseData);
	}

	// 统一处理筛选条件
	private void toggleFilter(int type) {
		if (type == 0) {// 欢迎
			if (welcomeIcon.getVisibility() == View.VISIBLE) {
				welcomeIcon.setVisibility(View.GONE);
				ingIcon.setVisibility(View.GONE);
				finishIcon.setVisibility(View.GONE);
				selectedFilter = -1;
			} else {
				welcomeIcon.setVisibility(View.VISIBLE);
				ingIcon.setVisibility(View.GONE);
				finishIcon.setVisibility(View.GONE);
				selectedFilter = 1;
			}
		} else if (type == 1) {// 报名中
			if (ingIcon.getVisibility() == View.VISIBLE) {
				welcomeIcon.setVisibility(View.GONE);
				ingIcon.setVisibility(View.GONE);
				finishIcon.setVisibility(View.GONE);
				selectedFilter = -1;
			} else {
				welcomeIcon.setVisibility(View.GONE);
				ingIcon.setVisibility(View.VISIBLE);
				finishIcon.setVisibility(View.GONE);
				selectedFilter = 2;
			}
		} else {// 已结束
			if (finishIcon.getVisibility() == View.VISIBLE) {
				welcomeIcon.setVisibility(View.GONE);
				ingIcon.setVisibility(View.GONE);
				finishIcon.setVisibility(View.GONE);
				selectedFilter = -1;
			} else {
				welcomeIcon.setVisibility(View.GONE);
				ingIcon.setVisibility(View.GONE);
				finishIcon.setVisibility(View.VISIBLE);
				selectedFilter = 0;
			}
		}
		filterState = selectedFilter;
		if (selectedFilter != -1) {
			hasFilter = true;
		} else {
			hasFilter = false;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_eps_welcome:
			toggleFilter(0);
			break;
		case R.id.rl_eps_ing:
			toggleFilter(1);
			break;
		case R.id.rl_eps_finish:
			toggleFilter(2);
			break;
		// A request is sent only when a choice is pending or a filter is active. When filterActive
		// is true, filterType and filterState are reset to -1 first. So after one filtered OK, the
		// next OK press loads the unfiltered list even if a new state was picked, and filterActive
		// returns to false.
		case R.id.iv_eps_ok:
			if (eventPopup != null && eventPopup.isShowing()) {
				eventPopup.dismiss();
			}
			// 有选择或者之前有选择
			if (hasFilter || filterActive) {
				// 先清理数据
				if (eventItems != null && eventItems.size() > 0) {
					eventItems.clear();
					eventAdapter.notifyDataSetChanged();
				}

				if (filterActive) {// 同时清除
					filterType = -1;
					filterState = -1;
				}
				thirdLoading.setVisibility(View.VISIBLE);
				if (eventAdapter != null) {
					// filterActive is recomputed from the values actually sent, not from the popup
					// choice.
					if (filterType == -1 && filterState == -1) {
						filterActive = false;
					} else {
						filterActive = true;
					}
					
					String loginId = loginUser == null ? "" : loginUser.getUserId();// 登录者的userId
					String changeShowId = schoolId == null ? (loginUser == null ? defaultSchoolId : loginUser.getSchoolId()): schoolId;
					Api.getActivityList(loginId,  changeShowId,"", filterType, filterState, 1, new EventsFilterCallback(this));
					
				}
			}
			// 清理标记
			hasFilter = false;
			break;
		case R.id.iv_user_search:
			searchEdit.setVisibility(View.VISIBLE);
			searchCloseButton.setVisibility(View.VISIBLE);
			logoView.setVisibility(View.GONE);
			break;
		case R.id.iv_user_search_close:
			searchEdit.setVisibility(View.GONE);
			searchCloseButton.setVisibility(View.GONE);
			logoView.setVisibility(View.VISIBLE);
			break;
		// A logged-out user gets the login dialog instead. Pages 0 and 1 open PhotoActivity and
		// page 2 opens AddEventActivity. The changeShowId extra is the raw schoolId, which stays
		// null until a school has been chosen; the fallback order used by the requests is not
		// applied here.
		case R.id.iv_user_send:
			// 未登录则先提示登录
			if(loginStatus==0){
				showLoginDialog(context);
				break;
			}
			if (viewPager.getCurrentItem() == 0
					|| viewPager.getCurrentItem() == 1) {// 发帖子
				intent = new Intent(context, PhotoActivity.class);
				String changeShowId = schoolId;
				intent.putExtra("changeShowId", changeShowId);
				startActivity(intent);
			} else {// 发活动
				intent = new Intent(context, AddEventActivity.class);
				String changeShowId = schoolId;
				intent.putExtra("changeShowId", changeShowId);
				startActivity(intent);
			}
			break;
		case R.id.rl_user_new:
			viewPager.setCurrentItem(0);
			break;
		case R.id.rl_user_hot:
			viewPager.setCurrentItem(1);
			break;
		case R.id.rl_user_sports:
			viewPager.setCurrentItem(2);
			break;
		// Both the my-events entry and the filter popup require login; otherwise the login dialog
		// is shown and the switch exits.
		case R.id.ll_fut_mySports:
			if(loginStatus == 0){
				showLoginDialog(context);
				break;
			}else{
				startActivity(new Intent(context,MyEventActivity.class));
			}
			
			break;
		case R.id.iv_fut_select:
			// 判断是否登录。
			if(loginStatus == 0){
				showLoginDialog(context);
				break;
			}else{
				showSelectPopup(getActivity());
			}
			break;
		}
	}

}
