/*
 * Shows the photo folders in a GridView through FolderAdapter, which reads AlbumActivity.buckets.
 * The cancel button gets an ImageClickListener. FolderAdapter casts its context to Activity, so
 * this activity itself is passed in.
 */
package cn.cyrenia.ckj10155661.photo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.R;

/**
 * 相册目录列表，点目录进入ShowAllPhoto
 */
public class ImageFile extends Activity {
	Context context;
	private FolderAdapter folderAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_image_file);
		context = this;
		TextView cancelButton = (TextView) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new ImageClickListener(this, (byte) 0));
		GridView gridView = (GridView) findViewById(R.id.fileGridView);
		folderAdapter = new FolderAdapter(this);
		gridView.setAdapter(folderAdapter);
	}
}
