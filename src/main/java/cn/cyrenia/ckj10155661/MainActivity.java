/*
 * Hosts the four-tab home screen. Clicking a tab swaps one of four fragments into rl_contain
 * through showFragment and resets the tab icons so that only the chosen tab shows its pressed
 * drawable. currentTag records the visible tab and is read by onBackPressed and onResume, where
 * the refresh callbacks registered through setFriendRefresher and setSettingRefresher fire for
 * their tabs. onCreate derives role from the current user's memberships, starts MainService and
 * registers a receiver that onDestroy unregisters. onResume shows a network dialog when offline
 * and, when online, starts a release-info request at most once every six hours, with
 * update_is_finished keeping requests from overlapping.
 */
package cn.cyrenia.ckj10155661;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.callback.ActionListener;
import cn.cyrenia.ckj10155661.callback.DoneListener;
import cn.cyrenia.ckj10155661.callback.RefreshListener;
import cn.cyrenia.ckj10155661.fragment.FriendFragment;
import cn.cyrenia.ckj10155661.fragment.NewNotificationFragment;
import cn.cyrenia.ckj10155661.fragment.SettingFragment;
import cn.cyrenia.ckj10155661.fragment.UserFragment;
import cn.cyrenia.ckj10155661.model.AppInfo;
import cn.cyrenia.ckj10155661.model.UserInfo;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.util.AppUtils;

import java.util.List;

