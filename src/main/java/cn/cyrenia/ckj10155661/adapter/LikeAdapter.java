/*
 * Binds FriendInfo entries to rows of layout_user_like_detail_item, each showing a rounded avatar,
 * a small sex icon and the name. Views are reused through a LikeViewHolder kept in the row view's
 * tag. Each getView call reads the entry at the position from the list, which is held by
 * reference, and rewrites all three widgets so nothing from a recycled row survives.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.model.FriendInfo;
import cn.cyrenia.ckj10155661.util.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class LikeAdapter extends BaseAdapter {
    private Context context;
    private List<FriendInfo> datas;
    private DisplayImageOptions iconOptions;

    /**
     * The avatar options are built once and reused for every row. They use the same placeholders,
     * memory cache, stretch scaling and RGB_565 decoding as the other avatar lists, with a corner
     * radius taken from the x55 dimension.
     */
    public LikeAdapter(Context context, List<FriendInfo> datas) {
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
                .displayer(new RoundedBitmapDisplayer(context.getResources().getDimensionPixelSize(R.dimen.x55)))
                .build();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Gives back the position index, not the FriendInfo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LikeViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_user_like_detail_item, null);
            holder = new LikeViewHolder(this);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_ebdi_icon);
            holder.sexIcon = (ImageView) convertView.findViewById(R.id.iv_ebdi_sex_small);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_ebdi_name);
            convertView.setTag(holder);
        } else {
            holder = (LikeViewHolder) convertView.getTag();
        }
        FriendInfo user = datas.get(position);
        // The avatar's own tag is set to the icon URL on each bind, even when that URL is empty.
        // The holder lives on the row view's tag, not on this ImageView, so the two tags do not
        // collide.
        holder.avatar.setTag(user.getIconUrl());
        if (AppUtils.isNotEmpty(user.getIconUrl())) {
            ImageLoader.getInstance().displayImage(user.getIconUrl(), holder.avatar, iconOptions);
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_setting_default, holder.avatar, iconOptions);
        }
        int sex = user.getSex(); //1男   0 或其他 女
        // Only the value 1 picks the man icon; 0, 2 or any other number falls to the women icon.
        // Both branches set a resource, so a recycled row never keeps the previous row's icon.
        if (1 == sex) { //男
            holder.sexIcon.setImageResource(R.drawable.event_detail_man_small);
        } else {
            holder.sexIcon.setImageResource(R.drawable.event_detail_women_small);
        }

        holder.nameText.setText(user.getName());

        return convertView;
    }
}
