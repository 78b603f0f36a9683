/*
 * Lets the current user pick a class (type 1) or a club (any other type) and apply to join it.
 * initView reads the type from the intent, and for type 0 it also reads the already joined and
 * pending club ids, then requests the organization list. The NoticeListener callbacks pass results
 * and errors into handleMessage as messages 0 and 1. Each row is a map whose "select" flag
 * JoinItemClickListener sets. The join button hands the choice to JoinRequestRunnable on a worker
 * thread, and its success codes 2 (class) and 3 (club) open a dialog whose close button finishes
 * the activity.
 */
package cn.cyrenia.ckj10155661.friend;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.callback.NoticeListener;
import cn.cyrenia.ckj10155661.model.ItemInfo;
import cn.cyrenia.ckj10155661.model.ItemList;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.adapter.MyExpandAdapter;
import cn.cyrenia.ckj10155661.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinActivity extends BaseActivity implements NoticeListener {
	private TextView titleView;
	private RelativeLayout joinButton;
	private RelativeLayout backButton;
	private ListView listView;
	/**
	 * Each row holds "name", "id" and "select" (the strings "true" or "false"); the adapter and
	 * JoinItemClickListener share this same list.
	 */
	List<Map<String, String>> items;
	MyExpandAdapter adapter;
	UserInfo2 session;
	/**
	 * Filled from the intent only when type is 0 and left null otherwise; onClick checks both
	 * lists before sending a club request.
	 */
	private ArrayList<String> joinedIds;
	private ArrayList<String> joiningIds;
	Dialog dialog;
	/**
	 * selectedItem is set on every row tap, but selectedId only for clubs, where the duplicate
	 * check in onClick reads it.
	 */
	Map<String, String> selectedItem;
	String selectedId;
	int type;

	private ProgressBar progressBar;

	@Override public final void initView() {
		setContentView(R.layout.layout_fragment_friend_joinl);
		session = ((MyApplication) getApplication()).getCurrentUser();
		// A missing extra gives 0, so the screen falls back to club mode.
		type = getIntent().getIntExtra("type", 0);
		if (type == 0) {
			joinedIds = getIntent().getExtras().getStringArrayList("join");
			joiningIds = getIntent().getExtras().getStringArrayList("joining");
		}
		listView = (ListView) findViewById(R.id.elv_fj);
		joinButton = (RelativeLayout) findViewById(R.id.rl_fj_join);
		joinButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_fj_title);
		progressBar = (ProgressBar) findViewById(R.id.pb_ffj_loading);
		backButton = (RelativeLayout) findViewById(R.id.rl_back);
		backButton.setOnClickListener(this);
		if (type == 1) {
			titleView.setText("请选择要申请的班级");
		} else {
			titleView.setText("请选择要申请的社团");
		}
		// The adapter keeps this same list, so a later addAll followed by notifyDataSetChanged is
		// what shows the loaded rows.
		items = new ArrayList<Map<String, String>>();
		adapter = new MyExpandAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new JoinItemClickListener(this));
		progressBar.setVisibility(View.VISIBLE);
		if (type == 1) {
			// Classes are looked up by the user's professional id and clubs by school id; only
			// page 1 is requested.
			Api.getOrganizations("http://203.0.113.10/org!classList.ux", session.getProfessionalId(), 1, this);
		} else {
			Api.getOrganizations("http://203.0.113.10/org!clubList.ux", session.getSchoolId(), 1, this);
		}
	}

	@Override public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			progressBar.setVisibility(View.GONE);
			ItemList itemList = (ItemList) msg.obj;
			List<ItemInfo> temp = itemList.getItems();
			// A null or empty result only hides the progress bar and adds no rows; otherwise the
			// new rows are appended to those already shown.
			if (temp != null && temp.size() > 0) {
				List<Map<String, String>> orgList = new ArrayList<Map<String, String>>();
				for (ItemInfo info : temp) {
					Map<String, String> org = new HashMap<String, String>();
					org.put("name", info.getName());
					org.put("id", info.getId());
					org.put("select", "false");
					orgList.add(org);
				}
				items.addAll(orgList);
				adapter.notifyDataSetChanged();
			}
			break;
		case 1:
			showToast((String) msg.obj);
			progressBar.setVisibility(View.GONE);
			break;
		case 2:
			// Case 2 has no break, so a class success stores this preference and then runs the
			// club case; both end in the same dialog.
			AppUtils.putPreference(this, "friend_is_join_class", "true");
			// 申请加入班级成功
		case 3:
			progressBar.setVisibility(View.GONE);
			dialog = new AlertDialog.Builder(this).create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(true);
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE); // 获取屏幕宽、高用
			m.getDefaultDisplay().getMetrics(dm);
			Window window = dialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
			lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.alpha = 1.0f;
			window.setAttributes(lp);
			LayoutInflater factory = LayoutInflater.from(this);
			View layout = factory.inflate(R.layout.layout_dialog_class_join, null);
			final RelativeLayout noticeExit = (RelativeLayout) layout.findViewById(R.id.rl_notice_exit);
			noticeExit.setOnClickListener(new JoinDialogCloseListener(this));
			dialog.show();
			// The layout is set after show(), because an AlertDialog installs its own content when
			// first shown and would otherwise replace this one.
			window.setContentView(layout);
			break;
		}
	}

	/**
	 * Only msg reaches the toast; detail is dropped.
	 */
	@Override public final void onMessage(String msg, String detail) {
		sendMessage(1, msg);
	}

	@Override public final void onNotice(ItemList itemList) {
		sendMessage(0, itemList);
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			this.finish();
			break;
		case R.id.rl_fj_join:
			if (selectedItem == null) {
				if (type == 1) {
					showToast("请选择要申请的班级");
				} else {
					showToast("请选择要申请的社团");
				}
				return;
			}
			// The duplicate checks run only for type 0 and compare selectedId; a match in either
			// list stops the request with a toast.
			if (type == 0) {
				if (joinedIds != null && joinedIds.size() > 0) {
					if (joinedIds.contains(selectedId)) {
						showToast("您已经加入该社团");
						return;
					}
				}
				if (joiningIds != null && joiningIds.size() > 0) {
					if (joiningIds.contains(selectedId)) {
						showToast("您已经申请加入该社团了...");
						return;
					}
				}
			}
			progressBar.setVisibility(View.VISIBLE);
			// The request runs off the main thread, and its outcome comes back through
			// sendEmptyMessage.
			new Thread(new JoinRequestRunnable(this, selectedItem)).start();
			break;
		}
	}
}
