/*
 * Shows the department list of the registration flow and moves on once a department is picked. The
 * list comes from a fetch keyed by the departId extra or, when that extra is empty, from the
 * departList extra. Network replies reach handleMessage as the activity's own messages: 0 fills
 * the list, 1 shows a network error, and 10, posted by DepartDataCallback, carries the year list
 * for the tapped department and opens the next screen. items and progressBar are package-visible
 * so DepartItemClickListener can read the tapped row and show loading.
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
import cn.cyrenia.ckj10155661.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RegisterDepartActivity extends BaseActivity implements NoticeListener {
	private ListView listView;
	ProgressBar progressBar;
	private NewCommonAdapter adapter;
	List<ItemInfo> items;
	private RelativeLayout backLayout;
	private TextView titleView;
	private String departId;
	@Override
	public final void initView() {
		setContentView(R.layout.layout_register_school);
		
		progressBar = (ProgressBar)findViewById(R.id.pb_rs_loading);
		
		listView = (ListView)findViewById(R.id.lv_rs_school);
		backLayout = (RelativeLayout)findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.tv_rs_title);
		titleView.setText("选择院系");
		// items backs the adapter; handleMessage appends to it and notifies the adapter rather
		// than replacing it.
		items = new ArrayList<ItemInfo>();
		adapter = new NewCommonAdapter(this,items);
		listView.setAdapter(adapter);
		departId = getIntent().getStringExtra("departId");		
		if(AppUtils.isNotEmpty(departId))
		{
			// Departments are fetched for the given parent id, and onNotice or onMessage relays
			// the result as message 0 or 1.
			Api.getOrganizations("http://203.0.113.10/org!departmentList.ux", departId, 2, this);		
			progressBar.setVisibility(View.VISIBLE);
		}
		else
		{
			// A null list, or one with null items, leaves the screen empty.
			ItemList pList = (ItemList) getIntent().getExtras().getSerializable("departList");
			if(pList!=null&&pList.getItems()!=null)
				items.addAll(pList.getItems());
		}
		listView.setOnItemClickListener(new DepartItemClickListener(this));

	}

	@Override
	public final void handleMessage(Message msg) {
		// Every message ends the current loading, so the bar is hidden before the switch.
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
			ItemList yearList = (ItemList) msg.obj;
			if(yearList!=null&&yearList.getItems().size()>0)
			{
				// One year skips the year screen: its id is saved as yearId and passed as
				// zhuanyeId so the major screen fetches majors itself, while several years go to
				// RegisterYearActivity as a serialized list.
				if(yearList.getItems().size()==1)
				{
					Intent intent = new Intent(RegisterDepartActivity.this, RegisterZhuanyeActivity.class);
					intent.putExtra("zhuanyeId", yearList.getItems().get(0).getId());
					((MyApplication)getApplication()).getTempUser().setYearId(yearList.getItems().get(0).getId());
					startActivity(intent);		
				}else
				{
					Intent intent = new Intent(RegisterDepartActivity.this, RegisterYearActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("yearList", yearList);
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
