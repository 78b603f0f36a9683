/*
 * Shows the colleges passed in the xueyuanList extra and routes to the next step after a tap.
 * Unlike its sibling screens it sends no request of its own. XueyuanItemClickListener fetches
 * departments, and its callback posts them back as message 10, while message 1 reports a network
 * failure. items and progressBar are package-visible for that listener.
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
import cn.cyrenia.ckj10155661.callback.NoticeListener;
import cn.cyrenia.ckj10155661.model.ItemInfo;
import cn.cyrenia.ckj10155661.model.ItemList;

import java.util.ArrayList;
import java.util.List;

public class RegisterXueyuanActivity extends BaseActivity implements NoticeListener {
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
		titleView.setText("选择学院");
		items = new ArrayList<ItemInfo>();
		// The list is filled before the adapter is built. A missing list, or one with null items,
		// leaves the screen empty.
		ItemList pList = (ItemList) getIntent().getExtras().getSerializable("xueyuanList");
		if(pList!=null&&pList.getItems()!=null)	
			items.addAll(pList.getItems());
		adapter = new NewCommonAdapter(this,items);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new XueyuanItemClickListener(this));
	}

	@Override
	public final void handleMessage(Message msg) {
		// Hidden for every message, which ends the loading that a row tap started.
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
			ItemList departList = (ItemList) msg.obj;
			if(departList!=null&&departList.getItems().size()>0)
			{
				// One department skips the department screen: its id is saved as departmentId and
				// passed as yearId so RegisterYearActivity fetches the years, while several
				// departments go to RegisterDepartActivity as departList.
				if(departList.getItems().size()==1)
				{
					Intent intent = new Intent(RegisterXueyuanActivity.this, RegisterYearActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("yearId", departList.getItems().get(0).getId());
					((MyApplication)getApplication()).getTempUser().setDepartmentId(departList.getItems().get(0).getId());
					intent.putExtras(bundle);
					startActivity(intent);		
				}else
				{
					// With departList set and no departId extra, RegisterDepartActivity shows this
					// list without fetching.
					Intent intent = new Intent(RegisterXueyuanActivity.this, RegisterDepartActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("departList", departList);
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
