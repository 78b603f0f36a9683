/*
 * Handles a tap on a row's center area the same way a comment tap does: a signed-out user gets the
 * login dialog, others the row's detail screen.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.content.Intent;
import android.view.View;

import cn.cyrenia.ckj10155661.user.UserNewDetailActivity;

final class UserDetailClickListener implements View.OnClickListener {
	
	final UserAdapter adapter;
	private final int position;
	
	UserDetailClickListener ( UserAdapter adapter, int position ) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick ( View view ) {
		// Only a loginStatus of exactly 0 counts as signed out; any other value goes on.
		if ( adapter.loginStatus == 0 ) {
			adapter.createAndShowDialog ( adapter.context );
		} else {
			Intent intent = new Intent ( adapter.context, UserNewDetailActivity.class );
			// The Ticket travels as a Serializable extra, so the model must implement Serializable.
			intent.putExtra ( "WallData", adapter.datas.get ( position ) );
			intent.putExtra ( "position", position );
			intent.putExtra ( "type", adapter.type );
			adapter.context.startActivity ( intent );
		}
	}
	
}
