/*
 * Lists schools as the first step of registration, or as a picker that returns a school when
 * started with a nonzero type extra; SchoolItemClickListener chooses between the two. Schools come
 * from the list cached on the application object, and they are fetched only when that list is null
 * or empty. A successful fetch refills the cache. Replies reach handleMessage as messages: 0 with
 * schools, 1 on network failure, and 10 with the college list for a tapped school.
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

import java.util.ArrayList;
import java.util.List;

public class RegisterSchoolActivity extends BaseActivity implements NoticeListener {
	private ListView listView;
	ProgressBar progressBar;
	private NewCommonAdapter adapter;
	List<ItemInfo> items;
	private RelativeLayout backLayout;
	private TextView titleView;
	/**
	 * Read from the type extra and 0 when the extra is absent; SchoolItemClickListener checks it
	 * to choose between continuing the flow and returning a result.
	 */
	int mode;
	@Override
	public final void initView() {
		setContentView(R.layout.layout_register_school);
		mode = getIntent().getIntExtra("type", 0);
		progressBar = (ProgressBar)findViewById(R.id.pb_rs_loading);
		listView = (ListView)findViewById(R.id.lv_rs_school);
		backLayout = (RelativeLayout)findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.tv_rs_title);
		titleView.setText("选择学校");
		
		items = new ArrayList<ItemInfo>();
		adapter = new NewCommonAdapter(this,items);
		listView.setAdapter(adapter);
		// Reusing the cached list avoids a request, and an empty cache counts as no cache.
		List<ItemInfo> school = ((MyApplication)getApplication()).getSchoolList();
		if(null!=school&&school.size()!=0)
		{
			items.addAll(school);
			adapter.notifyDataSetChanged();
		}else
		{
			progressBar.setVisibility(View.VISIBLE);
			// An empty parent id is sent for the top-level school list.
			Api.getOrganizations("http://203.0.113.10/org!schoolList.ux", "", 0, this);		
		}
		listView.setOnItemClickListener(new SchoolItemClickListener(this));

	}

	@Override
	public final void handleMessage(Message msg) {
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
					((MyApplication)getApplication()).setSchoolList(pList.getItems());
				}
				
			}
		break;
		case 1:
			showToast("网络异常,请检查您的网络");
		break;
		case 10:
			ItemList xueyuanList = (ItemList) msg.obj;
			if(xueyuanList!=null&&xueyuanList.getItems().size()>0)
			{
				// One college skips the college screen: its id becomes the temp user's collegeId
				// and is passed as departId so the department screen fetches its own list, while
				// several colleges go to RegisterXueyuanActivity as a serialized list.
				if(xueyuanList.getItems().size()==1)
				{
					Intent intent = new Intent(RegisterSchoolActivity.this, RegisterDepartActivity.class);
					intent.putExtra("departId", xueyuanList.getItems().get(0).getId());
					((MyApplication)getApplication()).getTempUser().setCollegeId(xueyuanList.getItems().get(0).getId());
					startActivity(intent);				
				}else
				{
					Intent intent = new Intent(RegisterSchoolActivity.this, RegisterXueyuanActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("xueyuanList", xueyuanList);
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
		}
	}
}
