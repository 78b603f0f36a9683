/*
 * Drives the post composer end to end under Robolectric: sign in, open the composer, add a photo,
 * then post and check the wall and the server's wall list. A photo comes from a captured camera
 * intent answered with a JPEG written at its output path, or from the album screens, which read
 * images from the nested provider registered under the media authority. The picks live in
 * PhotoStore's static selectedImages and selectedCount, and the album's data in AlbumDataManager's
 * singleton. These statics and the provider's row list outlive a test, so the @Before method
 * resets all of them before every test.
 */
package cn.cyrenia.ckj10155661;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import cn.cyrenia.ckj10155661.photo.AlbumActivity;
import cn.cyrenia.ckj10155661.photo.AlbumDataManager;
import cn.cyrenia.ckj10155661.photo.PhotoActivity;
import cn.cyrenia.ckj10155661.photo.PhotoItem;
import cn.cyrenia.ckj10155661.photo.PhotoStore;
import cn.cyrenia.ckj10155661.util.HttpUtil;

/** A post with text, emoji and photos from the camera or the album. */
public class PhotoTest extends AppTestBase {

	/** The device's MediaStore ("media"): the image rows a test adds, no thumbnails. */
	public static class Media extends ContentProvider {
		/**
		 * Static so the provider instance Robolectric creates and the test helpers share one list;
		 * each ContentValues is one image row, keyed by MediaStore column name.
		 */
		static final List<ContentValues> images = new ArrayList<ContentValues>();

		public boolean onCreate() {
			return true;
		}

		/**
		 * Returns exactly the requested columns; only the external images URI yields rows, so any
		 * other URI, such as a thumbnail query, gets an empty cursor with the same columns.
		 */
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			for (ContentValues row : uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? images : new ArrayList<ContentValues>()) {
				MatrixCursor.RowBuilder builder = cursor.newRow();
				for (String column : columns) {
					// ContentValues.get gives null for a column a row lacks, so such a column
					// comes back as a null cell rather than failing.
					builder.add(column, row.get(column));
				}
			}
			return cursor;
		}

		/**
		 * Every URI reports the same JPEG type.
		 */
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		/**
		 * Writes are accepted and ignored: insert returns null, and delete and update report zero
		 * rows.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Without this reset, picks or album data left by an earlier test would change the counts
	 * asserted here, such as the 9/9 limit.
	 */
	@Before
	public void noPicks() throws Exception {
		// Makes Environment report external storage as mounted for the code under test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PhotoStore.selectedImages.clear();
		PhotoStore.selectedCount = 0;
		// Nulls AlbumDataManager's private static instance field by reflection, so album data
		// built in an earlier test is not reused.
		Field album = AlbumDataManager.class.getDeclaredField("instance");
		album.setAccessible(true);
		album.set(null, null);
		Media.images.clear();
	}

