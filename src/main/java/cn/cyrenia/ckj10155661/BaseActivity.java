/*
 * Base activity whose subclasses supply initView to build their screen and handleMessage for
 * messages posted through one handler that each activity owns. The send methods wrap handler
 * calls, so subclasses post by what value alone. onCreate runs the framework setup, then initView,
 * and only then pushes the activity onto ActivityStack. Views therefore exist before the activity
 * is registered.
 */
package cn.cyrenia.ckj10155661;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
	/**
	 * 统一管理的handler
	 */
	private Handler handler = new BaseActivityHandler(this);

	/**
	 * 将该activity交给ActivityStack处理
	 * 
	 * @param activity
	 */
	public static void setupActivity(Activity activity) {
		ActivityStack.getInstance();
		ActivityStack.removeAndFinish(activity);
	}

	/**
	 * 初始化view
	 */
	public abstract void initView();

	/**
	 * 信息传递统一方法
	 */
	public final void sendEmptyMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	/**
	 * 信息传递统一方法
	 */
	public final void sendMessage(int what, Object obj) {
		// A fresh Message carries both the what value and the payload, and is queued behind
		// anything already posted to the same handler.
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	/**
	 * 延时发送what为1的消息
	 */
	public final void sendEmptyMessageDelayed(long delayMillis) {
		// The what value is fixed at 1. In LoadingActivity, for example, this lands in the case 1
		// branch with obj null, so only the progress bar is hidden and no dialog opens.
		handler.sendEmptyMessageDelayed(1, delayMillis);
	}

	/**
	 * 处理handler收到的消息
	 * 
	 * @param msg
	 */
	public abstract void handleMessage(Message msg);

	/**
	 * 展示toast
	 * 
	 * @param msg
	 */
	public final void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();

		ActivityStack.getInstance();
		ActivityStack.pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
