package cn.cyrenia.ckj10155661.friend;

import android.view.View;

import cn.cyrenia.ckj10155661.swapeListView.OnMenuItemSwipeListener;

/**
 * 滑动功能2 ，注意：这里使用到了Position
 */
final class JoinMenuItemClickListener implements OnMenuItemSwipeListener {
    final MemberJoinActivity activity;

    JoinMenuItemClickListener(MemberJoinActivity activity) {
        this.activity = activity;
    }

    @Override
	public final boolean onItemSwipe(int position, int index) {
        switch (index) {
            case 0:
                this.activity.progressBar.setVisibility(View.VISIBLE);
                // selectedRowId receives the row's group-record id rather than a user id. This is
                // the value the tasks send as group.ids.
                this.activity.selectedRowId = this.activity.members.get(position).getId();//获取点击项的ID
                new Thread(new PassJoinTask(this)).start();//开启通过相关异步线程
                break;
            case 1:
                this.activity.progressBar.setVisibility(View.VISIBLE);
                this.activity.selectedRowId = this.activity.members.get(position).getId();//获取点击项的ID
                new Thread(new RemoveMemberTask(this)).start();//开启删除成员异步线程
                break;
        }
        // Returning false is passed back to the swipe list unchanged.
        return false;
    }
}
