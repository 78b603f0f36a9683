/*
 * Shows a profile page, either the logged-in user's own or another user's, as a header with
 * avatar, background and a new-comment notice above a pull-to-refresh list of personal wall items.
 * onCreateView reads the login state and current user from MyApplication and the viewed user from
 * MainActivity, registers broadcast receivers, binds the adapter to dataList and calls loadData.
 * Wall results come back through onWallPage and onError, which wrap them in messages for handler.
 * Intents from detail pages are applied by onDetailLike, onDetailUnlike and onDetailComment, which
 * patch dataList and the matching on-screen views. Receivers registered in onCreateView are
 * unregistered in onDestroyView under the same conditions.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.MainActivity;
import cn.cyrenia.ckj10155661.MessageHolder;
import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.adapter.UserAdapter;
import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.callback.RefreshListener;
import cn.cyrenia.ckj10155661.callback.WallListener;
import cn.cyrenia.ckj10155661.model.EventDetail;
import cn.cyrenia.ckj10155661.model.Person;
import cn.cyrenia.ckj10155661.model.Ticket;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.refresh.PullToRefreshListView;
import cn.cyrenia.ckj10155661.setting.SettingActivity;
import cn.cyrenia.ckj10155661.user.LoginActivity;
import cn.cyrenia.ckj10155661.user.MyCommentActivity;
import cn.cyrenia.ckj10155661.user.UserDetailInfoActivity;
import cn.cyrenia.ckj10155661.util.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置页面
 *
 */
