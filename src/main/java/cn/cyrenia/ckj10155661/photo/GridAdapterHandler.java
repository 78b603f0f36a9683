package cn.cyrenia.ckj10155661.photo;

import android.os.Handler;
import android.os.Message;

final class GridAdapterHandler extends Handler {
	final PhotoGridAdapter adapter;

	GridAdapterHandler(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		// What 1 comes from LoadPhotosTask: the selection changed, redraw the grid.
		if (msg.what == 1) {
			adapter.notifyDataSetChanged();
		}
	}
}
