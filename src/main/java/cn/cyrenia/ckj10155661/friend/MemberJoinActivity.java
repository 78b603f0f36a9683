/*
 * Lists pending join applications for a class (type "0") or a club and lets the leader approve
 * them. initView loads the list, and the callbacks pass it to handleMessage as message 0, or an
 * error as message 1. The swipe menu, always attached here, handles single rows: case 10 drops the
 * row matching selectedRowId and case 11 reports failure. The approve-all button joins every row
 * id into selectedIds and starts PassJoinRunnable. Case 20 then empties the list and case 21
 * reports failure.
 */
package cn.cyrenia.ckj10155661.friend;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.adapter.FriendJoinDetailAdapter;
import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.callback.MemberListListener;
import cn.cyrenia.ckj10155661.model.GroupInfo;
import cn.cyrenia.ckj10155661.model.UserInfo;
import cn.cyrenia.ckj10155661.swapeListView.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class MemberJoinActivity extends BaseActivity implements View.OnClickListener, MemberListListener {
	private RelativeLayout backButton;
	private TextView allOkButton;
	private SwipeMenuListView listView;
	private TextView titleView;
	private FriendJoinDetailAdapter adapter;
	ProgressBar progressBar;
	List<GroupInfo> members;
	UserInfo group;
	/**
	 * Row id that case 10 removes once a single-row action succeeds.
	 */
	String selectedRowId;
	/**
	 * Rebuilt from empty on each tap of the approve-all button.
	 */
	StringBuilder selectedIds = new StringBuilder();
	Context context;

	@Override public final void initView() {
		this.setContentView(R.layout.layout_fragment_friend_join_detail);
		backButton = (RelativeLayout) findViewById(R.id.rl_back);
		backButton.setOnClickListener(this);
		listView = (SwipeMenuListView) findViewById(R.id.lv_friend_join_detail);
		titleView = (TextView) findViewById(R.id.tv_friend_join_detail_name);
		allOkButton = (TextView) findViewById(R.id.tv_all_ok);
		allOkButton.setOnClickListener(this);
		group = (UserInfo) getIntent().getSerializableExtra("msg_detail_name");
		titleView.setText(group.getName());
		members = new ArrayList<GroupInfo>();
		adapter = new FriendJoinDetailAdapter(this, members);
		listView.setAdapter(adapter);
		// A transparent selector, so tapped rows show no highlight.
		listView.setSelector(new ColorDrawable(0));
		context = this;
		progressBar = (ProgressBar) findViewById(R.id.pb_fmd_loading);
		JoinSwipeMenu creator = new JoinSwipeMenu(this);
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new JoinMenuItemClickListener(this));
		progressBar.setVisibility(View.VISIBLE);
		if (group.getType().equals("0")) {
			// The second argument, 0 or 1, selects the class or the club list, matching the
			// endpoint.
			Api.getClassOrClubList("http://203.0.113.10/user!joinClassList.ux", 0, group.getId(), this);
		} else {
			Api.getClassOrClubList("http://203.0.113.10/user!joinClubList.ux", 1, group.getId(), this);
		}
	}

	@Override public final void handleMessage(Message msg) {
		int i;
		switch (msg.what) {
		case 0:
			progressBar.setVisibility(View.GONE);
			List<GroupInfo> temp = (List<GroupInfo>) msg.obj;
			// A null or empty result only hides the progress bar.
			if (temp != null && temp.size() > 0) {
				members.addAll(temp);
				adapter.notifyDataSetChanged();
			}
			break;
		case 1:
			// An error only hides the progress bar; no toast is shown.
			progressBar.setVisibility(View.GONE);
			break;
		case 10:
			progressBar.setVisibility(View.GONE);
			for (i = 0; i < members.size(); i++) {
				GroupInfo member = members.get(i);
				if (selectedRowId.equals(member.getId())) {
					members.remove(i);
				}
			}
			adapter.notifyDataSetChanged();
			break;
		case 11:
			progressBar.setVisibility(View.GONE);
			showToast("操作 失败,请稍后再试 ");
			break;
		case 20:
			progressBar.setVisibility(View.GONE);
			if (members != null) {
				// On the bulk result every pending row is dropped at once rather than matched one
				// by one.
				members.clear();
			}
			adapter.notifyDataSetChanged();
			break;
		case 21:
			progressBar.setVisibility(View.GONE);
			showToast("操作 失败,请稍后再试 ");
			break;
		}
	}

	@Override public final void onMembers(List<GroupInfo> list) {
		sendMessage(0, list);
	}

	@Override public final void onError(String msg) {
		sendMessage(1, msg);
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			this.finish();
			break;
		// Each tap first empties selectedIds, so ids from an earlier tap are not carried over.
		case R.id.tv_all_ok:
			// 全部同意
			selectedIds.setLength(0);
			if (members != null && members.size() > 0) {
				for (int i = 0; i < members.size(); i++) {
					GroupInfo member = members.get(i);
					// Builds a comma-separated list of the rows' group-record ids (as the one-row
					// approve sends) with no trailing comma. For example, three members give "a,b,c".
					if (i != members.size() - 1) {
						selectedIds.append(member.getId());
						selectedIds.append(",");
					} else {
						selectedIds.append(member.getId());
					}
				}
			}
			// An empty string means there were no rows, so nothing is sent.
			if ("".equals(selectedIds.toString())) {
				showToast("未有申请改班级的学生");
				return;
			}
			new Thread(new PassJoinRunnable(this)).start();
			break;
		}
	}
}