public class SettingFragment extends Fragment implements View.OnClickListener,
		RefreshListener, WallListener {
	private RelativeLayout callLayout;
	private RelativeLayout smsLayout;
	/**
	 * Passed as the fourth argument of both getPersonalWall calls.
	 */
	int currentIndex;
	/**
	 * Read once per onCreateView; the same value decides whether msgReceiver is registered there
	 * and unregistered in onDestroyView, so the two stay paired.
	 */
	private int loginState;
	/**
	 * Built on the first view creation only and reused afterwards; it keeps a reference to
	 * dataList, which is why that list is cleared instead of replaced.
	 */
	UserAdapter adapter;
	Context context;
	RelativeLayout commentLayout;
	TextView commentCount;
	private UserInfo2 userInfo;

	/** 加载底板图片时使用的设置类 */
	private DisplayImageOptions bgOptions;

	/** 加载头像时使用的设置类 */
	DisplayImageOptions iconOptions;
	/** 用户头像 */
	private ImageView iconImage;

	/** 背景图 */
	private ImageView bgImage;

	/** 右上设置按钮 */
	private TextView moreButton;

	/** 设置菜单 */
	private LinearLayout settingMenu;
	/** 个人资料 */
	private LinearLayout settingUserLayout;
	/** 设置，仅本人可见 */
	private LinearLayout settingSettingLayout;
	ListView listView;
	ImageView commentIcon;
	/**
	 * Shared with adapter; the detail-sync methods index into it by list position.
	 */
	List<Ticket> dataList;
	String userId;
	ProgressBar loadingBar;
	PullToRefreshListView refreshList;
	private RelativeLayout centerLayout;
	private Dialog loginDialog;
	private int gender;
	private String avatarUrl;
	private String bgUrl;
	private SettingActionReceiver likeReceiver;
	/**
	 * Recomputed in onCreateView and onRefresh from showUserId; loadData and the profile-menu
	 * click use it to choose between the own data and the viewed user's.
	 */
	boolean isSelf = true;
	/**
	 * Created with the fragment but registered only when loginState is 1.
	 */
	BroadcastReceiver msgReceiver = new SettingMessageReceiver(this);
	private String showUserId = "";
	/**
	 * Compared with showUserId to decide whether onCreateView reloads the header and list; an
	 * empty value always forces a reload.
	 */
	private String lastShownUserId = "";
	/**
	 * Set through markAllLoaded; not read within this class.
	 */
	boolean allLoaded = false;

	/**
	 * 显示登录框
	 * 
	 * @param context
	 */
	private void showLoginDialog(Context context) {
		// A new dialog is built on every call and replaces loginDialog; its cancel and login rows
		// are routed to this fragment's onClick.
		loginDialog = new AlertDialog.Builder(context).create();
		loginDialog.setCanceledOnTouchOutside(false);
		loginDialog.setCancelable(true);
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(metrics);
		Window w = loginDialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.alpha = 1.0f;
		w.setAttributes(lp);

		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_dialog_login, null);

		RelativeLayout cancelLayout = (RelativeLayout) view
				.findViewById(R.id.rl_login_cancel);
		cancelLayout.setOnClickListener(this);

		RelativeLayout loginLayout = (RelativeLayout) view
				.findViewById(R.id.rl_login_login);
		loginLayout.setOnClickListener(this);

		// The custom view is set on the window only after show(), because AlertDialog installs its
		// own layout while showing and would replace content set earlier.
		loginDialog.show();
		w.setContentView(view);

	}

	/** 标记已全部加载 */
	void markAllLoaded() {
		this.allLoaded = true;
	}

	/** 详情页点赞后同步列表中的点赞数与图标 */
	void onDetailLike(Intent intent) {
		int position = intent.getIntExtra("position", 0);
		int count = intent.getIntExtra("count", 0);
		if (intent.getIntExtra("type", 0) == 2 && hasItemAt(position)) {
			this.dataList.get(position).setLikeCount(count);
			this.dataList.get(position).setLiked(1);
			if (this.listView != null) {
				TextView likeCountView = (TextView) this.listView.findViewWithTag("lc" + position);
				ImageView likeIcon = (ImageView) this.listView.findViewWithTag("il" + position);
				if (likeCountView != null) {
					likeCountView.setText(count + "");
				}
				if (likeIcon != null) {
					likeIcon.setImageResource(R.drawable.main_item_like_press);
				}
			}
		}
	}

	/** 详情页取消点赞后同步列表中的点赞数与图标 */
	void onDetailUnlike(Intent intent) {
		int position = intent.getIntExtra("position", 0);
		int count = intent.getIntExtra("count", 0);
		if (intent.getIntExtra("type", 0) == 2 && hasItemAt(position)) {
			this.dataList.get(position).setLikeCount(count);
			this.dataList.get(position).setLiked(0);
			if (this.listView != null) {
				TextView likeCountView = (TextView) this.listView.findViewWithTag("lc" + position);
				ImageView likeIcon = (ImageView) this.listView.findViewWithTag("il" + position);
				if (likeCountView != null) {
					likeCountView.setText(count + "");
				}
				if (likeIcon != null) {
					likeIcon.setImageResource(R.drawable.main_item_like_normal);
				}
			}
		}
	}

	/** 详情页评论后同步列表中的评论数 */
	void onDetailComment(Intent intent) {
		int position = intent.getIntExtra("position", 0);
		int count = intent.getIntExtra("count", 0);
		if (intent.getIntExtra("type", 0) == 2 && hasItemAt(position)) {
			this.dataList.get(position).setCommentCount(count);
			if (this.listView != null) {
				TextView commentCountView = (TextView) this.listView.findViewWithTag("cc" + position);
				if (commentCountView != null) {
					commentCountView.setText(count + "");
				}
			}
		}
	}

	/**
	 * Guards list access against a missing list and out-of-range positions; with 5 items only
	 * positions 0 to 4 pass.
	 */
	private boolean hasItemAt(int position) {
		return this.dataList != null && position >= 0
				&& position < this.dataList.size();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_su_main_bg:
			// 关闭设置菜单
			hideSettingMenu();
			break;
		case R.id.iv_su_icon: // 用户头像
			// 关闭设置菜单
			hideSettingMenu();
			break;
		case R.id.rl_su_call:
			// Without a current user there is no phone number to dial, so the login dialog is
			// shown instead.
			if (userInfo == null) {
				showLoginDialog(context);
			} else {
				AppUtils.dialPhone(context, userInfo.getTel());
			}

			break;
		case R.id.tv_su_more:
			// When not logged in, the more button opens the login dialog; otherwise it toggles the
			// menu between GONE and VISIBLE.
			if (loginState == 0) {
				showLoginDialog(context);
			} else {
				if (settingMenu.getVisibility() == View.GONE) {
					settingMenu.setVisibility(View.VISIBLE);
				} else {
					settingMenu.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.ll_su_setting_user: // 个人资料
			if (settingMenu.getVisibility() == View.VISIBLE) {
				settingMenu.setVisibility(View.GONE);
			}
			intent = new Intent(context, UserDetailInfoActivity.class);
			// For the own profile the id, avatar and background come from userInfo, otherwise from
			// showUserId and the avatarUrl and bgUrl computed in onCreateView, as gender does.
			intent.putExtra("showUserId",
					isSelf ? this.userInfo.getUserId() : this.showUserId);
			intent.putExtra("showGender", gender);
			intent.putExtra("showAvater", isSelf ? userInfo.getAvatar() : avatarUrl);
			intent.putExtra("showBgImage", isSelf ? userInfo.getBgImage() : bgUrl);
			startActivity(intent);
			break;
		case R.id.ll_su_setting_setting: // 设置
			if (settingMenu.getVisibility() == View.VISIBLE) {
				settingMenu.setVisibility(View.GONE);
			}
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;
		case R.id.rl_suh_comment:
			intent = new Intent(this.context, MyCommentActivity.class);
			startActivity(intent);
			commentLayout.setVisibility(View.GONE);
			// Clearing the pull result makes onCreateView hide the comment notice on later passes.
			MessageHolder.getInstance().setPullResult(null);
			// The cast to MainActivity or the badge call may throw; any exception is printed and
			// swallowed so the click still completes.
			try {
				((MainActivity) getActivity()).hideNoticeBadge();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.rl_login_cancel:
			loginDialog.dismiss();
			break;
		case R.id.rl_login_login:
			loginDialog.dismiss();
			startActivity(new Intent(context, LoginActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();

		// Avatar images use the default icon while loading, for an empty URI and on failure, and
		// are drawn rounded with a radius taken from dimension x140.
		iconOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_setting_default)
				.showImageForEmptyUri(R.drawable.icon_setting_default)
				.showImageOnFail(R.drawable.icon_setting_default).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(context.getResources().getDimensionPixelSize(R.dimen.x140)))
				.build();
		bgOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.set_bg_default)
				.showImageForEmptyUri(R.drawable.set_bg_default).showImageOnFail(R.drawable.set_bg_default).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();

		this.userInfo = ((MyApplication) getActivity().getApplication())
				.getCurrentUser();
		// loginState is read from the application; the value 1 is treated as logged in and 0 as not
		// logged in.
		this.loginState = ((MyApplication) getActivity().getApplication())
				.getLoginState();
		// msgReceiver is registered only when logged in, matching the condition under which
		// onDestroyView unregisters it.
		if (this.loginState == 1) {
			this.userId = ((MyApplication) getActivity().getApplication())
					.getCurrentUser().getUserId();
			IntentFilter filter = new IntentFilter();
			filter.addAction("action_msg_is_update");
			context.registerReceiver(msgReceiver, filter);
		}
		// likeReceiver listens for five actions and is registered whether or not a user is logged
		// in.
		likeReceiver = new SettingActionReceiver(this);
		IntentFilter ins = new IntentFilter();
		ins.addAction("action_detail_comment");
		ins.addAction("action_detail_like");
		ins.addAction("action_detail_unlike");
		ins.addAction("action_detail_delete");
		ins.addAction("intent_news_photo_refresh");
		context.registerReceiver(likeReceiver, ins);

		this.showUserId = ((MainActivity) getActivity()).getViewUserId();
		// isSelf is false only when showUserId is non-empty and differs from the current user's
		// id. An empty showUserId means the own profile.
		isSelf = AppUtils.isNotEmpty(showUserId)
				&& !userInfo.getUserId().equals(showUserId) ? false : true;

		((MainActivity) this.getActivity()).setSettingRefresher(this);
		View contentView = inflater.inflate(R.layout.layout_setting_user, null);

		moreButton = (TextView) contentView.findViewById(R.id.tv_su_more);
		moreButton.setOnClickListener(this);

		settingMenu = (LinearLayout) contentView.findViewById(R.id.ll_su_setting);

		settingUserLayout = (LinearLayout) contentView.findViewById(R.id.ll_su_setting_user);
		settingUserLayout.setOnClickListener(this);
		settingSettingLayout = (LinearLayout) contentView.findViewById(R.id.ll_su_setting_setting);
		settingSettingLayout.setOnClickListener(this);

		loadingBar = (ProgressBar) contentView.findViewById(R.id.pb_su_loading);

		// The header is inflated separately and added to the list as a header view, so it scrolls
		// with the wall items.
		View headerView = LayoutInflater.from(context).inflate(
				R.layout.layout_setting_user_header, null);

		bgImage = (ImageView) headerView.findViewById(R.id.iv_su_main_bg);
		bgImage.setOnClickListener(this);
		iconImage = (ImageView) headerView.findViewById(R.id.iv_su_icon);
		iconImage.setOnClickListener(this);

		// The call and SMS rows start hidden, but their clicks are still routed to onClick.
		callLayout = (RelativeLayout) headerView.findViewById(R.id.rl_su_call);
		callLayout.setVisibility(View.GONE);
		callLayout.setOnClickListener(this);
		smsLayout = (RelativeLayout) headerView.findViewById(R.id.rl_su_sms);
		smsLayout.setVisibility(View.GONE);
		smsLayout.setOnClickListener(this);

		commentLayout = (RelativeLayout) headerView
				.findViewById(R.id.rl_suh_comment);
		commentLayout.setOnClickListener(this);
		commentIcon = (ImageView) headerView
				.findViewById(R.id.iv_suh_comment_icon);
		commentCount = (TextView) headerView
				.findViewById(R.id.tv_suh_comment_count);
		// The notice shows only when MessageHolder holds a pull result; a count of 3, for example,
		// is shown as "3条新信息".
		Person comment = MessageHolder.getInstance().getPullResult();
		if (comment == null) {
			commentLayout.setVisibility(View.GONE);
		} else {
			commentLayout.setVisibility(View.VISIBLE);
			if (AppUtils.isNotEmpty(comment.getAvatar())) {
				ImageLoader.getInstance().displayImage(comment.getAvatar(),
						commentIcon, iconOptions);
			} else {
				commentIcon.setImageResource(R.drawable.icon_setting_default);
			}
			commentCount.setText(comment.getCount() + "条新信息");
		}

		this.refreshList = (PullToRefreshListView) contentView
				.findViewById(R.id.plv_wall_list);
		this.listView = refreshList.getRefreshableView();
		// The scroll listener wraps ImageLoader.getInstance() with two true flags and a custom listener.
		this.listView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), true, true, new SettingScrollListener(this)));

		// The header is added before the adapter is set, since older list views do not accept
		// header views after setAdapter.
		this.listView.addHeaderView(headerView);
		// Pull refresh is wired only for logged-in users.
		if (this.loginState == 1) {
			this.refreshList
					.setOnRefreshListener(new SettingRefreshListener(this));
		}

		this.centerLayout = (RelativeLayout) contentView
				.findViewById(R.id.rl_su_center);

		// When not logged in, the view is returned with an empty list and no load is started.
		if (this.loginState == 0) { // 未登录
			showLoginDialog(context);
		} else {
			// 展示用户变更或首次加载时刷新
			if (lastShownUserId == null || lastShownUserId.trim().equals("")
					|| !lastShownUserId.equals(showUserId)) {

				// The settings entry in the menu is offered only on the own profile.
				if (!isSelf) {
					settingSettingLayout.setVisibility(View.GONE);
				} else {
					settingSettingLayout.setVisibility(View.VISIBLE);
				}

				lastShownUserId = showUserId;

				// For the own profile, gender is userInfo.getSex() parsed as an int; a
				// non-numeric value throws NumberFormatException.
				gender = isSelf ? Integer.parseInt(userInfo.getSex()) : ((MainActivity) getActivity()).getViewUserGender();
				avatarUrl = isSelf ? userInfo.getAvatar() : ((MainActivity) getActivity()).getViewUserAvatar();
				bgUrl = isSelf ? userInfo.getBgImage() : ((MainActivity) getActivity()).getViewUserBg();

				// With no avatar URL, the default icon is still loaded through ImageLoader by a
				// drawable URI so that iconOptions, including rounding, apply to it.
				if (AppUtils.isNotEmpty(avatarUrl)) {
					ImageLoader.getInstance().displayImage(
							avatarUrl, iconImage,
							iconOptions);
				} else {
					ImageLoader.getInstance().displayImage(
							"drawable://" + R.drawable.icon_setting_default,
							iconImage, iconOptions);
				}
				if (AppUtils.isNotEmpty(bgUrl)) {
					ImageLoader.getInstance().displayImage(bgUrl, bgImage,
							bgOptions);
				} else {
					bgImage.setImageResource(R.drawable.set_bg_default);
				}
				// The existing list is cleared rather than replaced, so an adapter built on an
				// earlier pass keeps seeing the current data.
				if (this.dataList == null) {
					this.dataList = new ArrayList<Ticket>();
				} else {
					this.dataList.clear();
				}

				// The adapter is created once; later passes clear the shared list and bind the
				// adapter to the newly inflated list view.
				if (this.adapter == null) {
					this.adapter = new UserAdapter(context, this.dataList, this.loginState, this.listView, 2);
				}
				// A transparent selector removes the row highlight when pressed.
				this.listView.setSelector(new ColorDrawable(0));
				this.listView.setAdapter(this.adapter);

				// The loading bar is shown as the first page is requested.
				this.loadData(isSelf);
				loadingBar.setVisibility(View.VISIBLE);
			}
		}
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (likeReceiver != null) {
			context.unregisterReceiver(likeReceiver);
		}
		// Unregistered under the same condition it was registered with, since unregistering a
		// receiver that was never registered throws.
		if (loginState == 1 && msgReceiver != null) {
			context.unregisterReceiver(msgReceiver);
		}
		// A view made anew loads its list again.
		lastShownUserId = "";
	}

	/** onStart后 */
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public final void onRefresh() {
		// isSelf is recomputed here because the viewed user may have changed since the view was
		// created.
		this.showUserId = ((MainActivity) getActivity()).getViewUserId();
		isSelf = AppUtils.isNotEmpty(showUserId)
				&& !userInfo.getUserId().equals(showUserId) ? false : true;
		if (this.loginState == 0) { // 未登录
			showLoginDialog(this.context);
		} else {
			// 修改头像、或背景完成后回掉地址
			String icon = AppUtils.getPreference(context,
					"setting_icon_url", "");
			if (AppUtils.isNotEmpty(icon)) {
				userInfo.setAvatar(icon);
				ImageLoader.getInstance().displayImage(icon, iconImage,
						this.iconOptions);
				AppUtils.putPreference(context, "setting_icon_url", "");
			}
			String bg = AppUtils.getPreference(context,
					"setting_bg_url", "");
			if (AppUtils.isNotEmpty(bg)) {
				userInfo.setBgImage(bg);
				ImageLoader.getInstance().displayImage(bg, bgImage,
						bgOptions);
				AppUtils.putPreference(context, "setting_bg_url", "");
			}
		}
	}

	/**
	 * The page passed by loadData; reloadFirstPage always asks for page 1 whatever this holds.
	 */
	int page = 1;

	/**
	 * Wraps a result in a new Message so that handler processes it on the thread it belongs to.
	 */
	public final void sendMessage(int what, Object object) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = object;
		this.handler.sendMessage(msg);
	}

	/**
	 * Wall results arrive as what 10 carrying the EventDetail; errors arrive as what 11 carrying
	 * the error text.
	 */
	@Override
	public final void onWallPage(EventDetail detail) {
		this.sendMessage(10, detail);
	}

	@Override
	public final void onError(String error) {
		this.sendMessage(11, error);
	}

	/**
	 * Consumes the what 10 and what 11 messages posted through sendMessage.
	 */
	Handler handler = new SettingMessageHandler(this);

	/**
	 * The wall owner is the current user for the own profile and showUserId otherwise, while the
	 * viewer is always the current user, so userInfo must not be null here.
	 */
	public final void loadData(boolean isSelf) {
		Api.getPersonalWall(isSelf ? this.userInfo.getUserId()
				: this.showUserId, this.userInfo.getUserId(),
				this.page, this.currentIndex, this);
	}

	/**
	 * Always requests page 1 of the own wall, and its results go to a SettingDataListener instead
	 * of to this fragment.
	 */
	public final void reloadFirstPage() {
		Api.getPersonalWall(this.userInfo.getUserId(),
				this.userInfo.getUserId(), 1, this.currentIndex, new SettingDataListener(this));
	}

	public final void hideSettingMenu() {
		// The null check lets this be called before onCreateView has created the menu.
		if (this.settingMenu != null
				&& this.settingMenu.getVisibility() == View.VISIBLE) {
			this.settingMenu.setVisibility(View.GONE);
		}
	}
}
