/*
 * Shows a user's profile, either the signed-in user's own or another user's named by intent
 * extras, and lets the own user edit and submit it. initView wires the views, decides isSelf,
 * shows the avatar and background through ImageLoader and starts a thread running
 * LoadUserDetailTask. handleMessage fills the rows from a UserInfo2 and calls showClassAndGroup.
 * The modify button toggles editing: while it is on, rows open option dialogs, a date wheel, a
 * hobby multi-select or the image picker. A second press builds updateParams from the gender,
 * birthday, emotionStatus, avatarUrl and bgImageUrl fields and the shown texts, then starts
 * ModifyUserRunnable on a new thread; picked images return through onActivityResult, steered by
 * pickType.
 */
package cn.cyrenia.ckj10155661.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import cn.cyrenia.ckj10155661.adapter.MyExpandAdapter;
import cn.cyrenia.ckj10155661.adapter.SettingDialogAdapter;
import cn.cyrenia.ckj10155661.friend.JoinActivity;
import cn.cyrenia.ckj10155661.model.UserInfo;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.setting.ModifyPhoneActivity;
import cn.cyrenia.ckj10155661.util.AppUtils;
import cn.cyrenia.ckj10155661.wheelview.DateUtil;
import cn.cyrenia.ckj10155661.wheelview.TimePickerWheel;
import cn.cyrenia.ckj10155661.wheelview.WheelOptions;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also the click listener for its own views and for the icon dialog's rows; onClick dispatches on
 * the view id.
 */