public class MainActivity extends FragmentActivity implements 
		View.OnClickListener, ActionListener { 
	private FragmentManager fragmentManager;

	private RelativeLayout userTab;// 用户按钮
	private RelativeLayout settingTab;// 设置按钮

	private RelativeLayout friendTab;// 通讯录按钮
	private RelativeLayout notificationTab;// 通知按钮
	private ImageView firstTabIcon, secondTabIcon, thirdTabIcon, fourthTabIcon;// tag图
	ImageView noticeBadge;
	Dialog exitDialog;
	private DoneListener friendRefresher;
	private RefreshListener settingRefreshable;
	/**
	 * Each fragment is looked up by tag in showFragment before use, so instances already held by
	 * the fragment manager are reused instead of being added twice.
	 */
	private Fragment userFragment, friendFragment,
			notiFragment, settingFragment;
	/**
	 * Holds "user", "noti", "friend" or "setting" for the visible fragment, and stays empty until
	 * the first showFragment call.
	 */
	private String currentTag = "";
	/**
	 * Cleared to an empty string by selectSettingTab and exposed through getViewUserId.
	 */
	private String viewUserId;
	private int viewUserGender;
	Dialog netDialog;
	private String viewUserAvatar;
	private boolean isLeader = false;
	/**
	 * Set to 1 when some membership has both state and leader equal to "1", otherwise 2. It stays
	 * 0 until onCreate runs that check.
	 */
	private int role;
	/**
	 * Receives the AppInfo that onResult forwards as message 0.
	 */
	private Handler handler = new MainHandler(this);
	private String viewUserBg;
	
	/**
	 * Hides every fragment created so far, then shows or, on first use, adds the one for the
	 * index: 0 user, 1 noti, 2 friend, 3 setting. All of this is committed as one transaction, so
	 * the old and new fragments switch together. An index outside 0 to 3 hides everything and
	 * leaves currentTag unchanged.
	 */
	private void showFragment(int index) {
		// 开启事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 按条件隐藏所有的fragment
		if (userFragment != null) {
			// Null fields belong to fragments never created yet, so there is nothing to hide for
			// them.
			transaction.hide(userFragment);
		}

		if (notiFragment != null) {
			transaction.hide(notiFragment);
		}

		if (friendFragment != null) {
			transaction.hide(friendFragment);
		}
		
		if (settingFragment != null) {
			transaction.hide(settingFragment);
		}

		switch (index) {
		case 0:
			userFragment = fragmentManager.findFragmentByTag("user");
			if (userFragment == null) {
				userFragment = new UserFragment();
				transaction.add(R.id.rl_contain, userFragment, "user");
			} else {
				transaction.show(userFragment);
			}
			currentTag = "user";
			break;
		case 1:
			notiFragment = fragmentManager.findFragmentByTag("noti");
			if (notiFragment == null) {
				notiFragment = new NewNotificationFragment();
				transaction.add(R.id.rl_contain, notiFragment, "noti");
			} else {
				transaction.show(notiFragment);
			}
			currentTag = "noti";
			break;
		case 2:
			friendFragment = fragmentManager.findFragmentByTag("friend");
			if (friendFragment == null) {
				friendFragment = new FriendFragment();
				transaction.add(R.id.rl_contain, friendFragment, "friend");
			} else {
				transaction.show(friendFragment);
			}
			currentTag = "friend";
			break;
			
		case 3:
			settingFragment = fragmentManager.findFragmentByTag("setting");
			if (settingFragment == null) {
				settingFragment = new SettingFragment();
				transaction.add(R.id.rl_contain, settingFragment, "setting");
			} else {
				transaction.show(settingFragment);
			}
			currentTag = "setting";
			break;
		}
		// commit schedules the transaction on the main thread rather than applying it during this
		// call.
		transaction.commit();
	}

	/**
	 * Shows the user fragment and makes the first icon the only pressed one.
	 */
	private void selectUserTab() {
		showFragment(0);
		firstTabIcon.setImageResource(R.drawable.tab_first_p);
		secondTabIcon.setImageResource(R.drawable.tab_second);
		thirdTabIcon.setImageResource(R.drawable.tab_third);
		fourthTabIcon.setImageResource(R.drawable.tab_four);
	}

	public final int getRole() {
		return role;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ActivityStack.getInstance();
		ActivityStack.pushActivity(this);
		userTab = (RelativeLayout) findViewById(R.id.rl_main_user);
		userTab.setOnClickListener(this);
		settingTab = (RelativeLayout) findViewById(R.id.rl_main_setting);
		settingTab.setOnClickListener(this);
		friendTab = (RelativeLayout) findViewById(R.id.rl_main_friend);
		friendTab.setOnClickListener(this);
		notificationTab = (RelativeLayout) findViewById(R.id.rl_main_notification);
		notificationTab.setOnClickListener(this);

		// 初始化界面图标
		firstTabIcon = (ImageView) findViewById(R.id.iv_tab_f);
		secondTabIcon = (ImageView) findViewById(R.id.iv_tab_s);
		thirdTabIcon = (ImageView) findViewById(R.id.iv_tab_t);
		fourthTabIcon = (ImageView) findViewById(R.id.iv_tab_fo);
		noticeBadge = (ImageView) findViewById(R.id.iv_notice);
		// fragmentManager has to be assigned before selectUserTab, because showFragment begins its
		// transaction on it.
		fragmentManager = getSupportFragmentManager();
		// The user tab is always shown first. role is computed afterwards and is only exposed
		// through getRole, not applied here.
		selectUserTab();

		// The scan stops at the first membership whose state and leader are both "1". For example,
		// (state "1", leader "0") followed by (state "1", leader "1") gives role 1. A null user, a
		// null or empty list, or no match leaves isLeader false and role 2.
		MyApplication app = (MyApplication)getApplication();
		UserInfo2 userinfo = app.getCurrentUser();
		if (userinfo != null) {
			List<UserInfo> members = userinfo.getOrgList();
			//查找两个标志都为"1"的成员
			if (members != null && members.size() > 0) {
				for (UserInfo u : members) {
					if ("1".equals(u.getState()) && "1".equals(u.getLeader())) {
						isLeader = true;
						role = 1;
						break;
					}
				}
			}
		}
		if (!isLeader) {
			role = 2;
		}
		// Starting a service that is already running delivers another onStartCommand to it rather
		// than creating a second instance.
		startService(new Intent(this, MainService.class));
		//开启监听广播
		IntentFilter filter = new IntentFilter();
		// Broadcasts with this action go to the MainUpdateReceiver created in the field below;
		// onDestroy unregisters it.
		filter.addAction("action_msg_is_update");
		registerReceiver(updateReceiver, filter);
	}

	/**
	 * The field initializer runs when the activity is constructed, so the receiver exists before
	 * onCreate registers it.
	 */
	BroadcastReceiver updateReceiver = new MainUpdateReceiver(this);
	/**
	 * 未读消息的处理
	 */
	 public final void hideNoticeBadge(){
		// Guarded because noticeBadge is assigned only in onCreate.
		if (noticeBadge != null) {
			noticeBadge.setVisibility(View.GONE);
		}
	}
	
	@Override  
	protected void onDestroy() {
		super.onDestroy();
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
		}
		// Dismissing here keeps the network dialog's window from outliving the activity.
		if (netDialog != null) {
			netDialog.dismiss();
		}
	}  
	
	
	@Override
	public void onBackPressed() {
		// On any other tab, Back returns to the user tab; only on the user tab does it clear the
		// cache and offer to exit.
		if (currentTag != "user") {
			selectUserTab();
		} else{
			// The cache is cleared before the dialog appears, so it is cleared even if the user
			// then cancels.
			AppUtils.clearCache();
			// Each Back press on the user tab builds a new dialog, and exitDialog keeps the latest
			// one.
			exitDialog = new AlertDialog.Builder(
					this).create();
			exitDialog.setCanceledOnTouchOutside(false);
			exitDialog.setCancelable(true);
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			manager.getDefaultDisplay().getMetrics(dm);
			Window window = exitDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.alpha = 1.0f;
			window.setAttributes(lp);
			View dView = LayoutInflater.from(this).
					inflate(R.layout.layout_dialog_finish, null);
			// 为取消按钮添加事件
			RelativeLayout cancelLayout = (RelativeLayout) dView
					.findViewById(R.id.rl_finish_cancel);
			cancelLayout.setOnClickListener(new MainDismissListener(this));
			// 为退出按钮添加事件
			RelativeLayout exitLayout = (RelativeLayout) dView
					.findViewById(R.id.rl_finish_exit);
			exitLayout.setOnClickListener(new MainExitListener(this));
			exitDialog.show();
			// The content view is replaced after show() for the same reason as in the network
			// dialog: the AlertDialog layout is installed on show and dView then overrides it.
			window.setContentView(dView);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.rl_main_friend:// 选中通讯录
			// The refresh fires on every click of the friend tab, before the fragment is shown and
			// even if that tab is already visible.
			if (friendRefresher != null) {
				friendRefresher.onDone();
			}
			showFragment(2);
			firstTabIcon.setImageResource(R.drawable.tab_first);
			secondTabIcon.setImageResource(R.drawable.tab_second);
			thirdTabIcon.setImageResource(R.drawable.tab_third_p);
			fourthTabIcon.setImageResource(R.drawable.tab_four);
			break;
		case R.id.rl_main_user:// 选中用户页
			selectUserTab();
			break;
		case R.id.rl_main_setting:// 选中设置
			selectSettingTab();
			break;
		case R.id.rl_main_notification:// 选中通知
			showFragment(1);
			firstTabIcon.setImageResource(R.drawable.tab_first);
			secondTabIcon.setImageResource(R.drawable.tab_second);
			thirdTabIcon.setImageResource(R.drawable.tab_third);
			fourthTabIcon.setImageResource(R.drawable.tab_four_p);
			break;
		}

	}
	
	/**
	 * Each setter replaces any earlier callback; passing null turns the refresh off.
	 */
	public final void setFriendRefresher(DoneListener r) {
		friendRefresher = r;
	}

	public final void setSettingRefresher(RefreshListener r) {
		settingRefreshable = r;
	}

	public final String getViewUserBg() {
		return viewUserBg;
	}

	public final String getViewUserId() {
		return viewUserId;
	}

	public final int getViewUserGender() {
		return viewUserGender;
	}
	
	public final String getViewUserAvatar() {
		return viewUserAvatar;
	}
	
	/**
	 * Clears viewUserId, runs the settings refresh, shows fragment 3 with the second icon pressed,
	 * and hides the unread badge. Because it is public, other code can switch to this tab the same
	 * way a click does.
	 */
	public final void selectSettingTab() {
		viewUserId = "";
		if (settingRefreshable != null) {
			settingRefreshable.onRefresh();
		}
		showFragment(3);
		firstTabIcon.setImageResource(R.drawable.tab_first);
		secondTabIcon.setImageResource(R.drawable.tab_second_p);
		thirdTabIcon.setImageResource(R.drawable.tab_third);
		fourthTabIcon.setImageResource(R.drawable.tab_four);
		noticeBadge.setVisibility(View.GONE);
	}

	/**
	 * 回调结果交给handler处理
	 */
	@Override
	public final void onResult(AppInfo obj) {
		// The flag is reset before the result is handed to the handler, so a later onResume can
		// sync again once six hours have passed since last_time.
		AppUtils.putPreference(this, "update_is_finished", "1");
		Message msg = new Message();
		msg.what = 0;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	@Override
	public final void onCancel() {
		// Cancelling also resets the flag; otherwise it would stay "-1" and block syncing until
		// the process restarts.
		AppUtils.putPreference(this, "update_is_finished", "1");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the friend and setting tabs are refreshed on resume; the user and notification tabs
		// get no callback.
		if (currentTag == "friend") {
			if (friendRefresher != null) {
				friendRefresher.onDone();
			}
		} else if (currentTag == "setting") {
			if (settingRefreshable != null) {
				settingRefreshable.onRefresh();
			}
		}
		
		// The dialog appears only when the device is offline and no earlier dialog is still
		// showing.
		if (!AppUtils.isNetworkAvailable(this) && (netDialog == null || !netDialog.isShowing())) {
				netDialog = new AlertDialog.Builder(this).create();
				netDialog.setCanceledOnTouchOutside(false);
				netDialog.setCancelable(true);
				DisplayMetrics dm = new DisplayMetrics();
				WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				manager.getDefaultDisplay().getMetrics(dm);
				Window window = netDialog.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				lp.alpha = 1.0f;
				window.setAttributes(lp);
				View dView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_net, null);
				// 为取消按钮添加事件
				RelativeLayout cancelLayout = (RelativeLayout) dView
						.findViewById(R.id.rl_net_cancel);
				cancelLayout.setOnClickListener(new MainCancelListener(this));
				// 为设置按钮添加事件
				RelativeLayout settingLayout = (RelativeLayout) dView
						.findViewById(R.id.rl_net_setting);
				settingLayout.setOnClickListener(new MainNetSettingListener(this));
				netDialog.show();
				window.setContentView(dView);
		}

			// A request goes out only when online, with no request in flight, and after more than
			// 360 * 60 * 1000 = 21,600,000 ms (six hours) since last_time. The default last_time
			// of "0" makes the difference equal to the current epoch time, so the first qualifying
			// resume requests.
			if (AppUtils.isNetworkAvailable(this)) {
				String isFinished = AppUtils.getPreference(this, "update_is_finished", "1");
				if ("1".equals(isFinished)) {
					String lastTime = AppUtils.getPreference(this, "last_time", "0");
					// last_time is written only below, as the decimal string of a millisecond
					// timestamp, which parseLong reads back.
					long lt = Long.parseLong(lastTime);
					//距离上次请求时间超过360分钟
					if (System.currentTimeMillis()-lt > 360 * 60 *1000) {
						// Marked "-1" before getReleaseInfo, so further onResume calls skip syncing
						// until onResult or onCancel (or MyApplication in a new process) restores "1".
						AppUtils.putPreference(this, "update_is_finished", "-1");
						Api.getReleaseInfo(this);
						// last_time records when the request was started, not when a result or
						// cancel arrived.
						long time = System.currentTimeMillis();
						AppUtils.putPreference(this, "last_time", time+"");
					}
				}
			}
	}
}
