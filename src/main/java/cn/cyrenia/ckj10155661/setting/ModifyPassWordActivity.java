/*
 * Changes the password in two server steps and then refreshes the session. A tap on the next row
 * validates the three inputs and calls changePassword. Once that finishes, the activity logs in
 * again with the stored phone and the new password. A successful login replaces the current user
 * and the saved login preferences. A failed login clears those preferences, finishes every
 * activity and opens LoginActivity. The callbacks only post messages: codes 10 and 11 carry the
 * change result, and 20 and 21 carry the login result, all handled in handleMessage.
 */
package cn.cyrenia.ckj10155661.setting;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.cyrenia.ckj10155661.ActivityStack;
import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.callback.ErrorListener;
import cn.cyrenia.ckj10155661.callback.UserProfileListener;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.user.LoginActivity;
import cn.cyrenia.ckj10155661.util.AppUtils;

public class ModifyPassWordActivity extends BaseActivity implements ErrorListener, UserProfileListener{
	private RelativeLayout backLayout;
	private EditText oldPwInput;
	private EditText newPwInput;
	private EditText confirmPwInput;
	/**
	 * Taken from the confirm field on each next tap. It is the password used for the re-login and
	 * saved to preferences, and it equals newPw whenever changePassword is actually called.
	 */
	private String newPassword;
	private RelativeLayout nextLayout;
	private String userPhone;
	private ProgressBar progressBar;
	private String userId;
	private MyApplication app;

	@Override
	public final void initView() {
		setContentView(R.layout.layout_modify_password);
		oldPwInput = (EditText) findViewById(R.id.et_mp_old_pw);
		newPwInput = (EditText) findViewById(R.id.et_mp_new_pw);
		confirmPwInput = (EditText) findViewById(R.id.et_mp_new_pw2);
		nextLayout = (RelativeLayout) findViewById(R.id.rl_mp_next);
		nextLayout.setOnClickListener(this);
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.pb_mp_loading);
		this.app = (MyApplication)this.getApplication();
		userPhone = app.getCurrentUser().getTel();
		userId = this.app.getCurrentUser().getUserId();
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			// The spinner ends up visible, so it covers the login request that follows.
			this.progressBar.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			// log in again with the new password
			Api.login(this,"http://203.0.113.10/user!login.ux",userPhone,newPassword,this);
			break;
		case 11:
			this.progressBar.setVisibility(View.GONE);
			String errorCode = (String) msg.obj;
			// E10004 gets the wrong-old-password message. Any other code, including null, gets the
			// generic failure message.
			if("E10004".equals(errorCode)){
				showToast("旧密码不正确,请检查后重新输入");
			}else {
				showToast("修改密码失败,请稍后再试");
			}
			break;
		case 20:
			UserInfo2 userInfo2 = (UserInfo2) msg.obj;
			app.setLoginState(1);
			// The password is set locally before saving, so login_pw stores the new password typed
			// here, whatever the response object carried.
			userInfo2.setPassword(newPassword);
			app.setCurrentUser(userInfo2);
			AppUtils.putPreference(this, "login_phone", userInfo2.getTel());
			AppUtils.putPreference(this, "login_pw", userInfo2.getPassword());
			this.progressBar.setVisibility(View.GONE);
			showToast("修改密码成功");
			finish();
			break;
		case 21:
			this.progressBar.setVisibility(View.GONE);
			// The saved phone and password are blanked before every activity is finished, so the
			// login screen opens with no stored credentials.
			AppUtils.putPreference(this, "login_phone", "");
			AppUtils.putPreference(this, "login_pw", "");
			ActivityStack.getInstance();
			ActivityStack.finishAll();
			Intent intent = new Intent(this , LoginActivity.class);
			startActivity(intent);
			break;
		}
		
	}

	/**
	 * A successful login sends the returned user to handleMessage as code 20.
	 */
	@Override
	public final void onProfile(UserInfo2 userInfo2) {
		sendMessage(20, userInfo2);
	}

	/**
	 * Code 11 carries the error code string that handleMessage compares with E10004.
	 */
	@Override
	public final void onError(String e) {
		sendMessage(11, e);
	}

	/**
	 * This two-argument error is treated as a failed re-login (code 21), which signs the user out.
	 */
	@Override
	public final void onError(String code, String message) {
		sendEmptyMessage(21);
	}

	/**
	 * Treated as a successful password change; code 10 then starts the re-login.
	 */
	@Override
	public final void onFinish() {
		sendEmptyMessage(10);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_mp_next:
			String oldPw = oldPwInput.getText().toString();
			String newPw = newPwInput.getText().toString();
			newPassword = confirmPwInput.getText().toString();
			if(AppUtils.isNotEmpty(oldPw)&&AppUtils.isNotEmpty(newPw)&&AppUtils.isNotEmpty(newPassword)){
				// All three fields must be non-empty, then the new password needs at least 6
				// characters, so "abc12" (5) is rejected. The two new entries must also match, so
				// the confirm value meets the same length rule.
				if(newPw.length() < 6) {
					showToast("密码长度最低为6位");
					return;
				}
				if(newPw.equals(newPassword)) {
					progressBar.setVisibility(View.VISIBLE);
					Api.changePassword("http://203.0.113.10/user!changePassword.ux", userId, oldPw, newPw, this);
				} else {
					showToast("请输入相同的新密码");
				}
			} else {
				showToast("请输入有效 的内容");
			}
			break;
		}
	}

}
