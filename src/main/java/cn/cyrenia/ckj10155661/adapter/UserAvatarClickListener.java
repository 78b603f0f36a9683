/*
 * Handles a tap on a row's top area: a signed-out user gets the login dialog, list types 2 and 3
 * ignore the tap, the user's own entry switches to the settings tab and any other opens that
 * user's detail screen. The user id, gender, avatar and background image are captured when the row
 * is bound.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.content.Intent;
import android.view.View;

import cn.cyrenia.ckj10155661.MainActivity;
import cn.cyrenia.ckj10155661.user.OtherUserDetailActivity;

final class UserAvatarClickListener implements View.OnClickListener {
	
	final UserAdapter adapter;
	private final String userId;
	private final int gender;
	private final String avatar;
	private final String bgImage;
	
	UserAvatarClickListener ( UserAdapter adapter, String userId, int gender, String avatar, String bgImage ) {
		this.adapter = adapter;
		this.userId = userId;
		this.gender = gender;
		this.avatar = avatar;
		this.bgImage = bgImage;
	}
	
	@Override
	public final void onClick ( View view ) {
		if ( adapter.loginStatus == 0 ) {
			adapter.createAndShowDialog ( adapter.context );
		} else {
			if ( adapter.type == 2 || adapter.type == 3 ) {
			} else {
				// userId must be non-null and the context a MainActivity; with a null loginId
				// every tap opens the detail screen.
				if ( userId.equals ( adapter.loginId ) ) {
					( (MainActivity)adapter.context ).selectSettingTab ( );
				} else {
					Intent intent = new Intent ( adapter.context, OtherUserDetailActivity.class );
					intent.putExtra ( "gender", gender );
					intent.putExtra ( "avatar", avatar );
					intent.putExtra ( "bgImage", bgImage );
					intent.putExtra ( "tempUserId", userId );
					adapter.context.startActivity ( intent );
				}
			}
		}
	}
	
}
