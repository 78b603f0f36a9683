package cn.cyrenia.ckj10155661.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the gallery at the tapped image of UserDetailActivity.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    final UserDetailActivity activity;
    ItemClickListener(UserDetailActivity userDetailActivity) {
        this.activity = userDetailActivity;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this.activity, UserDetailGalleryActivity.class);
        // The tapped position indexes imageUrls, so the grid must show the images in the same
        // order with no extra cells.
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("imageList", this.activity.imageUrls);
        this.activity.startActivity(intent);
    }
}
