/*
 * Shows one post in detail: a list header with the author, relative date, text, image grid and
 * likers, followed by a comment list with an input bar and a paged emoji panel. initView reads the
 * post from the intent, builds the header through initHeader before it attaches the comment
 * adapter, and then starts the detail load task. handleMessage applies like results (code 0) and
 * unlike results (code 1): it updates the counter and the liker grid and broadcasts the new count.
 * When the comment count has changed, onDestroy broadcasts it, tagged with the position and type
 * received in the intent.
 */
package cn.cyrenia.ckj10155661.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.BaseActivity;
import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.adapter.CommentAdapter;
import cn.cyrenia.ckj10155661.adapter.LikeItemAdapter;
import cn.cyrenia.ckj10155661.adapter.MyPagerAdapter;
import cn.cyrenia.ckj10155661.emoji.EmojiItem;
import cn.cyrenia.ckj10155661.emoji.EmojiManager;
import cn.cyrenia.ckj10155661.emoji.FaceAdapter;
import cn.cyrenia.ckj10155661.callback.CommentListener;
import cn.cyrenia.ckj10155661.model.FriendInfo;
import cn.cyrenia.ckj10155661.model.ProfileInfo;
import cn.cyrenia.ckj10155661.model.Ticket;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.refresh.PullToRefreshListView;
import cn.cyrenia.ckj10155661.util.AppUtils;
import cn.cyrenia.ckj10155661.view.MyGridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class UserNewDetailActivity extends BaseActivity implements CommentListener{
	/**
	 * Taken from the post's liked field in initView, then flipped by handleMessage; onClick reads
	 * it to choose between like and unlike.
	 */
	private boolean liked = false;
	boolean topLevelComment = true;
	private boolean isOwner;
	private SimpleDateFormat dateFormat;
	private PrettyTime prettyTime;
	/**
	 * Taken from the "position" intent extra, default 0, and sent back unchanged in every
	 * broadcast so that receivers can find the item.
	 */
	private int position;
	int commentType = 0;
	/**
	 * The "type" intent extra, default 0. The value 2 lets an owner see the delete button, 0
	 * allows opening another user's page from the avatar, and the value is echoed in broadcasts.
	 */
	private int type;
	/**
	 * Starts at the post's like count and is adjusted by one for each like or unlike message.
	 */
	private int likeCount;
	String replyUserId = "";
	private ImageView backButton;
	private TextView deleteView;
	Ticket wallData;
	cn.cyrenia.ckj10155661.model.Bundle2 wallItem;
	UserInfo2 userInfo;
	ListView commentListView;
	private PullToRefreshListView commentList;
	CommentAdapter commentAdapter;
	List<ProfileInfo> comments;
	EditText commentInput;
	String commentText;
	String replyUserName;
	ProgressBar loadingBar;
	private RelativeLayout sendLayout;
	private ImageView emojiButton;
	private ViewPager emojiPager;
	private RelativeLayout emojiContainer;
	private List<View> emojiViews;
	private List<List<EmojiItem>> emojiGroups;
	/**
	 * Set the first time the emoji panel opens, so pages, adapters and indicator dots are built
	 * only once.
	 */
	private boolean emojiLoaded = false;
	/**
	 * One dot for each emoji page; built by buildIndicators and recoloured by highlightIndicator.
	 */
	private ArrayList<ImageView> indicatorDots;
	private LinearLayout indicatorLayout;
	List<FaceAdapter> faceAdapters;
	int currentPage;
	/**
	 * Set just before a like or unlike thread starts; while it is true, further taps only change
	 * the icon and start no thread.
	 */
	boolean likeBusy = false;
	private ImageView avatarView;
	private ImageView likeButton;

	private LinearLayout commentLayout;
	TextView commentCountView;
	private TextView nameView;
	private TextView dateView;
	private TextView titleView;
	private TextView likeCountView;
	private GridView imageGrid;
	private GridAdapter imageAdapter;
	private MyGridView likeGrid;
	List<FriendInfo> likeItems;
	LikeItemAdapter likeAdapter;
	ReplyTarget detailHolder;


	RelativeLayout likeLayout;
	/**
	 * The post's comma-separated image URLs, in order; grid cell positions and gallery positions
	 * index into this list.
	 */
	ArrayList<String> imageUrls;


	private DisplayImageOptions avatarOptions;
	DisplayImageOptions defaultItemOptions;
	/**
	 * 初始化表情视图显示的小圆点
	 */
	private void buildIndicators(Context ctxt)
	{
		// Must run after emojiViews is filled, because one dot is created for each page. For
		// example, 3 pages give 3 dots, with dot 0 selected.
		indicatorDots = new ArrayList<ImageView>();
		int length = ctxt.getResources().getDimensionPixelSize(R.dimen.x30);
		ImageView imageview;
		for (int i = 0; i < emojiViews.size(); i++)
		{
			imageview = new ImageView(ctxt);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(length, length));
			params.leftMargin = 10;
			params.rightMargin = 10;
			// Each dot ends up 8 by 8 pixels, with 10-pixel margins on both sides.
			params.width = 8;
			params.height = 8;
			if (i == 0)
				imageview.setImageResource(R.drawable.bg_shape_select);
			else
				imageview.setImageResource(R.drawable.bg_shape_normal);
			indicatorLayout.addView(imageview, params);
			indicatorDots.add(imageview);
		}
	}

	/**
	 * 初始化头布局
	 */
	private void initHeader(ListView listView)
	{
		// Reads wallData, prettyTime, dateFormat, avatarOptions and liked, so initView must set
		// all of them before calling this method.
		LayoutInflater inflt = LayoutInflater.from(this);
		View header = inflt.inflate(R.layout.layout_fragment_user_detail_header, null);
		listView.addHeaderView(header);

		avatarView = (ImageView)header.findViewById(R.id.iv_ud_icon);
		avatarView.setOnClickListener(this);
		likeButton = (ImageView)header.findViewById(R.id.iv_ud_like);
		// The icon starts in the state taken from the post, before any tap.
		if (liked)
			likeButton.setImageResource(R.drawable.main_item_like_press);
		else
			likeButton.setImageResource(R.drawable.main_item_like_normal);
		likeButton.setOnClickListener(this);

		commentLayout = (LinearLayout)header.findViewById(R.id.ll_ud_comment);
		commentLayout.setOnClickListener(this);

		nameView = (TextView)header.findViewById(R.id.tv_ud_name);
		nameView.setText(wallData.getNickname());

		dateView = (TextView)header.findViewById(R.id.tv_ud_date);
		try
		{
			// The createTime field holds a "yyyy-MM-dd HH:mm:ss" timestamp shown as relative time;
			// if parsing fails the date view keeps its layout text.
			String dateString = prettyTime.format(dateFormat.parse(wallData.getCreateTime()));
			dateString = AppUtils.removeWhitespace(dateString);
			dateView.setText(dateString);
		}
		catch (ParseException e)
		{
		}

		titleView = (TextView)header.findViewById(R.id.tv_ud_title);
		String titleString = wallData.getRemark();
		// An empty remark hides the title view entirely; otherwise emoji codes in the remark are
		// turned into spans.
		if (!AppUtils.isNotEmpty(titleString))
			titleView.setVisibility(View.GONE);
		else
		{
			SpannableString spanbleTitle = EmojiManager.getInstance().parseEmoji(this, titleString);
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(spanbleTitle);
		}

		likeCountView = (TextView)header.findViewById(R.id.tv_ud_like_count);
		// The header shows the post's initial like count; later changes come from the likeCount
		// field in handleMessage.
		likeCountView.setText(wallData.getLikeCount() + "");

		commentCountView = (TextView)header.findViewById(R.id.tv_ud_comment_count);
		commentCountView.setText(wallData.getCommentCount() + "");


		imageUrls = new ArrayList<String>();
		String imageString = wallData.getUrl();
		if (AppUtils.isNotEmpty(imageString))
		{
			// For example, "a.jpg,b.jpg,c.jpg" gives three URLs at positions 0 to 2. An empty url
			// field leaves the list, and so the grid, empty.
			String[] images = imageString.split(",");
			for (String image : images)
				imageUrls.add(image);
		}
		imageGrid = (GridView)header.findViewById(R.id.gv_ud_images);
		imageAdapter = new GridAdapter(this, imageUrls);
		imageGrid.setAdapter(imageAdapter);
		// A transparent selector removes the pressed highlight from grid cells.
		imageGrid.setSelector(new ColorDrawable(0));
		imageGrid.setOnItemClickListener(new GalleryOpenListener(this));

		if (AppUtils.isNotEmpty(wallData.getAvatar()))
			ImageLoader.getInstance().displayImage(wallData.getAvatar(), avatarView, avatarOptions);
		else
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_setting_default, avatarView, avatarOptions);

		likeLayout = (RelativeLayout)header.findViewById(R.id.rl_ussi_likeList);
		likeGrid = (MyGridView)header.findViewById(R.id.gv_likeList);
		likeGrid.setSelector(new ColorDrawable(0));
		// The liker list starts empty; handleMessage adds and removes entries as likes change.
		likeItems = new ArrayList<FriendInfo>();
		likeAdapter = new LikeItemAdapter(this, likeItems);
		likeGrid.setAdapter(likeAdapter);
		likeGrid.setOnItemClickListener(new UserItemClickListener(this));
	}

	private void sendActionBroadcast(String action, int count)
	{
		// Receivers get the item position and type from the intent, plus the new like count, for
		// example 4 after a like on a post that had 3.
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra("position", position);
		intent.putExtra("count", count);
		intent.putExtra("type", type);
		sendBroadcast(intent);
	}

	final void focusCommentInput()
	{
		try
		{
			// Scrolls to the last comment row. Header rows come first, so with 1 header and 3
			// comments the selection is 1 + 3 - 1 = 3, the third comment.
			if (comments != null && comments.size() > 0)
				commentListView.setSelection(commentListView.getHeaderViewsCount() + comments.size() - 1);
			commentInput.requestFocus();
			InputMethodManager inputMthMan = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			// toggleSoftInput opens the keyboard when it is hidden; any exception from these steps
			// is printed and ignored.
			inputMthMan.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 打开图片浏览
	 */
	private void openGallery(int position)
	{
		// The gallery receives the full URL list and the index to open at.
		Intent intent = new Intent(this, UserDetailGalleryActivity.class);
		intent.putExtra("position", position);
		intent.putStringArrayListExtra("imageList", imageUrls);
		startActivity(intent);
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void initView()
	{
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.layout_fragment_user_new_detail);

		// The WallData extra is required; the lines below dereference wallData with no null check.
		wallData = (Ticket)getIntent().getSerializableExtra("WallData");
		position = getIntent().getIntExtra("position", 0);
		type = getIntent().getIntExtra("type", 0);
		// Avatars are rounded with an x85 corner radius and decoded as RGB_565, which uses half
		// the memory of ARGB_8888.
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_setting_default)
				.showImageForEmptyUri(R.drawable.icon_setting_default)
				.showImageOnFail(R.drawable.icon_setting_default)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(getResources().getDimensionPixelSize(R.dimen.x85)))
				.build();
		defaultItemOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_item)
				.showImageForEmptyUri(R.drawable.default_item)
				.showImageOnFail(R.drawable.default_item)
				.cacheInMemory(true)
				.considerExifParams(false)
				.delayBeforeLoading(100)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		prettyTime = new PrettyTime();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The current user must be available here: both the ownership check and the comment
		// adapter read its id.
		userInfo = ((MyApplication)getApplication()).getCurrentUser();

		liked = wallData.getLiked() > 0;

		// Ownership compares the post's userId field with the current user's id; it decides the
		// delete button here and whether tapping the avatar opens another user's page.
		if (wallData.getUserId().equals(userInfo.getUserId()))
			isOwner = true;
		else
			isOwner = false;

		backButton = (ImageView)findViewById(R.id.iv_user_detail_back);
		backButton.setOnClickListener(this);
		deleteView = (TextView)findViewById(R.id.tv_user_detail_delete);
		deleteView.setOnClickListener(this);
		// The delete button is shown only to the owner and only when type is 2; INVISIBLE keeps
		// its space in the title bar.
		if (isOwner && type == 2)
			deleteView.setVisibility(View.VISIBLE);
		else
			deleteView.setVisibility(View.INVISIBLE);

		likeCount = wallData.getLikeCount();

		commentList = (PullToRefreshListView)findViewById(R.id.plv_ussi_comment);
		commentListView = commentList.getRefreshableView();
		commentListView.setSelector(new ColorDrawable(0));
		// Image loading pauses while the comment list scrolls or flings.
		commentListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		loadingBar = (ProgressBar)findViewById(R.id.pb_ussi_loading);

		// The header is added before setAdapter below, because older Android versions reject
		// addHeaderView after an adapter is set.
		initHeader(commentListView);

		commentInput = (EditText)findViewById(R.id.et_ussi_input_comment);
		sendLayout = (RelativeLayout)findViewById(R.id.rl_ussi_send_comment);
		sendLayout.setOnClickListener(this);

		emojiButton = (ImageView)findViewById(R.id.iv_ussi_biaoqing);
		emojiButton.setOnClickListener(this);
		emojiPager = (ViewPager)findViewById(R.id.vp_biaoqing);
		emojiContainer = (RelativeLayout)findViewById(R.id.rl_vp);

		comments = new ArrayList<ProfileInfo>();
		commentAdapter = new CommentAdapter(this, comments, userInfo.getUserId(), this);
		commentListView.setAdapter(commentAdapter);
		// Tapping a comment row is handled by ReplyItemClickListener.
		commentListView.setOnItemClickListener(new ReplyItemClickListener(this));

		// The loading bar is shown before the detail load task starts.
		loadingBar.setVisibility(View.VISIBLE);
		new UserDetailLoadTask(this).execute();
	}

	@Override
	public final void handleMessage(Message msg)
	{
		// Code 0 means a like went through and code 1 an unlike. Either code adjusts likeCount by
		// one, refreshes the counter and broadcasts the new value.
		switch (msg.what)
		{
			case 0:
				liked = true;
				likeCount++;
				likeCountView.setText(likeCount + "");
				sendActionBroadcast("action_detail_like", likeCount);

				Object obj = msg.obj;
				if (obj != null)
				{
					FriendInfo item = (FriendInfo)obj;
					// The liker section appears when the first liker is added.
					if (likeLayout.getVisibility() == View.GONE)
						likeLayout.setVisibility(View.VISIBLE);
					likeItems.add(item);
					likeAdapter.notifyDataSetChanged();
				}
				break;
			case 1:
				liked = false;
				likeCount--;
				likeCountView.setText(likeCount + "");
				sendActionBroadcast("action_detail_unlike", likeCount);

				Object unlikeObj = msg.obj;
				if (unlikeObj != null)
				{
					FriendInfo item = (FriendInfo)unlikeObj;
					// List.remove finds the entry through FriendInfo.equals. When the last liker
					// is removed, the whole section is hidden.
					likeItems.remove(item);
					likeAdapter.notifyDataSetChanged();
					if (likeItems.size() == 0)
						likeLayout.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public final void onComment(ProfileInfo item)
	{
		// Called back by the comment adapter after a comment is removed; the count shown is the
		// list size, not the post's commentCount field.
		comments.remove(item);
		commentAdapter.notifyDataSetChanged();
		commentCountView.setText(comments.size() + "");
	}

	public final void highlightIndicator(int position)
	{
		// For example, position 2 marks dot 2 as selected and every other dot as normal. This
		// needs the dots built when the emoji panel first opened.
		for (int i = 0; i < indicatorDots.size(); i++)
		{
			if (position == i)
				indicatorDots.get(i).setImageResource(R.drawable.bg_shape_select);
			else
				indicatorDots.get(i).setImageResource(R.drawable.bg_shape_normal);
		}
	}

	@Override
	public void onBackPressed()
	{
		// The first back press closes an open emoji panel; only a back press with the panel closed
		// finishes the activity.
		if (emojiContainer.getVisibility() == View.VISIBLE)
			emojiContainer.setVisibility(View.GONE);
		else
			finish();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_user_detail_back:
				finish();
				break;
			case R.id.tv_user_detail_delete:
				// The loading bar shows while DeletePostTask runs.
				loadingBar.setVisibility(View.VISIBLE);
				new DeletePostTask(this).execute();
				break;
			case R.id.iv_ud_icon:
				// The avatar opens the author's page only when type is 0 and the post belongs to
				// someone else; otherwise the tap does nothing.
				if (type == 0 && !wallData.getUserId().equals(userInfo.getUserId()))
				{
					Intent intent = new Intent(this, OtherUserDetailActivity.class);
					intent.putExtra("gender", wallData.getSex());
					intent.putExtra("avatar", wallData.getAvatar());
					intent.putExtra("bgImage", wallData.getBgImage());
					intent.putExtra("tempUserId", wallData.getUserId());
					startActivity(intent);
				}
				break;
			case R.id.iv_ud_like:
				// The icon flips at once, before the result arrives. If a request is already
				// running, the tap changes only the icon.
				if (!liked)
				{
					likeButton.setImageResource(R.drawable.main_item_like_press);
					if (!likeBusy)
					{
						likeBusy = true;
						new Thread(new LikeSaveRunnable(this)).start();
					}
				}
				else
				{
					likeButton.setImageResource(R.drawable.main_item_like_normal);
					if (!likeBusy)
					{
						likeBusy = true;
						new Thread(new UnlikeRunnable(this)).start();
					}
				}
				break;
			case R.id.rl_ussi_send_comment:
				commentText = commentInput.getText().toString();

				// The checks run in order: empty input, whitespace removal, length, then
				// unsupported characters. Each failure shows a toast and returns without sending.
				if (!AppUtils.isNotEmpty(commentText))
				{
					showToast("请输入有效的内容");
					return;
				}

				commentText = AppUtils.removeWhitespace(commentText);

				// Length is measured after removeWhitespace, so 100 characters of cleaned text are
				// rejected and 99 are accepted.
				if (commentText.length() > 99)
				{
					showToast("您的评论字数超过了99,请缩减后再评论");
					return;
				}

				// Sending goes ahead only when hasInvalidXmlChar returns false; a true result shows
				// the emoji toast instead.
				if (!AppUtils.hasInvalidXmlChar(commentText))
				{
					// commentText now holds the cleaned text; the loading bar shows and the
					// keyboard closes before the send task starts.
					loadingBar.setVisibility(View.VISIBLE);
					AppUtils.hideKeyboard(this);
					new UserSendCommentTask(this).execute();
				}
				else
				{
					showToast("暂不支持表情...");
					return;
				}
				break;
			// Nine image ids map in order to gallery positions 0 through 8.
			case R.id.iv_fud_f_1:
				openGallery(0);
				break;
			case R.id.iv_fud_f_2:
				openGallery(1);
				break;
			case R.id.iv_fud_f_3:
				openGallery(2);
				break;
			case R.id.iv_fud_s_1:
				openGallery(3);
				break;
			case R.id.iv_fud_s_2:
				openGallery(4);
				break;
			case R.id.iv_fud_s_3:
				openGallery(5);
				break;
			case R.id.iv_fud_t_1:
				openGallery(6);
				break;
			case R.id.iv_fud_t_2:
				openGallery(7);
				break;
			case R.id.iv_fud_t_3:
				openGallery(8);
				break;
			case R.id.ll_ud_comment:
				focusCommentInput();
				break;
			case R.id.iv_ussi_biaoqing:
				if (emojiContainer.getVisibility() == View.VISIBLE)
				{
					emojiContainer.setVisibility(View.GONE);
				}
				else
				{
					emojiContainer.setVisibility(View.VISIBLE);
					// 表情页只在第一次打开时构建
					if (!emojiLoaded)
					{
						emojiLoaded = true;
						// EmojiManager supplies the emoji pages; each page becomes a GridView with
						// its own FaceAdapter, and the adapters are kept in faceAdapters in page
						// order.
						emojiGroups = EmojiManager.getInstance().pages;
						emojiViews = new ArrayList<View>();
						indicatorLayout = (LinearLayout)findViewById(R.id.iv_image);
						faceAdapters = new ArrayList<FaceAdapter>();
						for (int i = 0; i < emojiGroups.size(); i++)
						{
							GridView view = new GridView(this);
							FaceAdapter adapter = new FaceAdapter(this, emojiGroups.get(i));
							view.setAdapter(adapter);
							faceAdapters.add(adapter);
							view.setOnItemLongClickListener(new FaceLongClickListener(this));
							// 注册点击事件
							view.setOnItemClickListener(new FaceGridItemClickListener(this));

							// Each emoji page is laid out in 7 columns that stretch to fill the
							// width.
							view.setNumColumns(7);
							view.setBackgroundColor(Color.TRANSPARENT);
							view.setHorizontalSpacing(1);
							view.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.x10));
							view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
							view.setCacheColorHint(0);
							view.setPadding(5, 0, 5, 0);
							view.setSelector(new ColorDrawable(Color.TRANSPARENT));
							view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
							view.setGravity(Gravity.CENTER);

							emojiViews.add(view);
						}
						emojiPager.setAdapter(new MyPagerAdapter(emojiViews));
						emojiPager.setCurrentItem(0);
						currentPage = 0;
						// The page listener is set after the adapter and the starting page 0, so
						// currentPage and the dots start out in step.
						emojiPager.setOnPageChangeListener(new EmojiPageChangeListener(this));

						// Dots are built last, because buildIndicators creates one dot for each
						// entry in emojiViews.
						buildIndicators(this);
					}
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
		// A null list view means initView did not get that far, so there is no comment count to
		// report.
		if (commentListView != null)
		{
			// The post's commentCount field is the comment count it was opened with; a broadcast goes out
			// only if the adapter count differs, e.g. 5 at open and 6 now.
			int originalCount = wallData.getCommentCount();
			int comments = commentAdapter.getCount();
			// Any difference in either direction is broadcast with the adapter's current count.
			if (comments > originalCount || comments < originalCount)
			{
				Intent intent = new Intent();
				intent.setAction("action_detail_comment");
				intent.putExtra("position", position);
				intent.putExtra("count", comments);
				intent.putExtra("type", type);
				sendBroadcast(intent);
			}
		}

		// Both the memory cache and the disk cache of the shared ImageLoader are cleared every
		// time this screen is destroyed.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}

	/**
	 * Adapter for the post's image grid. getItem and getItemId both return the position, and each
	 * cell loads its URL with defaultItemOptions.
	 */
	public class GridAdapter extends BaseAdapter{
		private Context context;
	    private List<String> list;

	    public GridAdapter(Context context, List<String> list2) {
			this.context = context;
	        this.list = list2;
		}

		@Override
	    public int getCount()
	    {
		    return list.size();
	    }

		@Override
	    public Object getItem(int position)
	    {
		    return position;
	    }

		@Override
	    public long getItemId(int position)
	    {
		    return position;
	    }

		@Override
	    public View getView(int position, View convertView, ViewGroup parent)
	    {
			ImageHolder holder = null;
			// New cells inflate the item layout and store an ImageHolder in the view tag; recycled
			// cells reuse that holder.
			if (convertView == null)
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.layout_user_detail_item, null);
				holder = new ImageHolder(UserNewDetailActivity.this);
				holder.imageView = (ImageView)convertView.findViewById(R.id.iv_udi);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ImageHolder)convertView.getTag();
			}
			// The placeholder is set before the load starts, so a recycled cell does not briefly
			// show the image of its previous position.
			holder.imageView.setImageResource(R.drawable.default_item);
			ImageLoader.getInstance().displayImage(list.get(position), holder.imageView, defaultItemOptions);

			return convertView;
	    }
	}
}
