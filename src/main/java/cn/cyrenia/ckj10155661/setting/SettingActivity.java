/*
 * Settings hub that sends each row tap to another screen or action: update check, about, join,
 * feedback, password change and sign-out. The update check is guarded by the update_is_finished
 * preference, which counts as "1" when absent. A tap starts Api.getReleaseInfo only when the value
 * is "1" and sets it to "-1" while the request runs. onResult or onCancel then sets it back to "1"
 * and posts message 0 or 1. Sign-out uses a custom dialog whose two buttons are also routed
 * through onClick.
 */
package cn.cyrenia.ckj10155661.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.cyrenia.ckj10155661.ActivityStack;
import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.callback.ActionListener;
import cn.cyrenia.ckj10155661.model.AppInfo;
import cn.cyrenia.ckj10155661.user.LoginActivity;
import cn.cyrenia.ckj10155661.util.AppUtils;
import cn.cyrenia.ckj10155661.util.UpdateHelper;
import cn.cyrenia.ckj10155661.api.Api;

public class SettingActivity extends BaseActivity implements ActionListener {

	private RelativeLayout joinLayout;
	private RelativeLayout updateLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout exitLayout;
	private RelativeLayout modifyLayout;
	private Dialog exitDialog;
	private ProgressBar progressBar;
	private RelativeLayout backLayout;

	@Override
	public final void initView() {
		setContentView(R.layout.layout_setting_main);
		this.joinLayout = (RelativeLayout) findViewById(R.id.rl_sm_join);
		joinLayout.setOnClickListener(this);
		this.updateLayout = (RelativeLayout) findViewById(R.id.rl_sm_update);
		updateLayout.setOnClickListener(this);
		this.feedbackLayout = (RelativeLayout) findViewById(R.id.rl_sm_feedback);
		feedbackLayout.setOnClickListener(this);
		this.aboutLayout = (RelativeLayout) findViewById(R.id.rl_sm_about);
		aboutLayout.setOnClickListener(this);
		this.exitLayout = (RelativeLayout) findViewById(R.id.rl_sm_out);
		exitLayout.setOnClickListener(this);
		this.modifyLayout = (RelativeLayout) findViewById(R.id.rl_sm_modify);
		modifyLayout.setOnClickListener(this);
		this.progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		this.backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			progressBar.setVisibility(View.GONE);
			AppInfo appInfo = (AppInfo) msg.obj;
			// A null result or a blank app code means there is nothing to offer. Otherwise
			// UpdateHelper reports whether it showed a dialog, and false is also treated as up to
			// date.
			if (appInfo == null || appInfo.getAppCode().trim().equals("")) {
				showToast("当前已经是最新版本");
				return;
			}
			boolean shown = UpdateHelper.showUpdateDialog(appInfo, this);
			if (!shown) {
				showToast("当前已经是最新版本");
				return;
			}
			break;
		case 1:
			progressBar.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public final void onResult(AppInfo appInfo) {
		sendMessage(0, appInfo);
		// Resetting the flag lets the next update tap start a new check.
		AppUtils.putPreference(this, "update_is_finished", "1");
	}

	@Override
	public final void onCancel() {
		sendEmptyMessage(1);
		AppUtils.putPreference(this, "update_is_finished", "1");
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_sm_update:
			// only start a new update check when the previous one has finished
			if ("1".equals(AppUtils.getPreference(this, "update_is_finished", "1"))) {
				progressBar.setVisibility(View.VISIBLE);
				// The flag is marked busy before the request, so repeated taps do nothing until
				// onResult or onCancel resets it.
				AppUtils.putPreference(this, "update_is_finished", "-1");
				Api.getReleaseInfo(this);
			}
			break;
		case R.id.rl_sm_about:
			intent = new Intent(this, AboutNewActivity.class);
			intent.putExtra("index", 1);
			startActivity(intent);
			break;
		case R.id.rl_sm_out:
			// A new dialog is built on every tap, and exitDialog keeps the latest one so that the
			// exit and cancel buttons dismiss it.
			exitDialog = new AlertDialog.Builder(this).create();
			exitDialog.setCanceledOnTouchOutside(false);
			exitDialog.setCancelable(true);
			/*
			 * 获取当前手机的像素
			 */

			DisplayMetrics dm = new DisplayMetrics();
			((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getMetrics(dm);
			/*
			 * 获取对话框当前的参数值
			 */
			Window exitWindow = exitDialog.getWindow();
			WindowManager.LayoutParams p = exitWindow.getAttributes(); // 获取对话框当前的参数值
			p.width = WindowManager.LayoutParams.WRAP_CONTENT;
			// 宽度
			p.height = WindowManager.LayoutParams.WRAP_CONTENT;
			// 高度
			p.alpha = 1.0f;
			// 设置本身透明度
			exitWindow.setAttributes(p);
			LayoutInflater inflater = LayoutInflater.from(this);
			View layout = inflater.inflate(R.layout.layout_dialog_exit, null);

			RelativeLayout exitCancel = (RelativeLayout) layout
					.findViewById(R.id.rl_notice_cancel);
			exitCancel.setOnClickListener(this);
			RelativeLayout exitExit = (RelativeLayout) layout
					.findViewById(R.id.rl_notice_exit);
			exitExit.setOnClickListener(this);
			exitDialog.show();
			// Setting the window content after show() keeps it from being replaced by the
			// AlertDialog's own layout, which is installed when the dialog is first shown.
			exitWindow.setContentView(layout);
			break;
		case R.id.rl_notice_exit:
			exitDialog.dismiss();
			// Blanks the saved login_phone and login_pw in the "preferences" file; commit() writes
			// synchronously before the in-memory user is cleared and the login state is set to 0.
			SharedPreferences sp = getSharedPreferences("preferences", MODE_PRIVATE);
	        SharedPreferences.Editor edit = sp.edit();
	        edit.putString("login_phone", "");
	        edit.putString("login_pw", "");
	        edit.commit();
			((MyApplication)getApplication()).clearCurrentUser();
			((MyApplication)getApplication()).setLoginState(0);
			ActivityStack.getInstance();
			ActivityStack.resetJoinStateAndFinishAll(this);
			intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_notice_cancel:
			exitDialog.dismiss();
			break;
		case R.id.rl_sm_modify:
			intent = new Intent(this, ModifyPassWordActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_sm_join:
			// The join row reuses AboutActivity with index 2, which there shows the contact row
			// and the join title.
			intent = new Intent(this, AboutActivity.class);
			intent.putExtra("index", 2);
			startActivity(intent);
			break;
		case R.id.rl_sm_feedback:
			intent = new Intent(this, FeedBackActivity.class);
			startActivity(intent);
			break;
		}
	}
}
