package cn.cyrenia.ckj10155661.register;

import cn.cyrenia.ckj10155661.callback.NoticeListener;
import cn.cyrenia.ckj10155661.model.ItemList;

/**
 * Sends the department-list reply to the college screen as message 10. Failures arrive as 1, the
 * screen's network error.
 */
final class XueyuanDataCallback implements NoticeListener {
	final XueyuanItemClickListener parentListener;

	XueyuanDataCallback(XueyuanItemClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public final void onNotice(ItemList pItemList) {
		parentListener.activity.sendMessage(10, pItemList);
	}

	@Override
	public final void onMessage(String type, String msg) {
		parentListener.activity
				.sendEmptyMessage(1);
	}
}
