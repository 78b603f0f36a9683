/*
 * Lists the photo folders held in the static AlbumActivity.buckets. Each row shows the folder
 * name, its count and up to three thumbnails loaded through BitmapCache with a
 * FolderImageCallback. The row's click is handed to a FolderClickListener, which gets the
 * position, the hosting activity's intent and the row's hidden chosen mark. Because the list is
 * static and shared, any change to buckets shows here only after the adapter is redrawn.
 */
package cn.cyrenia.ckj10155661.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.R;

/**
 * 相册目录列表：目录名、张数和前三张缩略图
 */
public class FolderAdapter extends BaseAdapter {
	final String TAG = getClass().getSimpleName();
	Context mContext;
	Intent mIntent;
	BitmapCache cache;

	public FolderAdapter(Context c) {
		mContext = c;
		// The cast requires the context to be an Activity; any other context throws
		// ClassCastException.
		mIntent = ((Activity) c).getIntent();
		cache = new BitmapCache();
	}

	@Override
	public int getCount() {
		return AlbumActivity.buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return AlbumActivity.buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Slots past the end of the folder are cleared. For example, a folder with two photos fills
	 * index 0 and 1, and index 2 gets a null tag and no bitmap, so a recycled row never shows
	 * another folder's third picture.
	 */
	private void showThumb(ImageView view, PhotoFolder folder, int index) {
		if (folder.photos.size() > index) {
			PhotoItem item = folder.photos.get(index);
			// The path is set as the tag before loading, so a bitmap that arrives late can be
			// matched against what the view shows now.
			view.setTag(item.path);
			cache.displayBmp(view, item.thumbnailPath, item.path, new FolderImageCallback(this));
		} else {
			view.setTag(null);
			view.setImageBitmap(null);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FolderViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.plugin_camera_select_folder, parent, false);
			holder = new FolderViewHolder(this);
			holder.titleText = (TextView) convertView.findViewById(R.id.filename);
			holder.countText = (TextView) convertView.findViewById(R.id.filenum);
			holder.firstThumb = (ImageView) convertView.findViewById(R.id.file_image);
			holder.secondThumb = (ImageView) convertView.findViewById(R.id.file_image2);
			holder.thirdThumb = (ImageView) convertView.findViewById(R.id.file_image3);
			convertView.setTag(holder);
		} else {
			holder = (FolderViewHolder) convertView.getTag();
		}
		PhotoFolder folder = AlbumActivity.buckets.get(position);
		holder.titleText.setText(folder.name);
		// Adding "" turns the count into text for setText.
		holder.countText.setText(folder.count + "");
		showThumb(holder.firstThumb, folder, 0);
		showThumb(holder.secondThumb, folder, 1);
		showThumb(holder.thirdThumb, folder, 2);
		// The mark is hidden and the click listener replaced on every bind, because a recycled row
		// would otherwise keep both from its last position.
		ImageView chosenMark = (ImageView) convertView.findViewById(R.id.choose_back);
		chosenMark.setVisibility(View.GONE);
		convertView.setOnClickListener(new FolderClickListener(this, position, mIntent, chosenMark));
		return convertView;
	}
}
