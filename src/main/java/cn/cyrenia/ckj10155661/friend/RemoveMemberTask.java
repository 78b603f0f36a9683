/*
 * Removes the join-request row whose record id JoinMenuItemClickListener left in selectedRowId,
 * using the class endpoint for group type "0" and the club one otherwise; it sends 10 or 11, the
 * same codes PassJoinTask uses.
 */
package cn.cyrenia.ckj10155661.friend;

import cn.cyrenia.ckj10155661.api.Api;

final class RemoveMemberTask implements Runnable {
    final JoinMenuItemClickListener owner;

    RemoveMemberTask(JoinMenuItemClickListener owner) {
        this.owner = owner;
    }

    @Override
	public final void run() {
        if (Api.postForIntData(this.owner.activity.group.getType().equals("0") ? "http://203.0.113.10/group!removeMemberClass.ux" : "http://203.0.113.10/group!removeMemberClub.ux", "?group.ids=" + this.owner.activity.selectedRowId)) {
            this.owner.activity.sendEmptyMessage(10);
        } else {
            this.owner.activity.sendEmptyMessage(11);
        }
    }
}
