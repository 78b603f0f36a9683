/*
 * Binds Ticket entries to wall rows showing the poster's avatar, name, relative post time,
 * emoji-parsed remark, like and comment counts and up to three photo thumbnails. getView makes a
 * new click listener for each tappable area on every bind, handing it this adapter and the row
 * position; the listeners read loginStatus, loginId, type, datas and timeMap from here and call
 * back into createAndShowDialog, like and unlike. Count texts and icons get position-based tags so
 * LikeTask can reach a visible row's views through listView after a like succeeds.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.emoji.EmojiManager;
import cn.cyrenia.ckj10155661.model.Ticket;
import cn.cyrenia.ckj10155661.util.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ocpsoft.prettytime.PrettyTime;

public class UserAdapter extends BaseAdapter {
	
	private PrettyTime prettyTime;
	SimpleDateFormat format;
	/**
	 * Last like tap time per row position, read and written by UserLikeClickListener; created only
	 * by the five-argument constructor.
	 */
	Map<Integer, Long> timeMap;
	Context context;
	/**
	 * Shared with the listeners and LikeTask, which index it by position and change like counts in
	 * place.
	 */
	List<Ticket> datas;
	/**
	 * Most recent login dialog; each createAndShowDialog call replaces it.
	 */
	Dialog dialog;
	/**
	 * 0 makes every row tap show the login dialog; 1 makes init look up loginId.
	 */
	int loginStatus;
	/**
	 * Id of the signed-in user, compared with a row's user id to tell the user's own entries
	 * apart; stays null unless init finds it.
	 */
	String loginId;
	/**
	 * The id given to like requests. Until setLikeUserId sets it, like and unlike do nothing.
	 */
	String likeUserId;
	private DisplayImageOptions icon_options;
	private DisplayImageOptions img_options;
	/**
	 * Overwritten on every getView call, so it holds the owner of the row bound most recently.
	 */
	String tempOwnerId;
	/**
	 * List type handed to detail screens; 2 and 3 turn avatar taps off.
	 */
	int type;
	
	/**
	 * Set only by the five-argument constructor; LikeTask skips view updates while it is null.
	 */
	ListView listView;
	
	
	/**
	 * Leaves listView and timeMap null and type at 0.
	 */
	public UserAdapter(Context context, List<Ticket> datas,int loginStatus){
		init(context, datas, loginStatus);
	}
	
	public UserAdapter(Context context, List<Ticket> datas,int loginStatus,ListView listView,int type){
		this.listView = listView;
		this.type = type;
		init(context, datas, loginStatus);
		this.timeMap = new HashMap<Integer, Long>();
	}

	




	/** 
	 * 获取弹出对话框 
	 * @param context
	 */
	public void createAndShowDialog(Context context) {
		// A fresh dialog per call; a tap outside it does not close it, the back key does.
		dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);

		//获取设备的宽和高
		DisplayMetrics metric = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metric);

		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.alpha = 1f;
		window.setAttributes(params);

		LayoutInflater li = LayoutInflater.from(context);  
		View v = li.inflate(R.layout.layout_dialog_login, null);
		RelativeLayout cancel = (RelativeLayout)v.findViewById(R.id.rl_login_cancel);
		RelativeLayout login = (RelativeLayout)v.findViewById(R.id.rl_login_login);
		// Both button listeners receive this adapter rather than the dialog itself.
		cancel.setOnClickListener(new UserDismissClickListener(this));
		login.setOnClickListener(new UserLoginClickListener(this));
		dialog.show();
		// The custom layout is installed only after show(), since an AlertDialog builds its own
		// content when first shown and would replace a view set earlier.
		window.setContentView(v);
	}



	@Override
	public int getCount () {
		return datas.size ( );
	}

	@Override
	public Object getItem ( int position ) {
		// Returns the position, not the Ticket; the listeners read datas directly.
		return position;
	}

	@Override
	public long getItemId ( int position ) {
		return position;
	}

	@Override
	public View getView ( int position, View convertView, ViewGroup parent ) {
		int gender;
		String userId;
		String avatar;
		String bgImage;
		UserViewHolder holder;
		// The first bind of a row inflates the layout and caches all its views in a UserViewHolder
		// kept as the tag; later binds reuse it.
		if ( convertView == null ) {
			convertView = LayoutInflater.from ( context ).inflate ( R.layout.layout_user_show_item, null );
			holder = new UserViewHolder ( this );
			holder.avatar = (ImageView)convertView.findViewById ( R.id.iv_usi_icon );
			holder.likeIcon = (ImageView)convertView.findViewById ( R.id.iv_usi_like );
			holder.commentIcon = (ImageView)convertView.findViewById ( R.id.iv_usi_comment );
			
			holder.image1 = (ImageView)convertView.findViewById ( R.id.iv_usi_g1 );
			holder.image2 = (ImageView)convertView.findViewById ( R.id.iv_usi_g2 );
			holder.image3 = (ImageView)convertView.findViewById ( R.id.iv_usi_g3 );
			
			holder.nameText = (TextView)convertView.findViewById ( R.id.tv_usi_name );
			holder.timeText = (TextView)convertView.findViewById ( R.id.tv_usi_date );
			holder.contentText = (TextView)convertView.findViewById ( R.id.tv_usi_title );
			holder.countText = (TextView)convertView.findViewById ( R.id.tv_usi_count );
			holder.likeCountText = (TextView)convertView.findViewById ( R.id.tv_usi_like_count );
			holder.commentCountText = (TextView)convertView.findViewById ( R.id.tv_usi_comment_count );
			holder.imageCountLayout = (RelativeLayout)convertView.findViewById ( R.id.rl_usi_imges );
			holder.imageCountText = (TextView)convertView.findViewById ( R.id.tv_usi_imges );
			
			holder.topLayout = (RelativeLayout)convertView.findViewById ( R.id.rl_usi_top );
			holder.centerLayout = (RelativeLayout)convertView.findViewById ( R.id.rl_ussi_center );
			holder.photoLayout = (RelativeLayout)convertView.findViewById ( R.id.rl_usi_photo );
			holder.likeLayout = (RelativeLayout)convertView.findViewById ( R.id.rl_usi_like );
			holder.commentLayout = (RelativeLayout)convertView.findViewById ( R.id.rl_usi_comment );
			convertView.setTag ( holder );
		} else {
			holder = (UserViewHolder) convertView.getTag ( );
		}
		Ticket wallPaper = datas.get ( position );
		tempOwnerId = wallPaper.getUserId();
		holder.nameText.setText ( wallPaper.getNickname ( ) );
		// A missing or malformed timestamp clears the time text, so the recycled view does not
		// keep its previous value.
		try{
			// The string is parsed with format, rendered by PrettyTime relative to now and
			// stripped of whitespace.
			holder.timeText.setText ( AppUtils.removeWhitespace(prettyTime.format ( format.parse ( wallPaper.getCreateTime ( ) ) ) ) );
		}catch(Exception e){
			e.printStackTrace();
			holder.timeText.setText ( "" );
		}
		String info = wallPaper.getRemark();
		// An empty remark hides the text view; otherwise EmojiManager turns emoji codes into
		// spans.
		if(!AppUtils.isNotEmpty(info)){
			holder.contentText.setVisibility(View.GONE);
		}else{
			SpannableString spannableString = EmojiManager.getInstance().parseEmoji(context, info);
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText(spannableString);
		}
		
		
		holder.likeCountText.setText ( new StringBuilder().append(wallPaper.getLikeCount())
				  .toString() );
		// The lc, cc, il and ic prefixes plus the position let code holding listView find this
		// row's views with findViewWithTag; LikeTask uses lc and il. A reused view gets its new
		// position's tags on each bind.
		holder.likeCountText.setTag("lc"+position);
		
		holder.commentCountText.setText ( new StringBuilder().append(wallPaper.getCommentCount())
				  .toString() );
		holder.commentCountText.setTag("cc"+position);

		userId = wallPaper.getUserId ( );
		gender = wallPaper.getSex();
		avatar = wallPaper.getAvatar ( );
		bgImage = wallPaper.getBgImage();
		// Any liked value above 0 shows the pressed icon; every bind sets the icon so a recycled
		// row never keeps a stale state.
		if (datas.get ( position ).getLiked()>0) {
			holder.likeIcon.setImageResource ( R.drawable.main_item_like_press );
		} else {
			holder.likeIcon.setImageResource ( R.drawable.main_item_like_normal );
		}
		holder.likeIcon.setTag("il"+position);
		holder.commentIcon.setTag("ic"+position);
		// New listeners on every bind, so each captures the position and user details of the row
		// now shown in this view.
		holder.topLayout.setOnClickListener ( new UserAvatarClickListener(this, userId, gender, avatar, bgImage) );
		holder.centerLayout.setOnClickListener ( new UserDetailClickListener ( this, position ) );
		holder.likeLayout.setOnClickListener ( new UserLikeClickListener ( this, position ) );
		holder.commentLayout.setOnClickListener ( new UserCommentClickListener ( this, position ) );
		// An empty avatar loads the default drawable through ImageLoader rather than leaving the
		// view alone, so a recycled avatar is replaced.
		if (AppUtils.isNotEmpty(wallPaper.getAvatar())) {
			ImageLoader.getInstance ( )
				  .displayImage ( wallPaper.getAvatar ( ), holder.avatar, icon_options );
		} else {
			ImageLoader.getInstance ( )
				  .displayImage ( "drawable://" + R.drawable.icon_setting_default, holder.avatar, icon_options );
		}
		
		String imageList = wallPaper.getUrl();
		// The url field holds comma-separated image addresses; an empty one hides the whole photo
		// area.
		if (AppUtils.isNotEmpty(imageList)) {
			holder.photoLayout.setVisibility(View.VISIBLE);
			int tempCount = 0;
			String[] images = imageList.split(",");
			// With one or two images the unused slots are INVISIBLE, which keeps their space, and
			// the total is hidden; with three or more all slots and the total show. For a,b,c,d
			// the slots show a, b and c and the count text reads 4.
			if ( images.length < 3 ) {
				holder.imageCountLayout.setVisibility ( View.INVISIBLE );
				if ( images.length == 1 ) {
					holder.image1.setVisibility ( View.VISIBLE );
					holder.image2.setVisibility ( View.INVISIBLE );
					holder.image3.setVisibility ( View.INVISIBLE );
				} else if ( images.length == 2 ) {
					holder.image1.setVisibility ( View.VISIBLE );
					holder.image2.setVisibility ( View.VISIBLE );
					holder.image3.setVisibility ( View.INVISIBLE );
				} else {
					holder.image1.setVisibility ( View.VISIBLE );
					holder.image2.setVisibility ( View.VISIBLE );
					holder.image3.setVisibility ( View.VISIBLE );
				}
			} else {
				holder.image1.setVisibility ( View.VISIBLE );
				holder.image2.setVisibility ( View.VISIBLE );
				holder.image3.setVisibility ( View.VISIBLE );
				holder.imageCountLayout.setVisibility ( View.VISIBLE );
				holder.imageCountText.setText ( new StringBuilder().append(images.length)
						  .toString() );
			}
			// at most three thumbnails are shown
			tempCount = images.length > 3?3:images.length;
			// Slot j takes images[j]; slots at or past tempCount are not loaded.
			for (int j=0;j<tempCount;j++) {
				if (j==0) {
					ImageLoader.getInstance().displayImage(images[j], holder.image1, img_options);
				} else if (j==1) {
					ImageLoader.getInstance().displayImage(images[j], holder.image2, img_options);
				} else if (j==2) {
					ImageLoader.getInstance().displayImage(images[j], holder.image3, img_options);
				}
			}
		}else{
			holder.photoLayout.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	
	/**
	 * Shared setup for both constructors; the context must be the hosting Activity for the login
	 * id lookup to succeed.
	 */
	public void init(Context context, List<Ticket> datas,int loginStatus){
		this.context = context;
		this.datas = datas;
		this.loginStatus = loginStatus;
		prettyTime = new PrettyTime ( );
		format = new SimpleDateFormat ( "yyyy-MM-dd HH:mm:ss" );
		// Avatars are drawn with a corner radius taken from a dimension resource and show the
		// default setting icon while loading, for an empty address and on failure.
		icon_options = new DisplayImageOptions.Builder ( ).showImageOnLoading ( R.drawable.icon_setting_default )
			  .showImageForEmptyUri ( R.drawable.icon_setting_default )
			  .showImageOnFail ( R.drawable.icon_setting_default )
			  .cacheInMemory ( true )
			  .considerExifParams ( false )
			  .cacheOnDisk ( true )
			  .imageScaleType ( ImageScaleType.EXACTLY_STRETCHED )
			  .bitmapConfig ( Bitmap.Config.RGB_565 )
			  .delayBeforeLoading ( 100 )
			  .displayer(new RoundedBitmapDisplayer(context.getResources().getDimensionPixelSize(R.dimen.x65)))
			  .build ( );
		// Thumbnails use default_item, no rounding and a 200 ms rather than 100 ms delay; both
		// option sets decode to RGB_565, two bytes per pixel instead of four.
		img_options = new DisplayImageOptions.Builder ( ).showImageOnLoading ( R.drawable.default_item )
			  .showImageForEmptyUri ( R.drawable.default_item )
			  .showImageOnFail ( R.drawable.default_item )
			  .cacheInMemory ( true )
			  .considerExifParams ( false )
			  .cacheOnDisk ( true )
			  .imageScaleType ( ImageScaleType.EXACTLY_STRETCHED )
			  .delayBeforeLoading ( 200 )
			  .bitmapConfig ( Bitmap.Config.RGB_565 )
			  .build ();
		// Any failure here, such as a context that is not an Activity or no current user, is
		// swallowed and leaves loginId null, so avatar taps then treat every row as another
		// user's.
		if ( loginStatus == 1 ) {
			try{
				Activity activity = (Activity)this.context;
				MyApplication app = (MyApplication) activity.getApplication();
				if (app != null) {
					loginId = app.getCurrentUser ( )
							  .getUserId ( );
				}
			}catch (Exception e) {
				;
			}
		}
	}
	
	
	/**
	 * 点赞
	 * @param position
	 */
	public void like ( int position ,String tempOwnerId) {
		if ( AppUtils.isNotEmpty ( likeUserId ) ) {
			// Each call starts a new LikeTask for the row's owner and position; on success it
			// updates datas and the visible views.
			new LikeTask ( this, tempOwnerId, position ).execute ( );
		}
	}
	
	/**
	 * 修改点赞状态
	 * @param position
	 */
	public void unlike ( int position ,String tempOwnerId) {
		if ( AppUtils.isNotEmpty ( likeUserId ) ) {
			// Hands the position to a UserLikeTask under the same non-empty likeUserId check.
			new UserLikeTask ( this, position ).execute ( );
		}
	}
	
	public void setLikeUserId ( String likeUserId ) {
		this.likeUserId = likeUserId;
	}
	
}
