/*
 * Shows every photo in the static dataList as a grid that can be checked. The grid shares
 * PhotoStore.selectedImages with AlbumGridViewAdapter, so selections made anywhere show on the
 * next redraw. onCreate registers a receiver for "data.broadcast.action" and sets the title from
 * the "folderName" extra. refreshOkButton keeps the finish label and button states in step with
 * the selection; it runs on create and again on restart. onDestroy unregisters the receiver.
 */
package cn.cyrenia.ckj10155661.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.R;

import java.util.ArrayList;

/**
 * 一个目录里的所有图片，可勾选
 */
public class ShowAllPhoto extends Activity {
	/**
	 * Set by FolderClickListener before this screen starts.
	 */
	public static ArrayList<PhotoItem> dataList = new ArrayList<PhotoItem>();
	private GridView gridView;
	private TextView previewButton;
	TextView okButton;
	Intent intent;
	Context context;
	AlbumGridViewAdapter gridImageAdapter;
	/**
	 * Created with the field so it already exists when onCreate registers it and onDestroy
	 * unregisters it.
	 */
	private ShowAllPhotoReceiver receiver = new ShowAllPhotoReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_show_all_photo);
		context = this;
		intent = getIntent();
		// The receiver stays registered for the whole life of the activity and must be paired with
		// the unregister in onDestroy, or the activity leaks.
		registerReceiver(receiver, new IntentFilter("data.broadcast.action"));
		TextView headTitle = (TextView) findViewById(R.id.showallphoto_headtitle);
		headTitle.setText(intent.getStringExtra("folderName"));
		TextView backButton = (TextView) findViewById(R.id.showallphoto_back);
		backButton.setOnClickListener(new ShowAllPhotoImageClickListener(this, intent));
		TextView cancelButton = (TextView) findViewById(R.id.showallphoto_cancel);
		cancelButton.setOnClickListener(new ShowAllPhotoClearClickListener(this));
		previewButton = (TextView) findViewById(R.id.showallphoto_preview);
		previewButton.setOnClickListener(new ShowAllPhotoGalleryClickListener(this));
		okButton = (TextView) findViewById(R.id.showallphoto_ok_button);
		okButton.setOnClickListener(new ShowAllPhotoCameraClickListener(this));
		gridView = (GridView) findViewById(R.id.showallphoto_myGrid);
		// Both lists are passed by reference. Changes to dataList or the selection appear once the
		// adapter redraws.
		gridImageAdapter = new AlbumGridViewAdapter(this, dataList, PhotoStore.selectedImages);
		gridImageAdapter.setOnItemClickListener(new ShowAllPhotoCheckListener(this));
		gridView.setAdapter(gridImageAdapter);
		refreshOkButton();
	}

	public void refreshOkButton() {
		// As in AlbumActivity: preview and finish work only with at least one photo selected.
		okButton.setText(getString(R.string.finish) + "(" + PhotoStore.selectedImages.size() + "/"
				+ PhotoConfig.maxSelectCount + ")");
		// With nothing selected, both buttons are unpressed, unclickable and drawn in #E1E0DE. One
		// or more selected makes both clickable and white.
		boolean any = PhotoStore.selectedImages.size() > 0;
		previewButton.setPressed(any);
		previewButton.setClickable(any);
		okButton.setPressed(any);
		okButton.setClickable(any);
		okButton.setTextColor(any ? Color.WHITE : Color.parseColor("#E1E0DE"));
		previewButton.setTextColor(any ? Color.WHITE : Color.parseColor("#E1E0DE"));
	}

	/**
	 * The selection may have changed while another screen was on top, so the label and buttons are
	 * recomputed on return.
	 */
	@Override
	protected void onRestart() {
		refreshOkButton();
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
