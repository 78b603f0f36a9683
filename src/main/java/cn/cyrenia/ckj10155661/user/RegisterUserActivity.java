/*
 * Final registration step. It collects a nickname, a gender chosen from a popup and a real name,
 * then sends the UserInfo2 to the register endpoint. Handler code 0 (from onStatus) saves the
 * phone and password and logs in with them. Code 2 (from onProfile) stores the returned user
 * globally and opens RegisterSuccessActivity. Code 1 (onDetail) shows a registration error, and
 * code 3 (onError) sends the user to LoginActivity.
 */
package cn.cyrenia.ckj10155661.user;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.ActivityStack;
import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.MainActivity;
import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.callback.StatusListener;
import cn.cyrenia.ckj10155661.callback.UserProfileListener;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.util.AppUtils;

public class RegisterUserActivity extends BaseActivity implements UserProfileListener,StatusListener {

	private EditText nickEdit;//昵称
	EditText sexEdit;//性别
	private EditText nameEdit;//姓名
	private RelativeLayout registerLayout;//注册入口
	private RelativeLayout centerUserLayout;//pop
	
	private UserInfo2 userInfo;
	
	private String nickName;
	/**
	 * Only read in this class; the gender listeners receive this activity, and registering is
	 * refused while sex is empty.
	 */
	String sex;
	private String realName;
	
	PopupWindow sexPopup;
	private TextView bottomText;
	
	private ProgressBar loadingBar;	
	
	private MyApplication app;
	private String phone;
	private String password;
	@Override
	public final void initView() {
		setContentView(R.layout.layout_user_register_userl);
		app = (MyApplication)this.getApplication();
		
		nickEdit = (EditText)this.findViewById(R.id.et_register_user_nick_name);
		sexEdit = (EditText)this.findViewById(R.id.et_register_user_sex);
		nameEdit = (EditText)this.findViewById(R.id.et_register_user_name);
		registerLayout = (RelativeLayout)this.findViewById(R.id.rl_register_user);
		registerLayout.setOnClickListener(this);
		// Like the earlier steps, this requires a UserInfo2 under "user_intent" in the intent
		// extras.
		userInfo = (UserInfo2)this.getIntent().getExtras().getSerializable("user_intent");
		
		centerUserLayout = (RelativeLayout)this.findViewById(R.id.rl_register_user_center_user);
		sexEdit.setOnClickListener(this);
		
		bottomText = (TextView)this.findViewById(R.id.tv_usu_bottom1);
		bottomText.setOnClickListener(this);
		
		loadingBar = (ProgressBar)this.findViewById(R.id.pb_uru_loading);
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what){
		case 0://登录
			// Uses phone and password captured when the register request was sent, and saves them
			// under the login keys before logging in.
			AppUtils.putPreference(RegisterUserActivity.this, "login_phone",phone);
			AppUtils.putPreference(RegisterUserActivity.this, "login_pw",password);
			Api.login(this, "http://203.0.113.10/user!login.ux", phone, password, this);
			break;
		case 1:
			String errorCode = (String)msg.obj;
			// case 1 receives onDetail's errorMessage as msg.obj, and compares it with "E10001" to
			// show the duplicate-phone toast.
			if("E10001".equals(errorCode)){
				showToast("手机号 已存在");
			}else{
				showToast("网络异常,请稍后重试");
			}
			loadingBar.setVisibility(View.INVISIBLE);
			break;
		case 2:
			loadingBar.setVisibility(View.INVISIBLE);
			UserInfo2 myUserInfo = (UserInfo2)msg.obj;
			//保存全局变量
			app.setLoginState(1);
			app.setCurrentUser(myUserInfo);
			//保存用户信息
			AppUtils.putPreference(this,"login_id",myUserInfo.getUserId());
			
			//进行结果显示
			startActivity(new Intent(this,RegisterSuccessActivity.class));
			// MainActivity instances are closed; RegisterSuccessActivity starts a fresh one on
			// back or login.
			ActivityStack.getInstance();
			ActivityStack.finishActivitiesOfClass(MainActivity.class);
			break;
		case 3:
			loadingBar.setVisibility(View.INVISIBLE);
			// Reached when login fails after registration, so the user signs in by hand instead.
			startActivity(new Intent(this, LoginActivity.class));
			break;
		}
	}

	@Override
	public final void onProfile(UserInfo2 userInfo) {
		sendMessage(2, userInfo);
	}
	
	
	@Override
	public final void onStatus(String status) {
		sendMessage(0, status);
	}

	@Override
	public final void onError(String errorCode,String errorMessage) {
		// Only the error code is forwarded; the message text is dropped.
		sendMessage(3, errorCode);
	}

	@Override
	public final void onDetail(String errorCode, String errorMessage) {
		// Only the message text is forwarded, and case 1 compares it with "E10001".
		sendMessage(1, errorMessage);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.et_register_user_sex:
			// Same width rule as the class popup: screen width less 49dp on each side.
			int width = AppUtils.getScreenSize(this)[0] - AppUtils.dpToPx(this,49.0F) * 2;
			sexPopup = new PopupWindow(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	        LayoutInflater inflater=LayoutInflater.from(this);
			View layout=inflater.inflate(R.layout.layout_user_register_user_select, null);
			LinearLayout manLayout = (LinearLayout)layout.findViewById(R.id.ll_urus_man);
			manLayout.setOnClickListener(new MaleGenderClickListener(this));
			LinearLayout womanLayout = (LinearLayout)layout.findViewById(R.id.ll_urus_women);
			womanLayout.setOnClickListener(new FemaleGenderClickListener(this));
			sexPopup.setContentView(layout);
			sexPopup.setOutsideTouchable(true);
			// The background lets outside touches dismiss the popup on older Android versions.
			sexPopup.setBackgroundDrawable(new BitmapDrawable());
			sexPopup.showAsDropDown(centerUserLayout, 0,0);
			sexPopup.update();//更新窗口
			break;
		case R.id.rl_register_user://确认注册按钮
			nickName = nickEdit.getText().toString();
			realName = nameEdit.getText().toString();
			if(!AppUtils.isNotEmpty(nickName)){
				showToast("请输入昵称");
			}else if(!AppUtils.isNotEmpty(sex)){
				showToast("请选择您的性别");
			}else if(!AppUtils.isNotEmpty(realName)){
				showToast("请输入姓名");
			}else{
				// The nickname is stored through setJob.
				userInfo.setJob(nickName);
				userInfo.setSex(sex);
				userInfo.setRealName(realName);
				//注册接口
				UserInfo2 user = userInfo;//这个属性里面装载了个人的信息
				loadingBar.setVisibility(View.VISIBLE);
				Api.updateUserInfo("http://203.0.113.10/user!register.ux", user, this);
				// The phone and password are read here from the object just sent, for use in the
				// later login step.
				phone = user.getTel();//手机号
				password = user.getPassword();//密码
			}
			break;
		}
	}
	
	
}
