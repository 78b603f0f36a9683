/*
 * Lets the user choose a year in the registration flow. With a yearId extra it fetches the years
 * under that id, and otherwise it shows the yearList extra. Row taps go to YearItemClickListener.
 * The list delivered as message 10 ends the flow: a single major goes straight to
 * RegisterPhoneActivity with the collected ids, and several go to RegisterZhuanyeActivity. Message
 * 0 fills the list and 1 shows a network error.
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

public class RegisterYearActivity extends BaseActivity implements NoticeListener {
	private ListView listView;
	private NewCommonAdapter adapter;
	ProgressBar progressBar;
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
		titleView.setText("选择界别");
		items = new ArrayList<ItemInfo>();
		adapter = new NewCommonAdapter(this,items);
		listView.setAdapter(adapter);
		// RegisterXueyuanActivity sets this to the id of a college's single department, which is
		// the parent for the year fetch.
		String parentId = getIntent().getStringExtra("yearId");
		if(AppUtils.isNotEmpty(parentId))
		{
			// The year list is fetched with the same third argument, 3, that
			// DepartItemClickListener uses.
			Api.getOrganizations("http://203.0.113.10/org!yearList.ux", parentId, 3, this);	
			progressBar.setVisibility(View.VISIBLE);
		}else
		{
			ItemList pList = (ItemList) getIntent().getExtras().getSerializable("yearList");
			// A null list leaves the screen empty, and a list with no items adds nothing.
			if(pList!=null&&pList.getItems().size()!=0)
				items.addAll(pList.getItems());
		}
		listView.setOnItemClickListener(new YearItemClickListener(this));
	}

	@Override
	public final void handleMessage(Message msg) {
		// Any reply, success or failure, ends loading.
		progressBar.setVisibility(View.GONE);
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
		case 10:
			ItemList zhuanyeList = (ItemList) msg.obj;
			// Message 10 carries the list for the tapped year; a null or empty list leaves the
			// screen as it is.
			if(zhuanyeList!=null&&zhuanyeList.getItems().size()>0)
			{
				// A single major ends selection. Its id is stored as professionalId, and the five
				// collected ids are copied into a fresh UserInfo2 for the phone step.
				if(zhuanyeList.getItems().size()==1)
				{
					((MyApplication)getApplication()).getTempUser().setProfessionalId(zhuanyeList.getItems().get(0).getId());
					Intent intent = new Intent(RegisterYearActivity.this, RegisterPhoneActivity.class);
					// Only the five ids are copied, and every other field of the new UserInfo2
					// keeps its default.
					UserInfo2 user = new UserInfo2();
					user.setSchoolId(((MyApplication)getApplication()).getTempUser().getSchoolId());
					user.setDepartmentId(((MyApplication)getApplication()).getTempUser().getDepartmentId());
					user.setYearId(((MyApplication)getApplication()).getTempUser().getYearId());
					user.setCollegeId(((MyApplication)getApplication()).getTempUser().getCollegeId());
					user.setProfessionalId(((MyApplication)getApplication()).getTempUser().getProfessionalId());
					Bundle bundle = new Bundle();
					bundle.putSerializable("user_intent", user);
					intent.putExtras(bundle);
					startActivity(intent);		
				}else
				{
					// Several majors go to RegisterZhuanyeActivity as zhuanyeList, and with no
					// zhuanyeId extra that screen shows them without fetching.
					Intent intent = new Intent(RegisterYearActivity.this, RegisterZhuanyeActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("zhuanyeList", zhuanyeList);
					intent.putExtras(bundle);
					startActivity(intent);	
				}
				
			}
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
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.rl_back:
			finish();
		break;
		}
	}
}
