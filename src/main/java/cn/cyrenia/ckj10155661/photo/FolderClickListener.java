/*
 * Opens the photo list for one album bucket. It publishes the bucket's photos through
 * ShowAllPhoto's static dataList, passes the bucket name as the folderName extra, starts
 * ShowAllPhoto from the adapter's context and then shows the given image view.
 */
package cn.cyrenia.ckj10155661.photo;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 文件列表的点击事件
 */
final class FolderClickListener implements View.OnClickListener {
    final FolderAdapter adapter;
    private int position;
    private Intent intent;
    private ImageView view;

    public FolderClickListener(FolderAdapter adapter, int position,
                               Intent intent, ImageView view) {
        this.adapter = adapter;
        this.position = position;
        this.intent = intent;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The cast needs the bucket's photos to be an ArrayList at runtime; the list is set before
        // the start so the new activity finds it.
        ShowAllPhoto.dataList = (ArrayList<PhotoItem>) AlbumActivity.buckets.get(position).photos;
        // A new intent is built here; the intent field is not read.
        Intent intent = new Intent();
        intent.putExtra("folderName", AlbumActivity.buckets.get(position).name);
        intent.setClass(adapter.mContext, ShowAllPhoto.class);
        adapter.mContext.startActivity(intent);
        view.setVisibility(View.VISIBLE);
    }
}
