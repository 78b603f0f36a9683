/*
 * Caches a folder row's title and count texts and its three thumbnail views, with the folder
 * adapter.
 */
package cn.cyrenia.ckj10155661.photo;

import android.widget.ImageView;
import android.widget.TextView;

final class FolderViewHolder {
    final FolderAdapter adapter;

    FolderViewHolder(FolderAdapter adapter) {
        this.adapter = adapter;
    }

    public TextView titleText, countText;
    public ImageView firstThumb, secondThumb, thirdThumb;
}
