/*
 * Screen for composing a post of text plus up to nine photos. The send bar checks the text, sets
 * the publishing flag and starts PublishImagesTask or PublishTextTask on a new thread. Those tasks
 * report back through sendHandlerMessage, and PhotoHandler then calls handleResult on the UI
 * thread. Photos come from a bottom popup (camera or AlbumActivity) and are kept in the shared
 * PhotoStore.selectedImages list that PhotoGridAdapter draws. The emoji panel is a ViewPager of
 * seven-column grids, built the first time it opens, with one dot per page that selectDot
 * highlights.
 */
package cn.cyrenia.ckj10155661.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.cyrenia.ckj10155661.MainActivity;
import cn.cyrenia.ckj10155661.MyApplication;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.adapter.MyPagerAdapter;
import cn.cyrenia.ckj10155661.emoji.EmojiItem;
import cn.cyrenia.ckj10155661.emoji.EmojiManager;
import cn.cyrenia.ckj10155661.emoji.FaceAdapter;
import cn.cyrenia.ckj10155661.model.UserInfo2;
import cn.cyrenia.ckj10155661.util.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


public class PhotoActivity extends Activity implements OnClickListener {
	private RelativeLayout backLayout;
	private RelativeLayout sendLayout;
	private ImageView emojiButton;//表情图标
	private RelativeLayout emojiPanel;
	private ViewPager emojiPager;
	private PopupWindow popupWindow = null;
	/**
	 * True from a checked send until handleResult gets a reply; another tap on send during that
	 * time is ignored.
	 */
	private boolean publishing=false;
	
	ProgressBar progressBar;
	
	private GridView photoGrid;
	public static Bitmap noPictureBitmap;
	/**
	 * content is the checked text that the publish tasks read; showId, when not null, replaces the
	 * user's school id as the post target.
	 */
	String content,showId;
	UserInfo2 userInfo;
	EditText contentInput;
	
	/**
	 * Name of the last camera file. onActivityResult and UploadImageListener rebuild the path from
	 * it, so it must not change until the capture result arrives.
	 */
	String photoFileName;
	
