/*
 * Shows another user's profile: a header with avatar, cover image and call/message rows sits above
 * a pull-to-refresh list of that user's posts. initView reads the profile from intent extras,
 * builds the list and its UserAdapter over the shared items list, registers a receiver for the
 * detail-page like, unlike and comment actions, and requests a page. Api results come back through
 * the WallListener callbacks, which forward them with sendMessage, so the list is changed only in
 * handleMessage. The static onLiked, onUnliked and onCommented helpers take the activity and a
 * broadcast intent, and patch one post's counts both in items and in its row views when that row
 * is on screen.
 */
package cn.cyrenia.ckj10155661.user;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.adapter.UserAdapter;
import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.callback.WallListener;
import cn.cyrenia.ckj10155661.model.EventDetail;
import cn.cyrenia.ckj10155661.model.Ticket;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.refresh.PullToRefreshListView;
import cn.cyrenia.ckj10155661.util.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class OtherUserDetailActivity extends BaseActivity implements
		WallListener {
	private PullToRefreshListView refreshListView;
	ListView listView;// 内容ListView
	/**
	 * This is the same list object the adapter was built with, so posts are added to it in place
	 * and then notifyDataSetChanged is called; it is never replaced.
	 */
	List<Ticket> items;// 所有的帖子列表
	private UserAdapter adapter;// adapter
	/**
	 * Sent unchanged by loadData as the page number of each request.
	 */
	int page = 1;// 页数信息
	private ProgressBar loadingBar;

	private RelativeLayout backLayout; // 返回
	private TextView moreButton; // 更多
	private LinearLayout settingLayout;// 其他信息
	private LinearLayout userSettingLayout; // 其他用户信息

	private RelativeLayout callLayout; // 打电话至TA
	private RelativeLayout smsLayout; // 向TA发送消息

	/**
	 * Becomes true when a page comes back with fewer than 10 posts or with none.
	 */
	boolean isLastPage = false;// 是否是最后一页数据，否
	private UserInfo2 userInfo; // user对象

	private int gender; // 性别
	private String avatar; // 头像
	private String bgImage; // 封面
	private boolean showMore = false; // 是否显示更多
	/**
	 * Id of the profile owner; it is sent as the first argument of every page request and passed
	 * on as "showUserId" when the user info screen is opened.
	 */
	private String tempUserId; // 缓存测用户ID
	/**
	 * Holds the count from the latest EventDetail and is sent back with the next request; it is 0
	 * for the first request.
	 */
	private int pageCount; // model类型
	/**
	 * Given to the adapter through setLikeUserId each time a page is added.
	 */
	private String currentUserId; // 当前用户ID
	private ImageView bgImageView, avatarView; // 背景，头像
	private DisplayImageOptions avatarOptions, bgOptions;
	private UserActionReceiver receiver;

	/**
	 * 详情页点赞后同步列表中的点赞数和状态
	 */
	static void onLiked(OtherUserDetailActivity activity, Intent intent) {
		// The position indexes items directly, and the row views are found by tags built from it:
		// position 4 finds "lc4" for the count and "il4" for the like icon. A row that is scrolled
		// off screen has no view, so the null checks update only the model.
		int position = intent.getIntExtra("position", 0);
		int count = intent.getIntExtra("count", 0);
		// Only type 3 events are applied, the same type this activity passes as the last
		// UserAdapter argument.
		if (intent.getIntExtra("type", 0) == 3) {
			activity.items.get(position).setLikeCount(count);
			activity.items.get(position).setLiked(1);
			if (activity.listView != null) {
				TextView countView = (TextView) activity.listView
						.findViewWithTag("lc" + position);
				ImageView likeView = (ImageView) activity.listView
						.findViewWithTag("il" + position);
				if (countView != null) {
					countView.setText(String.valueOf(count));
				}
				if (likeView != null) {
					likeView.setImageResource(R.drawable.main_item_like_press);
				}
			}
			AppUtils.sendBroadcast(activity, "intent_news_photo_refresh");
		}
	}

	/**
	 * 详情页取消点赞后同步列表中的点赞数和状态
	 */
	static void onUnliked(OtherUserDetailActivity activity, Intent intent) {
		int position = intent.getIntExtra("position", 0);
		int count = intent.getIntExtra("count", 0);
		if (intent.getIntExtra("type", 0) == 3) {
			activity.items.get(position).setLikeCount(count);
			activity.items.get(position).setLiked(0);
			if (activity.listView != null) {
				TextView countView = (TextView) activity.listView
						.findViewWithTag("lc" + position);
				ImageView likeView = (ImageView) activity.listView
						.findViewWithTag("il" + position);
				if (countView != null) {
					countView.setText(String.valueOf(count));
				}
				if (likeView != null) {
					likeView.setImageResource(R.drawable.main_item_like_normal);
				}
				AppUtils.sendBroadcast(activity, "intent_news_photo_refresh");
			}
		}
	}

	/**
	 * 详情页评论后同步列表中的评论数
	 */
	static void onCommented(OtherUserDetailActivity activity, Intent intent) {
		int position = intent.getIntExtra("position", 0);
		int count = intent.getIntExtra("count", 0);
		if (intent.getIntExtra("type", 0) == 3) {
			// Only the comment count changes; the liked state is left as it is.
			activity.items.get(position).setCommentCount(count);
			if (activity.listView != null) {
				TextView countView = (TextView) activity.listView
						.findViewWithTag("cc" + position);
				if (countView != null) {
					countView.setText(String.valueOf(count));
				}
			}
			AppUtils.sendBroadcast(activity, "intent_news_photo_refresh");
		}
	}

	@Override
	public final void initView() {
		setContentView(R.layout.layout_setting_other_user);
		// getUserId() of this object is sent as the viewer id in every page request.
		userInfo = ((MyApplication) getApplication()).getCurrentUser();
		// The avatar is drawn rounded with the x140 dimension as its radius, and RGB_565 uses two
		// bytes per pixel instead of four.
		avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_setting_default)
				.showImageForEmptyUri(R.drawable.icon_setting_default)
				.showImageOnFail(R.drawable.icon_setting_default).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(getResources().getDimensionPixelSize(R.dimen.x140)))
				.build();
		bgOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.set_bg_default)
				.showImageForEmptyUri(R.drawable.set_bg_default)
				.showImageOnFail(R.drawable.set_bg_default).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		currentUserId = ((MyApplication) getApplication()).getCurrentUser()
				.getUserId();
		// 注册广播
		receiver = new UserActionReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_detail_comment");
		intentFilter.addAction("action_detail_like");
		intentFilter.addAction("action_detail_unlike");
		registerReceiver(receiver, intentFilter);
		moreButton = (TextView) findViewById(R.id.tv_sou_more);
		moreButton.setOnClickListener(this);
		settingLayout = (LinearLayout) findViewById(R.id.ll_sou_setting);
		settingLayout.setOnClickListener(this);
		userSettingLayout = (LinearLayout) findViewById(R.id.ll_sou_setting_user);
		userSettingLayout.setOnClickListener(this);

		loadingBar = (ProgressBar) findViewById(R.id.pb_sou_loading);
		refreshListView = (PullToRefreshListView) findViewById(R.id.plv_wall_list);
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.layout_setting_other_user_header, null);
		bgImageView = (ImageView) headerView
				.findViewById(R.id.iv_sou_main_bg);
		avatarView = (ImageView) headerView
				.findViewById(R.id.iv_sou_icon);
		// The header is added before setAdapter is called further down, because older ListView
		// versions reject addHeaderView after an adapter has been set.
		listView = refreshListView.getRefreshableView();
		// Image loading pauses while the list scrolls or flings.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		listView.addHeaderView(headerView);
		refreshListView
				.setOnRefreshListener(new OtherUserRefreshListener(this));
		backLayout = (RelativeLayout) findViewById(R.id.rl_sou_back);
		backLayout.setOnClickListener(this);
		callLayout = (RelativeLayout) headerView.findViewById(R.id.rl_sou_call);
		callLayout.setOnClickListener(this);
		smsLayout = (RelativeLayout) headerView.findViewById(R.id.rl_sou_sms);
		smsLayout.setOnClickListener(this);

		// Gender falls back to 1 when the extra is missing.
		gender = getIntent().getIntExtra("gender", 1);
		avatar = getIntent().getStringExtra("avatar");
		bgImage = getIntent().getStringExtra("bgImage");
		tempUserId = getIntent().getStringExtra("tempUserId");
		showMore = getIntent().getBooleanExtra("isShowMore", false);

		// The one isShowMore flag shows or hides the more button and both contact rows together.
		if (showMore) {
			moreButton.setVisibility(View.VISIBLE);
		} else {
			moreButton.setVisibility(View.GONE);
		}
		if (showMore) {
			callLayout.setVisibility(View.VISIBLE);
			smsLayout.setVisibility(View.VISIBLE);
		} else {
			callLayout.setVisibility(View.GONE);
			smsLayout.setVisibility(View.GONE);
		}
		if (!AppUtils.isNotEmpty(avatar)) { // 头像
			ImageLoader
					.getInstance().displayImage(
							"drawable://" + R.drawable.icon_setting_default,
							avatarView, avatarOptions);
		} else {
			ImageLoader.getInstance().displayImage(
					avatar, avatarView, avatarOptions);
		}
		if (!AppUtils.isNotEmpty(bgImage)) {// 背景
			bgImageView.setImageResource(R.drawable.set_bg_default);
		} else {
			ImageLoader.getInstance().displayImage(
					bgImage, bgImageView, bgOptions);
		}
		// If initView runs again, the existing list is cleared instead of replaced, because the
		// adapter, created only once, keeps a reference to it.
		if (items == null) {
			items = new ArrayList<Ticket>();
		} else {
			items.clear();
		}
		if (adapter == null) {
			adapter = new UserAdapter(this, items, 1, listView, 3);
			listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			listView.setAdapter(adapter);
		}
		// Only the page in the page field is requested; OtherUserRefreshListener steps it.
		loadData();
		// The spinner is hidden again by message 10 or 11.
		loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void handleMessage(Message msg) {
		// 10 carries a page of posts and 11 an error; 20 and 21 only end a running
		// pull-to-refresh.
		switch (msg.what) {
		case 10:
			// 他的圈子需要返回的Type
			EventDetail detail = (EventDetail) msg.obj;
			if (detail != null) {
				List<Ticket> tagInfos = detail.getWalls();
				pageCount = detail.getCount();
				if (tagInfos != null && tagInfos.size() > 0) {
					// A short page marks the end: 7 posts are added and isLastPage becomes true,
					// while a full 10 leaves it false.
					if (tagInfos.size() < 10) {
						isLastPage = true;
					}
					items.addAll(tagInfos);
					adapter.setLikeUserId(currentUserId);
					adapter.notifyDataSetChanged();
				} else {
					isLastPage = true;
					showToast("暂无新的数据");
				}
			}
			loadingBar.setVisibility(View.GONE);
			if (refreshListView.isRefreshing()) {
				refreshListView.onRefreshComplete();
			}
			break;
		// An error ends the refresh and hides the spinner.
		case 11:
			loadingBar.setVisibility(View.GONE);
			if (refreshListView.isRefreshing()) {
				refreshListView.onRefreshComplete();
			}
			break;
		// Case 20 has no body and falls through into case 21.
		case 20:

		case 21:
			if (refreshListView.isRefreshing()) {
				refreshListView.onRefreshComplete();
			}
			break;
		}
	}

	@Override
	public final void onWallPage(EventDetail detail) {
		// Both callbacks only post a message, so every view change happens in handleMessage.
		sendMessage(10, detail);
	}

	@Override
	public final void onError(String error) {
		sendMessage(11, error);
	}

	/**
	 * 加载数据
	 */
	protected final void loadData() {
		// Arguments are the profile owner id, the viewer id, the page, the last returned count,
		// and this activity as the listener.
		Api.getPersonalWall(tempUserId, userInfo.getUserId(), page, pageCount,
				this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_sou_back:// 返回
			finish();
			break;
		case R.id.tv_sou_more:// 更多
			// The more button toggles the settings panel each time it is pressed.
			if (settingLayout.getVisibility() == View.GONE) {
				settingLayout.setVisibility(View.VISIBLE);
			} else {
				settingLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.rl_sou_call:// 打电话至TA
			// The number is read from the "phone" extra when the row is clicked, not when the
			// screen is built.
			AppUtils.dialPhone(this, getIntent().getStringExtra("phone"));
			break;
		case R.id.ll_sou_setting_user:// 用户信息
			// The panel is closed before leaving; the extra keys below, including "showAvater" as
			// spelled, are the keys UserDetailInfoActivity has to read.
			if (settingLayout.getVisibility() == View.VISIBLE) {
				settingLayout.setVisibility(View.GONE);
			}
			Intent intent = new Intent(this, UserDetailInfoActivity.class);
			intent.putExtra("showUserId", tempUserId);
			intent.putExtra("showGender", gender);
			intent.putExtra("showAvater", avatar);
			intent.putExtra("showBgImage", bgImage);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		// The shared ImageLoader memory cache is emptied when this screen is destroyed.
		ImageLoader.getInstance().clearMemoryCache();
	}

}
