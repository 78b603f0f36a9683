/*
 * Shows a notification's detail screen: initView sets the layout, finds the icon and four text
 * views, and registers the back row with this activity as its click listener so onClick can finish
 * the screen. handleMessage ignores every message.
 */
package cn.cyrenia.ckj10155661.noti;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.R;

public class NotiDetalActivity extends BaseActivity {
	private RelativeLayout backLayout;
	private TextView positionView;
	private TextView titleView;
	private TextView subTitleView;
	private TextView contentView;
	private ImageView iconView;
	@Override
	public void initView() {
		setContentView(R.layout.layout_fragment_noti_detail);
		backLayout=(RelativeLayout)findViewById(R.id.rl_back);
		// Taps on the back row reach onClick below, which acts only on the rl_back id.
		backLayout.setOnClickListener(this);
		iconView=(ImageView)findViewById(R.id.iv_fnd_icon);
		positionView=(TextView)findViewById(R.id.tv_fnd_zhiwei);
		titleView=(TextView)findViewById(R.id.tv_fnd_title);
		subTitleView=(TextView)findViewById(R.id.tv_fnd_subTitle);
		contentView=(TextView)findViewById(R.id.tv_fnd_content);
	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;

		default:
			break;
		}
	}
}
