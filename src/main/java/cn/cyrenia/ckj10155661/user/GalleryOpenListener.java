/*
 * Opens the gallery screen when a grid item is tapped. It passes the tapped position as position
 * and the activity's imageUrls list as imageList.
 */
package cn.cyrenia.ckj10155661.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class GalleryOpenListener implements AdapterView.OnItemClickListener {
    final UserNewDetailActivity activity;
    GalleryOpenListener(UserNewDetailActivity userNewDetailActivity) {
        this.activity = userNewDetailActivity;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this.activity, UserDetailGalleryActivity.class);
        // The raw adapter position is passed, with no offset subtracted.
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("imageList", this.activity.imageUrls);
        this.activity.startActivity(intent);
    }
}
