/*
 * Screen shown after registration and login. It reads the logged-in user from MyApplication
 * instead of the intent, so RegisterUserActivity must set the current user before starting it. It
 * offers editing the profile in UserDetailInfoActivity or going to MainActivity, and back also
 * reopens MainActivity.
 */
package cn.cyrenia.ckj10155661.user;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.MainActivity;
import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.model.UserInfo2;

public class RegisterSuccessActivity extends BaseActivity {

	private LinearLayout updateLayout;
	private LinearLayout loginLayout;
	private UserInfo2 userInfo;
	private RelativeLayout backLayout;
	@Override
	public final void initView() {
		setContentView(R.layout.layut_user_register_success);
		
		updateLayout = (LinearLayout)this.findViewById(R.id.ll_update);
		updateLayout.setOnClickListener(this);
		loginLayout = (LinearLayout)this.findViewById(R.id.ll_login);
		loginLayout.setOnClickListener(this);
		userInfo = ((MyApplication)this.getApplication()).getCurrentUser();
		
		backLayout = (RelativeLayout)this.findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);
	}

	@Override
	public final void handleMessage(Message msg) {
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back closes this screen and then opens a new MainActivity.
		startActivity(new Intent(this,MainActivity.class));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_back:
			this.finish();
			break;
		case R.id.ll_update:
			Intent intent = new Intent(this,UserDetailInfoActivity.class);
			intent.putExtra("showUserId", this.userInfo.getUserId());
			// getSex must hold a numeric string here, or parseInt throws NumberFormatException.
			intent.putExtra("showGender", Integer.parseInt(this.userInfo.getSex()));
			intent.putExtra("showAvater", this.userInfo.getAvatar());
			intent.putExtra("showBgImage", this.userInfo.getBgImage());
			intent.putExtra("type", "1");
			this.startActivity(intent);
			break;
		case R.id.ll_login:
			startActivity(new Intent(this,MainActivity.class));
			break;
		}
	}
}
