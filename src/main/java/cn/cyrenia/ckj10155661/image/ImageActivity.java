/*
 * Every override is empty, so the activity sets no layout and ignores all messages and clicks.
 */
package cn.cyrenia.ckj10155661.image;

import android.os.Message;
import android.view.View;

import cn.cyrenia.ckj10155661.BaseActivity;

public class ImageActivity extends BaseActivity {

	@Override
	public void initView() {

	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	public void onClick(View v) {

	}
}
