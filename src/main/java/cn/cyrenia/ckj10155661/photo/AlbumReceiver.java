/*
 * Broadcast receiver tied to an AlbumActivity; any broadcast it receives only makes that
 * activity's grid adapter redraw its cells.
 */
package cn.cyrenia.ckj10155661.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AlbumReceiver extends BroadcastReceiver {
	final AlbumActivity activity;
	
	AlbumReceiver(AlbumActivity adt){
		this.activity=adt;
	}
	
    @Override
    public final void onReceive(Context context, Intent intent) {
    	activity.gridAdapter.notifyDataSetChanged();
    }
}
