/*
 * Shows one community post passed in the launching Intent (a "WallData" Ticket plus position and
 * type): the author, a relative post time, the text, an image grid, like and comment counts, and a
 * comment list. initView reads the extras, builds the image and date helpers, and derives liked
 * and isOwner; initViews then binds the views and starts the detail load. Clicks start delete,
 * like, unlike and send-comment work in background tasks or threads. handleMessage applies message
 * codes 0 and 1 to the like counter. Changes go back to other screens as broadcasts keyed by
 * position and type: likes at once, the comment count on destroy.
 */
package cn.cyrenia.ckj10155661.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.adapter.CommentAdapter;
import cn.cyrenia.ckj10155661.model.ProfileInfo;
import cn.cyrenia.ckj10155661.model.Ticket;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.util.AppUtils;
import cn.cyrenia.ckj10155661.view.MyListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * 用户社区详情
 *
 */
public class UserDetailActivity extends BaseActivity
{
	private boolean isOwner; 	//是否该数据的发表者本人
	private boolean liked = false;
	boolean topLevelComment = true;
	private int type; 			//数据类型
	private int position;
	private int likeCount;		//点赞数量
	int commentType = 0; 			//评论类型
	String replyUserId = "";
	
	private ImageView iconView; 	 //用户头像
	private ImageView likeView; 	 //喜欢按钮
	private TextView nameView; 	 	 //用户名
	private TextView deleteView; 	 //删除按钮
	private TextView dateView; 	 	 //添加日期
	private TextView titleView; 	 //标题
	private TextView likeCountView; 	 //点赞数量
	TextView commentCountView; 		 //评论数量
	private RelativeLayout commentLayout;  	 //评论按钮布局
	private GridView imageGrid; 	 //图片列表
	private GridAdapter gridAdapter; //图片列表适配器
	
	private MyListView commentList; 	  //评论列表
	private RelativeLayout commentBar; 	  //评论栏
	private RelativeLayout likeLayout; 	  //点赞列表布局
	private TextView likeListView; 	 //点赞列表
	EditText commentInput; 			  //评论输入框
	private RelativeLayout sendLayout; 	  //发送评论按钮
	ProgressBar loadingBar; 		  //进度条
	
	CommentAdapter commentAdapter; 	//评论列表适配器
	private DisplayImageOptions avatarOptions; 	//用户头像显示框
	DisplayImageOptions imageOptions; 	//列表图片显示框
	private SimpleDateFormat dateFormat;  //日期格式化
	private PrettyTime prettyTime;
	private RelativeLayout backLayout;
	
	Ticket wallData;
	UserInfo2 currentUser;
	
	List<ProfileInfo> comments; //评论列表数据
	ArrayList<String> imageUrls; 	//图片url数据
	
	String replyUserName;
	String commentText; //要发表的评论内容
	
	/**
	 * Broadcasts a new count for this post, tagged with the position and type from the launching
	 * Intent so a receiver can find its item. Example: liking the post at position 3 with 5 likes
	 * sends "action_detail_like" with position 3 and count 6.
	 */
	private void sendUpdateBroadcast(String action,int count)
	{
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra("position", position);
		intent.putExtra("count", count);
		intent.putExtra("type", type);
		sendBroadcast(intent);
	}
	
	/**
	 * Must run after initView has set wallData, currentUser, liked, isOwner, the date helpers and
	 * avatarOptions, because each is read here.
	 */
	private void initViews()
	{
		backLayout = (RelativeLayout)findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);

		iconView = (ImageView) findViewById(R.id.iv_ud_icon);
		likeView = (ImageView) findViewById(R.id.iv_ud_like);
		deleteView = (TextView) findViewById(R.id.tv_user_detail_delete);
		deleteView.setOnClickListener(this);
		
		// Delete is offered only to the post's author and only for type 2; INVISIBLE keeps the
		// button's space in the layout.
		if (isOwner && type == 2)
			deleteView.setVisibility(View.VISIBLE);
		else
			deleteView.setVisibility(View.INVISIBLE);
		
		if (liked)
			likeView.setImageResource(R.drawable.main_item_like_press);
		else
			likeView.setImageResource(R.drawable.main_item_like_normal);
		likeView.setOnClickListener(this);
		
		commentLayout = (RelativeLayout) findViewById(R.id.rl_ud_comment);
		commentLayout.setOnClickListener(this);
		
