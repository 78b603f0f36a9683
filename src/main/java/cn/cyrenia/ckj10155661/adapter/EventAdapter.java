/*
 * Binds OrderInfo entries to event rows with background image, organizer icon, name, phone,
 * gender, title, status badge, address, time, count and type. getView reuses rows through an
 * EventViewHolder and loads both images through the shared ImageLoader with the two option sets
 * built in the constructor. Each bind also attaches fresh item, user and contact listeners.
 * createAndShowDialog shows a login dialog whose cancel and login buttons get listeners holding
 * this adapter. The dialog is kept in a field that each call replaces.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.event.AddEventActivity;
import cn.cyrenia.ckj10155661.model.OrderInfo;
import cn.cyrenia.ckj10155661.util.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class EventAdapter extends BaseAdapter {
	Context context;
	/**
	 * Held by reference; getCount and getView read it live, so a caller that changes it must call
	 * notifyDataSetChanged.
	 */
	List<OrderInfo> list;
 Dialog dialog;
 int loginStatus;
	private DisplayImageOptions icon_options;

	private DisplayImageOptions img_options;
 int type;

	public EventAdapter(Context context, List<OrderInfo> list, int loginStatus,
			int type) {
		this.type = type;
		this.list = list;
		this.context = context;
		this.loginStatus = loginStatus;

		// Icon options: one default icon for loading, empty URI and failure, a memory cache, a 100
		// ms delay before loading, and corners rounded by the x75 dimension.
		icon_options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_setting_default)
				.showImageForEmptyUri(R.drawable.icon_setting_default)
				.showImageOnFail(R.drawable.icon_setting_default)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.delayBeforeLoading(100)
				.displayer(
						new RoundedBitmapDisplayer(context.getResources()
								.getDimensionPixelSize(R.dimen.x75))).build();

		// Background options: no rounding, their own placeholder, a memory cache only, and a 200
		// ms delay, twice the icon delay.
		img_options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.event_item_bg_de_default)
				.showImageForEmptyUri(R.drawable.event_item_bg_de_default).showImageOnFail(R.drawable.event_item_bg_de_default).cacheInMemory(true)
				.delayBeforeLoading(200)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

 public void createAndShowDialog(Context context) {
		// Overwrites the field, so only the latest dialog is reachable through it.
		dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The window wraps the login layout and is fully opaque.
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.alpha = 1.0f;
		window.setAttributes(lp);
		LayoutInflater inflaterDl = LayoutInflater.from(context);
		View layout = inflaterDl.inflate(R.layout.layout_dialog_login, null);
		RelativeLayout cancel = (RelativeLayout) layout
				.findViewById(R.id.rl_login_cancel);
		RelativeLayout login = (RelativeLayout) layout
				.findViewById(R.id.rl_login_login);
		cancel.setOnClickListener(new EventDismissClickListener(this));
		login.setOnClickListener(new EventLoginClickListener(this));
		// The layout is set after show, because AlertDialog installs its own content when first
		// shown.
		dialog.show();
		window.setContentView(layout);
	}

	@Override
	public int getCount() {
		return list.size();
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
		EventViewHolder holder = null;
		// Child views are looked up only for a freshly inflated row; recycled rows get them from
		// the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_event_item, null);
			holder = new EventViewHolder(this);

			holder.bgImage = (ImageView) convertView
					.findViewById(R.id.iv_ei_bg);
			holder.iconImage = (ImageView) convertView
					.findViewById(R.id.iv_ei_icon);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_ei_name);
			holder.phoneText = (TextView) convertView
					.findViewById(R.id.tv_ei_phone);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_ei_title);
			holder.progressText = (TextView) convertView
					.findViewById(R.id.tv_ei_progress);
			holder.addressText = (TextView) convertView
					.findViewById(R.id.tv_ei_address);
			holder.typeText = (TextView) convertView
					.findViewById(R.id.tv_ei_type);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.tv_ei_time);
			holder.countText = (TextView) convertView
					.findViewById(R.id.tv_ei_count);
			holder.rightLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_ei_right);
			holder.callLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_ei_call);
			holder.genderImage = (ImageView) convertView
					.findViewById(R.id.iv_ei_gender);
			convertView.setTag(holder);
		} else {
			holder = (EventViewHolder) convertView.getTag();
		}

		// Tags the count view with "count" plus the position, e.g. "count3" at position 3; it is
		// rewritten on every bind, so a recycled row carries its current position.
		holder.countText.setTag("count" + position);
		OrderInfo info = list.get(position);
		// Fresh listeners on each bind: the right-side area gets the position, while the icon and
		// call area get the OrderInfo now shown.
		holder.rightLayout.setOnClickListener(new EventItemClickListener(this, position));
		holder.iconImage.setOnClickListener(new EventUserClickListener(this, info));
		holder.callLayout.setOnClickListener(new EventContactClickListener(this, info));

		if (AppUtils.isNotEmpty(info.getBgUrl())) {
			ImageLoader.getInstance().displayImage(
							info.getBgUrl(),
					holder.bgImage, img_options);
		} else {
			ImageLoader.getInstance()
					.displayImage("drawable://" + R.drawable.event_item_bg_de_default,
							holder.bgImage, img_options);
		}

		if (AppUtils.isNotEmpty(info.getIconUrl())) {
			ImageLoader.getInstance().displayImage(info.getIconUrl(), holder.iconImage, icon_options);
		} else {
			ImageLoader.getInstance()
					.displayImage("drawable://" + R.drawable.icon_setting_default,
							holder.iconImage, icon_options);
		}

		holder.nameText.setText(info.getName());
		holder.phoneText.setText(info.getPhone());

		// Only gender 1 gets the man icon; every other value shows the women icon.
		if (1 == info.getGender()) {
			holder.genderImage.setImageResource(R.drawable.event_detail_man);
		} else {
			holder.genderImage.setImageResource(R.drawable.event_detail_women);
		}

		holder.titleText.setText(info.getTitle());

		// Status "0", "1" and "2" select the finish, weling and ing backgrounds with their labels;
		// any other value sets neither.
		if ("0".equals(info.getStatus())) {
			holder.progressText
					.setBackgroundResource(R.drawable.event_progress_finish);
			holder.progressText.setText("已结束");
		} else if ("1".equals(info.getStatus())) {
			holder.progressText
					.setBackgroundResource(R.drawable.event_progress_weling);
			holder.progressText.setText("期待你");
		} else if ("2".equals(info.getStatus())) {
			holder.progressText
					.setBackgroundResource(R.drawable.event_progress_ing);
			holder.progressText.setText("进行中");
		}

		holder.addressText.setText(info.getAddress());
		holder.timeText.setText(info.getTime());
		holder.countText.setText(info.getJoined() + info.getLimit() + "");
		// event types are numbered from 1
		holder.typeText
				.setText(AddEventActivity.eventTypes[info.getType() - 1]);

		return convertView;
	}

}
