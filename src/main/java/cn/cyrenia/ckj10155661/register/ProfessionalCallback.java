/*
 * Passes the result of an organizations request back to the year screen: a received list is posted
 * as message 10 with the list attached, and any failure as empty message 1.
 */
package cn.cyrenia.ckj10155661.register;

import cn.cyrenia.ckj10155661.callback.NoticeListener;
import cn.cyrenia.ckj10155661.model.ItemList;

final class ProfessionalCallback implements NoticeListener {
	final YearItemClickListener parent;

	ProfessionalCallback(YearItemClickListener listener) {
		parent = listener;
	}

	@Override
	public final void onNotice(ItemList list) {
		parent.yearActivity.sendMessage(10, list);
	}

	@Override
	public final void onMessage(String code, String message) {
		parent.yearActivity.sendEmptyMessage(1);
	}
}
