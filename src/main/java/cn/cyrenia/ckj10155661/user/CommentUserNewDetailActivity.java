/*
 * Shows the detail screen for one post: the poster's avatar, name, relative date, text with emoji,
 * image grid, like count, likers grid, and a comment list with an input bar and an emoji pager.
 * initView reads the post from the intent, builds the list header through initHeader, and starts
 * CommentDetailLoadTask. onClick handles each tap: delete, like and unlike on background threads
 * guarded by actionPending, sending a checked comment, opening the gallery, and building the emoji
 * pages on first use. handleMessage applies like results and broadcasts the new total with
 * position and type. onDestroy broadcasts a grown comment count. Package-private fields can be
 * reached by the helper tasks and listeners in this package that are built with this activity.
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
import cn.cyrenia.ckj10155661.callback.CommentListener;
import cn.cyrenia.ckj10155661.emoji.EmojiItem;
import cn.cyrenia.ckj10155661.emoji.EmojiManager;
import cn.cyrenia.ckj10155661.emoji.FaceAdapter;
import cn.cyrenia.ckj10155661.model.Bundle2;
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
import java.util.Iterator;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class CommentUserNewDetailActivity extends BaseActivity implements CommentListener
{
    /**
     * Index of the post in the list that opened this screen. It is echoed in every broadcast so
     * the receiver can find the item.
     */
    private int position;//位置
    private ImageView backButton;//返回
    /**
     * Starts from the post's like count and moves by one for each like or unlike message. It is
     * the absolute value sent in broadcasts.
     */
    int likeCount;//like的总数
    ImageView likeButton;//喜欢
    TextView likeCountView;//喜欢的总数
    TextView commentCountView;//评论的总数
    /**
     * Set to true before the emoji pages are built, so the grids and dots are built only once.
     */
    private boolean emojiLoaded = false;//是否加载初始化emoji布局
    private boolean isOwner;//是否是本人
    Ticket wallData;//数据
    private ImageView avatarView;//头像
    DisplayImageOptions gridImageOptions;
    private DisplayImageOptions avatarOptions;
    private PrettyTime prettyTime;
    private SimpleDateFormat dateFormat;
    /**
     * Starts true when getLiked() is above zero. Only handleMessage changes it afterwards, so a
     * tap swaps the button image before this flag changes.
     */
    boolean liked = false;//是否like
    ArrayList<String> imageUrls;
    UserInfo2 loginUser;//登录user
    ListView commentListView;//评论list
    private PullToRefreshListView refreshListView;
    boolean topLevelComment = true;
    int commentType = 0;
    /**
     * Read from the intent, default 0. Delete is offered only when it is 2, and the avatar opens
     * another user's profile only when it is 0. It is also echoed in broadcasts.
     */
    private int type;
    String replyUserId = "";
    List<ProfileInfo> comments;//评论的集合
    EditText commentInput;//评论的编辑框
    CommentAdapter commentAdapter;
    private RelativeLayout sendLayout;
    private LinearLayout commentLayout;
    private ImageView emojiButton;//表情的按钮
    private ViewPager emojiPager;//表情的viewpager
    private RelativeLayout emojiLayout;//加载表情的布局
    private LinearLayout dotsLayout;
    private List<View> emojiViews;//表情的集合
    private ArrayList<ImageView> pageDots;
    private List<List<EmojiItem>> faceGroups;
    List<FaceAdapter> faceAdapters;
    int currentPage;
    private TextView deleteButton;
    private TextView nameView;
    private TextView dateView;
    private TextView titleView;
    private GridAdapter imageAdapter;
    private GridView imageGrid;
    RelativeLayout likeListLayout;
    private MyGridView likeGrid;
    List<FriendInfo> likeUsers;
    LikeItemAdapter likeAdapter;
    Bundle2 ownerInfo;
    InputCallback detailHelper;
    ProgressBar loadingBar;
    String replyUserName;
    /**
     * Holds the input text after removeWhitespace, set just before CommentUserSendTask is started.
     */
    String commentText;
    /**
     * Set to true before a like or unlike thread starts. While it is true, taps on the like button
     * change only its image and start no thread.
     */
    boolean actionPending = false;

    @Override
    public final void initView()
    {
        setContentView(R.layout.layout_fragment_user_new_detail);
        // The post must be in the intent under "WallData". It is used below with no null check.
        wallData = (Ticket) getIntent().getSerializableExtra("WallData");
        position = getIntent().getIntExtra("position", 0);
        type = getIntent().getIntExtra("type", 0);
        // Avatar options show one default icon while loading, for an empty URI and on failure, and
        // draw rounded corners with the radius from dimen x85.
        avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_setting_default).showImageForEmptyUri(R.drawable.icon_setting_default).showImageOnFail(R.drawable.icon_setting_default).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(getResources().getDimensionPixelSize(R.dimen.x85))).build();
        // Grid image options wait 100 ms before loading and ignore EXIF orientation. They use
        // RGB_565, which takes two bytes per pixel against four for ARGB_8888.
        gridImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_item).showImageForEmptyUri(R.drawable.default_item).showImageOnFail(R.drawable.default_item).cacheInMemory(true).considerExifParams(false).delayBeforeLoading(100).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();
        prettyTime = new PrettyTime();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        loginUser = ((MyApplication) getApplication()).getCurrentUser();
        // Must be set before initHeader, which chooses the like button image from it.
        liked = wallData.getLiked() > 0;
        // Ownership compares the post's userId field with the login user's id, so both must be
        // non-null.
        if (wallData.getUserId().equals(loginUser.getUserId()))
            this.isOwner = true;
        else
            this.isOwner = false;
        backButton = (ImageView) findViewById(R.id.iv_user_detail_back);
        backButton.setOnClickListener(this);
        deleteButton = (TextView) findViewById(R.id.tv_user_detail_delete);
        deleteButton.setOnClickListener(this);
        // Delete is offered only for the owner's own post opened with type 2. INVISIBLE keeps the
        // button's space in the layout.
        if ((this.isOwner) && (this.type == 2))
            this.deleteButton.setVisibility(View.VISIBLE);
        else
            this.deleteButton.setVisibility(View.INVISIBLE);
        likeCount = wallData.getLikeCount();
        refreshListView = (PullToRefreshListView) findViewById(R.id.plv_ussi_comment);
        commentListView = refreshListView.getRefreshableView();
        // A transparent selector removes the pressed highlight on rows.
        commentListView.setSelector(new ColorDrawable(0));
        // Both flags are true, so image loading pauses while the list scrolls and while it flings.
        commentListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        loadingBar = (ProgressBar) findViewById(R.id.pb_ussi_loading);
        // The header is added before setAdapter is called, which older ListView versions require.
        initHeader(commentListView);
        commentInput = (EditText) findViewById(R.id.et_ussi_input_comment);
        sendLayout = (RelativeLayout) findViewById(R.id.rl_ussi_send_comment);
        sendLayout.setOnClickListener(this);
        emojiButton = ((ImageView) findViewById(R.id.iv_ussi_biaoqing));
        emojiButton.setOnClickListener(this);
        emojiPager = ((ViewPager) findViewById(R.id.vp_biaoqing));
        emojiLayout = ((RelativeLayout) findViewById(R.id.rl_vp));
        // This same list object is given to CommentAdapter, so removing from it in onComment
        // changes what the adapter shows.
        comments = new ArrayList<ProfileInfo>();
        commentAdapter = new CommentAdapter(this, comments, this.loginUser.getUserId(), this);
        commentListView.setAdapter(commentAdapter);
        commentListView.setOnItemClickListener(new CommentReplyItemClickListener(this));
        loadingBar.setVisibility(View.VISIBLE);
        new CommentDetailLoadTask(this).execute();
    }

    /**
     * Inflates the post header and adds it to the comment list. It fills the header from wallData
     * and the like state. It reads liked, prettyTime and dateFormat, so initView must set them
     * first.
     */
    private void initHeader(ListView commentListView)
    {
        View localView = LayoutInflater.from(this).inflate(R.layout.layout_fragment_user_detail_header, null);
        commentListView.addHeaderView(localView);
        avatarView = (ImageView) localView.findViewById(R.id.iv_ud_icon);
        avatarView.setOnClickListener(this);
        likeButton = (ImageView) localView.findViewById(R.id.iv_ud_like);
        if (liked)
            likeButton.setImageResource(R.drawable.main_item_like_press);
        else
            likeButton.setImageResource(R.drawable.main_item_like_normal);
        likeButton.setOnClickListener(this);
        commentLayout = ((LinearLayout) localView.findViewById(R.id.ll_ud_comment));
        commentLayout.setOnClickListener(this);
        nameView = (TextView) localView.findViewById(R.id.tv_ud_name);
        nameView.setText(wallData.getNickname());
        dateView = (TextView) localView.findViewById(R.id.tv_ud_date);
        try
        {
            // The "yyyy-MM-dd HH:mm:ss" createTime is parsed, turned into relative text by
            // PrettyTime, then passed through removeWhitespace. If parsing fails, the date view
            // keeps its layout text.
            dateView.setText(AppUtils.removeWhitespace(prettyTime.format(dateFormat.parse(wallData.getCreateTime()))));
        }
        catch (ParseException localParseException)
        {
        }
        titleView = (TextView) localView.findViewById(R.id.tv_ud_title);
        String str = wallData.getRemark();
        // An empty remark hides the title with GONE, so it takes no space.
        if (!AppUtils.isNotEmpty(str))
            titleView.setVisibility(View.GONE);
        else
        {
            SpannableString localSpannableString = EmojiManager.getInstance().parseEmoji(this, str);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(localSpannableString);
        }
        likeCountView = ((TextView) localView.findViewById(R.id.tv_ud_like_count));
        likeCountView.setText(String.valueOf(wallData.getLikeCount()));
        commentCountView = ((TextView) localView.findViewById(R.id.tv_ud_comment_count));
        commentCountView.setText(String.valueOf(wallData.getCommentCount()));
        imageUrls = new ArrayList<String>();
        // The image field is a comma-separated URL list. "a.jpg,b.jpg" gives two entries. "a,,b"
        // gives three with an empty middle entry, since split keeps inner empty strings and drops
        // only trailing ones.
        String urlStr = wallData.getUrl();
        if (AppUtils.isNotEmpty(urlStr))
        {
            String[] urls = urlStr.split(",");
            for (String url : urls)
                imageUrls.add(url);
        }
        imageGrid = ((GridView) localView.findViewById(R.id.gv_ud_images));
        // The activity is passed both as the owner, which supplies gridImageOptions, and as the
        // inflating context.
        imageAdapter = new GridAdapter(this, this, imageUrls);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setSelector(new ColorDrawable(0));
        imageGrid.setOnItemClickListener(new GalleryItemClickListener(this));
        if (AppUtils.isNotEmpty(wallData.getAvatar()))
            ImageLoader.getInstance().displayImage(wallData.getAvatar(), avatarView, avatarOptions);
        else
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_setting_default, avatarView, avatarOptions);
        likeListLayout = ((RelativeLayout) localView.findViewById(R.id.rl_ussi_likeList));
        likeGrid = ((MyGridView) localView.findViewById(R.id.gv_likeList));
        likeGrid.setSelector(new ColorDrawable(0));
        likeUsers = new ArrayList<FriendInfo>();
        likeAdapter = new LikeItemAdapter(this, likeUsers);
        likeGrid.setAdapter(likeAdapter);
        likeGrid.setOnItemClickListener(new UserListItemClickListener(this));
    }

    @Override
    public void onClick(View v)
    {
        Intent intent;

        switch (v.getId())
        {
            case R.id.iv_user_detail_back:
                finish();
                break;
            case R.id.tv_user_detail_delete:
                this.loadingBar.setVisibility(View.VISIBLE);
                new DeleteDetailTask(this).execute();
                break;
            case R.id.iv_ud_icon:
                // Opens the other user's profile only for type 0 and only when the post is not the
                // login user's own.
                if ((type != 0) || (wallData.getUserId().equals(loginUser.getUserId())))
                    break;
                intent = new Intent(this, OtherUserDetailActivity.class);
                intent.putExtra("gender", wallData.getSex());
                intent.putExtra("avatar", wallData.getAvatar());
                intent.putExtra("bgImage", wallData.getBgImage());
                intent.putExtra("tempUserId", wallData.getUserId());
                startActivity(intent);
                break;
            case R.id.iv_ud_like:
                // The image flips at once. The liked flag changes only when handleMessage receives
                // the result.
                if (!liked)
                {
                    likeButton.setImageResource(R.drawable.main_item_like_press);
                    if (!actionPending)
                    {
                        actionPending = true;
                        new Thread(new CommentLikeSaveRunnable(this)).start();
                    }
                }
                else
                {
                    likeButton.setImageResource(R.drawable.main_item_like_normal);
                    if (!actionPending)
                    {
                        actionPending = true;
                        new Thread(new CommentUnlikeRunnable(this)).start();
                    }
                }
                break;
            case R.id.rl_ussi_send_comment:
                // Checks run in order: not empty, whitespace removed, at most 99 characters, then
                // no invalid XML characters. For example, 100 characters after removal are
                // rejected and 99 are sent.
                commentText = commentInput.getText().toString();
                if (!AppUtils.isNotEmpty(commentText))
                    showToast("请输入有效的内容");
                else
                {
                    commentText = AppUtils.removeWhitespace(commentText);
                    if (commentText.length() > 99)
                    {
                        showToast("您的评论字数超过了99,请缩减后再评论");
                    }
                    else if (AppUtils.hasInvalidXmlChar(commentText))
                    {
                        showToast("暂不支持表情...");
                    }
                    else
                    {
                        loadingBar.setVisibility(View.VISIBLE);
                        AppUtils.hideKeyboard(this);
                        new CommentUserSendTask(this).execute();
                    }
                }
                break;
            // Nine fixed image ids, three rows of three, map to gallery indices 0 through 8.
            case R.id.iv_fud_f_1:
                openImageGallery(0);
                break;
            case R.id.iv_fud_f_2:
                openImageGallery(1);
                break;
            case R.id.iv_fud_f_3:
                openImageGallery(2);
                break;
            case R.id.iv_fud_s_1:
                openImageGallery(3);
                break;
            case R.id.iv_fud_s_2:
                openImageGallery(4);
                break;
            case R.id.iv_fud_s_3:
                openImageGallery(5);
                break;
            case R.id.iv_fud_t_1:
                openImageGallery(6);
                break;
            case R.id.iv_fud_t_2:
                openImageGallery(7);
                break;
            case R.id.iv_fud_t_3:
                openImageGallery(8);
                break;
            case R.id.ll_ud_comment:
                showCommentInput();
                break;
            // Toggles the emoji panel. The first time it opens, it builds one seven-column
            // GridView per emoji page, puts them in the pager, and adds one dot per page.
            case R.id.iv_ussi_biaoqing:
                if (emojiLayout.getVisibility() == View.VISIBLE)
                {
                    emojiLayout.setVisibility(View.GONE);
                }
                else
                {
                    emojiLayout.setVisibility(View.VISIBLE);
                    if (!emojiLoaded)
                    {
                        emojiLoaded = true;
                        // Refers to EmojiManager's own page list. It is not copied.
                        faceGroups = EmojiManager.getInstance().pages;
                        emojiViews = new ArrayList<View>();
                        dotsLayout = (LinearLayout) findViewById(R.id.iv_image);
                        faceAdapters = new ArrayList<FaceAdapter>();
                        for (int i = 0; i < faceGroups.size(); i++)
                        {
                            GridView gridView = new GridView(this);
                            FaceAdapter adapter = new FaceAdapter(this, faceGroups.get(i));
                            gridView.setAdapter(adapter);
                            faceAdapters.add(adapter);
                            gridView.setOnItemClickListener(new EmojiItemClickListener(this));
                            gridView.setNumColumns(7);
                            gridView.setBackgroundColor(Color.TRANSPARENT);
                            gridView.setHorizontalSpacing(1);
                            gridView.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.x10));
                            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                            gridView.setCacheColorHint(0);
                            // Padding and horizontal spacing are raw pixels. Vertical spacing
                            // comes from dimen x10.
                            gridView.setPadding(5, 0, 5, 0);
                            gridView.setSelector(new ColorDrawable(0));
                            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            gridView.setGravity(Gravity.CENTER);
                            emojiViews.add(gridView);
                        }
                        emojiPager.setAdapter(new MyPagerAdapter(emojiViews));
                        emojiPager.setCurrentItem(0);
                        currentPage = 0;
                        emojiPager.setOnPageChangeListener(new CommentPageChangeListener(this));
                        initDots(this);
                    }
                }
                break;
        }
    }

    /**
     * Returns true if any liker's userId equals the given id. It returns false for a null or empty
     * list and when the iterator runs out with no match.
     */
    public static boolean hasLikedUser(List<FriendInfo> likeUsers, String userId)
    {
        if ((likeUsers == null) || (likeUsers.size() == 0))
        {
            return false;
        }
        Iterator<FriendInfo> iterator = likeUsers.iterator();
        FriendInfo likeUser;
        do
        {
            if (!iterator.hasNext())
                return false;
            likeUser = iterator.next();
        }
        while (!likeUser.getUserId().equals(userId));
        return true;
    }

    /**
     * Broadcasts the action with position, type and count. The count is the new total, not a
     * change, so receivers can set it directly.
     */
    private void sendActionBroadcast(String action, int count)
    {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("position", position);
        intent.putExtra("count", count);
        intent.putExtra("type", type);
        sendBroadcast(intent);
    }

    /**
     * Code 0 records a like and code 1 an unlike, and other codes are ignored. For example, with
     * likeCount at 5, code 0 shows 6 and broadcasts "action_detail_like" with count 6. A non-null
     * FriendInfo in obj is added to the likers grid or removed from it.
     */
    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0://like
                liked = true;
                this.likeCount = (1 + this.likeCount);
                likeCountView.setText(String.valueOf(likeCount));
                sendActionBroadcast("action_detail_like", likeCount);
                FriendInfo likeUser = (FriendInfo) msg.obj;
                if (likeUser != null)
                {
                    likeUsers.add(likeUser);
                    likeAdapter.notifyDataSetChanged();
                }
                break;
            case 1://like取消

                liked = false;
                likeCount = (-1 + likeCount);
                likeCountView.setText(String.valueOf(likeCount));
                sendActionBroadcast("action_detail_unlike", likeCount);
                likeUser = (FriendInfo) msg.obj;
                if (likeUser != null)
                {
                    // List.remove uses equals, so it removes the first liker equal to the
                    // message's object.
                    likeUsers.remove(likeUser);
                    likeAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Focuses the comment input, scrolls to the newest comment and toggles the soft keyboard. Any
     * exception is only printed.
     */
    final void showCommentInput()
    {
        try
        {
            commentInput.requestFocus();
            // Scrolls to the last comment, which comes after the list's headers.
            if ((comments != null) && (comments.size() != 0))
                commentListView.setSelection(commentListView.getHeaderViewsCount() + comments.size() - 1);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    /**
     * Opens the gallery at the given index with the full list of the post's image URLs.
     */
    private void openImageGallery(int index)
    {
        Intent intent = new Intent(this, UserDetailGalleryActivity.class);
        intent.putExtra("position", index);
        intent.putStringArrayListExtra("imageList", imageUrls);
        startActivity(intent);
    }

    /**
     * Called by CommentAdapter through CommentListener. It removes the comment from the shared
     * list and sets the header count to the number of comments left.
     */
    @Override
    public final void onComment(ProfileInfo comment)
    {
        comments.remove(comment);
        commentAdapter.notifyDataSetChanged();
        commentCountView.setText(String.valueOf(comments.size()));
    }

    /**
     * Adds one dot per emoji page, with the first dot selected. The x30 dimension only seeds the
     * params: each dot ends up 8 by 8 pixels with 10-pixel margins on the left and right.
     */
    private void initDots(Context context)
    {
        pageDots = new ArrayList<ImageView>();
        int layoutSize = context.getResources().getDimensionPixelSize(R.dimen.x30);
        for (int i = 0; i < emojiViews.size(); i++)
        {
            ImageView dotImg = new ImageView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(layoutSize, layoutSize);
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(params);
            layoutparams.leftMargin = 10;
            layoutparams.rightMargin = 10;
            layoutparams.width = 8;
            layoutparams.height = 8;
            if (i == 0)
            {
                dotImg.setImageResource(R.drawable.bg_shape_select);
            }
            else
            {
                dotImg.setImageResource(R.drawable.bg_shape_normal);
            }
            dotsLayout.addView(dotImg, layoutparams);
            pageDots.add(dotImg);
        }
    }

    /**
     * Selects the dot at index and resets every other dot. An index out of range leaves all dots
     * unselected. pageDots exists only after initDots has run.
     */
    public final void updatePageIndicator(int index)
    {
        for (int i = 0; i < pageDots.size(); i++)
        {
            if (index == i)
            {
                pageDots.get(i).setImageResource(R.drawable.bg_shape_select);
            }
            else
            {
                pageDots.get(i).setImageResource(R.drawable.bg_shape_normal);
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // The first back press closes an open emoji panel, and the next one finishes the screen.
        if (emojiLayout.getVisibility() == View.VISIBLE)
        {
            emojiLayout.setVisibility(View.GONE);
        }
        else
        {
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // commentListView is null only if initView did not reach its assignment.
        if (commentListView != null)
        {
            int commentCount = wallData.getCommentCount();
            int newCount = commentAdapter.getCount();
            // Broadcasts only when the adapter holds more comments than the post started with. For
            // example, 3 at the start and 5 now sends count 5, while a drop from deletions sends
            // nothing.
            if (newCount > commentCount)
            {
                Intent intent = new Intent();
                intent.setAction("action_detail_comment");
                intent.putExtra("position", position);
                intent.putExtra("count", newCount);
                intent.putExtra("type", type);
                sendBroadcast(intent);
            }
        }
        // Clears both the memory cache and the disk cache of the shared ImageLoader instance.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }
}
