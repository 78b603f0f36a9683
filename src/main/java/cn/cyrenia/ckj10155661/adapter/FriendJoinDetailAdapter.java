/*
 * Binds a list of GroupInfo entries to rows of main_friend_join_detail_item, each showing the
 * entry's name and a rounded avatar loaded through Universal Image Loader. Rows are recycled
 * through a FriendJoinViewHolder stored as the row view's tag, so inflation and findViewById run
 * once per row view. Each bind rewrites the name, the avatar image and the avatar's click listener
 * for the current position. The list is held by reference, so changes to it reach the screen only
 * after the adapter is notified.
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
import cn.cyrenia.ckj10155661.model.GroupInfo;
import cn.cyrenia.ckj10155661.util.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class FriendJoinDetailAdapter extends BaseAdapter {
    Context context;
    private List<GroupInfo> msgContactList;
    private DisplayImageOptions iconOptions;
    public FriendJoinDetailAdapter(Context context, List<GroupInfo> msgContactList) {
        this.context = context;
        this.msgContactList = msgContactList;
        // One options object is built here and shared by every row. The default settings icon
        // covers loading, an empty URI and failure. Bitmaps are cached in memory, stretched to
        // fill the view exactly and decoded as RGB_565. The displayer rounds the corners with a
        // radius equal to the x80 dimension in pixels.
        iconOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_setting_default)
                .showImageForEmptyUri(R.drawable.icon_setting_default)
                .showImageOnFail(R.drawable.icon_setting_default)
                .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(context.getResources().getDimensionPixelSize(R.dimen.x80)))
                .build();
    }

    @Override
    public int getCount() {
        return this.msgContactList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the GroupInfo, so callers of getItem receive an
        // Integer index and must look the entry up in the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendJoinViewHolder holder = null;
        if (convertView == null) {
            holder = new FriendJoinViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.main_friend_join_detail_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_mfjdi_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_mfjdi_name);

            holder.infoText = (TextView) convertView.findViewById(R.id.tv_mfjdi_ok);
            convertView.setTag(holder);
        } else {
            holder = (FriendJoinViewHolder) convertView.getTag();
        }
        // Everything below is set on every bind, because a recycled view still carries the
        // previous row's text, image and listener.
        GroupInfo groupInfo = msgContactList.get(position);
        holder.nameText.setText(groupInfo.getName());
        // A new listener is created on each bind so it captures this row's GroupInfo rather than
        // the entry the view was first built for.
        holder.avatar.setOnClickListener(new FriendJoinUserClickListener(this, groupInfo));
        if (AppUtils.isNotEmpty(groupInfo.getIconUrl())) {
            ImageLoader.getInstance().displayImage(groupInfo.getIconUrl(), holder.avatar, iconOptions);
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_setting_default, holder.avatar, iconOptions);
        }
        return convertView;
    }

}
