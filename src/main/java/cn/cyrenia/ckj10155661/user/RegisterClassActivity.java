/*
 * Collects a student number and lets the user pick a class or a group from server lists, then
 * sends the UserInfo2 passed in through the intent to the registration endpoint. Tapping the class
 * or group field calls Api.getOrganizations with type code 3 or 4. onNotice posts each returned
 * list under its own type, so handleMessage cases 3 and 4 open a popup under the matching layout.
 * Registration results come back through onStatus as code 0 and onDetail as code 1, and both of
 * these hide the progress bar.
 */
package cn.cyrenia.ckj10155661.user;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.adapter.CommonAdapter;
import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.callback.NoticeListener;
import cn.cyrenia.ckj10155661.callback.StatusListener;
import cn.cyrenia.ckj10155661.model.ItemList;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.util.AppUtils;

public class RegisterClassActivity extends BaseActivity implements NoticeListener, StatusListener{

	private EditText numberInput;
	EditText classEdit;
	EditText groupEdit;
	private RelativeLayout registerClassLayout;//确认注册按钮
	private RelativeLayout centerClassLayout;
	private RelativeLayout centerGroupLayout;
	PopupWindow popupWindow;
	private Context context;
	
	private String classNumber;
	String classId;
	String groupId;
	private UserInfo2 userInfo;
	private ProgressBar loadingBar;
	private RelativeLayout backLayout;
	@Override
	public final void initView() {
		context  = this;
		setContentView(R.layout.layout_user_register_class);
		
		registerClassLayout = (RelativeLayout)this.findViewById(R.id.rl_register_class);
		registerClassLayout.setOnClickListener(this);
		
		numberInput = (EditText)this.findViewById(R.id.et_register_class_number);
		
		classEdit = (EditText)this.findViewById(R.id.et_register_class_class);
		groupEdit = (EditText)this.findViewById(R.id.et_register_class_tuan);
		
		centerClassLayout = (RelativeLayout)this.findViewById(R.id.rl_register_class_center_class);
		classEdit.setOnClickListener(this);
		
		centerGroupLayout = (RelativeLayout)this.findViewById(R.id.rl_register_class_center_tuan);
		groupEdit.setOnClickListener(this);
		
		backLayout = (RelativeLayout)this.findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);
		
		// The launching intent must carry a UserInfo2 under "user_intent"; without extras,
		// getExtras returns null and this line throws.
		userInfo = (UserInfo2)this.getIntent().getExtras().getSerializable("user_intent");
		loadingBar = (ProgressBar)this.findViewById(R.id.pb_usc_loading);
		
	}

	@Override
	public final void handleMessage(Message msg) {
		// Codes 0 and 1 are registration success and failure, and 3 and 4 are class and group
		// lists; any other code is ignored.
		switch(msg.what){
		case 0:
			showToast("注册成功"+msg.obj);
			loadingBar.setVisibility(View.INVISIBLE);
			break;
		case 1:
			showToast("注册失败" + msg.obj);
			loadingBar.setVisibility(View.INVISIBLE);
			break;
		case 3://班级
			ItemList ilClass = (ItemList)msg.obj;
			showClassPopup(centerClassLayout, ilClass);
			break;
		case 4://团
			ItemList ilGroup = (ItemList)msg.obj;
			showClassPopup(centerGroupLayout, ilGroup);
			break;
		}
	}
	
	/**
	 * 显示班级或团的选择列表
	 */
	private void showClassPopup(RelativeLayout centerLayout,ItemList il){
		// A null or empty list opens no popup and shows no message.
		if(il.getItems() != null && il.getItems().size() > 0){
			// The popup is the screen width less 49dp on each side; if dpToPx(49) gives 147 px on
			// a 1080 px screen, the width is 1080 - 294 = 786 px.
			int width = AppUtils.getScreenSize(this)[0] - AppUtils.dpToPx(this,49.0F) * 2;
			// A new popup is built on every list arrival, and the field keeps only the newest one.
			popupWindow = new PopupWindow(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	        LayoutInflater inflater=LayoutInflater.from(this);
			View layout=inflater.inflate(R.layout.layout_user_register_school_select, null);
			ListView lv = (ListView) layout.findViewById(R.id.lv_urss);
			//adapter
			CommonAdapter adapter = new CommonAdapter(context,il.getItems());
			lv.setAdapter(adapter);
			// The click listener gets the activity and the same list, so a tapped position maps to
			// an item in il.
			lv.setOnItemClickListener(new RegisterClassItemClickListener(this,il));
			popupWindow.setContentView(layout);
			popupWindow.setOutsideTouchable(true);
	        // Together with setOutsideTouchable, a non-null background lets a touch outside
	        // dismiss the popup on older Android versions.
	        popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAsDropDown(centerLayout, 0,0);
			popupWindow.update();//更新窗口
		}
	}

	@Override
	public final void onNotice(ItemList noticeItem) {
		// The list's own type becomes the message code, which picks the layout the popup hangs
		// from.
		sendMessage(noticeItem.getType(), noticeItem);
	}

	@Override
	public final void onStatus(String status) {
		// The status text is appended to the success toast.
		sendMessage(0, status);
	}

	@Override
	public final void onMessage(String code, String msg) {
	}

	@Override
	public final void onDetail(String errorCode, String errorMessage) {
		// The error code and message are joined with no separator and shown after the failure
		// text.
		sendMessage(1, errorCode+errorMessage);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_back:
			this.finish();
			break;
		case R.id.et_register_class_class://入学选班
			// Classes are looked up by the user's year id and groups by the school id, with codes
			// 3 and 4 to match handleMessage.
			Api.getOrganizations("http://203.0.113.10/org!classList.ux",this.userInfo.getYearId(),3,this);
			break;
		case R.id.et_register_class_tuan://选择加入团
			Api.getOrganizations("http://203.0.113.10/org!clubList.ux",this.userInfo.getSchoolId(),4,this);
			break;
		case R.id.rl_register_class://注册按钮
			classNumber = numberInput.getText().toString();
			if(classNumber == null){
				classNumber = "";
			}
		
			if(classId == null){
				classId = "";
			}
			if(groupId == null){
				groupId = "";
			}
			// Only the student number is written into userInfo here; the same object is then sent
			// as the registration body.
			userInfo.setStuNo(classNumber);
			
			//请求服务器注册
			UserInfo2 user = userInfo;//这个属性里面装载了个人的信息
			// The bar stays visible until onStatus or onDetail hides it through handleMessage.
			loadingBar.setVisibility(View.VISIBLE);
			Api.updateUserInfo("http://203.0.113.10/user!register.ux", user, this);
			break;
		default:
			break;
		}
	}
}
