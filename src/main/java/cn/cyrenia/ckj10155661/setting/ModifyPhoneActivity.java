/*
 * Changes the account phone number after SMS verification. A get-code tap validates the number,
 * starts a Timer that runs CountdownTask every second, remembers the number in codePhone and calls
 * requestSmsCode. The code returned through onSuccess is stored as serverCode. A next tap sends
 * ChangePhoneTask to a new thread only if the typed code equals serverCode and the typed number
 * equals codePhone. On success (code 10) the new number is saved as login_phone, every activity is
 * finished and the login screen opens.
 */
package cn.cyrenia.ckj10155661.setting;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.ActivityStack;
import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.callback.SimpleListener;
import cn.cyrenia.ckj10155661.user.LoginActivity;
import cn.cyrenia.ckj10155661.util.AppUtils;

import java.util.Timer;

public class ModifyPhoneActivity extends BaseActivity implements SimpleListener{
	private RelativeLayout getCodeLayout;
	private RelativeLayout backLayout;
	private EditText phoneInput;
	private EditText codeInput;
	private RelativeLayout nextLayout;
	private TextView getCodeText;
	private Timer timer;
	
	String userId ;
	String phone ;
	private ProgressBar progressBar;
	/**
	 * Starts at 120 and is set back to 120 whenever the timer is cancelled, so the next request
	 * starts a full count.
	 */
	int countdown = 120;
	/**
	 * Cleared on each new request. Until the new code arrives, code.equals(null) is false and the
	 * next tap is refused.
	 */
	private String serverCode;
	private String codePhone;//验证码发往的手机号
	private String code;
	/**
	 * True while a countdown runs; get-code taps are ignored until message 1 or 3 clears it.
	 */
	private boolean counting = false;
	private RelativeLayout centerLayout;
	private RelativeLayout successLayout;
	private TextView okText;

	@Override
	public final void initView() {
		setContentView(R.layout.layout_modify_phone);
		phoneInput = (EditText) findViewById(R.id.et_mp_number);
		codeInput = (EditText) findViewById(R.id.et_mp_code);
		getCodeLayout = (RelativeLayout) findViewById(R.id.rl_user_mp_get_code);
		getCodeLayout.setOnClickListener(this);
		nextLayout = (RelativeLayout) findViewById(R.id.rl_mp_next);
		nextLayout.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		getCodeText = (TextView) findViewById(R.id.tv_urp_get_code);
		this.userId = ((MyApplication) getApplication()).getCurrentUser().getUserId();
		centerLayout = (RelativeLayout) findViewById(R.id.rl_mp_center);
		successLayout = (RelativeLayout) findViewById(R.id.rl_modify_success);
		okText = (TextView) findViewById(R.id.tv_modify_ok);
		okText.setOnClickListener(this);
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);
	}

	@Override
	public final void handleMessage(Message msg) {
		String string;
		switch (msg.what) {
		case 0:
			// The code sent to the phone is kept for comparison with what the user types.
			this.serverCode = (String) msg.obj;
			progressBar.setVisibility(View.GONE);
			showToast("短信验证码成功,请注意您的手机短信");
			break;
		case 1:
			string = (String) msg.obj;
			// E10001 means the number is already registered; any other failure shows a network
			// message. In both cases the countdown is stopped and reset so the user can request
			// again.
			if("E10001".equals(string)) {
				showToast("手机号已经被注册,请更换手机号");
			} else {
				showToast("网络异常,请稍后再试");
			}
			progressBar.setVisibility(View.GONE);
			if (timer != null) {
				countdown = 120;
				counting = false;
				timer.cancel();
			}
			getCodeText.setText("获取验证码");
			break;
		case 2:
			string = (String) msg.obj;
			// A countdown tick carries the seconds as a string, so "87" is shown as "87s".
			getCodeText.setText(string + "s");
			break;
		case 3:
			// The countdown has run out: the button offers a resend and the timer state is reset.
			getCodeText.setText("重新发送");
			if (timer != null) {
				countdown = 120;
				counting = false;
				timer.cancel();
			}
			break;
		case 10:
			progressBar.setVisibility(View.GONE);
			centerLayout.setVisibility(View.GONE);
			successLayout.setVisibility(View.VISIBLE);
			// phone holds the number checked against codePhone at the last next tap, so the saved
			// login phone is the verified number.
			AppUtils.putPreference(this, "login_phone", this.phone);
			ActivityStack.getInstance();
			ActivityStack.finishAll();
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			break;
		case 11:
			progressBar.setVisibility(View.GONE);
			showToast("修改失败,请重试");
			break;
		}
	}

	@Override
	public final void onSuccess(String result) {
		sendMessage(0, result);
	}

	@Override
	public final void onFailure(String error) {
		sendMessage(1, error);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_mp_next:
			phone = phoneInput.getText().toString();
			code = codeInput.getText().toString();
			if (phone == null || phone.trim().equals("")) {
				showToast("请输入手机号");
				return;
			}
			if (!AppUtils.isMobileNumber(phone)) {
				showToast("请输入有效的手机号");
				return;
			}
			if (code == null || code.trim().equals("")) {
				showToast("请输入验证码");
				return;
			}
			// The code and the number must both match, so a user who requests a code for one
			// number and then types a different number is rejected here.
			if(!code.equals(serverCode) || !phone.equals(codePhone)){
				showToast("请输入正确的验证码");
				return;
			}
			progressBar.setVisibility(View.VISIBLE);
			// The spinner stays visible until code 10 or 11 arrives.
			new Thread(new ChangePhoneTask(this)).start();
			break;
		case R.id.rl_user_mp_get_code:
			if(!counting){
				phone = phoneInput.getText().toString();
				boolean isValid = true;
				if (phone == null || phone.trim().equals("")) {
					showToast("请输入手机号");
					isValid = false;
				} else if (!AppUtils.isMobileNumber(phone)) {
					showToast("请输入有效的手机号");
					isValid = false;
				}
				if(isValid){
					progressBar.setVisibility(View.VISIBLE);
					// A fresh Timer is used for each request. It first fires after one second and
					// then repeats every second until it is cancelled on failure, on finish or in
					// onDestroy.
					timer = new Timer();
					counting = true;
					timer.schedule(new CountdownTask(this), 1000, 1000);
					serverCode = null;
					codePhone = phone;
					Api.requestSmsCode(phone, 0, this);
				}
			}
			
			break;
		case R.id.tv_modify_ok:
			finish();
			break;
		}
	}

	/**
	 * Cancelling the timer stops CountdownTask from running after the screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}
}