		nameView = (TextView) findViewById(R.id.tv_ud_name);
		nameView.setText(wallData.getNickname());
		
		dateView = (TextView) findViewById(R.id.tv_ud_date);
		// If the create time doesn't match the "yyyy-MM-dd HH:mm:ss" pattern, the ParseException
		// is swallowed and the date view keeps its layout text.
		try
		{
			dateView.setText(prettyTime.format(dateFormat.parse(wallData.getCreateTime())));
		} catch (ParseException e)
		{
		}
		
		titleView = (TextView) findViewById(R.id.tv_ud_title);
		String title = wallData.getRemark();
		// AppUtils.isNotEmpty decides: an empty title removes the view entirely (GONE) so no
		// blank row remains.
		if(!AppUtils.isNotEmpty(title))
			titleView.setVisibility(View.GONE);
		else
		{
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
		
		likeCountView = (TextView) findViewById(R.id.tv_ud_like_count);
		// likeCount is the local counter that handleMessage adjusts, and it starts from the same
		// value the view shows.
		likeCount = wallData.getLikeCount();
		likeCountView.setText(wallData.getLikeCount() + "");
		
		commentCountView = (TextView) findViewById(R.id.tv_ud_comment_count);
		commentCountView.setText(wallData.getCommentCount() + "");

		imageGrid = (GridView) findViewById(R.id.gv_ud_images);

		commentList = (MyListView) findViewById(R.id.lv_ussi_comment);
		commentList.setTranscriptMode(MyListView.TRANSCRIPT_MODE_NORMAL); // 新评论加入时若列表在底部则自动滚动
		// ColorDrawable(0) is fully transparent, so tapped rows show no highlight.
		commentList.setSelector(new ColorDrawable(0));
		
		commentBar = (RelativeLayout) findViewById(R.id.rl_ussi_comment);
		commentBar.setOnClickListener(this);
		
		commentInput = (EditText) findViewById(R.id.et_ussi_input_comment);

		sendLayout = (RelativeLayout) findViewById(R.id.rl_ussi_send_comment);
		sendLayout.setOnClickListener(this);
		
		likeLayout = (RelativeLayout) findViewById(R.id.rl_ussi_like);
		likeListView = (TextView) findViewById(R.id.tv_ussi_like_list);

		loadingBar = (ProgressBar) findViewById(R.id.pb_ussi_loading);
		
		imageUrls = new ArrayList<String>();
		// The url field holds comma-separated image URLs: "a.jpg,b.jpg" gives two grid cells, and
		// an empty field gives none.
		String imageUrlsStr = wallData.getUrl();
		if(AppUtils.isNotEmpty(imageUrlsStr))
		{
			String s[] = imageUrlsStr.split(",");
			for(String imageUrl:s)
				imageUrls.add(imageUrl);
		}
		gridAdapter = new GridAdapter(this, UserDetailActivity.this, imageUrls);
		imageGrid.setAdapter(gridAdapter);
		imageGrid.setSelector(new ColorDrawable(0));
		imageGrid.setOnItemClickListener(new ItemClickListener(this));

		String avatarUrl = wallData.getAvatar();
		if (AppUtils.isNotEmpty(avatarUrl))
			ImageLoader.getInstance().displayImage(avatarUrl, iconView, avatarOptions);
		else
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.user_detail_icon_default, iconView, avatarOptions);
		
		// The comment list starts empty and is handed to the adapter together with the current
		// user's id.
		comments = new ArrayList<ProfileInfo>();
		commentAdapter = new CommentAdapter(this, comments, currentUser.getUserId());
		commentList.setAdapter(commentAdapter);
		commentList.setOnItemClickListener(new CommentClickListener(this));

