/*
 * Adapter for notification rows built from layout_fragment_notifi_noti_item. It reports zero rows,
 * so a list using it shows nothing. getView only inflates the layout and stores a NotifiViewHolder
 * holding the container and four text views in the view's tag, without setting any content. A
 * PrettyTime instance is created in the constructor and kept as a field.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.R;

import org.ocpsoft.prettytime.PrettyTime;

public class NotifiAdapter extends BaseAdapter {
    private Context context;
    private PrettyTime prettyTime;

    public NotifiAdapter(Context context) {
        this.context=context;
        this.prettyTime=new PrettyTime();
    }

    @Override
    public int getCount() {

        return 0;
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
        // Only a newly inflated view gets a holder stored as its tag; a reused view is returned as
        // it is.
        if(null==convertView){
            convertView= LayoutInflater.from(context).inflate(R.layout.layout_fragment_notifi_noti_item,null);
            NotifiViewHolder holder=new NotifiViewHolder(this);
            holder.container= (RelativeLayout) convertView.findViewById(R.id.rl_fnni_top);
            holder.title= (TextView) convertView.findViewById(R.id.tv_fnni_date);
            holder.content= (TextView) convertView.findViewById(R.id.tv_fnni_time);
            holder.name= (TextView) convertView.findViewById(R.id.tv_fnni_name);
            holder.time= (TextView) convertView.findViewById(R.id.tv_fnni_content);
            convertView.setTag(holder);
        }else {
            convertView.getTag();
        }
        return convertView;
    }
}
