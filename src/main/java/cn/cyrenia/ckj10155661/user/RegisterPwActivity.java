/*
 * Password step of registration. The two fields must be non-empty and equal, and the password must
 * be at least 6 characters. The password is then written into the UserInfo2 from the intent and
 * passed on to RegisterUserActivity. Nothing here runs in the background, which is why
 * handleMessage is empty.
 */
package cn.cyrenia.ckj10155661.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.util.AppUtils;

public class RegisterPwActivity extends BaseActivity{
	
	private EditText pwEdit;
	private EditText pwConfirmEdit;//确认密码
	private RelativeLayout registerLayout;
	
	private UserInfo2 userInfo;
	
	private String pwText;
	private String pwConfirmText;
	private RelativeLayout backLayout;
	
	@Override
	public final void initView() {
		setContentView(R.layout.layout_user_register_pw);
		
		pwEdit = (EditText)this.findViewById(R.id.et_register_pw);
		pwConfirmEdit = (EditText)this.findViewById(R.id.et_register_pw_s);
		registerLayout = (RelativeLayout)this.findViewById(R.id.rl_register_pw);
		registerLayout.setOnClickListener(this);
		
		backLayout = (RelativeLayout)this.findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);
		
		userInfo = (UserInfo2)this.getIntent().getExtras().getSerializable("user_intent");
	}

	@Override
	public final void handleMessage(Message msg) {
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_back:
			this.finish();
			break;
		case R.id.rl_register_pw://确认注册按钮
			pwText = pwEdit.getText().toString();
			pwConfirmText = pwConfirmEdit.getText().toString();
			// Either field failing AppUtils.isNotEmpty stops the step before the match and length
			// checks.
			if(!AppUtils.isNotEmpty(pwText) ||  !AppUtils.isNotEmpty(pwConfirmText)){
				showToast("密码不能为空");
			}else{
				if(!pwText.equals(pwConfirmText)){
					showToast("两次输入的密码不一致");
				}else if(pwText.length() < 6){
					showToast("请设置6位以上的密码");
				}else{
					userInfo.setPassword(pwText);
					Intent intent = new Intent(this,RegisterUserActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("user_intent", userInfo);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
			break;
		}
	}
}
