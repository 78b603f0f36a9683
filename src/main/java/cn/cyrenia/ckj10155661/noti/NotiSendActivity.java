/*
 * Lists the current user's classes so one can be chosen for a notification. initView walks the
 * organisations of the user held by MyApplication, keeps those of type "1" as maps with orgName,
 * orgId, id and a status of "false", and hands that list to NotifiClassAdapter. classList and
 * classAdapter are package-visible because ClassSelectListener flips the status entries and asks
 * the adapter to redraw. The back row finishes the screen.
 */
package cn.cyrenia.ckj10155661.noti;

import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.model.UserInfo;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.adapter.NotifiClassAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotiSendActivity extends BaseActivity {
	private RelativeLayout backLayout;
	private RelativeLayout sendLayout;
	private ListView classListView;
	NotifiClassAdapter classAdapter;
	/**
	 * Each row is a map of strings; "status" holds "true" or "false" rather than a boolean.
	 */
	List<HashMap<String, String>> classList = new ArrayList<HashMap<String, String>>();

	@Override
	public void initView() {
		setContentView(R.layout.layout_fragment_notification_send);
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);
		sendLayout = (RelativeLayout) findViewById(R.id.rl_noti_send);
		sendLayout.setOnClickListener(this);
		classListView = (ListView) findViewById(R.id.lv_noti_send_class);
		// 在Application中得到当前用户
		MyApplication ma = (MyApplication) getApplication();
		UserInfo2 ui = ma.getCurrentUser();
		// With no current user, or a user with no organisations, classList stays empty and the list
		// shows no rows.
		if (ui != null) {
			List<UserInfo> memberList = ui.getOrgList();
			if (memberList != null && memberList.size() > 0) {
				UserInfo member;
				HashMap<String, String> hm;
				for (int i = 0; i < memberList.size(); i++) {
					hm = new HashMap<String, String>();
					member = memberList.get(i);
					if ("1".equals(member.getType())) {
						// 只有班级时才新增
						hm.put("orgName", member.getOrgName());
						hm.put("orgId", member.getOrgId());
						hm.put("id", member.getId());
						// Every class starts unselected, so nothing is chosen until the user taps
						// a row.
						hm.put("status", "false");
						classList.add(hm);
					}
				}
			}
		}
		classAdapter = new NotifiClassAdapter(this, classList);
		classListView.setAdapter(classAdapter);
		// A ColorDrawable of color 0 is fully transparent, hiding the list's own selection
		// highlight.
		classListView.setSelector(new ColorDrawable(0));
		classListView.setOnItemClickListener(new ClassSelectListener(this));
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
