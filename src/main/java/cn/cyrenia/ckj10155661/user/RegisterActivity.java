/*
 * Runs the school step of registration, a chain of five pickers: school, college, department, year
 * and major. Each picker row asks Api.getOrganizations for its level (0 to 4), passing the id
 * chosen at the level above, and onNotice posts the reply using its level as the message code.
 * handleMessage then opens a popup list under that level's row, or selects the only option
 * directly. selectItem stores the chosen name and id and clears the text of every lower level. The
 * next button checks that all five texts are filled, then passes the ids on to
 * RegisterPhoneActivity inside a UserInfo2.
 */
package cn.cyrenia.ckj10155661.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.adapter.CommonAdapter;
import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.callback.NoticeListener;
import cn.cyrenia.ckj10155661.model.ItemList;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.util.AppUtils;

public class RegisterActivity extends BaseActivity implements NoticeListener {

	/**
	 * The rl_register_school row is the next-step button handled in onClick.
	 */
	private RelativeLayout schoolLayout;

	// 在校生使用
	private TextView schoolText, collegeText, departmentText, yearText,
			majorText;
	// 存储的ID
	private String schoolId, collegeId, departmentId, yearId, majorId;
	// 选择列表
	private RelativeLayout schoolSelectLayout, collegeSelectLayout,
			departmentSelectLayout, yearSelectLayout, majorSelectLayout;

	PopupWindow popupWindow; // 弹出选择窗口
	private ProgressBar loadingBar;
	private RelativeLayout backLayout; // 返回
	/**
	 * Level of the most recent pick, 0 for school up to 4 for major; selectItem uses it to decide
	 * which lower texts to clear.
	 */
	private int selectedLevel; // 表示当前选择的级别
	private Context context;

