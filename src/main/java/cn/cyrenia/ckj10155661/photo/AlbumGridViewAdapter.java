/*
 * Adapts a list of PhotoItem to a grid of cells, each with an image, a toggle and a check mark.
 * getView reuses each cell's AlbumGridViewHolder through the view tag. It starts a BitmapCache
 * load that reports to an AlbumGridImageCallback, and sets the toggle and mark from whether
 * selectedDataList contains the item. Both lists are kept by reference rather than copied, so
 * changes the owner makes to them appear on the next redraw.
 */
package cn.cyrenia.ckj10155661.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import cn.cyrenia.ckj10155661.R;

import java.util.ArrayList;

/**
 * 相册网格：每格一张图片，带选中开关
 */
public class AlbumGridViewAdapter extends BaseAdapter {
	final String TAG = getClass().getSimpleName();
	private Context mContext;
	ArrayList<PhotoItem> dataList;
	private ArrayList<PhotoItem> selectedDataList;
	BitmapCache cache;
	ItemToggleListener mOnItemClickListener;

	public AlbumGridViewAdapter(Context c, ArrayList<PhotoItem> dataList, ArrayList<PhotoItem> selectedDataList) {
		mContext = c;
		cache = new BitmapCache();
		this.dataList = dataList;
		this.selectedDataList = selectedDataList;
	}

	public void setOnItemClickListener(ItemToggleListener l) {
		mOnItemClickListener = l;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are only stable while dataList keeps its order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumGridViewHolder viewHolder;
		// A cell is inflated only when the grid has no recycled view to offer. Otherwise its
		// holder comes back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.plugin_camera_select_imageview, parent, false);
			viewHolder = new AlbumGridViewHolder(this);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
			viewHolder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
			viewHolder.checkButton = (Button) convertView.findViewById(R.id.choosedbt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AlbumGridViewHolder) convertView.getTag();
		}
		PhotoItem item = dataList.get(position);
		// The tag lets the image callback drop bitmaps meant for a recycled cell.
		viewHolder.imageView.setTag(item.path);
		cache.displayBmp(viewHolder.imageView, item.thumbnailPath, item.path, new AlbumGridImageCallback(this));
		// A recycled toggle still carries the tag and listener of the row it last showed, so both
		// are replaced on every bind.
		viewHolder.toggleButton.setTag(position);
		viewHolder.toggleButton.setOnClickListener(new AlbumCheckBoxClickListener(this, viewHolder.checkButton));
		// Both branches set the toggle and the mark, so a recycled cell never keeps the previous
		// row's selection state.
		if (selectedDataList.contains(item)) {
			viewHolder.toggleButton.setChecked(true);
			viewHolder.checkButton.setVisibility(View.VISIBLE);
		} else {
			viewHolder.toggleButton.setChecked(false);
			viewHolder.checkButton.setVisibility(View.GONE);
		}
		return convertView;
	}
}
