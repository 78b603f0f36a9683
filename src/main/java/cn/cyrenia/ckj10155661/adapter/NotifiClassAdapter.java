/*
 * Lists organisations from maps with "orgName" and "status" keys, as rows with alternating
 * background colours and a selection icon. Rows are reused through a NotifiClassViewHolder in the
 * view's tag. Each bind resets the background, the title and the icon so nothing carries over from
 * a recycled row.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.R;

import java.util.HashMap;
import java.util.List;

public class NotifiClassAdapter extends BaseAdapter {
    private Context context;
    private List<HashMap<String,String>> classList;

    public NotifiClassAdapter(Context context, List<HashMap<String, String>> classList) {
        this.context = context;
        this.classList = classList;
    }

    @Override
    public int getCount() {
        return classList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotifiClassViewHolder holder=null;
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.layout_fragment_notification_send_item,null);
            holder=new NotifiClassViewHolder(this);
            holder.container= (RelativeLayout) convertView.findViewById(R.id.rl_fnsi_bg);
            holder.title= (TextView) convertView.findViewById(R.id.tv_fnsi_name);
            holder.icon= (ImageView) convertView.findViewById(R.id.iv_fnsi_select);
            convertView.setTag(holder);
        }else {
            holder= (NotifiClassViewHolder) convertView.getTag();
        }
        HashMap<String,String> classData=classList.get(position);
        // Even positions get the first colour and odd positions the second: positions 0 and 2
        // share one colour, positions 1 and 3 the other. Both branches set a colour because a
        // reused view keeps its old background.
        if(position%2==0)
            holder.container.setBackgroundColor(Color.parseColor("#91a2af"));
        else
            holder.container.setBackgroundColor(Color.parseColor("#54636f"));
        holder.title.setText(classData.get("orgName"));
        // Only the exact string "true" under "status" shows the icon; a missing key, null or any
        // other text hides it. INVISIBLE, unlike GONE, keeps the icon's space, so the title does
        // not shift between rows.
        if("true".equals(classData.get("status")))
            holder.icon.setVisibility(View.VISIBLE);
        else
            holder.icon.setVisibility(View.INVISIBLE);
        return convertView;
    }
}
