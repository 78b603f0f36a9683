/*
 * Dials the phone number of one ShopInfo row when that row's view is tapped, using the owning
 * BMAdapter's context.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.view.View;

import cn.cyrenia.ckj10155661.model.ShopInfo;
import cn.cyrenia.ckj10155661.util.AppUtils;

final class BMItemClickListener implements View.OnClickListener {
	
	final BMAdapter adapter;
	private final ShopInfo item;
	
	BMItemClickListener ( BMAdapter adapter, ShopInfo item ) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public final void onClick ( View view ) {
		AppUtils.dialPhone ( adapter.context, item.getPhone ( ) );
	}
	
}
