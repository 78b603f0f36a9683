/*
 * Shows a four-page swipeable guide built from drawable images, plus a list of organizations
 * loaded over the network. loadSchools starts the request with this activity as the
 * NoticeListener. The onNotice and onMessage callbacks only repackage their results as messages 0
 * and 1 through sendMessage, so the list, adapter and progress bar are updated in handleMessage
 * rather than in the callbacks. The loading flag is set in loadSchools and cleared in both message
 * cases, which stops a second request while one is outstanding.
 */
package cn.cyrenia.ckj10155661;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.adapter.MyPagerAdapter;
import cn.cyrenia.ckj10155661.adapter.NewCommonAdapter;
import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.callback.NoticeListener;
import cn.cyrenia.ckj10155661.model.ItemInfo;
import cn.cyrenia.ckj10155661.model.ItemList;
import cn.cyrenia.ckj10155661.util.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LoadingActivity extends BaseActivity implements   ViewPager.OnPageChangeListener, NoticeListener{
	ViewPager loadingPager;
	private List<View> pageViews;
	RelativeLayout resultLayout;
	ListView schoolList;
	/**
	 * The same list instance is handed to the adapter in initView; handleMessage appends to it and
	 * then notifies the adapter, so it must not be replaced by a new list.
	 */
	List<ItemInfo> schools;
	private NewCommonAdapter adapter;
	RelativeLayout backLayout;
	private ProgressBar loadingBar;
	/**
	 * True from the moment loadSchools issues a request until result message 0 or 1 is handled.
	 */
	private boolean loading = false;
	/**
	 * Kept so showNetErrorDialog can tell whether a dialog is already on screen and avoid building
	 * another.
	 */
	Dialog netDialog;
	TextView titleView;
	
	@Override
	public final void initView() {
		// The layout must be set before the findViewById calls below, which otherwise return null.
		setContentView(R.layout.layout_loading);
		loadingPager = (ViewPager)findViewById(R.id.loading_pager);
		resultLayout=(RelativeLayout)findViewById(R.id.rl_loading_result);
		schoolList = (ListView)findViewById(R.id.lv_loading_schools);
		loadingBar = (ProgressBar)findViewById(R.id.pb_loading);
		titleView=(TextView)findViewById(R.id.tv_rs_title);
		
		pageViews = new ArrayList<View>();
		schools = new ArrayList<ItemInfo>();
		adapter = new NewCommonAdapter(this, schools);
		schoolList.setAdapter(adapter);
		schoolList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		schoolList.setOnItemClickListener(new LoadingItemClickListener(this));
		
		//第一页
		RelativeLayout r1 = new RelativeLayout(this);
		r1.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		ImageView imageview1 = new ImageView(this);
		imageview1.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		imageview1.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.guide_1, imageview1);
		r1.addView(imageview1);
		pageViews.add(r1);
		
		//第二页
		RelativeLayout r2 = new RelativeLayout(this);
		r2.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		ImageView imageview2 = new ImageView(this);
		imageview2.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.guide_2, imageview2);
		imageview2.setScaleType(ImageView.ScaleType.FIT_XY);
		r2.addView(imageview2);
		pageViews.add(r2);
		//第三页
		RelativeLayout r3 = new RelativeLayout(this);
		r3.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		ImageView imageview3 = new ImageView(this);
		imageview3.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.guide_3, imageview3);
		imageview3.setScaleType(ImageView.ScaleType.FIT_XY);
		r3.addView(imageview3);
		pageViews.add(r3);
		//第四页
		RelativeLayout r4 = new RelativeLayout(this);
		r4.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// Only the fourth page gets a click listener, so tapping the first three guide pages does
		// nothing.
		r4.setOnClickListener(new LoadingLastPageListener(this));
		ImageView imageview4 = new ImageView(this);
		imageview4.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.guide_4, imageview4);
		imageview4.setScaleType(ImageView.ScaleType.FIT_XY);
		r4.addView(imageview4);
		pageViews.add(r4);
		
		// Pages reach the adapter in the order they were added, so pager positions 0 to 3 show
		// guide_1 to guide_4.
		MyPagerAdapter vpAdapter = new MyPagerAdapter(pageViews);
		loadingPager.setAdapter(vpAdapter);
		//绑定回调
		loadingPager.setOnPageChangeListener(this);  
		
		// Clicks on the back area arrive in onClick, which finishes the activity.
		backLayout = (RelativeLayout)findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);
	}
	
	public final void showNetErrorDialog(final Context context) {
		// 创建alertDialog的builder.
		if (netDialog == null || !netDialog.isShowing()) {
			// A new dialog is built only when none exists or the previous one is no longer
			// showing, so repeated error messages while it is visible do not stack dialogs.
			netDialog = new AlertDialog.Builder(context).create();
			netDialog.setCanceledOnTouchOutside(false);
			netDialog.setCancelable(true);
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager manager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			manager.getDefaultDisplay().getMetrics(dm);
			Window window = netDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.alpha = 1.0f;
			window.setAttributes(lp);
			View dView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_net, null);
			// 为刷新按钮添加事件
			RelativeLayout cancelLayout = (RelativeLayout) dView
					.findViewById(R.id.rl_net_cancel);
			TextView cancelTextView = (TextView)dView.findViewById(R.id.tv_net_cancel);
			// The cancel slot of the shared dialog layout is relabelled as a refresh action, and
			// its click goes to LoadingDialogListener.
			cancelTextView.setText("刷新");
			cancelLayout.setOnClickListener(new LoadingDialogListener(this));
			// 为设置按钮添加事件
			RelativeLayout settingLayout = (RelativeLayout) dView
					.findViewById(R.id.rl_net_setting);
			settingLayout.setOnClickListener(new LoadingNetSettingListener(this));
			// The dialog is shown before its window content is replaced: AlertDialog sets up its
			// own layout when shown, so setting dView afterwards makes dView the visible content.
			netDialog.show();
			window.setContentView(dView);
		}
	}

	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Case 0 comes from onNotice with an ItemList in obj. Items are appended to what is
			// already listed: 3 shown plus 5 received gives 8 rows.
			loading = false;
			ItemList itemList = (ItemList) msg.obj;
			List<ItemInfo> list = itemList.getList();
			// A null or empty list changes neither the rows nor the preferences, but the progress
			// bar is still hidden below.
			if (list != null && list.size() > 0) {
				schools.addAll(list);
				adapter.notifyDataSetChanged();
				//保存第一项的id
				AppUtils.putPreference(this, "sdsi", list.get(0).getId());
				AppUtils.putPreference(this, "isShowLoading", "true");
			}
			loadingBar.setVisibility(View.GONE);
			break;
		case 1:
			// Case 1 comes from onMessage with the error code string in obj.
			loading = false;
			loadingBar.setVisibility(View.GONE);
			String errorCode = (String) msg.obj;
			// Only the code "-10001" opens the network dialog; any other code just hides the bar.
			if ("-10001".equals(errorCode)) {
				showNetErrorDialog(this);
			}
			break;
		}

	}

	@Override
	public final void onNotice(ItemList itemList) {
		// The callback does no UI work itself; it hands the ItemList on so handleMessage case 0
		// applies it.
		sendMessage(0, itemList);
	}

	@Override
	public final void onMessage(String tag, String errorCode) {
		sendMessage(1, errorCode);
	}

	public final void loadSchools() {
		if (!loading) {
			// The flag is set before the request so a result message that clears it always comes
			// after it was set.
			loading = true;
			Api.getOrganizations("http://203.0.113.10/org!schoolList.ux",
					"", 0, LoadingActivity.this);
			// The bar becomes visible only when a request actually starts, and both message cases
			// hide it again.
			loadingBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
		
	}

	@Override
	public void onPageSelected(int position) {
		pageViews.size();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back area is handled; other clicked views fall through without effect.
		case R.id.rl_back:
			//返回
			finish();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 // Pairs with the ImageLoader image calls made in initView.
		 ImageLoader.getInstance().clearMemoryCache();
	}
}
