package cn.cyrenia.ckj10155661.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the header, cover, price, status and distance views of one event row.
 */
final class EventViewHolder {
    RelativeLayout headerLayout;

    ImageView avatar;

    ImageView badge;

    TextView titleText;

    TextView timeText;

    TextView locationText;

    RelativeLayout footerLayout;

    ImageView coverImage;

    TextView priceText;

    TextView descriptionText;

    TextView statusText;

    TextView countText;

    TextView distanceText;
    final EventAdapter adapter;

    EventViewHolder(EventAdapter eventadapter) {
        adapter = eventadapter;
    }
}
