/*
 * Lets a user fill in and submit a form that publishes a new event or edits the one passed in the
 * "Event" extra. initView binds the fields and, when editing, prefills them from that event.
 * onClick opens the time, type and image pickers; on submit it validates the fields in a fixed
 * order, then starts an AddEventTask or EditEventTask on a new thread. handleMessage turns message
 * codes into progress-bar, toast and navigation changes. The uploading flag is set by upload and
 * cleared by uploadFinished, and while it is set, submission is refused.
 */
package cn.cyrenia.ckj10155661.event;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.MainActivity;
import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.adapter.SettingDialogAdapter;
import cn.cyrenia.ckj10155661.model.OrderInfo;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.util.AppUtils;
import cn.cyrenia.ckj10155661.wheelview.WheelOptions;
import cn.cyrenia.ckj10155661.wheelview.TimePickerWheel;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddEventActivity extends BaseActivity{

	/**
	 * Read from the "type" extra and is -1 when absent, in which case a successful edit only
	 * finishes this screen.
	 */
	private int type;//修改成功后跳转：0返回主页，1返回我的活动
	private AlertDialog iconDialog;
	private LinearLayout addIconLayout;
	private RelativeLayout finishLayout,backLayout;
	private EditText subjectEdit,addressEdit,countEdit, phoneEdit,contentEdit;
	/**
	 * Null when creating; non-null switches initView to prefilling, submit to EditEventTask and
	 * the success toast to the edit message.
	 */
	private OrderInfo event;
	private DisplayImageOptions displayOptions;

	ImageView iconView;
	TextView bmStartTimeView,bmEndTimeView,hdStartTimeView,hdEndTimeView,typeView;
	/**
	 * Filled only on submit by parseTime from the four time labels; a label that fails to parse
	 * gives 0.
	 */
	private long bmStartMillis, bmEndMillis, hdStartMillis, hdEndMillis;
	/**
	 * Order matters: type ids are 1-based positions in this array, so id "1" is the first entry
	 * and eventTypes[type - 1] maps an id back to its label.
	 */
	public static String[] eventTypes = {"拼车", "户外", "校内", "学习", "运动", "游戏", "娱乐", "餐饮"};
	AlertDialog typeDialog;
	UserInfo2 user;
	ProgressBar progressBar;
	String changeShowId,imageUrl;
	/**
	 * Type id as text, set by the type dialog or copied from the edited event.
	 */
	String typeId;
	/**
	 * Replaced on every showTimePicker call; the OK button reads whichever picker was created
	 * last.
	 */
	TimePickerWheel timePicker;
	boolean uploading = false;

	// 显示进度并在后台上传图片
	static void upload(AddEventActivity activity, String path) {
		activity.progressBar.setVisibility(View.VISIBLE);
		// Set before the thread starts so a submit tapped right afterwards already sees the upload
		// in progress.
		activity.uploading = true;
		new Thread(new ImageUploadTask(activity, path)).start();
	}

	/**
	 * parse time to millis
	 */
	private static long parseTime(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Stays 0 when the text does not match yyyy-MM-dd HH:mm, so two unparsable labels compare
		// as 0 >= 0 and fail the ordering checks in onClick.
		long millis = 0;
		try {
			Date date = format.parse(time);
			millis = date.getTime();
		} catch (ParseException e) {
		}


		return millis;
	}


	/**
	 * timeType picks the label that receives the chosen time: 0 and 1 go to bmStartTimeView and
	 * bmEndTimeView, 2 and 3 to hdStartTimeView and hdEndTimeView, matching the calls in onClick.
	 */
	private void showTimePicker(final int timeType) {
		View dialogView = LayoutInflater.from(AddEventActivity.this).inflate(R.layout.timepicker, null);

		WheelOptions wheelOptions = new WheelOptions(this);
		timePicker = new TimePickerWheel(dialogView, true);
		timePicker.screenHeight = wheelOptions.getHeight();
		Calendar calendar = Calendar.getInstance();
		int year =  calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		// The wheel always starts at the current date, not at the label's existing value.
		timePicker.setDate(year, month, day);
		new AlertDialog.Builder(this)
		.setTitle("选择时间")
		.setView(dialogView)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				String time = timePicker.getTime();
				// Any other timeType matches no case and the picked time is dropped.
				switch(timeType){
				case 0:
					bmStartTimeView.setText(time);
					break;
				case 1:
					bmEndTimeView.setText(time);
					break;
				case 2:
					hdStartTimeView.setText(time);
					break;
				case 3:
					hdEndTimeView.setText(time);
					break;
				}
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			// The empty listener leaves the label unchanged; AlertDialog dismisses itself after
			// either button.
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.show();
	}

	// 图片上传结束
	static void uploadFinished(AddEventActivity activity) {
		// Only clears the flag; the progress bar shown by upload is not touched here.
		activity.uploading = false;
	}

	@Override
	public final void initView() {
		setContentView(R.layout.layout_event_add);
		user = ((MyApplication)getApplication()).getCurrentUser();
		type = getIntent().getIntExtra("type", -1);
		// Loading, empty and failed images all fall back to the same default background; RGB_565
		// uses two bytes per pixel instead of four for ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.event_item_bg_de_default)
		.showImageForEmptyUri(R.drawable.event_item_bg_de_default)
		.showImageOnFail(R.drawable.event_item_bg_de_default)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).build();

		event = (OrderInfo) getIntent().getSerializableExtra("Event");
		changeShowId = getIntent().getStringExtra("changeShowId");
		// An empty id is normalized to null, so the field is either a non-empty string or null.
		if(AppUtils.isNotEmpty(changeShowId)){

		}else{
			changeShowId = null;
		}

		finishLayout = (RelativeLayout) findViewById(R.id.rl_ea_finish);
		finishLayout.setOnClickListener(this);

		addIconLayout = (LinearLayout) findViewById(R.id.ll_ea_add);
		addIconLayout.setOnClickListener(this);

		subjectEdit = (EditText) findViewById(R.id.et_ea_subject);
		addressEdit = (EditText) findViewById(R.id.et_ea_address);
		countEdit = (EditText) findViewById(R.id.et_ea_count);
		phoneEdit = (EditText) findViewById(R.id.et_ea_phone);
		// Prefills the contact field from the logged-in user's phone number; an event being edited
		// overrides it below.
		if(user != null){
			phoneEdit.setText(user.getTel());
		}
		contentEdit = (EditText) findViewById(R.id.et_ea_content);

		bmStartTimeView = (TextView) findViewById(R.id.tv_ea_bm_start_time);
		bmStartTimeView.setOnClickListener(this);

		bmEndTimeView = (TextView) findViewById(R.id.tv_ea_bm_end_time);
		bmEndTimeView.setOnClickListener(this);

		hdStartTimeView = (TextView) findViewById(R.id.tv_ea_hd_start_time);
		hdStartTimeView.setOnClickListener(this);

		hdEndTimeView = (TextView) findViewById(R.id.tv_ea_hd_end_time);
		hdEndTimeView.setOnClickListener(this);

		typeView = (TextView) findViewById(R.id.tv_ea_type);
		typeView.setOnClickListener(this);

		iconView = (ImageView) findViewById(R.id.iv_ea_icon);

		progressBar = (ProgressBar) findViewById(R.id.pb_ea_loading);
		
		backLayout = (RelativeLayout) this.findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);

		// Editing copies every field, the type id and the current image URL, so an unchanged form
		// resubmits the same values.
		if(event != null){
			subjectEdit.setText(event.getSubject());
			bmStartTimeView.setText(event.getBmStartTime());
			bmEndTimeView.setText(event.getBmEndTime());
			hdStartTimeView.setText(event.getHdStartTime());
			hdEndTimeView.setText(event.getHdEndTime());
			addressEdit.setText(event.getAddress());
			// getType() is 1-based; a value outside 1..8 would throw
			// ArrayIndexOutOfBoundsException here.
			typeView.setText(eventTypes[event.getType() - 1]);
			countEdit.setText(event.getCount() + "");
			phoneEdit.setText(event.getPhone());
			contentEdit.setText(event.getContent());
			ImageLoader.getInstance().displayImage(event.getImageUrl(), iconView, displayOptions);
			typeId = event.getType() + "";
			imageUrl = event.getImageUrl();
		}

	}



	@Override
	public final void handleMessage(Message msg) {
		// Codes 0 and 1 only hide the progress bar, 2 is a successful add or edit, 3 a failed one.
		switch(msg.what){
		case 0:
			progressBar.setVisibility(View.GONE);
			break;
		case 1:
			progressBar.setVisibility(View.GONE);
			break;
		case 2:
			if(event != null){
				showToast("修改成功");
			}else {
				showToast("发布成功");
			}
			progressBar.setVisibility(View.GONE);
			// Sent on both add and edit success, before this screen finishes.
			AppUtils.sendAction(this, "intent_events_faqi_refresh");
			// Only edits navigate: type 0 opens MainActivity, 1 opens MyEventActivity, and any
			// other value only finishes; a new event just finishes.
			if(event != null){
				if(type == 0){
					startActivity(new Intent(this, MainActivity.class));
				}else if (type == 1) {
					startActivity(new Intent(this, MyEventActivity.class));
				}
			}
			finish();
			break;
		case 3:
			progressBar.setVisibility(View.GONE);
			showToast("发布失败,请重试");
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the gallery picker and 1 the camera, as started from onClick.
		switch (requestCode) {
		case 0:
			if (data != null) {
				try {
					Uri uri = data.getData();
					// Here path is the content URI string, unlike the camera branch, which passes
					// a file path.
					final String path = uri.toString();
					// Loaded at the screen width and the y670 dimension height before being handed
					// to UploadImageListener.
					ImageLoader.getInstance().loadImage(uri.toString(), new ImageSize(AppUtils.getScreenSize(AddEventActivity.this)[0], getResources().getDimensionPixelSize(R.dimen.y670)) , new UploadImageListener(this, path));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		// The camera writes to a fixed file rather than returning data, so the result code and
		// the file are checked instead of the Intent.
		case 1:
			try {

				// Same file that the rl_id_photo branch passed to the camera as EXTRA_OUTPUT.
				File photo = new File(AppUtils.getSdcardPath()
						+ "/uassage/cwImage.jpg");
				final String path = photo.getAbsolutePath();
				if (resultCode == RESULT_OK && photo.exists()) {
					ImageLoader.getInstance().loadImage("file://" + photo.getAbsolutePath(), new ImageSize(AppUtils.getScreenSize(AddEventActivity.this)[0], getResources().getDimensionPixelSize(R.dimen.y670)) , new ImageLoadListener(this, path));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_ea_finish:
			// Checks run in order, and the first failure shows a toast and breaks out of the
			// switch, so nothing is sent until every check passes.
			String subject = subjectEdit.getText().toString();
			if(!AppUtils.isNotEmpty(subject)){
				showToast("请填写主题 ");
				break;
			}else {
				subject = AppUtils.removeWhitespace(subject);
			}

			// The limit applies to the text after removeWhitespace, not to what was typed.
			if(subject.length() > 25){
				showToast("活动标题不能大于25个字...");
				break;
			}
			if(AppUtils.hasInvalidXmlChar(subject)){
				showToast("暂不支持表情...");
				break;
			}

			String address = addressEdit.getText().toString();
			if(!AppUtils.isNotEmpty(address)){
				showToast("请填写地点 ");
				break;
			}else {
				address = AppUtils.removeWhitespace(address);
			}

			if(address.length() > 25){
				showToast("活动地点不能大于15个字...");
				break;
			}
			if(AppUtils.hasInvalidXmlChar(address)){
				showToast("暂不支持表情...");
				break;
			}

			// count and phone are not passed through removeWhitespace; count is only checked for
			// emptiness.
			String count = countEdit.getText().toString();
			if(!AppUtils.isNotEmpty(count)){
				showToast("请填写参与人数 ");
				break;
			}

			String phone = phoneEdit.getText().toString();
			if(!AppUtils.isNotEmpty(phone)){

				showToast("请填写联系方式 ");
				break;
			}

			// A non-empty phone must still pass isMobileNumber, including the one prefilled from
			// the user.
			if (!AppUtils.isMobileNumber(phone)) {
				showToast("请填写正确的电话号码");
				break;
			}

			String content = contentEdit.getText().toString();
			if(!AppUtils.isNotEmpty(content)){
				showToast("请填写活动内容 ");
				break;
			}else {
				content = AppUtils.removeWhitespace(content);
			}

			if(content.length() > 255){
				showToast("活动内容不能大于255个字...");
				break;
			}
			if(AppUtils.hasInvalidXmlChar(content)){
				showToast("暂不支持表情...");
				break;
			}


			if(!AppUtils.isNotEmpty(typeView.getText().toString())){
				showToast("请选择活动类型");
				break;
			}

			String bmStartTime = bmStartTimeView.getText().toString();
			if(!AppUtils.isNotEmpty(bmStartTime)){
				showToast("请填写报名开始时间 ");
				break;
			}

			String bmEndTime = bmEndTimeView.getText().toString();
			if(!AppUtils.isNotEmpty(bmEndTime)){
				showToast("请填写报名结束时间 ");
				break;
			}

			String hdStartTime = hdStartTimeView.getText().toString();
			if(!AppUtils.isNotEmpty(hdStartTime)){
				showToast("请填写活动开始时间 ");
				break;
			}

			String hdEndTime = hdEndTimeView.getText().toString();
			if(!AppUtils.isNotEmpty(hdEndTime)){
				showToast("请填写活动结束时间 ");
				break;
			}

			// Sign-up and event windows must each have start before end, and sign-up end before
			// event start; equal values fail, e.g. bmEndMillis and hdStartMillis both 1000 stop at
			// 1000 >= 1000.
			bmStartMillis = parseTime(bmStartTime);
			bmEndMillis = parseTime(bmEndTime);
			hdStartMillis = parseTime(hdStartTime);
			hdEndMillis = parseTime(hdEndTime);

			if(bmStartMillis >= bmEndMillis){
				showToast("报名开始时间必须小于报名结束时间");
				break;
			}

			if(hdStartMillis >= hdEndMillis){
				showToast("活动开始时间必须小于 活动结束时间");
				break;
			}

			if(bmEndMillis >= hdStartMillis){
				showToast("报名开始时间必须小于活动结束时间");
				break;
			}

			// Checked only after every field is valid, so the wait message appears only for an
			// otherwise complete form.
			if(uploading){
				showToast("图片正在 上传中,请等待...");
				break;
			}

			if(event == null){	
				// A missing image is sent as an empty string rather than null.
				if(!AppUtils.isNotEmpty(imageUrl)){
					imageUrl = "";
				}

				final String fImageUrl = imageUrl;
				final String fContent = AppUtils.removeWhitespace(content);
				final String fAddress = address;
				final String fTypeId = typeId;
				final String fHdEndTime = hdEndTime;
				final String fHdStartTime = hdStartTime;
				final String fBmStartTime = bmStartTime;
				final String fBmEndTime = bmEndTime;
				final String fCount = count;
				final String fSubject = subject;
				final String fPhone = phone;
				
				// Shown before the thread starts; handleMessage hides it for codes 0 to 3.
				progressBar.setVisibility(View.VISIBLE);
				new Thread(new AddEventTask(this, fSubject, fContent, fPhone, fTypeId, fHdStartTime,
						fHdEndTime, fBmStartTime, fBmEndTime, fCount, fImageUrl, fAddress)).start();
				break;

			}else {
				if(!AppUtils.isNotEmpty(imageUrl)){
					imageUrl = "";
				}
				final String fImageUrl = imageUrl;
				final String fContent = content;
				final String fAddress = address;
				final String fTypeId = typeId;
				final String fHdEndTime = hdEndTime;
				final String fHdStartTime = hdStartTime;
				final String fBmStartTime = bmStartTime;
				final String fBmEndTime = bmEndTime;
				final String fCount = count;
				final String fSubject = subject;
				final String fPhone = phone;
				// The edit request carries the id of the event passed in, so it targets the same
				// record.
				final String id = event.getId();
				progressBar.setVisibility(View.VISIBLE);
				new Thread(new EditEventTask(this, id, fSubject, fContent, fPhone, fTypeId, fHdStartTime,
						fHdEndTime, fBmStartTime, fBmEndTime, fCount, fImageUrl, fAddress)).start();
				break;
			}

		case R.id.ll_ea_add:
			// The dialog is shown before its window content is replaced, because an AlertDialog
			// sets up its own layout when first shown.
			iconDialog = new AlertDialog.Builder(this).create();
			iconDialog.show();
			Window window = iconDialog.getWindow();
			View dialogView = LayoutInflater.from(this).inflate(R.layout.setting_icon_dialog, null);
			window.setContentView(dialogView);
			RelativeLayout selectIcon = (RelativeLayout) dialogView.findViewById(R.id.rl_id_image);
			// The three options come back into this onClick as rl_id_image, rl_id_photo and
			// rl_id_cancel, and each one dismisses iconDialog.
			selectIcon.setOnClickListener(this);
			RelativeLayout getPhoto = (RelativeLayout) dialogView.findViewById(R.id.rl_id_photo);
			getPhoto.setOnClickListener(this);
			RelativeLayout cancel = (RelativeLayout) dialogView.findViewById(R.id.rl_id_cancel);
			cancel.setOnClickListener(this);
			break;
		case R.id.tv_ea_bm_start_time:
			showTimePicker(0);
			break;
		case R.id.tv_ea_bm_end_time:
			showTimePicker(1);
			break;
		case R.id.tv_ea_hd_start_time:
			showTimePicker(2);
			break;
		case R.id.tv_ea_hd_end_time:
			showTimePicker(3);
			break;
		case R.id.tv_ea_type:
			final List<String> data = new ArrayList<String>();
			for(String type : eventTypes){
				data.add(type);
			}

			typeDialog = new AlertDialog.Builder(this).create();
			typeDialog.show();
			window = typeDialog.getWindow();
			dialogView = LayoutInflater.from(this).inflate(R.layout.layout_setting_dialog, null);
			ListView listView = (ListView)dialogView.findViewById(R.id.lv_sd);
			// A transparent selector hides the default row highlight.
			listView.setSelector(new ColorDrawable(0));
			listView.setAdapter(new SettingDialogAdapter(this, data));
			listView.setOnItemClickListener(new OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					typeView.setText(data.get(position));
					// Positions are 0-based and ids 1-based: picking the first entry stores "1".
					typeId = (position + 1) + "";
					typeDialog.dismiss();
				}
			});
			window.setContentView(dialogView);
			break;
		case R.id.rl_id_image:
			iconDialog.dismiss();
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// The chosen image comes back to onActivityResult under request code 0.
			startActivityForResult(intent, 0);
			break;
		case R.id.rl_id_photo:
			iconDialog.dismiss();
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String dir = AppUtils.getSdcardPath() + "/uassage";
			File photo = new File(dir);
			// The directory is created first so the camera app can write cwImage.jpg there;
			// onActivityResult reads the same path under request code 1.
			if (!photo.exists()) {
				photo.mkdirs();
			}
			photo = new File(photo, "cwImage.jpg");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
			startActivityForResult(intent, 1);
			break;
		case R.id.rl_id_cancel:
			iconDialog.dismiss();
			break;
		}
	}
}
