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

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;

import java.util.List;

/**
 * List adapter for liked users that shows the avatar, a sex icon and the name.
 */
public class LikeAdapter extends BaseAdapter {
    private Context context;
    private List<FriendInfo> datas;
    private d_2 iconOptions;

    public LikeAdapter(Context context, List<FriendInfo> datas) {
        this.context = context;
        this.datas = datas;
        //图片缓存配置
        iconOptions = new e_2()
                .a(R.drawable.icon_setting_default)          //设置图片在下载期间显示的图片
                .b(R.drawable.icon_setting_default)  //设置图片Uri为空或是错误的时候显示的图片
                .c(R.drawable.icon_setting_default)       //设置图片加载/解码过程中错误时候显示的图片
                .a() //设置下载的图片是否缓存在内存中
                .a(com.a.a.b.a.e.EXACTLY_STRETCHED)
                .a(Bitmap.Config.RGB_565)//设置图片的解码类型
                .a(new com.a.a.b.c.b(context.getResources().getDimensionPixelSize(R.dimen.x55)))
                .d();
    }

    @Override
    public int getCount() {
        return datas.size();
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
        LikeViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_user_like_detail_item, null);
            holder = new LikeViewHolder(this);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_ebdi_icon);
            holder.likeIcon = (ImageView) convertView.findViewById(R.id.iv_ebdi_sex_small);
            holder.countText = (TextView) convertView.findViewById(R.id.tv_ebdi_name);
            convertView.setTag(holder);
        } else {
            holder = (LikeViewHolder) convertView.getTag();
        }
        FriendInfo user = datas.get(position);
        // The avatar is tagged with its own URL so that other code can tell which address the view
        // was bound to.
        holder.avatar.setTag(user.getIconUrl());
        // An empty URL loads a fixed drawable instead, which replaces any image left over from a
        // recycled row.
        if (AppUtils.isNotEmpty(user.getIconUrl())) {
            f_2.a().a(user.getIconUrl(), holder.avatar, iconOptions);
        } else {
            f_2.a().a("drawable://2130837812", holder.avatar, iconOptions);
        }
        // Only 1 selects the man icon; 0 and every other value select the women icon.
        int sex = user.getSex(); //1男   0 或其他 女
        if (1 == sex) { //男
            holder.likeIcon.setImageResource(R.drawable.event_detail_man_small);
        } else {
            holder.likeIcon.setImageResource(R.drawable.event_detail_women_small);
        }

        // The name is written into countText, despite that field's name.
        holder.countText.setText(user.getName());

        return convertView;
    }
}
