/*
 * Lets the user pick photos from the device gallery. onCreate sets the layout, registers
 * AlbumReceiver for "data.broadcast.action" and calls loadAlbums, which scans MediaStore only
 * while the AlbumDataManager singleton is not yet initialized, groups files that exist and pass an
 * extension test into PhotoFolder buckets, flattens them into one list for the grid, and wires the
 * buttons and adapter. The chosen images live in the static PhotoStore.selectedImages list, which
 * removeFromSelection and refreshOkButton read, and the OK label shows that count against
 * PhotoConfig.maxSelectCount.
 */
package cn.cyrenia.ckj10155661.photo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.GridView;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlbumActivity extends Activity {

	private TextView backButton;

	private TextView cancelButton;

	private GridView gridView;

	private TextView emptyView;

	private Context context;

	/**
	 * Static, and replaced with a fresh list, one entry per cached bucket, on every loadAlbums
	 * call.
	 */
	public static List<PhotoFolder> buckets;

	/**
	 * Static; decoded in each onCreate from the plugin_camera_no_pictures drawable.
	 */
	public static Bitmap placeholderBitmap;

	AlbumGridViewAdapter gridAdapter;

	Intent intent;

	/**
	 * Every photo of every bucket in bucket order; this is the list the grid shows.
	 */
	ArrayList<PhotoItem> photos;

	private TextView previewButton;

	/**
	 * removeFromSelection reaches this through its activity argument to relabel it.
	 */
	TextView okButton;

	/**
	 * Created with the activity, registered in onCreate and unregistered in onDestroy.
	 */
	BroadcastReceiver receiver = new AlbumReceiver(this);


	private AlbumDataManager loader;

	// 从已选列表中移除该图片，并刷新完成按钮的计数
	static boolean removeFromSelection(AlbumActivity activity, PhotoItem item) {
		// Returns true only if the item was selected. Only the label changes here; pressed,
		// clickable and colour state is left to refreshOkButton. With a maximum of 9 and 3
		// selected, removal leaves the finish text followed by "(2/9)".
		if (PhotoStore.selectedImages.contains(item)) {
			PhotoStore.selectedImages.remove(item);
			activity.okButton.setText(AppWindowHelper.getString("finish")+"("+PhotoStore.selectedImages.size()+"/"+PhotoConfig.maxSelectCount+")");
			return true;
		}
		return false;
	}

	private void loadAlbums() {
		loader = AlbumDataManager.getInstance();
		AlbumDataManager albumLoader = this.loader;
		Context appContext = getApplicationContext();
		// The singleton keeps the application context rather than this activity, and sets it only
		// on first use.
		if (albumLoader.context == null) {
			albumLoader.context = appContext;
			albumLoader.contentResolver = appContext.getContentResolver();
		}
		// Once initialized, both MediaStore queries are skipped and the buckets already in
		// bitmapCache are reused, so images added after the first scan are not picked up here.
		if (!albumLoader.initialized) {
			long startTime = System.currentTimeMillis();
			// 缩略图：图片ID -> 缩略图路径
			String[] thumbColumns = {"_id", "image_id", "_data"};
			// First pass maps each image id, as a string, to its thumbnail path in folderMap;
			// image_id 42 is stored under "42", matching the _id string read in the second pass.
			Cursor thumbCursor = albumLoader.contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, null, null, null);
			// An empty thumbnail table leaves folderMap empty and every photo without a thumbnail
			// path.
			if (thumbCursor.moveToFirst()) {
				int idColumn = thumbCursor.getColumnIndex("_id");
				int imageIdColumn = thumbCursor.getColumnIndex("image_id");
				int dataColumn = thumbCursor.getColumnIndex("_data");
				do {
					thumbCursor.getInt(idColumn);
					int imageId = thumbCursor.getInt(imageIdColumn);
					String thumbPath = thumbCursor.getString(dataColumn);
					albumLoader.folderMap.put("" + imageId, thumbPath);
				} while (thumbCursor.moveToNext());
			}
			thumbCursor.close();
			String[] imageColumns = {"_id", "bucket_id", "picasa_id", "_data", "_display_name", "title", "_size",
					"bucket_display_name"};
			Cursor imageCursor = albumLoader.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, null, null, null);
			if (imageCursor.moveToFirst()) {
				// getColumnIndexOrThrow throws if any of these columns is absent, unlike the
				// getColumnIndex calls above.
				int idColumn = imageCursor.getColumnIndexOrThrow("_id");
				int dataColumn = imageCursor.getColumnIndexOrThrow("_data");
				int nameColumn = imageCursor.getColumnIndexOrThrow("_display_name");
				int titleColumn = imageCursor.getColumnIndexOrThrow("title");
				int sizeColumn = imageCursor.getColumnIndexOrThrow("_size");
				int bucketNameColumn = imageCursor.getColumnIndexOrThrow("bucket_display_name");
				int bucketIdColumn = imageCursor.getColumnIndexOrThrow("bucket_id");
				int picasaIdColumn = imageCursor.getColumnIndexOrThrow("picasa_id");
				imageCursor.getCount();
				do {
					String id = imageCursor.getString(idColumn);
					String name = imageCursor.getString(nameColumn);
					String path = imageCursor.getString(dataColumn);
					String title = imageCursor.getString(titleColumn);
					String size = imageCursor.getString(sizeColumn);
					String bucketName = imageCursor.getString(bucketNameColumn);
					String bucketId = imageCursor.getString(bucketIdColumn);
					String picasaId = imageCursor.getString(picasaIdColumn);
					Log.i(albumLoader.TAG, id + ", bucketId: " + bucketId + ", picasaId: " + picasaId + " name:" + name
							+ " path:" + path + " title: " + title + " size: " + size + " bucket: " + bucketName + "---");
					PhotoItem item = new PhotoItem();
					item.imageId = id;
					item.path = path;
					// 只保留存在的图片文件
					if (new File(path).exists() && (!AppUtils.isNotEmpty(path)
							|| path.toUpperCase().endsWith(".JPG") || path.toUpperCase().endsWith(".PNG")
							|| path.toUpperCase().endsWith("JPEG"))) {
						// Null when the first pass found no thumbnail for this id.
						item.thumbnailPath = albumLoader.folderMap.get(id);
						// bitmapCache maps bucket id to PhotoFolder.
						PhotoFolder bucket = albumLoader.bitmapCache.get(bucketId);
						// The first kept image in a bucket creates its folder and gives it the
						// bucket's display name.
						if (bucket == null) {
							bucket = new PhotoFolder();
							albumLoader.bitmapCache.put(bucketId, bucket);
							bucket.photos = new ArrayList<>();
							bucket.name = bucketName;
						}
						// count grows with photos, so it equals photos.size().
						bucket.count++;
						bucket.photos.add(item);
					}
				} while (imageCursor.moveToNext());
			}
			imageCursor.close();
			for (Map.Entry<String, PhotoFolder> entry : albumLoader.bitmapCache.entrySet()) {
				PhotoFolder bucket = entry.getValue();
				Log.d(albumLoader.TAG, entry.getKey() + ", " + bucket.name + ", " + bucket.count + " ---------- ");
				for (int i = 0; i < bucket.photos.size(); i++) {
					PhotoItem item = bucket.photos.get(i);
					Log.d(albumLoader.TAG, "----- " + item.imageId + ", " + item.path + ", " + item.thumbnailPath);
				}
			}
			// Set only after both passes finish, so later calls do not rescan.
			albumLoader.initialized = true;
			long endTime = System.currentTimeMillis();
			Log.d(albumLoader.TAG, "use time: " + (endTime - startTime) + " ms");
		}
		// 所有图片目录名（ID， BucketAlbum）
		List<PhotoFolder> bucketList = new ArrayList<PhotoFolder>();
		for (Map.Entry<String, PhotoFolder> entry : albumLoader.bitmapCache.entrySet()) {
			bucketList.add(entry.getValue());
		}
		buckets = bucketList;
		// Rebuilt each call, so grid order follows the bucket order of the list above.
		photos = new ArrayList<PhotoItem>();
		for (int i = 0; i < buckets.size(); i++)
			photos.addAll(buckets.get(i).photos);

		backButton = (TextView) findViewById(AppWindowHelper.getViewId("back"));
		cancelButton = (TextView) findViewById(AppWindowHelper.getViewId("cancel"));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));

		previewButton = (TextView) findViewById(AppWindowHelper.getViewId("preview"));
		previewButton.setOnClickListener(new PreviewClickListener(this));

		intent = getIntent();
		intent.getExtras();
		gridView = (GridView) findViewById(AppWindowHelper.getViewId("myGrid"));
		// The adapter is given PhotoStore.selectedImages itself, the list this activity counts for
		// its label.
		gridAdapter = new AlbumGridViewAdapter(AlbumActivity.this, photos, PhotoStore.selectedImages);
		gridView.setAdapter(gridAdapter);
		emptyView = (TextView) findViewById(AppWindowHelper.getViewId("myText"));
		// With no photos the grid shows the myText view instead.
		gridView.setEmptyView(emptyView);
		okButton = (TextView) findViewById(AppWindowHelper.getViewId("ok_button"));
		okButton.setText(AppWindowHelper.getString("finish")+"("+PhotoStore.selectedImages.size()+"/"+PhotoConfig.maxSelectCount+")");
	}

	/**
	 * Always rewrites the label; with at least one selection both buttons become pressed,
	 * clickable and white, with none they turn grey and unclickable.
	 */
	public void refreshOkButton(){
		if (PhotoStore.selectedImages.size() > 0) {
			okButton.setText(AppWindowHelper.getString("finish")+"("+PhotoStore.selectedImages.size()+"/"+PhotoConfig.maxSelectCount+")");
			previewButton.setPressed(true);
			okButton.setPressed(true);
			previewButton.setClickable(true);
			okButton.setClickable(true);
			okButton.setTextColor(Color.WHITE);
			previewButton.setTextColor(Color.WHITE);
		} else {
			okButton.setText(AppWindowHelper.getString("finish")+"("+PhotoStore.selectedImages.size()+"/"+PhotoConfig.maxSelectCount+")");
			previewButton.setPressed(false);
			previewButton.setClickable(false);
			okButton.setPressed(false);
			okButton.setClickable(false);
			okButton.setTextColor(Color.parseColor("#E1E0DE"));
			previewButton.setTextColor(Color.parseColor("#E1E0DE"));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before loadAlbums, which finds its views in it.
		this.setContentView(AppWindowHelper.getLayoutId("plugin_camera_album"));
		context = AlbumActivity.this;
		IntentFilter filter = new IntentFilter("data.broadcast.action");
		registerReceiver(receiver, filter);
		placeholderBitmap = BitmapFactory.decodeResource(getResources(), AppWindowHelper.getDrawableId("plugin_camera_no_pictures"));
		loadAlbums();
		// loadAlbums creates gridAdapter and looks up okButton, so these listeners can only be
		// attached after it runs.
		gridAdapter.setOnItemClickListener(new GridItemClickListener(this));
		okButton.setOnClickListener(new OkClickListener(this));
		// Sets the buttons' initial enabled state from the current selection.
		refreshOkButton();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	protected void onRestart() {
		// The selection is static and may have changed while this screen was stopped, so the label
		// and buttons are recomputed on return.
		refreshOkButton();
		super.onRestart();
	}



}
