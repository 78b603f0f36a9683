/*
 * Phone verification step of registration. The user requests an SMS code, and a 120-second
 * countdown blocks further requests. The typed code is checked on the device against the code the
 * server returned for that same number. On success the phone is stored in the UserInfo2 and
 * RegisterPwActivity is started with it. onSuccess and onFailure post codes 0 and 1, and handler
 * codes 2 and 3 update the button text during and after the countdown.
 */
package cn.cyrenia.ckj10155661.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.callback.SimpleListener;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.util.AppUtils;

import java.util.Timer;

public class RegisterPhoneActivity extends BaseActivity implements SimpleListener {

	private EditText phoneEdit;
	private EditText codeEdit;
	private RelativeLayout getCodeLayout;//获取验证码
	private RelativeLayout registerLayout;//注册
	
	private UserInfo2 userInfo;
	private String phoneNumber;
	private String verifyCode;
	private ProgressBar loadingBar;
	private Timer countdownTimer;
	private TextView getCodeText;
	
	private String serverCode;//服务器返回的验证码
	private String codePhone;//验证码发往的手机号
	private RelativeLayout backLayout;
	/**
	 * Both countdown stop paths reset this to 120, so the next run starts full.
	 */
	int countdownSeconds = 120;//倒计时120秒
	/**
	 * While true, further taps on the get-code button are ignored.
	 */
	private boolean isCounting = false;//正在计时中
	@Override
	public final void initView() {
		setContentView(R.layout.layout_user_register_phone);
		
		phoneEdit = (EditText)this.findViewById(R.id.et_register_phone_number);
		codeEdit = (EditText)this.findViewById(R.id.et_register_phone_code);
		getCodeLayout = (RelativeLayout)this.findViewById(R.id.rl_user_register_phone_get_code);
		getCodeLayout.setOnClickListener(this);
		registerLayout = (RelativeLayout)this.findViewById(R.id.rl_register_phone);
		registerLayout.setOnClickListener(this);
		userInfo = (UserInfo2)this.getIntent().getExtras().getSerializable("user_intent");
		loadingBar = (ProgressBar)this.findViewById(R.id.pb_urp_loading);
		getCodeText = (TextView)this.findViewById(R.id.tv_urp_get_code);
		backLayout = (RelativeLayout)this.findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what){
		case 0:
			// The server's code is kept here so the register button can compare the typed code
			// against it.
			serverCode = (String)msg.obj;
			loadingBar.setVisibility(View.GONE);
			showToast("短信验证码成功,请注意您的手机短信");
			break;
		case 1:
			String errorCode = (String)msg.obj;
			// E10001 is reported as the number already being registered; any other code is shown
			// as a network problem.
			if("E10001".equals(errorCode)){
				showToast("手机号已经被注册,请更换手机号");
			}else{
				showToast("网络异常,请稍后再试");
			}
			loadingBar.setVisibility(View.GONE);
			// A failed request stops the countdown at once, so the user can ask again without
			// waiting out the 120 seconds.
			if(countdownTimer != null){
				countdownSeconds = 120;
				isCounting = false;
				countdownTimer.cancel();
			}
			getCodeText.setText("获取验证码");
			break;
		case 2:
			String countdown = (String)msg.obj;
			// The remaining count arrives as a string and gets an "S" suffix, for example "87"
			// becomes "87S".
			getCodeText.setText(countdown+"S");
			break;
		case 3:
			getCodeText.setText("重新发送");
			if(countdownTimer != null){
				countdownSeconds = 120;
				isCounting = false;
				countdownTimer.cancel();
			}
			break;
		}
	}

	@Override
	public final void onSuccess(String msg) {
		sendMessage(0, msg);
	}

	@Override
	public final void onFailure(String msg) {
		sendMessage(1, msg);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_back:
			this.finish();
			break;
		case R.id.rl_user_register_phone_get_code:
			if(!isCounting){
				phoneNumber = phoneEdit.getText().toString();
				boolean isValid = true;
				if(phoneNumber == null || phoneNumber.trim().equals("")){
					showToast("请输入手机号");
					isValid = false;
				}else if(!AppUtils.isMobileNumber(phoneNumber)){
					showToast("请输入有效的手机号");
					isValid = false;
				}
				if(isValid){
					loadingBar.setVisibility(View.VISIBLE);
					// The countdown begins before the request goes out; the first tick comes after
					// one second and then every second.
					countdownTimer = new Timer();
					isCounting = true;
					countdownTimer.schedule(new RegisterPhoneCountdownTask(this), 1000,1000);
					// Clearing the old code means a code from an earlier request cannot pass for
					// this one. Recording the number means a number changed after the request
					// fails verification.
					serverCode = null;
					codePhone = phoneNumber;
					Api.requestSmsCode(phoneNumber,0,this);
				}
			
			}
			break;
		case R.id.rl_register_phone:
			phoneNumber = phoneEdit.getText().toString();
			verifyCode = codeEdit.getText().toString();
			if(phoneNumber == null || phoneNumber.trim().equals("")){
				showToast("请输入手机号");
			}else if(!AppUtils.isMobileNumber(phoneNumber)){
				showToast("请输入有效的手机号");
			}else if(verifyCode == null || verifyCode.trim().equals("")){
				showToast("请输入验证码");
			}else if(!verifyCode.equals(serverCode) || !phoneNumber.equals(codePhone)){
				showToast("请输入正确的验证码");
			}else{
				//进入下一页面
				userInfo.setTel(phoneNumber);
				Intent intent = new Intent(this,RegisterPwActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("user_intent", userInfo);
				intent.putExtras(bundle);
				startActivity(intent);
			}	
			break;		
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops the timer thread so ticks are not delivered after the activity is gone.
		if(countdownTimer != null){
			countdownTimer.cancel();
		}
	}

}
