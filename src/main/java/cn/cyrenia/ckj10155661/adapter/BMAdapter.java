/*
 * Binds a list of ShopInfo records to AdapterView rows, one row per entry, showing avatar, gender
 * icon, name and phone. getView reuses recycled rows through a BMViewHolder kept in each row's
 * tag. Avatars load through the shared ImageLoader with rounded options built once in the
 * constructor. The isFaqi flag, fixed at construction, decides on every bind whether the phone
 * text and call button are shown.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.model.ShopInfo;
import cn.cyrenia.ckj10155661.util.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class BMAdapter extends BaseAdapter {

	Context context;

	/**
	 * Held by reference, not copied; getCount reads its size on each call, so a caller that
	 * changes the list must call notifyDataSetChanged.
	 */
	private List<ShopInfo> datas;

	private boolean isFaqi;
	private DisplayImageOptions icon_options;

	public BMAdapter(Context context, List<ShopInfo> datas, boolean isFaqi) {
		super();
		this.context = context;
		this.datas = datas;
		this.isFaqi = isFaqi;
		// Loading, null or empty URI and failure all show the same default icon; RGB_565 drops
		// alpha for two bytes per pixel, and corners are rounded by the x75 dimension in pixels.
		icon_options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_setting_default)
				.showImageForEmptyUri(R.drawable.icon_setting_default)
				.showImageOnFail(R.drawable.icon_setting_default)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(
						new RoundedBitmapDisplayer(context.getResources()
								.getDimensionPixelSize(R.dimen.x75))).build();

	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BMViewHolder holder = null;
		// Only a freshly inflated row looks up its child views; a recycled row gets them back from
		// its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_event_bm_detail_item, null);
			holder = new BMViewHolder(this);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.iv_ebdi_icon);
			holder.sexIcon = (ImageView) convertView
					.findViewById(R.id.iv_ebdi_sex_small);
			holder.callLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_ebdi_call);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_ebdi_name);
			holder.phoneText = (TextView) convertView
					.findViewById(R.id.tv_ebdi_phone);
			convertView.setTag(holder);
		} else {
			holder = (BMViewHolder) convertView.getTag();
		}

		ShopInfo info = datas.get(position);
		holder.avatar.setTag(info.getAvatar());
		if (AppUtils.isNotEmpty(info.getAvatar())) {
			ImageLoader.getInstance().displayImage(
					info.getAvatar(),
					holder.avatar, icon_options);
		} else {
			ImageLoader.getInstance()
					.displayImage("drawable://" + R.drawable.icon_setting_default, holder.avatar,
							icon_options);
		}

		// Only gender 1 gets the man icon; any other value, including 0, shows the women icon.
		if (1 == info.getGender()) {
			holder.sexIcon.setImageResource(R.drawable.event_detail_man_small);
		} else {
			holder.sexIcon
					.setImageResource(R.drawable.event_detail_women_small);
		}

		holder.nameText.setText(info.getName());
		holder.phoneText.setText(info.getPhone());
		// A new listener on each bind, so a recycled row acts on the ShopInfo it now shows.
		holder.callLayout.setOnClickListener(new BMItemClickListener(this, info));

		// Both branches set visibility because a recycled row keeps whatever state it last had.
		if (!isFaqi) {
			holder.phoneText.setVisibility(View.GONE);
			holder.callLayout.setVisibility(View.GONE);
		} else {
			holder.phoneText.setVisibility(View.VISIBLE);
			holder.callLayout.setVisibility(View.VISIBLE);
		}
		return convertView;
	}


}
