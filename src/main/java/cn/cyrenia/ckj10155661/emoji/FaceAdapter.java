/*
 * Shows one page of EmojiItem icons as fixed-height image cells for a grid; getItem returns the
 * EmojiItem itself, so a click handler can read its text code.
 */
package cn.cyrenia.ckj10155661.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * 表情面板一页的格子
 */
public class FaceAdapter extends BaseAdapter {
	private Context context;
	private List<EmojiItem> items;

	public FaceAdapter(Context context, List<EmojiItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast relies on every recycled view being an ImageView made below.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			// Rows are 40 dp tall and fill the cell width; at density 1.5 that is 60 pixels.
			int size = (int) (40 * context.getResources().getDisplayMetrics().density);
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		imageView.setImageResource(items.get(position).getResId());
		return imageView;
	}
}
