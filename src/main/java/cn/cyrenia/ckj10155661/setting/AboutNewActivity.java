/*
 * Shows the installed version name, prefixed with "V", and closes when the back row is tapped. If
 * the package lookup throws NameNotFoundException, the text falls back to "V1.0".
 */
package cn.cyrenia.ckj10155661.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.R;

public class AboutNewActivity extends BaseActivity {
	private RelativeLayout backLayout;
	private TextView versionText;

	@Override
	public final void initView() {
		setContentView(R.layout.layout_about_new);
		backLayout = (RelativeLayout) findViewById(R.id.rl_about_back);
		backLayout.setOnClickListener(this);
		versionText = (TextView) findViewById(R.id.tv_version);
		PackageManager pm = this.getPackageManager();
		PackageInfo pi = null;
		try {
			// Flag 0 asks for the basic package info, which already includes versionName. For a
			// version name of 2.3 the text reads "V2.3".
			pi = pm.getPackageInfo(this.getPackageName(), 0);
			versionText.setText("V" + pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			versionText.setText("V1.0");
		}

	}

	@Override
	public final void handleMessage(Message msg) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_about_back:
			finish();
			break;
		}
	}

}
