/*
 * Opens the gallery activity at the tapped image, passing the tapped position as "position" and
 * the activity's whole imageUrls list as "imageList".
 */
package cn.cyrenia.ckj10155661.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final CommentUserNewDetailActivity activity;

    GalleryItemClickListener(CommentUserNewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view,
                                  int position, long id) {
        Intent itemIntent = new Intent(activity, UserDetailGalleryActivity.class);
        // The position is passed unchanged, so it only lines up with imageList if the grid shows
        // imageUrls in the same order.
        itemIntent.putExtra("position", position);
        itemIntent.putStringArrayListExtra("imageList", activity.imageUrls);
        activity.startActivity(itemIntent);
    }
}
