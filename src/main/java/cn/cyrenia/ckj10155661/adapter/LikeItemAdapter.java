/*
 * Shows up to nine small rounded avatars of FriendInfo users, with the ninth cell replaced by a
 * "more" image. getCount caps the cell count at nine and getView switches on position 8, so the
 * two values must change together. Cells reuse a LikeItemViewHolder stored in the view's tag.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.model.FriendInfo;
import cn.cyrenia.ckj10155661.util.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class LikeItemAdapter extends BaseAdapter {
    private Context context;
    private List<FriendInfo> datas;
    private DisplayImageOptions iconOptions;

    /**
     * Avatar options are built once for all cells, with the rounded corner radius taken from the
     * x40 dimension.
     */
    public LikeItemAdapter(Context context, List<FriendInfo> datas) {
        this.context = context;
        this.datas = datas;
        //图片缓存配置
        iconOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_setting_default)          //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.icon_setting_default)  //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.icon_setting_default)       //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .displayer(new RoundedBitmapDisplayer(context.getResources().getDimensionPixelSize(R.dimen.x40)))
                .build();
    }

    @Override
    public int getCount() {
        // Caps the number of cells at nine. With 4 users the count is 4, with 12 users it is 9,
        // and an empty list yields 0 cells.
        return datas.size() < 9 ? datas.size() : 9;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LikeItemViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_detail_like_list_item, null);
            holder = new LikeItemViewHolder(this);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (LikeItemViewHolder) convertView.getTag();
        }
        // Position 8 is the last possible cell and always shows like_more instead of a user. With
        // 12 users, users 0 to 7 appear and this cell stands for the rest; with exactly 9 users,
        // the ninth user's avatar is not shown. Positions below 8 are always inside the list,
        // because getCount never exceeds its size.
        if (position == 8) {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.like_more, holder.avatar, iconOptions);
        } else {
            FriendInfo user = datas.get(position);
            if (AppUtils.isNotEmpty(user.getIconUrl())) {
                ImageLoader.getInstance().displayImage(user.getIconUrl(), holder.avatar, iconOptions);
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_setting_default, holder.avatar, iconOptions);
            }
        }
        return convertView;
    }

}