	@Override
	public final void initView() {
		setContentView(R.layout.layout_user_register_school);
		context = this;
		schoolLayout = (RelativeLayout) findViewById(R.id.rl_register_school);
		schoolLayout.setOnClickListener(this);
		schoolText = (TextView) findViewById(R.id.et_register_school_school);
		departmentText = (TextView) findViewById(R.id.et_register_school_yuan);
		yearText = (TextView) findViewById(R.id.et_register_school_jie);
		collegeText = (TextView) findViewById(R.id.et_register_school_xueyuan);
		majorText = (TextView) findViewById(R.id.et_register_school_zhuanye);

		schoolSelectLayout = (RelativeLayout) findViewById(R.id.rl_register_school_center_school);
		schoolSelectLayout.setOnClickListener(this);
		collegeSelectLayout = (RelativeLayout) findViewById(R.id.rl_register_school_center_xueyuan);
		collegeSelectLayout.setOnClickListener(this);
		departmentSelectLayout = (RelativeLayout) findViewById(R.id.rl_register_school_center_yuan);
		departmentSelectLayout.setOnClickListener(this);
		yearSelectLayout = (RelativeLayout) findViewById(R.id.rl_register_school_center_jie);
		yearSelectLayout.setOnClickListener(this);
		majorSelectLayout = (RelativeLayout) findViewById(R.id.rl_register_school_center_zhuanye);
		majorSelectLayout.setOnClickListener(this);

		loadingBar = (ProgressBar) findViewById(R.id.pb_urs_loading);
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);
	}

	@Override
	public final void handleMessage(Message msg) {
		// The spinner is hidden for every message, before the level is dispatched.
		loadingBar.setVisibility(View.GONE);
		// msg.what is the ItemList level, so each level opens its popup under its own row.
		switch (msg.what) {
		case 0:// 学校
			showSelectPopup(schoolSelectLayout, (ItemList) msg.obj);
			break;
		case 1:// 学院
			showSelectPopup(collegeSelectLayout, (ItemList) msg.obj);
			break;
		case 2:// 系
			showSelectPopup(departmentSelectLayout, (ItemList) msg.obj);
			break;
		case 3:// 界
			showSelectPopup(yearSelectLayout, (ItemList) msg.obj);
			break;
		case 4:// 专业
			showSelectPopup(majorSelectLayout, (ItemList) msg.obj);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The popup is dismissed after the default back handling.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public final void onMessage(String key, String value) {

	}

	/**
	 * <显示选取学校的弹出框>
	 */
	private void showSelectPopup(RelativeLayout relativeLayout, ItemList itemList) {
		// A null or empty list shows nothing; the spinner is already hidden.
		if (itemList.getItems() != null && itemList.getItems().size() > 0) {
			// A single option is chosen straight away, so no popup is shown.
			if (itemList.getItems().size() == 1) { // 如果只有一个的时候，直接选中
				selectItem(itemList, 0);// 选中第一个
			} else {
				// 用户选择学校
				int width = AppUtils.getScreenSize(this)[0]
						- (int) getResources().getDimension(R.dimen.x150) * 2;
				int height = (int) getResources().getDimension(R.dimen.y330);
				popupWindow = new PopupWindow(width, height);
				LayoutInflater inflater = LayoutInflater.from(this);
				View menuView = inflater.inflate(
						R.layout.layout_user_register_school_select, null);
				ListView listView = (ListView) menuView.findViewById(R.id.lv_urss);
				listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
				CommonAdapter adapter = new CommonAdapter(context,
						itemList.getItems());
				listView.setAdapter(adapter);
				// The listener gets this activity and the list being shown.
				listView.setOnItemClickListener(new RegisterOptionItemClickListener(this, itemList));
				popupWindow.setContentView(menuView);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
				// A background drawable is set so that, on older platform versions, touches
				// outside the popup and the back key dismiss it.
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAsDropDown(relativeLayout, 0, 0);
				popupWindow.update();
			}
		}
	}

	/**
	 * 按列表的级别在主线程中显示选择框
	 */
	@Override
	public final void onNotice(ItemList item) {
		// The list's level doubles as the message code handled in handleMessage.
		sendMessage(item.getLevel(), item);
	}

	/**
	* <选取项目>
	 * @param item 选项列表
	* @param pos 项目的索引
	 */
	public final void selectItem(ItemList item, int pos) {
		// 更换数据
		if (item.getLevel() == 0) {
			schoolText.setText(item.getItems().get(pos).getName());
			schoolId = item.getItems().get(pos).getId();
			selectedLevel = 0;
		} else if (item.getLevel() == 1) {
			collegeText.setText(item.getItems().get(pos).getName());
			collegeId = item.getItems().get(pos).getId();
			selectedLevel = 1;
		} else if (item.getLevel() == 2) {
			departmentText.setText(item.getItems().get(pos).getName());
			departmentId = item.getItems().get(pos).getId();
			selectedLevel = 2;
		} else if (item.getLevel() == 3) {
			yearText.setText(item.getItems().get(pos).getName());
			yearId = item.getItems().get(pos).getId();
			selectedLevel = 3;
		} else {
			majorText.setText(item.getItems().get(pos).getName());
			majorId = item.getItems().get(pos).getId();
			selectedLevel = 4;
		}
		// Every level below the one just picked loses its text: picking a college (1) gives 2,
		// which clears department, year and major, while picking a major gives 5 and clears
		// nothing. Only the texts are cleared; the stored ids of those levels keep their old
		// values.
		int newLevel = selectedLevel+1;
		if(newLevel<=4){
			majorText.setText("");
			if(newLevel<=3){
				yearText.setText("");
				if(newLevel<=2){
					departmentText.setText("");
					if(newLevel<=1){
						collegeText.setText("");
					}
				}
				
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:// 返回
			finish();
			break;
		case R.id.rl_register_school:// 下一步
			// The fields are checked from school down to major, and the first empty one stops the
			// step with its toast.
			if (!AppUtils.isNotEmpty(schoolText.getText().toString())) {
				showToast("请选择您的学校");
				return;
			} else if (!AppUtils.isNotEmpty(collegeText.getText().toString())) {
				showToast("请学院您的学院");
				return;
			} else if (!AppUtils
					.isNotEmpty(departmentText.getText().toString())) {
				showToast("请选择您的系部");
				return;
			} else if (!AppUtils.isNotEmpty(yearText.getText().toString())) {
				showToast("请选择您的界别");
				return;
			} else if (!AppUtils.isNotEmpty(majorText.getText().toString())) {
				showToast("请选择您的专业");
				return;
			}
			// 下一步
			Intent intent = new Intent(this, RegisterPhoneActivity.class);
			// The chosen ids travel in the UserInfo2 fields schoolId, collegeId, departmentId, yearId and
			// professionalId (the major).
			// RegisterPhoneActivity must read the same fields under the "user_intent" key.
			UserInfo2 user = new UserInfo2();
			user.setSchoolId(schoolId);
			user.setDepartmentId(departmentId);
			user.setYearId(yearId);
			user.setCollegeId(collegeId);
			user.setProfessionalId(majorId);
			Bundle bundle = new Bundle();
			bundle.putSerializable("user_intent", user);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.rl_register_school_center_school:// 点击选择学校
			// The school list needs no parent, so its id argument is empty; the third argument is
			// the level, which matches the message codes in handleMessage.
			Api.getOrganizations("http://203.0.113.10/org!schoolList.ux", "", 0,
					this);
			loadingBar.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_register_school_center_xueyuan: // 点击选择学院
			// Without a parent id the click is ignored, with no request and no toast.
			if (AppUtils.isNotEmpty(schoolId)) {
				Api.getOrganizations("http://203.0.113.10/org!collegeList.ux",
						schoolId, 1, this);
				loadingBar.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.rl_register_school_center_yuan:// 点击选择系
			if (AppUtils.isNotEmpty(collegeId)) {
				Api.getOrganizations("http://203.0.113.10/org!departmentList.ux",
						collegeId, 2, this);
				loadingBar.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.rl_register_school_center_jie:// 点击选择界
			if (AppUtils.isNotEmpty(departmentId)) {
				Api.getOrganizations("http://203.0.113.10/org!yearList.ux",
						departmentId, 3, this);
				loadingBar.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.rl_register_school_center_zhuanye:// 点击选择专业
			if (AppUtils.isNotEmpty(yearId)) {
				Api.getOrganizations("http://203.0.113.10/org!professionalList.ux",
						yearId, 4, this);
				loadingBar.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

}
