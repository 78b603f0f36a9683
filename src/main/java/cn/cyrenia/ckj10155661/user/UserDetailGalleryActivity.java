/*
 * Full-screen image gallery. onCreate reads a start index and a list of image URLs from the
 * launching intent and builds one PhotoView per URL, each filled asynchronously by Universal Image
 * Loader. It then hands these views to MyPageAdapter, which shares the same list and attaches or
 * detaches those exact views as the ViewPagerFixed pages. Each view carries a long-click listener
 * built with its URL and a photo-tap listener; showSaveDialog builds the save prompt for a given
 * URL.
 */
package cn.cyrenia.ckj10155661.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.cyrenia.ckj10155661.ActivityStack;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.photo.PhotoView;
import cn.cyrenia.ckj10155661.photo.ViewPagerFixed;
import cn.cyrenia.ckj10155661.util.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片展示浏览
 */
public class UserDetailGalleryActivity extends Activity {


    private Intent intent;
    /**
     * Page shown first, from the "position" extra, defaulting to 0.
     */
    private int position;
    /**
     * Read from the "imageList" extra; onCreate calls size() on it, so the extra must be present.
     */
    private List<String> imageUrls;
    private ViewPagerFixed viewPager;
    /**
     * Stays null if the URL list is empty; the adapter then reports a count of 0.
     */
    private ArrayList<View> pageViews = null;
    private UserDetailGalleryActivity.MyPageAdapter pageAdapter;
    private DisplayImageOptions displayOptions;

    /*
     * 触发事件
     */
    private OnPageChangeListener pageChangeListener = new GalleryPageChangeListener(this);

    /**
     * Holds only the most recent dialog; each call to showSaveDialog replaces it.
     */
    Dialog saveDialog;

    /**
     * Builds a cancelable, wrap-content dialog whose body is layout_dialog_save, with ll_save
     * wired to a SaveImageClickListener for bigImg.
     */
    public final void showSaveDialog(final Context context, final String bigImg) {

        saveDialog = new AlertDialog.Builder(context).create();

        saveDialog.setCancelable(true);

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);

        Window window = saveDialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT; // 设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f;
        window.setAttributes(lp);

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View llSave = layoutInflater.inflate(R.layout.layout_dialog_save, null);

        LinearLayout ll_save = (LinearLayout) llSave.findViewById(R.id.ll_save);

        ll_save.setOnClickListener(new SaveImageClickListener(this, bigImg));

        saveDialog.setCanceledOnTouchOutside(true);

        saveDialog.show();

        // Set after show() because AlertDialog installs its own content while showing, which would
        // replace a view set earlier.
        window.setContentView(llSave);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.plugin_user_detail_gallery);
        // The default_item drawable stands in while loading, for an empty URI and on failure;
        // RGB_565 stores 2 bytes per pixel instead of 4.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item)
                .showImageForEmptyUri(R.drawable.default_item)
                .showImageOnFail(R.drawable.default_item).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ActivityStack.getInstance().pushActivity(this);
        intent = getIntent();
        position = intent.getIntExtra("position", 0);
        imageUrls = intent.getStringArrayListExtra("imageList");

        viewPager = (ViewPagerFixed) findViewById(R.id.gallery01);
        viewPager.setOnPageChangeListener(pageChangeListener);

        int length = imageUrls.size();

        for (int i = 0; i < length; i++) {
            String imgPre = imageUrls.get(i);

            if (pageViews == null)
                pageViews = new ArrayList<View>();
            PhotoView photoView = new PhotoView(this);
            // 0xAA alpha is 170 of 255, a mostly opaque black behind the image.
            photoView.setBackgroundColor(0xAA000000);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            photoView.setLayoutParams(params);
            ImageLoader.getInstance().displayImage(imgPre, photoView,
                    displayOptions);
            photoView.setOnLongClickListener(new ImageLongClickListener(this, imgPre));
            photoView.setOnPhotoTapListener(new GalleryCloseListener(this));
            pageViews.add(photoView);
        }

        // 加载ADAP
        pageAdapter = new MyPageAdapter(pageViews);

        viewPager.setAdapter(pageAdapter);
        // Leaves a 10 dp gap between pages, converted to pixels for the current screen density.
        viewPager.setPageMargin(AppUtils.dpToPx(this, 10.0f));
        // Called after setAdapter so the pager already knows the page count.
        viewPager.setCurrentItem(position);
    }

    /**
     * Serves pre-built views; count is fixed at construction, so later changes to the list are not
     * reflected.
     */
    public class MyPageAdapter extends PagerAdapter {
        private int count;
        private ArrayList<View> views;


        public MyPageAdapter(ArrayList<View> views) {
            this.views = views;
            count = views == null ? 0 : views.size();
        }

        /**
         * The modulo maps a position onto the list, e.g. count 3 and position 4 give index 1.
         */
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPagerFixed) arg0).removeView(views.get(arg1 % count));
        }

        public void finishUpdate(View arg0) {
        }

        public int getCount() {
            return count;
        }

        public Object instantiateItem(View arg0, int arg1) {

            // Inserted at child index 0; if the add throws, for example because the view still has
            // a parent, the error is dropped and the same view is still returned.
            try {
                ((ViewPagerFixed) arg0).addView(views.get(arg1 % count), 0);
            } catch (Exception ignored) {

            }
            return views.get(arg1 % count);
        }

        /**
         * The key returned by instantiateItem is the view itself, so identity comparison suffices.
         */
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and re-create every page on each
            // notifyDataSetChanged.
            return POSITION_NONE;
        }
    }


}
