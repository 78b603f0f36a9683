/*
 * Shows the people signed up for one activity, identified by the "ActivityId" extra. initView
 * binds an empty list to a BMAdapter and starts LoadBmListTask on a new thread; handleMessage then
 * appends the loaded ShopInfo items on code 0 or only hides the progress bar on code 1.
 */
package cn.cyrenia.ckj10155661.event;

import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.adapter.BMAdapter;
import cn.cyrenia.ckj10155661.model.ShopInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EventBmDetailActivity extends BaseActivity{

	private ImageView backView;
	private TextView countView;
	String activityId;
	private int count;
	private ProgressBar progressBar;
	private ListView bmListView;
	List<ShopInfo> signUpList;
	private BMAdapter adapter;
	private boolean fromPublish;//是否是我发布的活动
	
	@Override
	public final void initView() {
		setContentView(R.layout.layout_event_bm_detail);
		// The header count comes from the Count extra, 0 if absent, not from the loaded list size.
		count = getIntent().getIntExtra("Count", 0);
		activityId = getIntent().getStringExtra("ActivityId");
		fromPublish = getIntent().getBooleanExtra("isFaqi", false);
		bmListView = (ListView) findViewById(R.id.lv_ebd);
		countView = (TextView) findViewById(R.id.tv_ebd_count);
		countView.setText("参与的人数(" + count + ")");
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		backView = (ImageView) findViewById(R.id.iv_back);
		backView.setOnClickListener(this);

		// The adapter keeps this same list, so handleMessage appends into it and calls
		// notifyDataSetChanged instead of replacing it.
		signUpList = new ArrayList<ShopInfo>();
		adapter = new BMAdapter(this, signUpList, fromPublish);
		bmListView.setAdapter(adapter);
		bmListView.setSelector(new ColorDrawable(0));
		bmListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A new BmUserClickListener is created for each click and given this activity.
				new BmUserClickListener(EventBmDetailActivity.this).onItemClick(parent, view, position, id);
			}

		});
		
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new LoadBmListTask(this)).start();
	}
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what){
		case 0:
			progressBar.setVisibility(View.GONE);
			List<ShopInfo> data  = (List<ShopInfo>) msg.obj;
			// Items are appended, so a second code 0 message would add its items after the first
			// batch.
			signUpList.addAll(data);
			adapter.notifyDataSetChanged();
			break;
		case 1:
			progressBar.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_back:
			finish();
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ImageLoader is a shared singleton, so this empties the in-memory cache for the whole
		// app, not just this screen.
		ImageLoader.getInstance().clearMemoryCache();
	}

}
