/*
 * Shows a grid of chosen bitmaps followed by one extra cell with a fixed add image, reusing cell
 * views through PhotoViewHolder.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.cyrenia.ckj10155661.R;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {
	
	private List<Bitmap> bmpList;
	private Context context;
	
	public PhotoAdapter(Context context,List<Bitmap> bmpList){
		this.context = context;
		this.bmpList = bmpList;
	}

	@Override
	public int getCount() {
		// One more than the bitmap count, for the trailing cell: three bitmaps give four cells,
		// and an empty list still gives one.
		return bmpList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PhotoViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.photo_grid_item, null);
			holder = new PhotoViewHolder(this);
			holder.image = (ImageView)convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		}else{
			holder =  (PhotoViewHolder)convertView.getTag();
		}

		// the last cell is the "add photo" button
		if(position == bmpList.size()){
			holder.image.setImageResource(R.drawable.photo_add);
		}else{
			// Positions below the list size map straight onto bmpList; with two bitmaps, positions
			// 0 and 1 show them and position 2 shows the add image.
			holder.image.setImageBitmap(bmpList.get(position));
		}
		
		return convertView;
	}


	
}
