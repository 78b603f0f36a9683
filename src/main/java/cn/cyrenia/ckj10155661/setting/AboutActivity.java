/*
 * Shows a bundled HTML page in a WebView with JavaScript enabled, and adjusts the title and one
 * optional row according to the "index" extra of the launching intent. Index 1 reveals a hidden
 * layout, while 2 and 5 show the other row with contact text. Back taps are passed to
 * setupActivity.
 */
package cn.cyrenia.ckj10155661.setting;

import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.R;

public class AboutActivity extends BaseActivity {
	private int index;
	private RelativeLayout backLayout;
	private TextView titleText;
	private RelativeLayout otherLayout;
	private TextView otherText;
	private WebView webView;
	private RelativeLayout goneLayout;
	@Override
	public final void initView() {
		setContentView(R.layout.layout_setting_about);
		this.backLayout = (RelativeLayout) findViewById(R.id.rl_about_back);
		backLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_about_title);
		otherLayout = (RelativeLayout) findViewById(R.id.rl_about_other);
		otherText = (TextView) findViewById(R.id.tv_about_other);
		goneLayout = (RelativeLayout) findViewById(R.id.rl_gone_about);
		webView = (WebView) this.findViewById(R.id.wv_about);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Installs a client that keeps page navigation inside this WebView instead of handing
		// links to another app.
		webView.setWebViewClient(new AboutWebViewClient(this));
		webView.loadUrl("file:///android_asset/about.html");
		// A missing extra reads as 0. Like any value other than 1, 2 or 5, it leaves the title and
		// both optional rows as the layout defines them. SettingActivity opens this screen with 2
		// for its join row.
		index = getIntent().getIntExtra("index", 0);
		switch(index) {
		case 1:
			goneLayout.setVisibility(View.VISIBLE);
			titleText.setText("关于OU");
			break;
		case 2:
			otherLayout.setVisibility(View.VISIBLE);
			otherText.setText("service@mail.example");
			titleText.setText("加入我们");
			break;
		case 5:
			otherLayout.setVisibility(View.VISIBLE);
			otherText.setText("电话：027");
			titleText.setText("合作热线");
			break;
		}
	}

	@Override
	public final void handleMessage(Message msg) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_about_back:
			setupActivity(this);
			break;
		}
	}

}
