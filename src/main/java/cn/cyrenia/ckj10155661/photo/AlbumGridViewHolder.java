/*
 * Caches the image, toggle and check button views of one album grid cell, together with its
 * adapter.
 */
package cn.cyrenia.ckj10155661.photo;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

final class AlbumGridViewHolder {
    public ImageView imageView;
    public ToggleButton toggleButton;
    public Button checkButton;

    final AlbumGridViewAdapter adapter;

    AlbumGridViewHolder(AlbumGridViewAdapter adapter) {
        this.adapter = adapter;
    }
}
