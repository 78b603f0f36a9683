/*
 * Gives one image cell per URL string in a grid and loads each cell through ImageLoader. The
 * display options are taken from the detail activity that built the adapter. Of the two
 * constructors, one keeps a CommentUserNewDetailActivity and the other, for UserDetailActivity,
 * leaves activity null. getView reuses recycled cells through a tag holder.
 */
package cn.cyrenia.ckj10155661.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.cyrenia.ckj10155661.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GridAdapter extends BaseAdapter {
    final CommentUserNewDetailActivity activity;
    private Context context;
    private List<String> list;
    private DisplayImageOptions options;

    public GridAdapter(CommentUserNewDetailActivity activity, Context context, List<String> list) {
        super();
        this.activity = activity;
        this.context = context;
        this.list = list;
        this.options = activity.gridImageOptions;
    }

    public GridAdapter(UserDetailActivity activity, Context context, List<String> list) {
        super();
        // Holders made through this constructor get a null activity.
        this.activity = null;
        this.context = context;
        this.list = list;
        this.options = activity.imageOptions;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the boxed position, not the URL at that position.
        return arg0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View v, ViewGroup arg2) {
        GridImageHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.layout_user_detail_item, null);
            holder = new GridImageHolder(activity);
            holder.imageView = (ImageView) v.findViewById(R.id.iv_udi);
            v.setTag(holder);
        } else {
            holder = (GridImageHolder) v.getTag();
        }
        // Resets a recycled cell to the placeholder so the previous image does not show while the
        // new one loads.
        holder.imageView.setImageResource(R.drawable.default_item);
        // Uses the activity's grid options, taken when the adapter is made.
        ImageLoader.getInstance().displayImage(list.get(pos), holder.imageView, options);
        return v;
    }

}
