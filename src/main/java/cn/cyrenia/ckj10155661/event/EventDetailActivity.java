/*
 * Shows one event passed in through the intent, decides from the current user and the event's
 * status which of the edit, delete and sign-up controls appear, and reacts to taps on them.
 * initView reads the intent and the user, fills every view and sets bmStatus, which onClick checks
 * before starting a sign-up toggle or offering to delete. Work is started on plain threads, and
 * handleMessage reacts to codes 21, 11, 30 and 31 by updating the live counters and sending
 * broadcasts. isEnrolled, isOwner, gender and the counters are shared by these three methods.
 */
package cn.cyrenia.ckj10155661.event;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.model.OrderInfo;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.util.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class EventDetailActivity extends BaseActivity {

	/**
	 * Read from the launching intent and sent back unchanged in every broadcast, so each broadcast
	 * carries the same position and type this screen was opened with.
	 */
	private int position;
	private int type;
	private int gender; // 当前用户性别，1为男
	UserInfo2 user;
	Dialog noticeDialog;
	private TextView titleText;
	private ImageView backImage; // 返回
	private ImageView addImage;
	private ProgressBar progressBar;
	/**
	 * Time in milliseconds of the last sign-up request that was started; it starts at 0, so the
	 * first tap always passes the 3-second throttle.
	 */
	private long lastClickTime;
	private ImageView bgImage; // 活动详情顶部图片
	private ImageView iconImage; // 活动的图标

	private ImageView editImage; // 编辑
	private ImageView deleteImage; // 删除
	private ImageView bmStatusImage; // 报名
	private TextView bmCountText; // 报名人数
	private TextView manCountText; // 参与活动的男生人数
	private TextView womenCountText; // 参与活动的女生人数
	private TextView nameText;
	private TextView phoneText;
	private TextView addressText;
	private TextView typeText; // 活动类别
	private TextView bmDurationText; // 报名时间范围
	private TextView hdDurationText; // 活动时间范围
	private TextView contentText;
	private LinearLayout bmLayout; // 点击查看报名人员信息
	private ImageView sexSmallImage;
	OrderInfo event; // 活动
	private DisplayImageOptions iconOptions;
	private DisplayImageOptions bgOptions;
	private boolean isOwner = false; // 是否为创建者
	/**
	 * Live counters seeded from the event in initView and moved by one in handleMessage; bmCount
	 * stays equal to manCount plus womenCount because each message changes the total and one
	 * gender counter by the same step.
	 */
	private int bmCount;
	boolean isEnrolled = false; // 是否已报名
	private int manCount;
	private int womenCount;
	private int bmStatus = 0;// 报名按钮状态，1=可报名，-1表示报名未开始或已结束，-2表示活动已结束，-3表示报名名额已满

	/**
	 * 发送广播
	 */
	private void sendBmCountBroadcast(int count, int isEnroll) {
		// count is the new total for the sender's own gender, not the overall total; e.g. a male
		// sign-up raising manCount from 3 to 4 sends count 4, gender 1 and isEnroll 1.
		Intent mIntent = new Intent();
		mIntent.putExtra("count", count);// 男生或者女生的当前人数（根据发送方gender来定）
		mIntent.putExtra("gender", gender);
		mIntent.putExtra("isEnroll", isEnroll); // 报名或退出
		mIntent.putExtra("position", position);
		mIntent.putExtra("type", type);
		mIntent.setAction("action_event_bmcount");
		sendBroadcast(mIntent);
	}

	private Dialog deleteDialog;

	private void showNoticeDialog(Context context, String first, String second) {
		// Builds a fresh dialog on each call and stores it in noticeDialog; its cancel area goes
		// to PopupDismissListener rather than to onClick.
		noticeDialog = new AlertDialog.Builder(context).create();
		noticeDialog.setCanceledOnTouchOutside(false);
		noticeDialog.setCancelable(true);
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(dm);
		Window window = noticeDialog.getWindow();
		LayoutParams mParams = window.getAttributes();
		mParams.width = LayoutParams.WRAP_CONTENT;
		mParams.height = LayoutParams.WRAP_CONTENT;
		mParams.alpha = 1.0f;
		window.setAttributes(mParams);

		View noticeView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_event_bm_notice, null);

		TextView noticeTextFirst = (TextView) noticeView.findViewById(R.id.tv_notice_first);
		noticeTextFirst.setText(first);
		TextView noticeTextSecond = (TextView) noticeView.findViewById(R.id.tv_notice_second);
		noticeTextSecond.setText(second);
		RelativeLayout cancel = (RelativeLayout) noticeView.findViewById(R.id.rl_notice_cancel);
		cancel.setOnClickListener(new PopupDismissListener(this));

		// show() comes before setContentView because AlertDialog installs its own content when
		// first shown, which would replace a view set earlier.
		noticeDialog.show();
		window.setContentView(noticeView);
	}

	@Override
	public final void initView() {
		setContentView(R.layout.layout_event_detail);
		event = (OrderInfo) getIntent().getSerializableExtra("Event");
		position = getIntent().getIntExtra("position",0);
		type = getIntent().getIntExtra("type", 0);
		// Icons get rounded corners with the x60 dimension as radius; both option sets keep images
		// in memory, decode as RGB_565 at two bytes per pixel, and show the default drawable while
		// loading, for an empty URI and on failure.
		iconOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_setting_default).showImageForEmptyUri(R.drawable.icon_setting_default)
				.showImageOnFail(R.drawable.icon_setting_default).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(getResources().getDimensionPixelSize(R.dimen.x60))).build();
		bgOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.event_item_bg_de_default).showImageForEmptyUri(R.drawable.event_item_bg_de_default)
				.showImageOnFail(R.drawable.event_item_bg_de_default).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// When no user is returned, gender falls back to 1 and isOwner keeps its false default, so
		// the screen is set up as for a male non-owner.
		user = ((MyApplication) this.getApplication()).getCurrentUser();
		try {
			// Gender is read from the avatar field as a number. Any non-numeric value, or no user,
			// falls back to 1, which counts as male in the sign-up counters below.
			gender = user == null ? 1 : Integer.parseInt(user.getSex());
		} catch (NumberFormatException e) {
			gender = 1;
		}

		if (user != null) {
			// Ownership means the user's id equals the event's creator id. Edit and delete
			// depend on it, as does the right to view the sign-up list.
			if (user.getUserId().equals(event.getCreatorId()))// 如果当前用户就是创建者
			{
				isOwner = true;
			} else {
				isOwner = false;
			}
		}

		backImage = (ImageView) findViewById(R.id.iv_back);
		backImage.setOnClickListener(this);

		bgImage = (ImageView) findViewById(R.id.iv_event_detail_bg);

		addImage = (ImageView) findViewById(R.id.iv_event_detail_add);
		addImage.setOnClickListener(this);

		iconImage = (ImageView) findViewById(R.id.iv_event_detail_icon);

		editImage = (ImageView) findViewById(R.id.iv_event_detail_edit);
		editImage.setOnClickListener(this);
		deleteImage = (ImageView) findViewById(R.id.iv_event_detail_delete);
		deleteImage.setOnClickListener(this);
		bmCountText = (TextView) findViewById(R.id.tv_event_detail_bmCount);
		manCountText = (TextView) findViewById(R.id.tv_event_detail_man_count);
		womenCountText = (TextView) findViewById(R.id.tv_event_detail_women_count);
		nameText = (TextView) findViewById(R.id.tv_event_detail_name);
		phoneText = (TextView) findViewById(R.id.tv_event_detail_phone);
		addressText = (TextView) findViewById(R.id.tv_event_detail_address);
		typeText = (TextView) findViewById(R.id.tv_event_detail_type);
		bmDurationText = (TextView) findViewById(R.id.tv_event_detail_bm_duration);
		hdDurationText = (TextView) findViewById(R.id.tv_event_detail_hd_duration);
		contentText = (TextView) findViewById(R.id.tv_event_detail_content);
		bmLayout = (LinearLayout) findViewById(R.id.ll_event_detail_bm);
		bmLayout.setOnClickListener(this);
		sexSmallImage = (ImageView) findViewById(R.id.iv_event_detail_sex_small);

		bmStatusImage = (ImageView) findViewById(R.id.iv_event_detail_bm_status);
		bmStatusImage.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.pb_event_detail_loading);

		titleText = (TextView) findViewById(R.id.tv_event_detail_title);
		titleText.setText(event.getTitle());

		// 活动顶部图片
		if (AppUtils.isNotEmpty(event.getBgImageUrl())) {
			ImageLoader.getInstance().displayImage(event.getBgImageUrl(), bgImage, bgOptions);
		} else {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.event_item_bg_de_default, bgImage, bgOptions);
		}

		// 设置活动的图标
		if (AppUtils.isNotEmpty(event.getIconUrl())) {
			ImageLoader.getInstance().displayImage(event.getIconUrl(), iconImage, iconOptions);
		} else {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_setting_default, iconImage, iconOptions);
		}

		// The total is derived rather than read: e.g. 3 men and 2 women give "5人已报名".
		bmCount = event.getWomenCount() + event.getManCount();
		bmCountText.setText(bmCount + "人已报名");

		nameText.setText(event.getName());
		manCount = event.getManCount();
		manCountText.setText(manCount + "");
		womenCount = event.getWomenCount();
		womenCountText.setText(womenCount + "");

		// Sex 1 shows the male badge; any other value shows the female one.
		if (1 == event.getSex()) {
			sexSmallImage.setImageResource(R.drawable.event_detail_man_small);
		} else {
			sexSmallImage.setImageResource(R.drawable.event_detail_women_small);
		}

		phoneText.setText(event.getPhone());
		addressText.setText(event.getAddress());

		// Event types are 1-based: type 1 shows eventTypes[0].
		typeText.setText(AddEventActivity.eventTypes[event.getType() - 1]);
		bmDurationText.setText(event.getBmStartTime() + "-" + event.getBmEndTime());
		hdDurationText.setText(event.getStartTime() + "-" + event.getEndTime());
		contentText.setText(event.getContent());

		// 我自己发布的活动
		if (isOwner) {
			// 已有人报名时不显示修改&删除按钮
			if (bmCount > 0) {
				deleteImage.setVisibility(View.INVISIBLE);
				editImage.setVisibility(View.INVISIBLE);
				bmStatusImage.setVisibility(View.INVISIBLE);
			} else {
				deleteImage.setVisibility(View.VISIBLE);
				editImage.setVisibility(View.VISIBLE);
				// The sign-up button is hidden for owners in both cases, and bmStatus keeps its
				// default 0 unless a status check below changes it.
				bmStatusImage.setVisibility(View.INVISIBLE);
			}
		} else {// 不是我创建的
			deleteImage.setVisibility(View.INVISIBLE);
			editImage.setVisibility(View.INVISIBLE);
			bmStatusImage.setVisibility(View.VISIBLE);

			// 报名与取消状态
			isEnrolled = event.getJoinStatus() > 0;
			// Both branches set bmStatus to 1 because the same button signs up or cancels, chosen
			// later by isEnrolled; the checks that follow may still override it.
			if (isEnrolled) {
				bmStatusImage.setImageResource(R.drawable.event_detail_cancelbm);
				bmStatus = 1;
			} else {
				bmStatusImage.setImageResource(R.drawable.event_detail_bm);
				bmStatus = 1;
			}
			// 报名未开始或已结束
			if ("1".equals(event.getStatus()) && (event.getBmStatus() == 0 || event.getBmStatus() == 2)) {
				// With status "1", a sign-up state of 0 or 2 greys the button and sets -1; onClick
				// reads getBmStatus() again to pick the not-started message for 0 or the ended
				// message otherwise.
				bmStatusImage.setVisibility(View.VISIBLE);
				bmStatusImage.setImageResource(R.drawable.event_detail_graybm);
				bmStatus = -1;
			}
		}

		// Runs after the ownership branch and overrides it for owners too: "0" shows the finished
		// image with -2, "2" the grey button with -1, and edit and delete are hidden either way.
		if ("0".equals(event.getStatus()) || "2".equals(event.getStatus())) {
			deleteImage.setVisibility(View.INVISIBLE);
			editImage.setVisibility(View.INVISIBLE);
			if ("0".equals(event.getStatus())) {
				bmStatusImage.setVisibility(View.VISIBLE);
				bmStatusImage.setImageResource(R.drawable.event_detail_finish);
				bmStatus = -2;
			} else {
				bmStatusImage.setVisibility(View.VISIBLE);
				bmStatusImage.setImageResource(R.drawable.event_detail_graybm);
				bmStatus = -1;
			}
		}

		// 报名人数已满
		if ("1".equals(event.getStatus()) && !isEnrolled && ((event.getManCount() + event.getWomenCount()) >= event.getMaxCount())) {
			bmStatusImage.setVisibility(View.VISIBLE);
			bmStatusImage.setImageResource(R.drawable.event_detail_graybm);
			bmStatus = -3;
		}
	}

	@Override
	public final void handleMessage(Message msg) {
		// Codes 21 and 11 each hide the progress bar, swap the button image and move bmCount and
		// one gender counter by one; the counter is picked by gender, so a user whose sex did not
		// parse as a number is counted as male.
		switch (msg.what) {

		// 报名
		case 21:
			isEnrolled = true;
			bmCount++;
			bmCountText.setText(bmCount + "人已报名");
			progressBar.setVisibility(View.GONE);
			bmStatusImage.setImageResource(R.drawable.event_detail_cancelbm);
			if (1 == gender)// 如果是男生报名
			{
				manCount++;
				manCountText.setText(manCount + "");
				sendBmCountBroadcast(manCount, 1);

			} else {
				womenCount++;
				womenCountText.setText(womenCount + "");
				sendBmCountBroadcast(womenCount, 1);
			}
			break;
		// 取消报名
		case 11:
			isEnrolled = false;
			bmCount--;
			bmCountText.setText(bmCount + "人已报名");
			progressBar.setVisibility(View.GONE);
			bmStatusImage.setImageResource(R.drawable.event_detail_bm);
			if (1 == gender)// 如果是男生取消报名
			{
				manCount--;
				manCountText.setText(manCount + "");
				// isEnroll 0 marks a cancellation; the count sent is the value already
				// decremented, e.g. 4 becomes 3 and 3 is sent.
				sendBmCountBroadcast(manCount, 0);
			} else {
				womenCount--;
				womenCountText.setText(womenCount + "");
				sendBmCountBroadcast(womenCount, 0);
			}
			break;
		case 30:
			// Sends the refresh broadcast with the screen's type before finish() closes this
			// screen.
			progressBar.setVisibility(View.GONE);
			showToast("删除成功");
			if (this != null) {
				Intent mIntent = new Intent();
				mIntent.setAction("intent_events_refresh");
				mIntent.putExtra("type", type);
				EventDetailActivity.this.sendBroadcast(mIntent);
			}
			this.finish();
			break;
		case 31:
			// Only hides the progress bar and reports failure; the screen stays open and the
			// delete button remains.
			progressBar.setVisibility(View.GONE);
			showToast("删除失败");
			break;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		// Dismisses the delete dialog first, then starts the delete off the main thread; the
		// progress bar stays visible until a handled message hides it.
		case R.id.rl_notice_delete:
			deleteDialog.dismiss();
			progressBar.setVisibility(View.VISIBLE);
			new Thread(new DeleteEventTask(this)).start();
			break;
		// Both dialog layouts use the id rl_notice_cancel, but only the delete dialog sends it
		// here, so this case always dismisses deleteDialog.
		case R.id.rl_notice_cancel:
			deleteDialog.dismiss();
			break;
		case R.id.iv_event_detail_add:
			Intent intent = new Intent(this, AddEventActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_event_detail_bm:
			// 如果已报名或者发起人本人，则可查看报名信息
			if (isEnrolled || isOwner) {
				Intent tIntent = new Intent(this, EventBmDetailActivity.class);
				// Count is taken from the event as loaded, so sign-ups or cancellations made on
				// this screen are not included in it.
				tIntent.putExtra("Count", event.getWomenCount() + event.getManCount());
				tIntent.putExtra("ActivityId", event.getActivityId());
				tIntent.putExtra("isFaqi", isOwner);
				startActivity(tIntent);
			}
			break;
		case R.id.iv_event_detail_bm_status:
			// 报名未开始或已结束时弹框
			if (bmStatus == -1) {
				// -1 also comes from status "2", where getBmStatus() may hold any value; anything
				// other than 0 shows the ended message.
				if (event.getBmStatus() == 0) {
					showNoticeDialog(this, "不要急嘛,", "活动还没开始呢！");
				} else {
					showNoticeDialog(this, "报名结束了,", "去看看别的活动喽。");
				}
				return;
			} else if (bmStatus == -2) {
				// -2 means the event is finished; the tap is ignored without any message.
				return;
			} else if (bmStatus == -3) {
				showNoticeDialog(this, "报名人数已满,", "去看看别的活动喽。");
				return;
			}
			// Only bmStatus 0 or 1 reaches here; taps within 3000 ms of the last started request
			// get a toast, e.g. a start at t=10000 blocks taps until t=13000.
			if (System.currentTimeMillis() - lastClickTime < 3000) {
				showToast("您的点击太频繁了...");
				break;
			}
			progressBar.setVisibility(View.VISIBLE);
			new Thread(new EnrollToggleTask(this)).start();
			// Recorded only after a request starts, so rejected taps do not extend the wait.
			lastClickTime = System.currentTimeMillis();
			break;
		case R.id.iv_event_detail_delete:
			// Each tap builds a new dialog and replaces deleteDialog; its delete and cancel areas
			// route back into this onClick.
			deleteDialog = new AlertDialog.Builder(this).create();
			deleteDialog.setCanceledOnTouchOutside(false);
			deleteDialog.setCancelable(true);
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			display.getMetrics(dm);
			Window window = deleteDialog.getWindow();
			LayoutParams mParams = window.getAttributes();
			mParams.width = LayoutParams.WRAP_CONTENT;
			mParams.height = LayoutParams.WRAP_CONTENT;
			mParams.alpha = 1.0f;
			window.setAttributes(mParams);

			View noticeView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_notice, null);
			RelativeLayout delete = (RelativeLayout) noticeView.findViewById(R.id.rl_notice_delete);
			delete.setOnClickListener(this);
			RelativeLayout cancel = (RelativeLayout) noticeView.findViewById(R.id.rl_notice_cancel);
			cancel.setOnClickListener(this);

			deleteDialog.show();
			window.setContentView(noticeView);

			break;
		case R.id.iv_event_detail_edit:
			Intent aIntent = new Intent(this, AddEventActivity.class);
			// The event and type are passed only when event is non-null; otherwise
			// AddEventActivity opens with no extras.
			if (event != null) {
				aIntent.putExtra("Event", event);
				aIntent.putExtra("type", type);
			}
			startActivity(aIntent);
			break;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the whole in-memory cache of the shared ImageLoader singleton, not only the
		// images this screen loaded.
		ImageLoader.getInstance().clearMemoryCache();
	}

}
