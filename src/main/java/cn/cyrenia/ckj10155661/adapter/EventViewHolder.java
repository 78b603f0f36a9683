/*
 * Bundles the thirteen views of one event row together with the EventAdapter that owns the holder.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the background, organiser, status, address and type views of one event row.
 */
final class EventViewHolder {
    RelativeLayout rightLayout;

    ImageView iconImage;

    ImageView genderImage;

    TextView titleText;

    TextView timeText;

    TextView addressText;

    RelativeLayout callLayout;

    ImageView bgImage;

    TextView nameText;

    TextView phoneText;

    TextView progressText;

    TextView countText;

    TextView typeText;
    /**
     * Final and set only in the constructor, so each holder stays tied to one adapter.
     */
    final EventAdapter adapter;

    EventViewHolder(EventAdapter eventadapter) {
        adapter = eventadapter;
    }
}
