/*
 * Shows the members of a class (type "0") or a club, passed in the intent as a UserInfo, and lets
 * a leader manage them. initView requests the member list, and the MemberListListener callbacks
 * pass it to handleMessage as message 0, or an error as message 1. If the intent marks the user as
 * leader, a swipe menu routes row actions to removeMember and changeLeader, which run on worker
 * threads. In handleMessage, cases 10 to 13 report removal outcomes and cases 20 to 23 report
 * leader-change outcomes. A successful leader change clears the session and sends the user back to
 * login.
 */
package cn.cyrenia.ckj10155661.friend;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.ActivityStack;
import cn.cyrenia.ckj10155661.adapter.MsgDetailAdapter;
import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.callback.MemberListListener;
import cn.cyrenia.ckj10155661.model.GroupInfo;
import cn.cyrenia.ckj10155661.model.UserInfo;
import cn.cyrenia.ckj10155661.swapeListView.SwipeMenuListView;
import cn.cyrenia.ckj10155661.user.LoginActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MemberDetailActivity extends BaseActivity implements View.OnClickListener, MemberListListener {
    private RelativeLayout backButton;
    private SwipeMenuListView listView;
    private TextView titleView;
    private MsgDetailAdapter adapter;
    private ProgressBar progressBar;
    /**
     * Shared with the adapter; the worker runnables read rows from it by swipe position.
     */
    List<GroupInfo> members;
    UserInfo group;
    private boolean isLeader;
    String currentUserId;
    /**
     * Holds the row id (getId, not getUserId) of the current user's own entry, found when the list
     * loads; a leader change sends it together with the target's row id. It stays null if the
     * current user is not in the list.
     */
    String leaderId;
    /**
     * Row id recorded before a member request; case 10 removes the row that matches it.
     */
    String removingId;
    Context context;

    @Override
    public final void initView() {
        this.setContentView(R.layout.layout_fragment_msg_detail);
        this.context = this;
        // Defaults to false, in which case no swipe menu is attached.
        this.isLeader = this.getIntent().getBooleanExtra("isLeader", false);
        this.currentUserId = ((MyApplication) this.getApplication()).getCurrentUser().getUserId();
        this.backButton = (RelativeLayout) this.findViewById(R.id.rl_back);
        this.backButton.setOnClickListener(this);
        this.listView = (SwipeMenuListView) this.findViewById(R.id.lv_msg_detail);
        this.titleView = (TextView) this.findViewById(R.id.tv_msg_detail_name);
        this.group = (UserInfo) this.getIntent().getSerializableExtra("msg_detail_name");
        this.titleView.setText(this.group.getName());
        this.members = new ArrayList();
        this.adapter = new MsgDetailAdapter(this, this.members);
        this.listView.setAdapter(this.adapter);
        // A color of 0 is fully transparent, so tapped rows show no highlight.
        this.listView.setSelector(new ColorDrawable(0));
        this.progressBar = (ProgressBar) this.findViewById(R.id.pb_fmd_loading);

        if (this.isLeader) {
            MemberDetailSwipeMenu creator = new MemberDetailSwipeMenu(this);
            this.listView.setMenuCreator(creator);
            this.listView.setOnMenuItemClickListener(new MemberSwipeMenuListener(this));
        }

        this.progressBar.setVisibility(View.VISIBLE);
        if (this.group.getType().equals("0")) {
            // The second argument is 0 for classes and 1 for clubs, matching the endpoint.
            Api.getClassOrClubList("http://203.0.113.10/user!classMemberList.ux", 0, this.group.getId(), this);
        } else {
            Api.getClassOrClubList("http://203.0.113.10/user!clubMemberList.ux", 1, this.group.getId(), this);
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        int i;
        switch (msg.what) {
            case 0:
                this.progressBar.setVisibility(View.GONE);
                List members = (List) msg.obj;
                if (members != null && members.size() > 0) {
                    // The labeled break stops at the first entry whose user id matches the current
                    // user.
                    loop:for (GroupInfo groupInfo : (List<GroupInfo>) members) {
                        if (this.currentUserId.equals(groupInfo.getUserId())) {
                            this.leaderId = groupInfo.getId();
                            break loop;
                        }
                    }
                    // The loaded rows are appended to the current ones, not replacing them.
                    this.members.addAll(members);
                    this.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 1:
                // A load error only hides the progress bar; its message text is not shown.
                this.progressBar.setVisibility(View.GONE);
                return;
            case 10:
                this.progressBar.setVisibility(View.GONE);
                i = 0;
                // Drops the row whose id matches removingId, then refreshes the list.
                while (i < this.members.size()) {
                    GroupInfo groupInfo = this.members.get(i);
                    if (this.removingId.equals(groupInfo.getId())) {
                        this.members.remove(groupInfo);
                    }
                    i++;
                }
                this.adapter.notifyDataSetChanged();
                return;
            case 11:
                this.progressBar.setVisibility(View.GONE);
                this.showToast("操作 失败,请稍后再试 ");
                return;
            case 12:
                this.progressBar.setVisibility(View.GONE);
                this.showToast("不能踢出自己... ");
                return;
            case 13:
                this.progressBar.setVisibility(View.GONE);
                if (this.group.getType().equals("0")) {
                    this.showToast("不能踢出其他的班委 ");
                    return;
                } else {
                    this.showToast("不能踢出其他的社长 ");
                    return;
                }
            case 20:
                // The progress bar is left as it is because the screen is being left. The current
                // user is cleared, the login state is set to 0, this activity is passed to
                // ActivityStack.resetJoinStateAndFinishAll, and LoginActivity is started.
                this.showToast("操作成功,即将重新登录");
                ((MyApplication) this.getApplication()).clearCurrentUser();
                ((MyApplication) this.getApplication()).setLoginState(0);
                ActivityStack.getInstance();
                ActivityStack.resetJoinStateAndFinishAll(MemberDetailActivity.this);
                Intent intent = new Intent(this, LoginActivity.class);
                this.startActivity(intent);
                return;
            case 21:
                this.progressBar.setVisibility(View.GONE);
                this.showToast("操作 失败,请稍后再试 ");
                return;
            case 22:
                this.progressBar.setVisibility(View.GONE);
                this.showToast("不能指派自己... ");
                return;
            case 23:
                this.progressBar.setVisibility(View.GONE);
                if (this.group.getType().equals("0")) {
                    this.showToast("对方已经是班委了... ");
                    return;
                }
                this.showToast("对方已经是社长了... ");
                return;
        }
    }

    @Override
    public final void onError(String msg) {
        // Posts the error to handleMessage as message 1.
        this.sendMessage(1, msg);
    }

    @Override
    public final void onMembers(List<GroupInfo> groupInfoList) {
        this.sendMessage(0, groupInfoList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                this.finish();
                return;
        }
    }

    /**
     * Runs for swipe index 0; position is the member's row in members.
     */
    protected final void removeMember(int position) {
        this.progressBar.setVisibility(View.VISIBLE);
        new Thread(new RemoveMemberRunnable(this, position)).start();
    }

    /**
     * Runs for swipe index 1; the worker turns away the current user and existing leaders before
     * sending any request.
     */
    protected final void changeLeader(int position) {
        this.progressBar.setVisibility(View.VISIBLE);
        new Thread(new MemberLeaderChangeRunnable(this, position)).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears ImageLoader's shared memory cache, which affects every screen that uses it, not
        // only this one.
        ImageLoader.getInstance().clearMemoryCache();
    }
}
