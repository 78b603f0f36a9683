/*
 * Sends a like for one list row in the background and, on success, updates that row's model and
 * its visible views. The owner id and position are fixed at construction, the row's unique key is
 * read from adapter.datas when the request runs, and the count text and like icon are found
 * through tags that UserAdapter.getView sets.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.api.Api;

final class LikeTask extends AsyncTask {
	
	final UserAdapter adapter;
	private final String ownerId;
	private final int position;
	
	LikeTask ( UserAdapter adapter, String ownerId, int position ) {
		super ( );
		this.adapter = adapter;
		this.ownerId = ownerId;
		this.position = position;
	}
	
	@Override
	protected final Object doInBackground ( Object... params ) {
		return Api.likeWall ( adapter.likeUserId, ownerId, new StringBuilder ( ).append ( adapter.datas.get ( position )
				  .getUniqueKey ( ) )
				  .toString ( ) );
	}
	
	@Override
	protected final void onPostExecute ( Object result ) {
		// Only a true result changes anything; a false one leaves the model and the screen as they
		// were.
		if ( (Boolean) result ) {
			int count = adapter.datas.get ( position )
				  .getLikeCount ( ) + 1;
			adapter.datas.get ( position )
				  .setLikeCount ( count );
			adapter.datas.get ( position )
				  .setLiked ( 1 );
			// A row that is off screen has no tagged view, so only the model changes and the next
			// bind shows it.
			if ( adapter.listView != null ) {
				TextView likeCountText = (TextView)adapter.listView.findViewWithTag ( "lc" + position );
				ImageView likeIcon = (ImageView)adapter.listView.findViewWithTag ( "il" + position );
				if ( likeCountText != null ) {
					likeCountText.setText ( new StringBuilder ( ).append ( count )
							  .toString ( ) );
				}
				if ( likeIcon != null ) {
					likeIcon.setImageResource ( R.drawable.main_item_like_press );
				}
			}
		}
	}
	
}
