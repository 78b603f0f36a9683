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

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;

import java.util.List;

/**
 * List adapter for group members that shows each one's name and avatar, with a click handler on
 * the avatar.
 */
public class FriendJoinDetailAdapter extends BaseAdapter {
    Context context;
    private List<GroupInfo> msgContactList;
    private d_2 iconOptions;
    public FriendJoinDetailAdapter(Context context, List<GroupInfo> msgContactList) {
        this.context = context;
        this.msgContactList = msgContactList;
        // One options object is built here and shared by every row, so each bind does not rebuild
        // it; the size passed in comes from the x80 dimension.
        iconOptions = new e_2()
                .a(R.drawable.icon_setting_default)
                .b(R.drawable.icon_setting_default)
                .c(R.drawable.icon_setting_default)
                .a().a(com.a.a.b.a.e.EXACTLY_STRETCHED).a(Bitmap.Config.RGB_565)
                .a(new com.a.a.b.c.b(context.getResources().getDimensionPixelSize(R.dimen.x80)))
                .d();
    }

    @Override
    public int getCount() {
        // The list is held by reference, so changes made by the caller show up after the adapter
        // is told the data changed.
        return this.msgContactList.size();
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
        // Rows are recycled: a view is inflated only when none is offered, and its holder is kept
        // in the tag for reuse.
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
        GroupInfo groupInfo = msgContactList.get(position);
        holder.nameText.setText(groupInfo.getName());
        // A new listener is set on every bind, so a recycled avatar never keeps the member of the
        // row it showed before.
        holder.avatar.setOnClickListener(new FriendJoinUserClickListener(this, groupInfo));
        // An empty icon URL falls back to a fixed drawable URI, so a recycled row never keeps a
        // stale avatar.
        if (AppUtils.isNotEmpty(groupInfo.getIconUrl())) {
            f_2.a().a(groupInfo.getIconUrl(), holder.avatar, iconOptions);
        } else {
            f_2.a().a("drawable://2130837812", holder.avatar, iconOptions);
        }
        return convertView;
    }

}
