/*
 * Collects feedback text and a contact phone, validates both, then runs FeedbackSubmitTask on a
 * new thread, handing it this activity. The phone field is prefilled from the current user in
 * initView. Results come back as handler messages: 0 hides the spinner, shows a success toast and
 * closes the screen; 1 hides the spinner and asks the user to retry.
 */
package cn.cyrenia.ckj10155661.setting;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.util.AppUtils;

public class FeedBackActivity extends BaseActivity {
	/**
	 * These three are package-private, unlike the views, so other classes in this package can read
	 * them. content and phone are overwritten from the inputs on every submit tap.
	 */
	String userId ;
	String content;
	String phone;
	private ProgressBar progressBar;
	private RelativeLayout backLayout;
	private RelativeLayout submitLayout;
	private EditText contentInput;
	private EditText phoneInput;
	@Override
	public final void initView() {
		setContentView(R.layout.layout_setting_feedback);
		this.backLayout = (RelativeLayout) findViewById(R.id.rl_feedback_back);
		backLayout.setOnClickListener(this);
		this.submitLayout = (RelativeLayout) findViewById(R.id.rl_feedback_submit);
		submitLayout.setOnClickListener(this);
		this.contentInput = (EditText) findViewById(R.id.et_feedback_input);
		this.phoneInput = (EditText) findViewById(R.id.et_feedback_phone);
		this.progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		this.userId = ((MyApplication) getApplication()).getCurrentUser().getUserId();
		this.phone = ((MyApplication) this.getApplication()).getCurrentUser().getTel();
		this.phoneInput.setText(phone);
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.progressBar.setVisibility(View.GONE);
			this.showToast("反馈成功");
			finish();
			break;
		case 1:
			this.progressBar.setVisibility(View.GONE);
			this.showToast("反馈失败,请重试");
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_feedback_back:
			setupActivity(this);
			break;
		case R.id.rl_feedback_submit:
			content = contentInput.getText().toString();
			phone = phoneInput.getText().toString();
			// Both fields must be non-empty before the phone format is checked, so an empty phone
			// gets the generic prompt, not the phone-number one.
			if(!AppUtils.isNotEmpty(content)||!AppUtils.isNotEmpty(phone)){
				showToast("请输入有效 的内容");
			}else {
				if(!AppUtils.isMobileNumber(phone)){
					showToast("请输入正确的电话号码");
				}else {
					// The spinner stays visible until handleMessage receives code 0 or 1.
					this.progressBar.setVisibility(View.VISIBLE);
					new Thread(new FeedbackSubmitTask(this)).start();
				}
			}
			break;
		}
	}
}