	List<FaceAdapter> faceAdapters;
	int currentPage;
    /**
     * Adds one dot per emoji page to dotsLayout, with the first dot selected. It reads gridViews,
     * so it must run after the pages are built. The final dot size is the 8 by 8 pixels set on the
     * params, with 10-pixel side margins.
     */
    private void initDots(Context context) {
	dotViews = new ArrayList<ImageView>();
	int size = context.getResources().getDimensionPixelSize(R.dimen.x30);
	for (int i = 0; i < gridViews.size(); i++) {
	    ImageView iv = new ImageView(context);
	    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		    new ViewGroup.LayoutParams(size, size));
	    params.leftMargin = 10;
	    params.rightMargin = 10;
	    params.width = 8;
	    params.height = 8;
	    if (i == 0) {
		iv.setImageResource(R.drawable.bg_shape_select);
	    } else {
		iv.setImageResource(R.drawable.bg_shape_normal);
	    }
	    dotsLayout.addView(iv, params);
	    dotViews.add(iv);
	}
    }

	private void showToast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Hides the soft keyboard for the decor view's window. Nothing happens if there is no decor
	 * view yet, and any exception is printed instead of thrown.
	 */
	public final void hideKeyboard() {
		try {
			View view = getWindow().peekDecorView();
			if (null != view) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private boolean emojiInitialized = false; 
	private List<List<EmojiItem>> emojiPages;
	private List<View> gridViews;
	private LinearLayout dotsLayout;
	private ArrayList<ImageView> dotViews;
	 /**
	  * Marks only the dot at position as selected; a position outside the dot range leaves every
	  * dot normal.
	  */
	 public final void selectDot(int position) {
	    for (int i = 0; i < dotViews.size(); i++) {
	        if (position == i) {
	        	dotViews.get(i).setImageResource(R.drawable.bg_shape_select);
	    } else {
	    	dotViews.get(i).setImageResource(R.drawable.bg_shape_normal);
	    }
	        }
	    }
	
   /**
    * Called from the publish threads. The message is queued on handler, which was created along
    * with the activity, and handleResult runs it later on the UI thread.
    */
   public final void sendHandlerMessage(int n){
    	   handler.sendEmptyMessage(n);
    }
    
   private Handler handler=new PhotoHandler(this);
    
    /**
     * what 0 means the post was sent: stop loading, send the refresh action through
     * AppUtils.sendAction, return to MainActivity and close. what 1 only stops loading and shows a
     * failure toast. Other values are ignored.
     */
    public final void handleResult(Message msg) {
    	switch (msg.what) {
		case 0:
			publishing = false;
			progressBar.setVisibility(View.GONE);
	    	showToast("发布成功");
	    	AppUtils.sendAction(this, "intent_news_photo_refresh");
			startActivity(new Intent(this,MainActivity.class));
	    	finish();
			break;
		case 1:
			publishing = false;
			progressBar.setVisibility(View.GONE);
			showToast("发布失败");
			break;
		default:
			break;
		}
    }
    
    private LinearLayout popupLayout;
	/**
	 * Builds a new popup on every call, with camera, album and cancel buttons that all go to
	 * onClick, and slides it up at the bottom of rootView, which onCreate must already have set.
	 */
	public final void showPopupWindow() {
			popupWindow = new PopupWindow(PhotoActivity.this);
			View view = getLayoutInflater().inflate(R.layout.item_popupwindows,
					null);
			popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
			popupWindow.setWidth(LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			// The empty background drawable is what lets the outside-touch setting close the popup
			// when the user taps outside it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());

			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setContentView(view);
			RelativeLayout parent = (RelativeLayout) view
					.findViewById(R.id.parent);
			Button bt1 = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view .findViewById(R.id.item_popupwindows_cancel);
			parent.setOnClickListener(this);
			bt1.setOnClickListener(this);
			bt2.setOnClickListener(this);
			bt3.setOnClickListener(this);
			// 动画效果 从底部弹出
			popupLayout.startAnimation(AnimationUtils.loadAnimation(this,R.anim.activity_translate_in));
			popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_popupwindows_camera:
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra("orientation", 0);
			// With no SD card path the camera is not started, but the popup is still dismissed
			// below.
			if (AppUtils.isNotEmpty(AppUtils.getSdcardPath())) {
				File file = new File(AppUtils.getSdcardPath() + "/uassage");
				if (!file.exists()) {
					file.mkdirs();
				}
				// Each capture gets a new name, e.g. 1234567.jpg for that millisecond count. The
				// camera writes to the file given in EXTRA_OUTPUT, and request code 1 brings the
				// result back to onActivityResult.
				photoFileName = System.currentTimeMillis() + ".jpg";
				File photoFile = new File(file, photoFileName);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				startActivityForResult(intent, 1);
			}
			popupWindow.dismiss();
			popupLayout.clearAnimation();
			break;
		case R.id.item_popupwindows_Photo:
			popupWindow.dismiss();
			popupLayout.clearAnimation();
			Intent intentcapture = new Intent(this,AlbumActivity.class);
			startActivityForResult(intentcapture, 2);
			break;
		case R.id.parent:
			popupWindow.dismiss();
			popupLayout.clearAnimation();
			break;
		case R.id.item_popupwindows_cancel:
			popupWindow.dismiss();
			popupLayout.clearAnimation();
			break;
			case R.id.rl_back:
				startActivity(new Intent(this,MainActivity.class));
				finish();
				break;
			case R.id.rl_fp_send:
				hideKeyboard();
				// The keyboard is hidden first; the tap is then ignored while an earlier post is
				// still being sent.
				if(publishing) return;
				content  = contentInput.getText().toString() + ""; 
				if(content==null || content.trim().equals(""))
				{
					showToast("不能发表空的哟");
					return;
				}
				// The 255-character limit is checked on the text after AppUtils.removeWhitespace,
				// not on the length that was typed.
				content = AppUtils.removeWhitespace(content);
				if(content.length()>255)
				{
					showToast("您发表的心情最大长度为255...");
					return;
				}
				if(AppUtils.hasInvalidXmlChar(content))
				{
					showToast("暂不支持表情...");
					return;
				}
				// The flag and spinner are set before the thread starts; only handleResult clears
				// them.
				publishing = true;
				progressBar.setVisibility(View.VISIBLE);
				// With at least one selected photo, the image task uploads them before posting;
				// otherwise only the text is sent.
				if(PhotoStore.selectedImages!=null && PhotoStore.selectedImages.size()>0)
				{
					new Thread(new PublishImagesTask(this)).start();
				}
				else
					new Thread(new PublishTextTask(this)).start();
				break;
			//表情 
		case R.id.iv_photo_biaoqing:
			// Toggles the emoji panel; the pages are built only the first time it opens.
			if(emojiPanel.getVisibility() == View.VISIBLE){
				emojiPanel.setVisibility(View.GONE);
			}
			else{
				emojiPanel.setVisibility(View.VISIBLE);
				if(!emojiInitialized){
					emojiInitialized = true;
					// Creates one GridView and one FaceAdapter per EmojiManager page, each with
					// click and long-click listeners; gridViews, faceAdapters and later dotViews
					// use the same page indexes.
					emojiPages = EmojiManager.getInstance().pages;
					gridViews = new ArrayList<View>();
					dotsLayout = (LinearLayout) findViewById(R.id.iv_image);
				    faceAdapters = new ArrayList<FaceAdapter>();
				    for (int i = 0; i < emojiPages.size(); i++) {
				        GridView gv = new GridView(this);
				        FaceAdapter adapter = new FaceAdapter(this, emojiPages.get(i));
				        gv.setAdapter(adapter);
				        faceAdapters.add(adapter);
				        gv.setOnItemLongClickListener(new FaceLongClickListener(this));		//添加长按监听
				        gv.setOnItemClickListener(new FaceClickListener(this));
				        // Seven equal-width columns with a transparent selector, so no highlight
				        // shows behind a tapped emoji.
				        gv.setNumColumns(7);
				        gv.setBackgroundColor(Color.TRANSPARENT);
				        gv.setHorizontalSpacing(1);
				        gv.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.x10));
				        gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
				        gv.setCacheColorHint(0);
				        gv.setPadding(5, 0, 5, 0);
				        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
				        gv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				    	    LayoutParams.MATCH_PARENT));
				        gv.setGravity(Gravity.CENTER);
				        gridViews.add(gv);
				    }
				    emojiPager.setAdapter(new MyPagerAdapter(gridViews));
				    emojiPager.setCurrentItem(0);
				    currentPage = 0;
				    // The page listener is attached after currentPage is reset, and initDots runs
				    // last because it needs the finished gridViews list.
				    emojiPager.setOnPageChangeListener(new EmojiPageChangeListener(this));
				    initDots(this);
				}
			}
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (PhotoStore.selectedImages.size() < 9 && resultCode == Activity.RESULT_OK)
			{
				try {
					File file = new File(AppUtils.getSdcardPath() + "/uassage/" +photoFileName);
					if(file.exists())
					{
						 ImageLoader.getInstance().loadImage("file://"+file.getAbsolutePath(), new ImageSize(
									getResources().getDimensionPixelSize(
			 								R.dimen.x200), getResources()
			 								.getDimensionPixelSize(R.dimen.x200)),
			 								new DisplayImageOptions.Builder()
			 										.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			 										.build(),new UploadImageListener(this)
			                           				);
					}
				} catch (Exception e) {
				}
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// An open popup or emoji panel is closed first; only then does back leave the screen.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else if(emojiPanel.getVisibility() == View.VISIBLE){
			emojiPanel.setVisibility(View.GONE);
		}else {
			super.onBackPressed();
			startActivity(new Intent(this,MainActivity.class));
			finish();
		}
	}

	private View rootView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showId = getIntent().getStringExtra("changeShowId");
		if(!AppUtils.isNotEmpty(showId))
			showId = null;
		noPictureBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plugin_camera_no_pictures);
		AppWindowHelper.setup(this);
		rootView = getLayoutInflater().inflate(R.layout.layout_fragment_photo, null);
		this.userInfo = ((MyApplication)this.getApplication()).getCurrentUser();
		setContentView(rootView);
		// Shared with PhotoGridAdapter: one placeholder drawable for loading, empty and failed
		// images, stretched to the cell. RGB_565 uses half the bitmap memory of ARGB_8888.
		imageOptions=new DisplayImageOptions.Builder().
				showImageOnLoading(R.drawable.icon_addpic_unfocused).
				showImageForEmptyUri(R.drawable.icon_addpic_unfocused).
				showImageOnFail(R.drawable.icon_addpic_unfocused).
				imageScaleType(ImageScaleType.EXACTLY_STRETCHED).
				bitmapConfig(Bitmap.Config.RGB_565).
				build();
		
		backLayout= (RelativeLayout)findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);
		
		sendLayout = (RelativeLayout)findViewById(R.id.rl_fp_send);
		sendLayout.setOnClickListener(this);
		progressBar = (ProgressBar)findViewById(R.id.pb_fp_loading);
		contentInput=(EditText)findViewById(R.id.et_fp_input);
		
		 //表情 
		emojiButton = (ImageView)findViewById(R.id.iv_photo_biaoqing);
		emojiButton.setOnClickListener(this);
		
		emojiPager = (ViewPager)findViewById(R.id.vp_biaoqing);
		emojiPanel = (RelativeLayout)findViewById(R.id.rl_vp);
		
		
		photoGrid = (GridView)findViewById(R.id.noScrollgridview);
		photoGrid.setSelector(new ColorDrawable(0));
		// The adapter is created after imageOptions because its getView reads them.
		gridAdapter=new PhotoGridAdapter(this,this);
		photoGrid.setAdapter(gridAdapter);
		photoGrid.setOnItemClickListener(new PhotoGridClickListener(this));
	}
	
	
	PhotoGridAdapter gridAdapter ;
	
	DisplayImageOptions imageOptions;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		new Thread(new CleanupTask(this)).start();
	}

	@Override
	protected void onRestart() {
		gridAdapter.update();
		super.onRestart();
	}
}
