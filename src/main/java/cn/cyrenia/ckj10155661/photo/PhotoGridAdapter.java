/*
 * Adapter for the photo grid, backed directly by the shared PhotoStore.selectedImages list. It
 * shows one cell per selected photo plus an add cell at the end while fewer than nine are chosen.
 * Photo cells load the file through the image loader with the activity's imageOptions, and the add
 * cell shows a bundled drawable. update only starts a LoadPhotosTask on a new thread.
 */
package cn.cyrenia.ckj10155661.photo;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.cyrenia.ckj10155661.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {
    final PhotoActivity activity;
	
    /**
     * -1 means no cell is chosen; the value is only stored and returned here.
     */
    private int selectedPosition = -1;// 选中的位置

    Handler handler = new GridAdapterHandler(this);
    
    private LayoutInflater inflater; // 视图容器
    private boolean shape;

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    public PhotoGridAdapter(PhotoActivity activity,Context context) {
    	this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    public void update() {
        loading();
    }

    @Override
    public int getCount() {
        // With nine photos there is no add cell. With none, an empty list is created here, so
        // later code can read selectedImages without a null check.
        if(PhotoStore.selectedImages != null){
	        if (PhotoStore.selectedImages.size() == 9) {
	            return 9;
	        }
	        // E.g. three photos give four cells, the last of them being the add cell.
	        return (PhotoStore.selectedImages.size() + 1);
        }
        else{
        	PhotoStore.selectedImages = new ArrayList<PhotoItem>();
        	return 1;
        }
        
    }

    @Override
    public Object getItem(int arg0) {
    	
        // The item is the position itself, and every item id is 0.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Cells are inflated once and then recycled; the holder stored as the tag saves a
        // findViewById on each rebind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida,
                    parent, false);
            holder = new ViewHolder(this);
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The index equal to the list size is the add cell, which matches the extra cell counted
        // in getCount.
        if (index == PhotoStore.selectedImages.size()) {
        	ImageLoader.getInstance().displayImage("drawable://2130837806", holder.image,activity.imageOptions);
            if (index == 9) {
                holder.image.setVisibility(View.GONE);
            }
        }
        else{
            ImageLoader.getInstance().displayImage("file://"+PhotoStore.selectedImages.get(index).getPath(), holder.image, activity.imageOptions);
        }
        return convertView;
    }

    public void loading() {
		new Thread(new LoadPhotosTask(this)).start();
    }
}