	/**
	 * ImageIO runs on the desktop JVM, so this writes a real 64x48 black JPEG that image decoding
	 * can read; parent folders are created first, and the same file is returned for chaining.
	 */
	static File jpeg(File file) throws Exception {
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	/**
	 * Creates count files named IMG_0 to IMG_(count-1) under folder and one row each; bucket_id
	 * groups rows into album folders, and all values are stored as strings.
	 */
	static void addToMediaStore(String folder, String bucketId, int count) throws Exception {
		for (int i = 0; i < count; i++) {
			File file = jpeg(new File(Environment.getExternalStorageDirectory(), folder + "/IMG_" + i + ".jpg"));
			ContentValues row = new ContentValues();
			// Ids continue from the list size, so they stay unique across calls: nine Camera rows
			// get 1 to 9, and a later Screenshots row gets 10.
			row.put("_id", String.valueOf(Media.images.size() + 1));
			row.put("bucket_id", bucketId);
			row.put("_data", file.getAbsolutePath());
			row.put("_display_name", file.getName());
			row.put("title", file.getName());
			row.put("_size", String.valueOf(file.length()));
			row.put("bucket_display_name", folder);
			Media.images.add(row);
		}
	}

	/**
	 * The popup most recently shown anywhere in the app, read from the application's shadow.
	 */
	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps the select toggle of the grid cell showing the given photo. */
	static void toggle(GridView grid, PhotoItem item) {
		// The match is by identity, so item must be the very instance the adapter returns, as from
		// photosIn. A fresh cell is built with no convertView, so the click reaches the app only
		// through the listener getView binds to the toggle.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (grid.getAdapter().getItem(i) == item) {
				click(grid.getAdapter().getView(i, null, grid).findViewById(R.id.toggle_button));
			}
		}
	}

	/**
	 * Matches "/folder/" inside the path, so "Camera" picks .../Camera/IMG_0.jpg but not a path
	 * under a folder merely ending in Camera.
	 */
	static List<PhotoItem> photosIn(GridView grid, String folder) {
		List<PhotoItem> items = new ArrayList<PhotoItem>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			PhotoItem item = (PhotoItem) grid.getAdapter().getItem(i);
			if (item.path.contains("/" + folder + "/")) {
				items.add(item);
			}
		}
		return items;
	}

	@Test
	public void postWithEmojiAndACameraPhotoShowsOnTheWall() throws Exception {
		Activity main = signIn("13800000001", "123456", "小明");
		click(main.findViewById(R.id.iv_user_send));
		PhotoActivity photo = (PhotoActivity) next(main);
		// With nothing picked, cell 0 is the grid's only cell, and tapping it opens the
		// camera/album popup.
		clickRow((GridView) photo.findViewById(R.id.noScrollgridview), 0);
		click(popup().getContentView().findViewById(R.id.item_popupwindows_camera));
		// The camera is never run: the test takes the captured intent, writes a JPEG where
		// EXTRA_OUTPUT points, and answers RESULT_OK as a camera app would.
		Intent camera = shadowOf(photo).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
		// The pick shows up asynchronously, hence the wait rather than an immediate assert.
		waitFor(() -> PhotoStore.selectedImages.size() == 1);

		EditText input = (EditText) photo.findViewById(R.id.et_fp_input);
		input.setText("今天天气好");
		click(photo.findViewById(R.id.iv_photo_biaoqing));
		ViewPager faces = (ViewPager) photo.findViewById(R.id.vp_biaoqing);
		// Cell 0 of the emoji pager's first page appends its bracketed code to the end of the
		// typed text.
		clickRow((GridView) faces.getChildAt(0), 0);
		assertEquals("今天天气好[微笑]", input.getText().toString());
		// With the emoji panel open, back only hides the panel and keeps the screen open.
		photo.onBackPressed();
		assertFalse(photo.isFinishing());
		assertEquals(View.GONE, photo.findViewById(R.id.rl_vp).getVisibility());
		click(photo.findViewById(R.id.rl_fp_send));
		waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> screen(main.getWindow().getDecorView()).contains("今天天气好"));
		// Page 1 of ten for the user's school, read straight from the server. The newest post is
		// at index 0, and with one photo its images field holds a single upload URL, with no
		// comma.
		String wall = HttpUtil.fetch("http://203.0.113.10/walllist!schoolWallNew.ux", "?pageModel.schoolId="
				+ ((MyApplication) main.getApplication()).getCurrentUser().getSchoolId() + "&pageModel.page=1&pageModel.pageSize=10");
		String images = new JSONObject(wall).getJSONObject("data").getJSONArray("wallList").getJSONObject(0).getString("images");
		assertTrue(images, images.matches("http://127.0.0.1:\\d+/upload/photo/\\d+\\.jpg"));
	}

	@Test
	public void postRefusesEmptyOverlongAndEmojiCharacterText() throws Exception {
		Activity main = signIn("13800000002", "123456", "小红");
		click(main.findViewById(R.id.iv_user_send));
		PhotoActivity photo = (PhotoActivity) next(main);
		EditText input = (EditText) photo.findViewById(R.id.et_fp_input);
		// Each pair is input text and expected toast: blanks and a newline only, 256 characters
		// built by replacing the NULs of a char[256], and a character followed by a surrogate pair
		// (U+1F600).
		String[][] refused = { { " \n ", "不能发表空的哟" }, { new String(new char[256]).replace('\0', '好'), "您发表的心情最大长度为255..." },
				{ "好\uD83D\uDE00", "暂不支持表情..." } };
		for (String[] text : refused) {
			input.setText(text[0]);
			click(photo.findViewById(R.id.rl_fp_send));
			assertEquals(text[1], ShadowToast.getTextOfLatestToast());
		}
		// 255 characters once the blanks are gone are allowed
		input.setText(new String(new char[255]).replace('\0', '好') + " \n ");
		click(photo.findViewById(R.id.rl_fp_send));
		waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void albumPicksUpToNineFromItsFoldersAndTheChoiceReachesTheGrid() throws Exception {
		addToMediaStore("Camera", "1", 9);
		addToMediaStore("Screenshots", "2", 1);
		// Must run before any screen queries MediaStore, so the album sees these ten rows from two
		// buckets.
		Robolectric.setupContentProvider(Media.class, "media");
		Activity main = signIn("13800000003", "123456", "小刚");
		click(main.findViewById(R.id.iv_user_send));
		// Built by hand rather than with next() so the test holds its controller and can stop it
		// while the album is in front, then restart it, as the system would.
		ActivityController<PhotoActivity> compose = Robolectric.buildActivity(PhotoActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		PhotoActivity photo = compose.get();
		GridView picked = (GridView) photo.findViewById(R.id.noScrollgridview);
		clickRow(picked, 0);
		click(popup().getContentView().findViewById(R.id.item_popupwindows_Photo));
		compose.pause().stop();
		AlbumActivity album = (AlbumActivity) next(photo);
		GridView grid = (GridView) album.findViewById(R.id.myGrid);
		// Nine Camera rows plus one Screenshots row; the album's main grid lists every folder's
		// photos together.
		assertEquals(10, grid.getAdapter().getCount());
		for (PhotoItem item : photosIn(grid, "Camera")) {
			toggle(grid, item);
		}
		TextView ok = (TextView) album.findViewById(R.id.ok_button);
		assertEquals("完成(9/9)", ok.getText().toString());
		// The tenth pick is refused with a toast, and the stored selection stays at nine.
		toggle(grid, photosIn(grid, "Screenshots").get(0));
		assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
		assertEquals(9, PhotoStore.selectedImages.size());

		// the folders, then one folder's photos: the tenth is refused there too
		click(album.findViewById(R.id.back));
		Activity folders = next(album);
		AdapterView<?> folderGrid = (AdapterView<?>) folders.findViewById(R.id.fileGridView);
		for (int i = 0; i < folderGrid.getAdapter().getCount(); i++) {
			// Finds the folder cell by its label and clicks the freshly built cell view itself,
			// not an item of the AdapterView.
			if (((TextView) folderGrid.getAdapter().getView(i, null, folderGrid).findViewById(R.id.filename)).getText().equals("Screenshots")) {
				click(folderGrid.getAdapter().getView(i, null, folderGrid));
			}
		}
		Activity folder = next(folders);
		assertEquals("Screenshots", ((TextView) folder.findViewById(R.id.showallphoto_headtitle)).getText().toString());
		GridView folderPhotos = (GridView) folder.findViewById(R.id.showallphoto_myGrid);
		assertEquals(1, folderPhotos.getAdapter().getCount());
		// Cleared so the assert proves this toggle raised a new toast, not the one left from the
		// main grid.
		ShadowToast.reset();
		toggle(folderPhotos, (PhotoItem) folderPhotos.getAdapter().getItem(0));
		assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
		assertEquals(9, PhotoStore.selectedImages.size());

		// preview the choice and delete one, then finish
		click(album.findViewById(R.id.preview));
		Activity gallery = next(album);
		assertEquals(9, ((ViewPager) gallery.findViewById(R.id.gallery01)).getAdapter().getCount());
		// Deleting in the preview drops the choice from nine to eight, and its counter follows.
		click(gallery.findViewById(R.id.gallery_del));
		assertEquals("完成(8/9)", ((TextView) gallery.findViewById(R.id.send_button)).getText().toString());
		click(ok);
		assertTrue(album.isFinishing());
		compose.restart().resume();
		// After restart and resume, the grid shows the eight picks plus the add cell, so nine
		// cells with selectedCount at eight.
		waitFor(() -> picked.getAdapter().getCount() == 9 && PhotoStore.selectedCount == 8);

		// cancelling in the album clears the choice
		clickRow(picked, 8);
		click(popup().getContentView().findViewById(R.id.item_popupwindows_Photo));
		compose.pause().stop();
		album = (AlbumActivity) next(photo);
		click(album.findViewById(R.id.cancel));
		assertTrue(album.isFinishing());
		compose.restart().resume();
		// Cancel empties the choice, leaving only the add cell, while the composer stays open.
		waitFor(() -> picked.getAdapter().getCount() == 1 && PhotoStore.selectedCount == 0);
		assertFalse(photo.isFinishing());
	}
}
