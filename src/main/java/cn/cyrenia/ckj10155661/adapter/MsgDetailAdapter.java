/*
 * Binds GroupInfo contacts to main_msg_detail_item rows, each with a name, a rounded avatar, and
 * call and SMS icons. Each bind attaches three listeners, one each for the call icon, the SMS icon
 * and the avatar, and each is built with this adapter and the row's GroupInfo. Row views are
 * reused through a MsgDetailViewHolder kept in the view's tag.
 */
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class MsgDetailAdapter extends BaseAdapter {
    Context context;
    private List<GroupInfo> msgContactList;
    private DisplayImageOptions iconOptions;
    public MsgDetailAdapter(Context context, List<GroupInfo> msgContactList) {
        this.context = context;
        this.msgContactList = msgContactList;
        // These options set no scale type or bitmap config, so the loader's own defaults apply.
        // The corner radius is the x80 dimension. The default settings icon stands in while
        // loading, for an empty URI and on failure.
        iconOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_setting_default)
                .showImageForEmptyUri(R.drawable.icon_setting_default)
                .showImageOnFail(R.drawable.icon_setting_default)
                .cacheInMemory(true)
                .displayer(new RoundedBitmapDisplayer(context.getResources().getDimensionPixelSize(R.dimen.x80)))
                .build();
    }

    @Override
    public int getCount() {
        return this.msgContactList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the GroupInfo.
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
            holder.callIcon= (ImageView) convertView.findViewById(R.id.iv_mmdi_call);
            holder.smsIcon= (ImageView) convertView.findViewById(R.id.iv_mmdi_sms);
            holder.nameText= (TextView) convertView.findViewById(R.id.tv_mmdi_name);
            convertView.setTag(holder);
        }else {
            holder= (MsgDetailViewHolder) convertView.getTag();
        }
        // All text, listeners and the avatar are set on every bind so a recycled row shows only
        // this entry. The listeners are recreated here because each holds the GroupInfo of the
        // position being bound.
        GroupInfo groupInfo=msgContactList.get(position);
        holder.nameText.setText(groupInfo.getName());
        //打电话
        holder.callIcon.setOnClickListener(new MsgDetailPhoneClickListener(this, groupInfo));
        //发短信
        holder.smsIcon.setOnClickListener(new MsgDetailSmsClickListener(this, groupInfo));
        //用户信息
        holder.avatar.setOnClickListener(new MsgDetailUserClickListener(this, groupInfo));

        if (AppUtils.isNotEmpty(groupInfo.getIconUrl())) {
            ImageLoader.getInstance().displayImage(groupInfo.getIconUrl(), holder.avatar, iconOptions);
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_setting_default, holder.avatar, iconOptions);
        }

        return convertView;
    }
}
