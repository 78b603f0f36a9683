/*
 * Lists majors, the last choice of the registration flow. With a zhuanyeId extra it fetches majors
 * under that id, and otherwise it shows the zhuanyeList extra. Its handleMessage has no case 10
 * and handles only 0, which fills the list, and 1, which shows a network error. openRegisterPhone
 * packs the five ids collected in the temp user into a UserInfo2 and starts RegisterPhoneActivity.
 * Row taps go to ZhuanyeItemClickListener.
 */
package cn.cyrenia.ckj10155661.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.adapter.NewCommonAdapter;
import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.callback.NoticeListener;
import cn.cyrenia.ckj10155661.model.ItemInfo;
import cn.cyrenia.ckj10155661.model.ItemList;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.user.RegisterPhoneActivity;
import cn.cyrenia.ckj10155661.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RegisterZhuanyeActivity extends BaseActivity implements NoticeListener {
	private ListView listView;
	private NewCommonAdapter adapter;
	/**
	 * Private, unlike the sibling screens' progress bars, so only this class changes it.
	 */
	private ProgressBar progressBar;
	List<ItemInfo> items;
	private RelativeLayout backLayout;
	private TextView titleView;
			
	@Override
	public final void initView() {
		setContentView(R.layout.layout_register_school);
		
		progressBar = (ProgressBar)findViewById(R.id.pb_rs_loading);
		
		listView = (ListView)findViewById(R.id.lv_rs_school);
		backLayout = (RelativeLayout)findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.tv_rs_title);
		titleView.setText("选择专业");
		items = new ArrayList<ItemInfo>();
		adapter = new NewCommonAdapter(this,items);
		listView.setAdapter(adapter);
		// RegisterDepartActivity passes the single year's id under this key when a department has
		// exactly one year.
		String parentId = getIntent().getStringExtra("zhuanyeId");
		if(AppUtils.isNotEmpty(parentId))
		{
			// Majors are fetched for that year id, and the reply arrives through onNotice as
			// message 0.
			Api.getOrganizations("http://203.0.113.10/org!professionalList.ux", parentId, 4, this);
			progressBar.setVisibility(View.VISIBLE);
		}else
		{
			ItemList pList = (ItemList) getIntent().getExtras().getSerializable("zhuanyeList");
			// A null list leaves the screen empty.
			if(pList!=null&&pList.getItems().size()!=0)
				items.addAll(pList.getItems());
		}
		listView.setOnItemClickListener(new ZhuanyeItemClickListener(this));
	}

	@Override
	public final void handleMessage(Message msg) {
		// Hidden on every message, which ends the loading shown while majors are fetched.
		progressBar.setVisibility(View.GONE);
		// Any other what value, including 10, is ignored here.
		switch (msg.what) {
		case 0:
			ItemList pList = (ItemList) msg.obj;
			if(pList!=null&&pList.getItems()!=null)
			{
				if(pList.getItems().size()>0)
				{
					items.addAll(pList.getItems());
					adapter.notifyDataSetChanged();
				}
				
			}
		break;
		case 1:
			showToast("网络异常,请检查您的网络");
		break;
		default:
			break;
		}
	}

	@Override
	public final void onNotice(ItemList pItemList) {
		this.sendMessage(0, pItemList);
	}

	@Override
	public final void onMessage(String type, String msg) {
		this.sendEmptyMessage(1);
	}
	/**
	 * Builds the phone-step intent from the five ids gathered in the temp user: schoolId, departmentId,
	 * yearId, collegeId, professionalId. It matches the single-major shortcut in RegisterYearActivity.
	 */
	public final void openRegisterPhone()
	{

		Intent intent = new Intent(RegisterZhuanyeActivity.this, RegisterPhoneActivity.class);
		UserInfo2 user = new UserInfo2();
		// Ids are read from the temp user at call time, so each earlier step must already have
		// stored its id; an id that was never stored is copied as whatever the temp user holds.
		user.setSchoolId(((MyApplication)getApplication()).getTempUser().getSchoolId());
		user.setDepartmentId(((MyApplication)getApplication()).getTempUser().getDepartmentId());
		user.setYearId(((MyApplication)getApplication()).getTempUser().getYearId());
		user.setCollegeId(((MyApplication)getApplication()).getTempUser().getCollegeId());
		user.setProfessionalId(((MyApplication)getApplication()).getTempUser().getProfessionalId());
		Bundle bundle = new Bundle();
		bundle.putSerializable("user_intent", user);
		intent.putExtras(bundle);
		startActivity(intent);		
	}
	@Override
	public void onClick(View v) {
		// Only the back layout is handled, and taps on other views do nothing.
		switch(v.getId())
		{
		case R.id.rl_back:
			finish();
		}
	}
}