public class UserDetailInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Values matched against msg.what in handleMessage; they are separate from the request codes
	 * below, so UPDATE_USER_SUCCESS and PICK_FROM_FILE can both be 0.
	 */
	private static final int LOAD_DATA_FINISH = 10;
	private static final int LOAD_DATA_FAILED = 11;
	private static final int UPDATE_USER_SUCCESS = 0;
	private static final int UPDATE_USER_FAIL = 1;

	/**
	 * Request codes matched in onActivityResult; PICK_FROM_CAMERA serves both the avatar and the
	 * background photo, and pickType tells them apart.
	 */
	private static final int PICK_FROM_FILE = 0;
	private static final int PICK_FROM_CAMERA = 1;
	private static final int CROP_FROM_CAMERA = 2;

	private RelativeLayout backLayout;
	private RelativeLayout modifyLayout;

	private TextView updateText;
	TextView genderText;
	TextView birthdayText;
	private TextView modifyPhoneText;

	private EditText nameEdit;
	private EditText hometownEdit;
	private EditText schoolEdit;
	private EditText departEdit;

	private TextView telText;
	private TextView classText;
	private TextView groupText;
	TextView emotionText;
	TextView constellationText;
	TextView hobbyText;
	private TextView nameText;
	private TextView hometownText;

	private ImageView iconImageView;
	ImageView bgImageView;

	private LinearLayout birthdayLayout;
	private LinearLayout genderLayout;
	private LinearLayout classLayout;
	private LinearLayout groupLayout;
	private LinearLayout emotionLayout;
	private LinearLayout constellationLayout;
	private LinearLayout hobbyLayout;

	ProgressBar loadingBar;

	private UserInfo2 userInfo;

	/**
	 * Checked by the background, avatar, gender, emotion, constellation, birthday and hobby cases
	 * of onClick; only the modify button changes it.
	 */
	private boolean editing = false;// 是否编辑状态
	private boolean hasClass = false;// 是否已经有班级
	private boolean hasGroup = false;// 是否已经有社团

	/**
	 * Set in showClassAndGroup and never cleared here, so once a pending class entry is seen, the
	 * class row only shows a toast.
	 */
	private boolean classPending = false;//是否已经申请了班级

	private boolean loaded = false;

	/**
	 * Starts empty, so a submit made before a birthday is loaded or picked sends user.birthday
	 * with nothing after the equals sign.
	 */
	String birthday = "";// 提交用户生日
	

	/**
	 * Both default to 0; handleMessage overwrites them only when the loaded profile has a
	 * non-empty sex or nickname value.
	 */
	int gender;// 提交用户性别
	int emotionStatus;//提交用户感情状态
	/**
	 * Sent and stored in preferences only when non-empty; the local avatarUrl in initView shadows
	 * this field and does not set it.
	 */
	String avatarUrl;// 提交用户头像
	String bgImageUrl;//提交用户背景图
	/**
	 * Rebuilt from scratch on each submit and always starts with a question mark.
	 */
	String updateParams;// 提交所有数值

	/**
	 * Both are set only on submit and compared in onDestroy.
	 */
	private String originalNick;//原来昵称
	private String newNick;//修改后的昵称

	/**
	 * cropImage sets it to a millisecond timestamp plus .jpg, and the CROP_FROM_CAMERA case reads
	 * it back to find the crop output.
	 */
	private String cropFileName = "";//剪切后的文件名
	Bitmap cropBitmap;// 剪切后的bitmap
	File faceImageFile;//拍照后的头像文件
	private File bgImageFile;//拍照后的背景图文件

	private DisplayImageOptions avatarOptions;//头像显示参数
	private DisplayImageOptions bgOptions;//背景图显示参数

	MyExpandAdapter hobbyAdapter;//展示爱好的adapter
	/**
	 * One map per hobby option with keys name and select, select holding the text true or false;
	 * hobbyAdapter is built on this same list.
	 */
	List<Map<String,String>> hobbyItems;//爱好集合

	/**
	 * handleMessage shows index 0 for sex 1 and index 1 for any other number.
	 */
	private String[] genderOptions = {"男", "女"};
	/**
	 * Indexed directly by the parsed emotion value; a value outside 0 to 2 falls into the catch in
	 * handleMessage.
	 */
	private String[] emotionOptions = {"单身", "求脱单", "热恋中"};
	private String[] constellationOptions = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座",
			"射手座", "摩羯座", "水瓶座", "双鱼座"};
	private String[] hobbyOptions = {"阅读", "运动", "吃饭", "旅游", "音乐", "电影", "哲学", "政治", "美术", "书法", "时尚"};

	private int currentGender;
	private int defaultGender;
	TimePickerWheel timePicker;
	/**
	 * Chooses the placeholder texts: the own user sees prompts, another user's empty fields read
	 * as not public.
	 */
	private boolean isSelf = true;//是否是展示当前用户信息
	private String targetUserId = "";//目标用户的userId
	/**
	 * Read from the showAvater and showBgImage extras and used only when isSelf is false.
	 */
	private String avatarExtra;
	private String bgImageExtra;
	/**
	 * onBackPressed compares it with "1" to also launch MainActivity.
	 */
	private String entryType;//入口类型
	AlertDialog settingDialog;
	AlertDialog hobbyDialog;
	/**
	 * onClick dismisses it when one of its rows is tapped, so those rows require showIconDialog to
	 * have built it first.
	 */
	private AlertDialog iconDialog;
	private int pickType=-1;  // 0表示头像照相或选择图片  1表示 背景图照相或选择图片

	/**
	 * Splits the member entries into one confirmed class and a comma-joined list of confirmed
	 * groups, then fills both rows. Example: entries (type 0, status 1, A), (type 1, status 1, B)
	 * and (type 1, status 1, C) give class A and groups B,C. With several confirmed classes the
	 * last one read wins, since majorClass is overwritten on each match.
	 */
	private void showClassAndGroup(UserInfo2 userInfo2) {
		String majorClass = "";
		StringBuffer tuanBuffer = new StringBuffer();
		List<UserInfo> list = userInfo2.getOrgList();
		// A null or empty list leaves both rows on their empty-case texts.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				UserInfo userInfo = list.get(i);
				// In a member entry, type "0" is a class and type "1" is a group; status "1" marks
				// a confirmed membership and status "0" a pending application.
				if ("0".equals(userInfo.getType())) {
					if ("1".equals(userInfo.getStatus())) {
						majorClass = userInfo.getName();
						hasClass = true;
					}
					if ("0".equals(userInfo.getStatus())) {
						classPending = true;
					}
				} else if ("1".equals(userInfo.getType()) && "1".equals(userInfo.getStatus())) {
					// A comma goes before every group but the first, so groups are joined as "a,b"
					// with no trailing separator.
					if (tuanBuffer.length() > 0) {
						tuanBuffer.append(",");
					}
					tuanBuffer.append(userInfo.getName());
				}
			}
		}

		if (AppUtils.isNotEmpty(majorClass)) {// 已经有班级
			classText.setText(majorClass);
		} else {// 没有一个已经确认的班级，则查看是否其他班级在审核中
			if (isSelf) {
				if (classPending) {// 判断是否正在申请班级,是，则显示等待审核中
					classText.setText("等待审批中...");
				} else {// 否，则提示请选择
					classText.setText("请选择班级");
				}
				// hasClass is set true only for a confirmed class and hasGroup never; onClick reads
				// them to decide whether the class and group rows open JoinActivity.
				hasClass = false;
			} else {//不是当前用户，提示对方未公开
				classText.setText("对方未公开");
			}
		}

		if (AppUtils.isNotEmpty(tuanBuffer.toString())) {// 已经有社团
			groupText.setText(tuanBuffer.toString());
		} else {
			if (isSelf) {
				groupText.setText("请选择社团");
				hasGroup = false;
			} else {//不是当前用户，提示对方未公开
				groupText.setText("对方未公开");
			}
		}
	}

	/**
	 * 供外部监听器调用，以给定字符串启动后台任务
	 */
	static void startImageUpload(UserDetailInfoActivity activity, String path) {
		// A new task is built on each call with the activity and the path; nothing here keeps a
		// reference to it.
		new BackgroundImageUploadTask(activity, path).execute();
	}

	/**
	 * 展示可选项对话框
	 * @param options 可选项列表
	 * @param id 选择结果对应的id
	 */
	private void showOptionDialog(List<String> options, final int id) {
		// onClick passes id 0 for emotion, 1 for constellation and 2 for gender, and
		// OptionItemClickListener receives it along with the options. The window's content is set
		// after show(), because AlertDialog installs its own layout when first shown and would
		// otherwise cover the custom view.
		settingDialog = new AlertDialog.Builder(this).create();
		settingDialog.show();
		Window window = settingDialog.getWindow();
		View sdView = LayoutInflater.from(this).inflate(R.layout.layout_setting_dialog, null);
		ListView lvItems = (ListView) sdView.findViewById(R.id.lv_sd);
		// A transparent selector removes the list's highlight on press.
		lvItems.setSelector(new ColorDrawable(Color.TRANSPARENT));
		SettingDialogAdapter sdAdapter = new SettingDialogAdapter(this, options);
		lvItems.setAdapter(sdAdapter);
		lvItems.setOnItemClickListener(new OptionItemClickListener(this,id, options));
		window.setContentView(sdView);// 把布局文件显示到对话框之上
	}

	/**
	 * 展示设置头像或背景的对话框
	 */
	private void showIconDialog() {
		// The three rows route back to this activity's onClick, which reads pickType as set just
		// before this call.
		iconDialog = new AlertDialog.Builder(this).create();
		iconDialog.show();
		Window win = iconDialog.getWindow();
		View mView = LayoutInflater.from(this).inflate(
				R.layout.setting_icon_dialog, null);
		win.setContentView(mView);
		((RelativeLayout) mView.findViewById(R.id.rl_id_image)).setOnClickListener(this);
		((RelativeLayout) mView.findViewById(R.id.rl_id_photo)).setOnClickListener(this);
		((RelativeLayout) mView.findViewById(R.id.rl_id_cancel)).setOnClickListener(this);
	}


	/**
	 * 加载用户详细信息
	 */
	private void fetchUserInfo(String userId) {
		// The spinner that initView shows before this call is hidden again by the LOAD_DATA_FINISH
		// and LOAD_DATA_FAILED cases of handleMessage.
		new Thread(new LoadUserDetailTask(this, userId)).start();
	}

	/**
	 * The order of steps matters: the current user is read before isSelf is decided, and isSelf
	 * before the modify button, images and fetch that depend on it. Avatars are drawn rounded with
	 * the x140 dimension as radius; both option sets cache in memory and decode to RGB_565, two
	 * bytes per pixel instead of four.
	 */
	@Override
	public final void initView() {
		setContentView(R.layout.layout_setting_user_detail);
		//初始化头像显示参数
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_setting_default)
				.showImageForEmptyUri(R.drawable.icon_setting_default)
				.showImageOnFail(R.drawable.icon_setting_default)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(getResources().getDimensionPixelSize(R.dimen.x140)))
				.build();
		//初始化背景图显示参数
		bgOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.set_bg_default)
				.showImageForEmptyUri(R.drawable.set_bg_default)
				.showImageOnFail(R.drawable.set_bg_default)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)
				.build();
		// A current user must exist, since its id and sex are read below without a null check.
		userInfo = ((MyApplication) getApplication()).getCurrentUser();

		Intent intent = getIntent();
		targetUserId = intent.getStringExtra("showUserId");

		// Falls back to 1, which handleMessage would map to the first gender option.
		defaultGender = intent.getIntExtra("showGender", 1);
		avatarExtra = intent.getStringExtra("showAvater");
		bgImageExtra = intent.getStringExtra("showBgImage");

		entryType = intent.getStringExtra("type");//入口类型

		// With no target userId, or one equal to the current user's id, the page shows the
		// current user and stays editable; otherwise the modify button is hidden.
		if(AppUtils.isNotEmpty(targetUserId)){//有userId
			if (!userInfo.getUserId().equals(targetUserId)) {//查看其他用户详细信息
				isSelf = false;
			} else {//读取当前用户信息
				isSelf = true;
			}
		} else {
			isSelf = true;
		}

		bgImageView = (ImageView) findViewById(R.id.iv_su_main_bg);
		bgImageView.setOnClickListener(this);

		iconImageView = (ImageView) findViewById(R.id.iv_su_icon);
		iconImageView.setOnClickListener(this);

		modifyLayout = (RelativeLayout) findViewById(R.id.rl_modify);
		modifyLayout.setOnClickListener(this);

		if(!isSelf) {
			modifyLayout.setVisibility(android.view.View.GONE);
		}

		hobbyItems = new ArrayList<Map<String, String>>();
		// Every hobby starts unselected.
		for (String hobby : hobbyOptions) {
			Map<String, String> hobbyItem = new HashMap<String, String>();
			hobbyItem.put("name",hobby);
			hobbyItem.put("select","false");
			hobbyItems.add(hobbyItem);
		}
		hobbyAdapter=new MyExpandAdapter(this,hobbyItems);

		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);

		nameEdit = (EditText) findViewById(R.id.et_su_name);

		genderText = (TextView) findViewById(R.id.et_su_gender);
		genderLayout = (LinearLayout) findViewById(R.id.ll_su_gender);

		telText = (TextView) findViewById(R.id.et_su_tel);
		schoolEdit = (EditText) findViewById(R.id.et_su_school);
		departEdit = (EditText) findViewById(R.id.et_su_depart);
		classText = (TextView) findViewById(R.id.et_su_class);
		classLayout = (LinearLayout) findViewById(R.id.ll_su_class);
		groupText = (TextView) findViewById(R.id.et_su_tuan);
		groupLayout = (LinearLayout) findViewById(R.id.ll_su_tuan);


		emotionText = (TextView) findViewById(R.id.et_su_ganqing);
		emotionLayout = (LinearLayout) findViewById(R.id.ll_su_ganqing);
		constellationText = (TextView) findViewById(R.id.et_su_xingzuo);
		constellationLayout = (LinearLayout) findViewById(R.id.ll_su_xingzuo);
		hometownEdit = (EditText) findViewById(R.id.et_su_hometown);
		birthdayText = (TextView) findViewById(R.id.et_su_birthday);
		birthdayLayout = (LinearLayout) findViewById(R.id.ll_su_birthday);
		hobbyText = (TextView) findViewById(R.id.et_su_favourite);
		hobbyLayout = (LinearLayout) findViewById(R.id.ll_su_favourite);

		updateText = (TextView) findViewById(R.id.tv_su_update);

		//获取进度条对象
		loadingBar = (ProgressBar) findViewById(R.id.pb_su_loading);
		modifyPhoneText = (TextView) findViewById(R.id.tv_modify_phone);
		// Hidden until edit mode is entered.
		modifyPhoneText.setVisibility(View.GONE);
		modifyPhoneText.setOnClickListener(this);

		nameText = (TextView) findViewById(R.id.tv_su_name);
		hometownText = (TextView) findViewById(R.id.tv_su_hometown);

		// For the current user the gender comes from getSex() parsed as an int, so a
		// non-numeric value throws here; other users use the "showGender" extra, which defaults to
		// 1.
		currentGender = isSelf ? Integer.parseInt(userInfo.getSex())
				: defaultGender;

		String avatarUrl = isSelf ? userInfo.getAvatar() : avatarExtra;
		if (AppUtils.isNotEmpty(avatarUrl)) {
			ImageLoader.getInstance().displayImage(avatarUrl, iconImageView,
					avatarOptions);
		} else {
			ImageLoader.getInstance().displayImage(
					"drawable://" + R.drawable.icon_setting_default,
					iconImageView, avatarOptions);
		}

		// 处理背景图片
		String bgUrl = isSelf ? userInfo.getBgImage() : bgImageExtra;
		// No empty check here; bgOptions supplies the default image for an empty URI.
		ImageLoader.getInstance().displayImage (bgUrl, bgImageView,bgOptions);
		
		
		// Both branches show the spinner and fetch; they differ only in which id is loaded.
		if (!isSelf) {//非当前用户
			loadingBar.setVisibility(android.view.View.VISIBLE);
			fetchUserInfo(targetUserId);
		} else {//当前用户
			//获取数据
			loadingBar.setVisibility(android.view.View.VISIBLE);
			fetchUserInfo(userInfo.getUserId());
		}
	}

	/**
	 * 剪切图片
	 */
	public final void cropImage(Uri uri) {
		// Asks the crop activity for a square JPEG x280 pixels on each side, written to a new
		// timestamped file under /uassage on the sdcard; the result comes back as
		// CROP_FROM_CAMERA.
		cropFileName = System.currentTimeMillis() + ".jpg";
		String filePath = AppUtils.getSdcardPath() + "/uassage/" + cropFileName;
		File file = new File(filePath);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 宽高比
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", getResources().getDimensionPixelSize(
				R.dimen.x280)); // 输出图片大小
		intent.putExtra("outputY", getResources().getDimensionPixelSize(
				R.dimen.x280));
		intent.putExtra("output", Uri.fromFile(file));
		intent.putExtra("outputFormat", "JPEG"); // 返回格式
		startActivityForResult(intent, CROP_FROM_CAMERA);
	}

	/**
	 * msg.obj must be a UserInfo2 in the LOAD_DATA_FINISH case.
	 */
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case LOAD_DATA_FINISH:
			loadingBar.setVisibility(android.view.View.INVISIBLE);
			UserInfo2 userInfo2 = (UserInfo2) msg.obj;
			// The name row shows getJob(); the submit in onClick also reads the current user's
			// getJob() as the old nickname.
			nameText.setText(userInfo2.getJob());

			telText.setText(userInfo2.getTel());
			if (AppUtils.isNotEmpty(userInfo2.getSex())) {
				// A non-numeric sex throws NumberFormatException, which nothing here catches; any
				// number other than 1, such as 0 or 2, shows the second option.
				int gender = Integer.parseInt(userInfo2.getSex());
				if (1 == gender) { // 男
					genderText.setText(genderOptions[0]);
				} else {
					genderText.setText(genderOptions[1]);
				}
				this.gender = gender;
			}
			schoolEdit.setText(userInfo2.getSchoolName());

			// Year name, college name and department name are joined with single spaces, so empty
			// parts still leave the spaces in place.
			departEdit.setText(userInfo2.getYearName() + " "
					+ userInfo2.getCollegeName() + " " + userInfo2.getDepartmentName());

			if (AppUtils.isNotEmpty(userInfo2.getNickname())) {
				// The emotion index comes from getNickname(). parseInt sits outside the try, so
				// only an out-of-range index is caught: 5 shows the fallback text while
				// emotionStatus still becomes 5.
				int emotion = Integer.parseInt(userInfo2.getNickname());
				try {
					emotionText.setText(emotionOptions[emotion]);
				} catch (Exception e) {
					if (isSelf) {
						emotionText.setText("单身");
					} else {
						emotionText.setText("对方未公开");
					}
				}
				this.emotionStatus = emotion;
			} else {
				if (isSelf) {
					emotionText.setText("请设置感情状况");
				} else {
					emotionText.setText("对方未公开");
				}
			}


			if (AppUtils.isNotEmpty(userInfo2.getConstellation())) {
				constellationText.setText(userInfo2.getConstellation());
			} else {
				if (isSelf) {
					// The trailing space does not leak into a submit, which trims the text before
					// comparing it with the prompt.
					constellationText.setText("请选择星座 ");
				} else {
					constellationText.setText("对方未公开");
				}
			}

			if (AppUtils.isNotEmpty(userInfo2.getHometown())) {
				hometownText.setText(userInfo2.getHometown());
			} else {
				if (isSelf) {
					// Entering edit mode clears this prompt rather than copying it into the edit
					// box.
					hometownText.setText("请设置故乡");
				} else {
					hometownText.setText("对方未公开");
				}
			}

			if (AppUtils.isNotEmpty(userInfo2.getHobbies())) {
				hobbyText.setText(userInfo2.getHobbies());
			} else {
				if (isSelf) {
					hobbyText.setText("请选择爱好");
				} else {
					hobbyText.setText("对方未公开");
				}
			}

			if (AppUtils.isNotEmpty(userInfo2.getBirthday())) {
				birthdayText.setText(userInfo2.getBirthday());
				// Kept for the submit, which sends the field rather than the shown text.
				this.birthday = userInfo2.getBirthday();
			} else {
				if (isSelf) {
					birthdayText.setText("请设置您的生日");
				} else {
					birthdayText.setText("对方未公开");
				}
			}

			// 处理班级和社团的显示,并且确定hasClass和hasGroup的值
			showClassAndGroup(userInfo2);
			break;
		// Success and failure only hide the spinner and toast; the shown values stay as they are.
		case UPDATE_USER_SUCCESS:
			loadingBar.setVisibility(android.view.View.INVISIBLE);
			showToast("更新个人资料成功");
			break;
		case UPDATE_USER_FAIL:
			loadingBar.setVisibility(android.view.View.INVISIBLE);
			showToast("更新个人资料失败,请稍后重试");
			break;
		case LOAD_DATA_FAILED:
			loadingBar.setVisibility(android.view.View.INVISIBLE);
			showToast("获取他人信息失败,请稍后重试");
			break;
		}

	}

	/**
	 * Branches on requestCode and then pickType, which stays -1 until the avatar or background is
	 * tapped in edit mode; -1 does nothing in any branch.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PICK_FROM_FILE:// 相册选择
			if (data != null) {
				if(pickType==0)//头像
					cropImage(data.getData());
				else if(pickType==1){//背景图
					try {
						// The picked URI string is loaded at screen width by the y670 height, and
						// BgImageLoadListener receives the same string.
						Uri imageUri = data.getData();
						final String imageBgUrl = imageUri.toString();

						ImageLoader.getInstance().loadImage(data.getData().toString(),
								new ImageSize(AppUtils.getScreenSize(UserDetailInfoActivity.this)[0],getResources().getDimensionPixelSize(R.dimen.y670)),
								new BgImageLoadListener(this, imageBgUrl));

					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}

			break;
		case PICK_FROM_CAMERA: // 拍照

			// The try-catch is the whole body of this if, so the else if below belongs to it:
			// pickType 0 reads the face photo, 1 the background photo.
			if(pickType==0)//头像
			try {
				// Must match the EXTRA_OUTPUT path that onClick gives the camera for pickType 0.
				faceImageFile = new File(AppUtils.getSdcardPath() + "/uassage/faceImage.jpg");
				if (faceImageFile.exists()) {
					String uri = "file://" + faceImageFile.getAbsolutePath();
					ImageLoader.getInstance().loadImage(uri, new ImageSize(getResources().getDimensionPixelSize(
							R.dimen.x280), getResources().getDimensionPixelSize(R.dimen.x280)),
							new FaceImageSaveListener(this));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			else if(pickType==1){//背景图
				try {
					bgImageFile = new File(AppUtils.getSdcardPath() + "/uassage/bgImage.jpg");
					if (bgImageFile.exists()) {

						final String imageBgUrl = bgImageFile.getAbsolutePath();
						String uri = "file://" + bgImageFile.getAbsolutePath();
						ImageLoader.getInstance().loadImage(uri, new ImageSize(AppUtils.getScreenSize(UserDetailInfoActivity.this)[0],getResources().getDimensionPixelSize(R.dimen.y670)),
								new ImageBitmapLoadListener(this, imageBgUrl));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;
		case CROP_FROM_CAMERA:// 剪切
			// Named by the last cropImage call; if no file exists there, for example after a
			// cancelled crop, nothing changes.
			String filePath = AppUtils.getSdcardPath() + "/uassage/"
					+ cropFileName;
			if (new File(filePath).exists()) {
				// loadImageSync decodes on the calling thread and keeps the bitmap in cropBitmap;
				// displayImage then shows the same file rounded and notifies AvatarLoadListener.
				cropBitmap = ImageLoader.getInstance().loadImageSync(
						"file://" + filePath);

				ImageLoader.getInstance().displayImage("file://" + filePath,
						iconImageView, avatarOptions, new AvatarLoadListener(this));
			}
			break;
		}
	}

	/**
	 * After the default back handling, MainActivity is also started only when entryType is "1".
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if ("1".equals(entryType)) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Also receives the icon dialog's rows (rl_id_image, rl_id_photo, rl_id_cancel), set in
	 * showIconDialog.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Only finishes, without the MainActivity step that the back key takes for entryType "1".
		case R.id.rl_back://返回
			finish();
			break;
		case R.id.iv_su_main_bg:// 背景图片发布
			if (editing) {
				pickType=1;
				showIconDialog();
			}
			break;
		case R.id.iv_su_icon:// 设置头像
			if (editing) {
				pickType=0;
				showIconDialog();
			}

			break;
		case R.id.rl_modify:// 设置可以编辑，底部显示可以更新
			// Leaving edit mode first lets the shared tail below switch the views back to
			// read-only.
			if (editing) {// 正在编辑，则为提交
				editing = false;
				updateText.setText("编辑资料");
				loadingBar.setVisibility(View.VISIBLE);
				//处理各数据
				try {
					// Example shape: ?user.id=7&user.nickname=...&user.sex=1&user.birthday=...;
					// nickname, constellation, hometown and hobbies are URL-encoded, while id,
					// sex, birthday, maritalStatus, avatar and bgimage are appended as they are.
					updateParams = "";
					//获取id
					updateParams += "?user.id=" + userInfo.getUserId();

					//获取旧昵称
					originalNick = userInfo.getJob();
					//获取新昵称
					String modifyNick = nameEdit.getText().toString();
					// Blank input becomes empty; other input keeps its surrounding spaces.
					if(modifyNick==null||modifyNick.trim().equals("")){
						modifyNick="";
					}
					newNick=modifyNick;
					// The nickname is stored in preferences before the update is sent.
					AppUtils.putPreference(UserDetailInfoActivity.this, "setting_nick_name", modifyNick);
					// UTF-8 is a charset every Java runtime must support, so the
					// UnsupportedEncodingException catch below does not run in practice.
					updateParams += "&user.nickname="
							+ URLEncoder.encode(modifyNick, "UTF-8");
					//获取性别
					updateParams += "&user.sex=" + gender;
					updateParams += "&user.birthday=" + birthday;
					//获取感情状况
					updateParams += "&user.maritalStatus=" + emotionStatus;
					// Constellation and hobbies are read from their text views, and hometown from
					// its edit box via AppUtils.removeWhitespace; the prompt texts are turned into
					// empty values.
					String modifyConstellation = constellationText.getText().toString();
					if(modifyConstellation==null||modifyConstellation.trim().equals("")||modifyConstellation.trim().equals("请选择星座")){
						modifyConstellation="";
					}
					updateParams += "&user.constellation="
							+ URLEncoder.encode(modifyConstellation, "UTF-8");
					String modifyHometown = AppUtils.removeWhitespace(hometownEdit.getText()
							.toString());
					if(modifyHometown==null||modifyHometown.trim().equals("")||modifyHometown.trim().equals("请设置故乡")){
						modifyHometown="";
					}
					updateParams += "&user.hometown="
							+ URLEncoder.encode(modifyHometown, "UTF-8");
					String modifyHobby = hobbyText.getText().toString();
					if(modifyHobby==null||modifyHobby.trim().equals("")||modifyHobby.trim().equals("请选择爱好")){
						modifyHobby="";
					}
					updateParams += "&user.hobbies="
							+ URLEncoder.encode(modifyHobby, "UTF-8");
					//获取头像
					if (AppUtils.isNotEmpty(avatarUrl)) {
						// Avatar and background are sent and cached in preferences only when their
						// fields hold a URL.
						updateParams += "&user.avatar=" + avatarUrl;
						AppUtils.putPreference(UserDetailInfoActivity.this, "setting_icon_url", avatarUrl);
					}
					//获取背景图片
					if (AppUtils.isNotEmpty(bgImageUrl)) {
						updateParams += "&user.bgimage=" + bgImageUrl;
						AppUtils.putPreference(UserDetailInfoActivity.this, "setting_bg_url", bgImageUrl);
					}

				} catch (UnsupportedEncodingException e) {}
				//执行更新操作
				new Thread(new ModifyUserRunnable(this)).start();
			} else {// 否则切换到编辑模式
				editing = true;
				updateText.setText("提交");
			}

			// Shared by both branches. Editing swaps name and hometown to edit boxes and gives the
			// rows this activity as listener; otherwise the boxes' text is copied back to the
			// read-only views.
			if (editing) {
				nameText.setVisibility(View.GONE);
				nameEdit.setVisibility(View.VISIBLE);
				nameEdit.setText(nameText.getText().toString()+"");

				hometownText.setVisibility(View.GONE);
				hometownEdit.setVisibility(View.VISIBLE);
				if ("请设置故乡".equals(hometownText.getText().toString())) {
					hometownEdit.setText("");// 避免显示提示信息
				} else {
					hometownEdit.setText(hometownText.getText().toString());
				}
				genderText.setEnabled(true);
				// The class and group rows get a listener only if no confirmed class or group was
				// found; the read-only branch below does not remove these or any other row
				// listeners.
				if (!hasClass) {
					classLayout.setOnClickListener(this);
				}
				if (!hasGroup) {
					groupLayout.setOnClickListener(this);
				}
				emotionLayout.setOnClickListener(this);
				constellationLayout.setOnClickListener(this);
				hobbyLayout.setOnClickListener(this);
				birthdayLayout.setOnClickListener(this);
				genderLayout.setOnClickListener(this);

				birthdayText.setEnabled(true);
				modifyPhoneText.setVisibility(View.VISIBLE);

			} else {
				nameEdit.setVisibility(View.GONE);
				nameText.setVisibility(View.VISIBLE);
				// The name row shows the submitted nickname at once, before any reply to the
				// update.
				nameText.setText(nameEdit.getText().toString()+"");

				hometownText.setVisibility(View.VISIBLE);
				hometownEdit.setVisibility(View.GONE);
				hometownText.setText(hometownEdit.getText().toString()+"");

				genderText.setEnabled(false);
				// These views are disabled here and not re-enabled anywhere in this class.
				schoolEdit.setEnabled(false);
				departEdit.setEnabled(false);
				classText.setEnabled(false);
				groupText.setEnabled(false);
				birthdayText.setEnabled(false);
				modifyPhoneText.setVisibility(View.GONE);
			}
			break;
		case R.id.ll_su_gender:// 性别项
			if (editing) {
				List<String> options = new ArrayList<String>();
				for (String gender : genderOptions) {
					options.add(gender);
				}
				showOptionDialog(options, 2);
			}
			break;
		case R.id.tv_modify_phone:
			startActivity(new Intent(this,ModifyPhoneActivity.class));
			break;
		case R.id.ll_su_class:// 班级项
			// A pending application is checked before hasClass, so the toast shows even if a
			// confirmed class also exists.
			if (classPending) {
				showToast("您已经申请了一个班级...");
			} else {
				if (!hasClass) {
					intent = new Intent(UserDetailInfoActivity.this,
							JoinActivity.class);
					// JoinActivity gets type 1 for a class and type 0 for a group, the reverse of
					// the type codes in the member entries.
					intent.putExtra("type", 1);
					startActivity(intent);
				}
			}
			break;
		case R.id.ll_su_tuan:// 社团项
				if (!hasGroup) {
					intent = new Intent(UserDetailInfoActivity.this,
							JoinActivity.class);
					intent.putExtra("type", 0);
					startActivity(intent);
				}
			break;
		case R.id.ll_su_ganqing: // 感情状况项
			if (editing) {
				List<String> options = new ArrayList<String>();
				for (String emotion : emotionOptions) {
					options.add(emotion);
				}
				showOptionDialog(options, 0);
			}
			break;
		case R.id.ll_su_xingzuo:// 星座项
			if (editing) {
				List<String> options = new ArrayList<String>();
				for (String constellation : constellationOptions) {
					options.add(constellation);
				}
				showOptionDialog(options, 1);
			}
			break;

		case R.id.ll_su_birthday:// 生日项
			if (editing) {
				LayoutInflater inflater = LayoutInflater.from(UserDetailInfoActivity.this);
				View timepickerView = inflater.inflate(R.layout.timepicker, null);
				WheelOptions wheelOptions = new WheelOptions(this);
				timePicker = new TimePickerWheel(timepickerView);

				// The wheel's screenHeight comes from WheelOptions.
				timePicker.screenHeight = wheelOptions.getHeight();
				Calendar calendar = Calendar.getInstance();
				// The shown text seeds the wheel only when it is a valid yyyy-MM-dd date; a prompt
				// text fails the check, so the wheel opens on today.
				String currentBirthday = birthdayText.getText().toString();
				DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				if (DateUtil.isValidDate(currentBirthday, "yyyy-MM-dd")) {
					try {
						calendar.setTime(sdf.parse(currentBirthday));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Calendar.MONTH is zero-based, so March gives 2.
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);

				timePicker.setDate(year, month, day);

				// BirthdayPickListener handles OK and DialogDismissListener handles cancel.
				new AlertDialog.Builder(UserDetailInfoActivity.this).setTitle("选择时间")
						.setView(timepickerView)
						.setPositiveButton("确定", new BirthdayPickListener(UserDetailInfoActivity.this))
						.setNegativeButton("取消",new DialogDismissListener(this)).show();
			}

			break;
		case R.id.ll_su_favourite: // 爱好项

			if (editing) {
				// Uses the same layout as the option dialog, with its bottom bar shown for the
				// cancel and OK buttons.
				hobbyDialog = new AlertDialog.Builder(this).create();
				hobbyDialog.show();
				Window window = hobbyDialog.getWindow();

				View sdView = LayoutInflater.from(this).inflate(R.layout.layout_setting_dialog, null);
				ListView lvItems = (ListView) sdView.findViewById(R.id.lv_sd);
				RelativeLayout bottomLayout = (RelativeLayout) sdView.findViewById(R.id.rl_bottom);
				RelativeLayout cancelLayout = (RelativeLayout) sdView.findViewById(R.id.rl_cancel);
				cancelLayout.setOnClickListener(new DialogCloseListener(UserDetailInfoActivity.this));
				RelativeLayout okLayout = (RelativeLayout) sdView.findViewById(R.id.rl_ok);
				okLayout.setOnClickListener(new SelectedNamesConfirmListener(UserDetailInfoActivity.this));
				bottomLayout.setVisibility(View.VISIBLE);
				lvItems.setSelector(new ColorDrawable(Color.TRANSPARENT));
				// hobbyAdapter is created once in initView and reused, so each opening shows the
				// same item list.
				lvItems.setAdapter(hobbyAdapter);
				lvItems.setOnItemClickListener(new SelectToggleListener(this));

				window.setContentView(sdView);
			}

			break;
		case R.id.rl_id_image:// 点击从图库中获取
			// Only the icon dialog's rows reach this case, so iconDialog has already been built by
			// showIconDialog.
			iconDialog.dismiss();
			Intent intentImage = new Intent();
			intentImage.setType("image/*");
			intentImage.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intentImage, PICK_FROM_FILE);

			break;
		case R.id.rl_id_photo:// 点击拍照
			iconDialog.dismiss();
			Intent intentPhoto = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// Creates /uassage under the sdcard path if it is missing; the camera writes into it
			// and onActivityResult reads from it.
			File file = new File(AppUtils.getSdcardPath() + "/uassage");
			if(!file.exists()){
				file.mkdirs();
			}
			String photo="";
			// Any pickType other than 0 targets bgImage.jpg.
			if(pickType==0){// 头像图片
				photo = "faceImage.jpg";

			}else {//背景图片
				photo = "bgImage.jpg";
			}

			Uri camera = Uri.fromFile(new File(file, photo));
			intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, camera);
			startActivityForResult(intentPhoto, PICK_FROM_CAMERA);
			break;
		case R.id.rl_id_cancel:// 取消
			iconDialog.dismiss();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Broadcasts intent_news_photo_refresh when the submitted nickname is non-empty and
		// differs from the old one; without a submit, newNick is null and nothing is sent.
		if (AppUtils.isNotEmpty(newNick) && !newNick.equals(originalNick)) {
			Intent modfiyNickIntent = new Intent();
			modfiyNickIntent.setAction("intent_news_photo_refresh");
			UserDetailInfoActivity.this.sendBroadcast(modfiyNickIntent);
			System.out.println("DDDDDDDDDDDDDDDDDDD");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
