/*
 * Routes member-row swipe buttons: index 0 removes the member and index 1 makes them leader, both
 * through MemberDetailActivity on worker threads; other indexes do nothing.
 */
package cn.cyrenia.ckj10155661.friend;

import cn.cyrenia.ckj10155661.swapeListView.OnMenuItemSwipeListener;

final class MemberSwipeMenuListener implements OnMenuItemSwipeListener {
    final MemberDetailActivity activity;

    MemberSwipeMenuListener(MemberDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemSwipe(int position, int index) {
        switch (index) {
            case 0:
                this.activity.removeMember(position);
                break;
            case 1:
                this.activity.changeLeader(position);
                break;
        }

        return false;
    }
}
