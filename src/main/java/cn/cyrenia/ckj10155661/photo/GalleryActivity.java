/*
 * Previews the current selection in a pager. At creation it builds one full-screen black ImageView
 * per bitmap in PhotoStore.selectedImages, hands the list to ImagePagerAdapter and opens the page
 * given by the "ID" extra, defaulting to 0. The back, delete and finish buttons get their own
 * listeners, and GalleryPageListener follows the page changes.
 */
package cn.cyrenia.ckj10155661.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.R;

import java.util.ArrayList;

/**
 * 预览已选图片，可删除当前一张
 */
public class GalleryActivity extends Activity {
	Intent intent;
	Context context;
	ArrayList<View> listViews = new ArrayList<View>();
	ViewPagerFixed pager;
	ImagePagerAdapter adapter;
	TextView okButton;
	/**
	 * Index of the page shown, in both listViews and PhotoStore.selectedImages.
	 */
	int location = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_gallery);
		context = this;
		intent = getIntent();
		TextView backButton = (TextView) findViewById(R.id.gallery_back);
		backButton.setOnClickListener(new GalleryImageClickListener(this));
		TextView deleteButton = (TextView) findViewById(R.id.gallery_del);
		deleteButton.setOnClickListener(new GalleryDeleteClickListener(this));
		okButton = (TextView) findViewById(R.id.send_button);
		okButton.setOnClickListener(new HomeClickListener(this, (byte) 0));
		// The label shows the selected count over PhotoConfig.maxSelectCount; with 3 photos
		// selected and a limit of 9 it ends in "(3/9)".
		okButton.setText(getString(R.string.finish) + "(" + PhotoStore.selectedImages.size() + "/"
				+ PhotoConfig.maxSelectCount + ")");
		// The pages are a snapshot of the selection at onCreate, one view per image and in the
		// same order, which keeps location valid as an index into both lists.
		for (int i = 0; i < PhotoStore.selectedImages.size(); i++) {
			ImageView image = new ImageView(this);
			image.setBackgroundColor(Color.BLACK);
			image.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			image.setImageBitmap(PhotoStore.selectedImages.get(i).getBitmap());
			listViews.add(image);
		}
		pager = (ViewPagerFixed) findViewById(R.id.gallery01);
		pager.setOnPageChangeListener(new GalleryPageListener(this));
		adapter = new ImagePagerAdapter(this, listViews);
		pager.setAdapter(adapter);
		// location is set before setCurrentItem, and the same value serves as the index of the
		// page shown.
		location = intent.getIntExtra("ID", 0);
		pager.setCurrentItem(location);
	}
}
