package cn.cyrenia.ckj10155661.adapter;

import android.content.Context;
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
 * Adapter for group contacts, each row with call, SMS and profile actions.
 */
public class MsgDetailAdapter extends BaseAdapter {
    Context context;
    private List<GroupInfo> msgContactList;
    private d_2 iconOptions;
    public MsgDetailAdapter(Context context, List<GroupInfo> msgContactList) {
        this.context = context;
        this.msgContactList = msgContactList;
        // These options have no scale type or decode config set, unlike the other avatar adapters
        // in this package.
        iconOptions = new e_2()
                .a(R.drawable.icon_setting_default)
                .b(R.drawable.icon_setting_default)
                .c(R.drawable.icon_setting_default)
                .a()
                .a(new com.a.a.b.c.b(context.getResources().getDimensionPixelSize(R.dimen.x80)))
                .d();
    }

    @Override
    public int getCount() {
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
        MsgDetailViewHolder holder= null;
        if (convertView==null){
            holder=new MsgDetailViewHolder(this);
            convertView= LayoutInflater.from(context).inflate(R.layout.main_msg_detail_item,null);
            holder.avatar= (ImageView) convertView.findViewById(R.id.iv_mmdi_icon);
            holder.statusIcon= (ImageView) convertView.findViewById(R.id.iv_mmdi_call);
            holder.actionIcon= (ImageView) convertView.findViewById(R.id.iv_mmdi_sms);
            holder.nameText= (TextView) convertView.findViewById(R.id.tv_mmdi_name);
            convertView.setTag(holder);
        }else {
            holder= (MsgDetailViewHolder) convertView.getTag();
        }
        // All three listeners below are rebuilt for every bind, so recycled rows act on the
        // current contact.
        GroupInfo groupInfo=msgContactList.get(position);
        holder.nameText.setText(groupInfo.getName());
        //打电话
        holder.statusIcon.setOnClickListener(new MsgDetailPhoneClickListener(this, groupInfo));
        //发短信
        holder.actionIcon.setOnClickListener(new MsgDetailSmsClickListener(this, groupInfo));
        //用户信息
        holder.avatar.setOnClickListener(new MsgDetailUserClickListener(this, groupInfo));

        // An empty icon URL falls back to a fixed drawable, so a recycled row never shows the
        // previous avatar.
        if (AppUtils.isNotEmpty(groupInfo.getIconUrl())) {
            f_2.a().a(groupInfo.getIconUrl(), holder.avatar, iconOptions);
        } else {
            f_2.a().a("drawable://2130837812", holder.avatar, iconOptions);
        }

        return convertView;
    }
}
