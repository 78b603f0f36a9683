package cn.cyrenia.ckj10155661.register;

import cn.cyrenia.ckj10155661.callback.NoticeListener;
import cn.cyrenia.ckj10155661.model.ItemList;

/**
 * Sends the year-list reply back to the department screen as message 10. Failures are sent as 1,
 * the screen's network error.
 */
final class DepartDataCallback implements NoticeListener {
	final DepartItemClickListener departClick;

	DepartDataCallback(DepartItemClickListener departClick) {
		this.departClick = departClick;
	}

	@Override
	public final void onNotice(ItemList pItemList) {
		departClick.activity.sendMessage(10, pItemList);
	}

	@Override
	public final void onMessage(String type, String msg) {
		departClick.activity
				.sendEmptyMessage(1);
	}
}
