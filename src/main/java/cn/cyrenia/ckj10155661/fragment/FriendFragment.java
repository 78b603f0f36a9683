/*
 * Builds a contacts screen with one or two list pages under a tab row. On view creation it reads
 * the current user and login state from MyApplication and sorts the user's org list into member
 * lists, org id lists and a join status. It then picks tabMode, which decides the tab labels and
 * whether a second page exists. Tab clicks and page changes keep the ViewPager, the tab colours
 * and a sliding indicator bar in step. The join button opens a login dialog or a join dialog whose
 * buttons come back through onClick to start JoinActivity. onDone re-requests the org list at most
 * once a minute, and onOrgList hands a non-empty result to FriendListHandler as message 0.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyrenia.ckj10155661.MainActivity;
import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.adapter.MsgAdapter;
import cn.cyrenia.ckj10155661.adapter.MyPagerAdapter;
import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.callback.DoneListener;
import cn.cyrenia.ckj10155661.callback.OrgListListener;
import cn.cyrenia.ckj10155661.friend.JoinActivity;
import cn.cyrenia.ckj10155661.model.UserInfo;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendFragment extends Fragment implements OnPageChangeListener, View.OnClickListener,  OrgListListener, DoneListener {

	private RelativeLayout joinLayout; 
	private EditText searchInput; 
	private ListView firstListView; 
	private ListView secondListView; 
	/**
	 * Holds one page, or two when tabMode is not 2.
	 */
	private List<View> pageViews;
	private MyPagerAdapter pagerAdapter; 
	private ViewPager viewPager; 
	private LinearLayout centerLayout;
	/**
	 * Bar half the screen wide and 2dp tall, aligned to the bottom of the tab row; onPageSelected
	 * slides it between the two halves.
	 */
	private View indicatorView; 
	private TranslateAnimation indicatorAnimation;
	private ImageView searchIcon; 
	private RelativeLayout firstTabLayout, secondTabLayout; 
	private TextView firstTabText,   secondTabText, titleText;
	/**
	 * Half the screen width, the distance the indicator moves; on a 1080px-wide screen it is 540.
	 */
	private int indicatorOffset;
	/**
	 * Login state from MyApplication: 0 makes the join button show the login dialog, and 1 lets
	 * onDone re-request the org list.
	 */
	private int userType;
	Activity activity; 
	
	private UserInfo2 account; 
	/**
	 * Set once any member has both authority "1" and status "1"; it switches tabMode to 0 and is
	 * passed to both adapters.
	 */
	boolean hasJoinedClass=false;
	
	/**
	 * Members with status "1", shown on the first page; approvalMembers also need authority "1"
	 * and feed the second page.
	 */
	List<UserInfo> joinedMembers=new  ArrayList<UserInfo>();
	List<UserInfo> approvalMembers=new  ArrayList<UserInfo>();
	/**
	 * Starts at 2, which hides the tab row and builds no second page; loadMembers sets it to 0
	 * when hasJoinedClass is true.
	 */
	private int tabMode = 2;
	/**
	 * Stays -1 until a type "0" entry is seen; the last such entry with status "0", "1" or "2"
	 * decides the value.
	 */
	private int joinStatus=-1;
	MsgAdapter firstAdapter;
	MsgAdapter secondAdapter; 
	
		private Handler handler=new FriendListHandler(this);
	
	/**
	 * Appends to the lists without clearing them. A member with status "1", authority "1" and type
	 * "0" lands in both member lists, sets hasJoinedClass and leaves joinStatus at 1.
	 */
	private void loadMembers() {
		List<UserInfo> members;
		// With no current user the loop sees an empty list, so every list stays empty and tabMode
		// stays 2.
		if (this.account == null) {
			members = new ArrayList<UserInfo>();
		} else {
			members = this.account.getOrgList();
		}
		
		if (members!=null&&members.size() > 0) {
			for (UserInfo member : members) {
				if ("1".equals(member.getStatus())) {
					this.joinedMembers.add(member);
				}
				if ("1".equals(member.getAuthority())&&"1".equals(member.getStatus())) {//有权限
					this.hasJoinedClass = true;
					this.approvalMembers.add(member);
				}
				// For type "0" (class) entries the status is recorded as joinStatus; the scan goes on.
				if("0".equals(member.getType())){
					if ("0".equals(member.getStatus())) {
						
						this.joinStatus = 0;
					}
					if ("1".equals(member.getStatus())) {
						this.joinStatus = 1;
					}
					if ("2".equals(member.getStatus())) {
						this.joinStatus = 2;
					}
				}else{
					// Other types only feed the org id lists passed to JoinActivity.
					if ("0".equals(member.getStatus())) {
						pendingNames.add(member.getOrgId());
					}
					if ("1".equals(member.getStatus())) {
						joinedNames.add(member.getOrgId());
					}
				}
			}
		}

		if (this.hasJoinedClass) {
			this.tabMode = 0;
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		// One handler serves the tab row, the search icon, the join button and the three join
		// dialog buttons that the rl_join case wires to this fragment.
		switch(v.getId()) {
		case R.id.rl_jd_image:
			if(joinDialog!=null){
				joinDialog.dismiss();
			}
			// Type 0 carries the joined and pending org id lists gathered by loadMembers.
			Intent it=new Intent(activity, JoinActivity.class); 
			it.putExtra("type", 0); 
			Bundle bundle=new Bundle(); 
			bundle.putStringArrayList("join", joinedNames); 
			bundle.putStringArrayList("joining", pendingNames); 
			it.putExtras(bundle); 
			startActivity(it); 
			break;
		case R.id.rl_jd_take:
			if(joinDialog!=null){
				joinDialog.dismiss();
			}
			// 先检查加入状态,再加入班级
			if(joinStatus==0){
				Toast.makeText(activity, "您已经申请加入了一个班级,请耐心等待...", Toast.LENGTH_SHORT).show(); 
			}else if(joinStatus==1){
				Toast.makeText(activity, "您已经加入了一个班级...", Toast.LENGTH_SHORT).show(); 
			}else{
				// A stored "friend_is_join_class" value of "true" also blocks the request when
				// joinStatus is -1 or 2.
				String has = AppUtils.getPreference(activity, "friend_is_join_class", "false"); 
				if("true".equals(has)){
					Toast.makeText(activity, "您已经申请加入了一个班级,请耐心等待...", Toast.LENGTH_SHORT).show();
					return;
				}
				 // Type 1 starts JoinActivity with no org id lists.
				 it=new Intent(activity, JoinActivity.class); 
				 it.putExtra("type", 1);
				 startActivity(it); 
			}
			break;
		case R.id.rl_jd_cancel:
			if(joinDialog!=null){
				joinDialog.dismiss();
			}
			break;
		case R.id.rl_msg_first:
			viewPager.setCurrentItem(0);
			break;
		case R.id.rl_msg_second:
			viewPager.setCurrentItem(1);
			break;
		case R.id.iv_msg_search:
			searchInput.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_join:
			// Login state 0 gets a wrap-content login dialog that cannot be closed by touching
			// outside it, though Back still closes it.
			if(userType==0){
				Context ctx = activity;  
				joinDialog = new AlertDialog.Builder(ctx).create();
		        joinDialog.setCanceledOnTouchOutside(false);  
		        joinDialog.setCancelable(true);
		        DisplayMetrics dm = new DisplayMetrics(); 
		        ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm); 
		        
		        Window window = joinDialog.getWindow();  
		        WindowManager.LayoutParams wm = window.getAttributes();  
		        wm.width = LayoutParams.WRAP_CONTENT;  
		        wm.height = LayoutParams.WRAP_CONTENT;  
		        wm.alpha = 1.0f;  
		        window.setAttributes(wm);
		       
		        View dialogView=LayoutInflater.from(ctx).inflate(R.layout.layout_dialog_login, null);  
		        RelativeLayout dismiss=(RelativeLayout) dialogView.findViewById(R.id.rl_login_cancel);
		        dismiss.setOnClickListener(new FriendDismissClickListener(this));
		        RelativeLayout login = (RelativeLayout) dialogView.findViewById(R.id.rl_login_login); 
		        login.setOnClickListener(new FriendLoginClickListener(this)); 
		        // The content view is set after show(), because an AlertDialog installs its own
		        // layout when it is first shown and that would replace an earlier content view.
		        joinDialog.show(); 
		        window.setContentView(dialogView); 
			}else{
				joinDialog = new AlertDialog.Builder(activity).create(); 
				joinDialog.show(); 
				Window window = joinDialog.getWindow(); 
				View dialogView=LayoutInflater.from(activity).inflate(R.layout.friend_join_dialog, null); 
				window.setContentView(dialogView); 
				RelativeLayout layout = (RelativeLayout) dialogView.findViewById(R.id.rl_jd_image); 
				layout.setOnClickListener(this); 
				RelativeLayout take = (RelativeLayout) dialogView.findViewById(R.id.rl_jd_take);
				take.setOnClickListener(this);  
				RelativeLayout cancel = (RelativeLayout) dialogView.findViewById(R.id.rl_jd_cancel); 
				cancel.setOnClickListener(this); 
			}
		default:
			break;
		}
	}
	
	/**
	 * The most recently opened dialog; each join dialog button dismisses it before acting.
	 */
	AlertDialog joinDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = this.getActivity();
		
		((MainActivity)this.getActivity()).setFriendRefresher(this);
		this.account = ((MyApplication) activity.getApplication()).getCurrentUser();
		 this.userType=((MyApplication)activity.getApplication()).getLoginState();
		 
		RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.layout_fragment_msg, null);
		firstTabLayout = (RelativeLayout) view.findViewById(R.id.rl_msg_first);
		firstTabLayout.setOnClickListener(this);
		secondTabLayout = (RelativeLayout) view.findViewById(R.id.rl_msg_second);
		secondTabLayout.setOnClickListener(this);
		
		searchIcon = (ImageView) view.findViewById(R.id.iv_msg_search);
		searchIcon.setOnClickListener(this);
		viewPager = (ViewPager) view.findViewById(R.id.msg_pager);
		
		firstTabText = (TextView) view.findViewById(R.id.tv_msg_frist);
		secondTabText = (TextView) view.findViewById(R.id.tv_msg_second);
		
		searchInput = (EditText) view.findViewById(R.id.et_msg_search);
		centerLayout = (LinearLayout) view.findViewById(R.id.ll_msg_center);
		indicatorView = new View(activity);
		// Width is half the screen, matching indicatorOffset, so each tab's half is covered
		// exactly.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.getScreenSize(activity)[0]/2, AppUtils.dpToPx(activity, 2));
		params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ll_msg_center);
		indicatorView.setLayoutParams(params);
		indicatorView.setBackgroundColor(Color.parseColor("#fff18e3c"));
		view.addView(indicatorView);
		joinLayout = (RelativeLayout) view.findViewById(R.id.rl_join);
		joinLayout.setOnClickListener(this);

		titleText = (TextView) view.findViewById(R.id.tv_msg_title);
		
		// Must run before the tabMode switch and the adapters, since both read the lists and flags
		// it fills.
		this.loadMembers();

		// tabMode 2 hides the centre tab row; modes 0 and 1 relabel the two tabs.
		switch (this.tabMode) {
		case 0:
			firstTabText.setText("通讯录"); 
			secondTabText.setText("审批管理"); 
			break;
		case 1:
			firstTabText.setText("通讯录"); 
			secondTabText.setText("班委指派"); 
			break;
		case 2:
			centerLayout.setVisibility(View.GONE);
		}
		
		indicatorOffset = AppUtils.getScreenSize(activity)[0]/2;
		pageViews = new ArrayList<View>();

		// view 1
		RelativeLayout viewOne = new RelativeLayout(activity);
		viewOne.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		firstListView = new ListView(activity);
		RelativeLayout.LayoutParams firstParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		firstParams.leftMargin = AppUtils.dpToPx(activity, 20);
		firstParams.rightMargin = AppUtils.dpToPx(activity, 20);
		firstListView.setLayoutParams(firstParams);
		firstListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		firstListView.setDividerHeight(AppUtils.dpToPx(activity, 10));
		firstListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		viewOne.addView(firstListView);
		
		pageViews.add(viewOne);
		// Without a second page secondListView stays null, so secondAdapter is still built but
		// only attached when the list exists.
		if (tabMode != 2) {
			RelativeLayout viewTwo = new RelativeLayout(activity);
			viewTwo.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			secondListView = new ListView(activity);
			RelativeLayout.LayoutParams secondParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			secondParams.leftMargin = AppUtils.dpToPx(activity, 20);
			secondParams.rightMargin = AppUtils.dpToPx(activity, 20);
			secondListView.setLayoutParams(secondParams);
			secondListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
			secondListView.setDividerHeight(AppUtils.dpToPx(activity, 10));
			secondListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			viewTwo.addView(secondListView);
			pageViews.add(viewTwo);
		}
		
		pagerAdapter = new MyPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		// The adapters get the same list objects loadMembers filled, with 0 and 1 as their mode
		// arguments.
		firstAdapter = new MsgAdapter(activity, joinedMembers, 0,this.hasJoinedClass);
		firstListView.setAdapter(firstAdapter);
		this.secondAdapter=new MsgAdapter(activity, approvalMembers, 1,this.hasJoinedClass);
		if(secondListView!=null)
			secondListView.setAdapter(secondAdapter);
		
		
		return view;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		// Sets the title and tab colours. It animates the indicator between 0 and indicatorOffset,
		// and setFillAfter keeps it at the end position. Selecting page 1 on a 1080px screen moves
		// it from 0 to 540 over 300 ms.
		switch (index) {
		case 0:  
			titleText.setText("我的圈子"); 
			indicatorAnimation = new TranslateAnimation(indicatorOffset, 0, 0, 0);
			firstTabText.setTextColor(0xFFF18E3C);
			secondTabText.setTextColor(0XFF8F8F8F);
			break;
		case 1:  
			titleText.setText("我的审批");
			indicatorAnimation = new TranslateAnimation(0, indicatorOffset, 0, 0);
			
			secondTabText.setTextColor(0xFFF18E3C);
			firstTabText.setTextColor(0XFF8F8F8F);
			break;
		}

		indicatorAnimation.setFillAfter(true);
		indicatorAnimation.setDuration(300);
		indicatorView.startAnimation(indicatorAnimation);
	}

	/**
	 * Org ids of non-class entries: status "1" go to joinedNames and status "0" to pendingNames,
	 * sent to JoinActivity as "join" and "joining".
	 */
	private ArrayList<String> joinedNames=new ArrayList<String>();
	private ArrayList<String> pendingNames=new ArrayList<String>();
	
	@Override
	public void onDone() {
		String lastTimeStr = AppUtils.getPreference(activity, "class_time", "0");
		long lastTime = Long.parseLong(lastTimeStr);
		long current = System.currentTimeMillis();
		if(this.userType==1){//用戶
			if (current-lastTime>60000)
			{
				// This fragment is the listener, so the result arrives in onOrgList. The timestamp
				// is stored as soon as the request is issued, so a failed request still waits a
				// minute.
				Api.getGroupInfo("http://203.0.113.10/group!getUserOrgList.ux",account.getUserId(), this);
				AppUtils.putPreference(activity, "class_time", String.valueOf(System.currentTimeMillis()));
			}
		}
		
		
	}

	@Override
	public void onOrgList(List<UserInfo> result) {
		// Null or empty results are dropped; otherwise the list is posted to the handler as
		// message 0 rather than processed here.
		if (result!=null&&result.size() > 0) {
			Message msg = handler.obtainMessage();
			msg.what=0;
			msg.obj=result;
			handler.sendMessage(msg);
		}
	}
}