		// 加载评论列表
		commentBar.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.VISIBLE);
		new LoadDetailTask(this).execute();
	}
	
	@Override
	public final void initView()
	{
		// The layout must be set before any findViewById call in initViews.
		setContentView(R.layout.layout_fragment_user_detail);
		
		// Missing extras give position 0 and type 0. A missing "WallData" leaves wallData null,
		// and the reads of it below would throw.
		wallData = (Ticket) getIntent().getSerializableExtra("WallData");
		position = getIntent().getIntExtra("position", 0);
		type = getIntent().getIntExtra("type", 0);
		
		// The corner radius comes from dimension x85 for round avatars. RGB_565 uses 2 bytes per
		// pixel instead of ARGB_8888's 4.
		avatarOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_setting_default)
		.showImageForEmptyUri(R.drawable.icon_setting_default)
		.showImageOnFail(R.drawable.icon_setting_default)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new RoundedBitmapDisplayer(getResources().getDimensionPixelSize(R.dimen.x85)))
		.build();
		
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_item)
		.showImageForEmptyUri(R.drawable.default_item)
		.showImageOnFail(R.drawable.default_item)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		prettyTime = new PrettyTime();
		// The pattern must match the post's create time; PrettyTime then turns the parsed date
		// into a relative phrase.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		currentUser = ((MyApplication) getApplication())
				.getCurrentUser();
		
		// Any positive liked value counts as liked.
		if(wallData.getLiked() > 0)
			liked = true;
		else
			liked = false;
		
		// getExtra is called on wallData first, so that id must not be null here.
		if(wallData.getUserId().equals(currentUser.getUserId()))
			isOwner = true;
		else
			isOwner = false;
		
		// initViews comes last because it depends on every value set above.
		initViews();
	}

	@Override
	public final void handleMessage(Message msg)
	{
		// Codes 0 and 1 change only the counter, because onClick already flipped liked and the
		// icon. Example: with 5 likes, code 0 shows and broadcasts 6, and a later code 1 brings it
		// back to 5.
		switch (msg.what)
		{
		case 0: //点赞成功
			liked = true;
			likeCount ++;
			likeCountView.setText(likeCount + "");
			sendUpdateBroadcast("action_detail_like", likeCount);
			break;
		case 1: //取消点赞
			liked = false;
			likeCount --;
			likeCountView.setText(likeCount + "");
			sendUpdateBroadcast("action_detail_unlike", likeCount);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.rl_back:
			finish();
			break;
		case R.id.tv_user_detail_delete:
			// The spinner is shown before the delete task starts.
			loadingBar.setVisibility(View.VISIBLE);
			new DeleteTask(this).execute();
			break;
		case R.id.iv_ud_like: //点赞
			// The icon and liked flip at once, so a second tap before the result message arrives
			// undoes the first instead of sending it again.
			if (!liked)
			{
				liked = true;
				likeView.setImageResource(R.drawable.main_item_like_press);
				new Thread(new LikeTask(this)).start();
			} else
			{
				liked = false;
				likeView.setImageResource(R.drawable.main_item_like_normal);
				new Thread(new UnlikeTask(this)).start();
			}
			break;
		case R.id.rl_ud_comment: //评论按钮
			// The comment button only shows a toast.
			showToast("弹出软键盘");
			break;
		case R.id.rl_ussi_send_comment:
			// The spinner is shown only once the comment passes the checks and the task starts.
			commentText = commentInput.getText().toString(); 
			// The length limit is checked on the text after AppUtils.removeWhitespace, and that
			// processed text is what stays in commentText.
			if (AppUtils.isNotEmpty(commentText))
			{
				commentText = AppUtils.removeWhitespace(commentText);
				if(commentText.length() > 100)
				{
					// Over 100 characters, the method leaves the switch without starting a task or
					// showing the spinner, and the input is kept.
					showToast("您的评论字数超过了100,请缩减后在评论");
					break;
				}
				loadingBar.setVisibility(View.VISIBLE);
				new SendCommentTask(this).execute();
			}
			else
			{
				showToast("请输入有效的内容");
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// commentList is still null if initViews never ran.
		if(commentList != null)
		{
			// The list's row count is compared with the count the post arrived with, and only a
			// rise is broadcast. Example: a post that arrived with 4 comments and shows 5 on exit
			// sends "action_detail_comment" with count 5; a fall sends nothing.
			int oldCount = wallData.getCommentCount();
			int newCount = commentList.getCount();
			if(newCount > oldCount) //已经评论过,发送广播更新
			{
				Intent intent = new Intent();
				intent.setAction("action_detail_comment");
				intent.putExtra("position", position);
				intent.putExtra("count", newCount);
				intent.putExtra("type", type);
				sendBroadcast(intent);
			}
		}
		
		// The image loader's memory cache is cleared on every exit; images cached on disk are not
		// affected by this call.
		ImageLoader.getInstance().clearMemoryCache();
	}
}
