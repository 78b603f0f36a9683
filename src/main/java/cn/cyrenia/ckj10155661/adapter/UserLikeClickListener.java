/*
 * Toggles the like state of one row through UserAdapter's like or unlike, after a login check and
 * a per-position three second tap throttle kept in adapter.timeMap.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.view.View;

final class UserLikeClickListener implements View.OnClickListener {
	
	final UserAdapter adapter;
	private final int position;
	
	UserLikeClickListener ( UserAdapter adapter, int position ) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick ( View view ) {
		if ( adapter.loginStatus == 0 ) {
			adapter.createAndShowDialog ( adapter.context );
		} else {
			// ignore repeated taps on the same item within 3 seconds
			if ( adapter.timeMap.containsKey ( position ) ) {
				long lastTime = adapter.timeMap.get(position);
				long currentTime = System.currentTimeMillis();
				if ( (currentTime - lastTime) < 3000) {
					return;
				}
			}
			// The time is stored before like or unlike run, so a tap at 10000 ms blocks taps
			// before 13000 ms even if no request starts.
			adapter.timeMap.put ( position, System.currentTimeMillis ( ) );
			if ( adapter.datas.get ( position ).getLiked() > 0 ) {
				adapter.unlike(position,adapter.datas.get ( position ).getUserId());
			} else {
				adapter.like ( position,adapter.datas.get ( position ).getUserId() );
			}
		}
	}
	
}
