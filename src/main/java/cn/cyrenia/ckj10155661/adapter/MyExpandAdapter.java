/*
 * Shows a list of selectable options stored as string maps. Each row displays the map's "name"
 * value and shows a check icon only when its "select" value is "true". Views are recycled through
 * an ExpandViewHolder kept in the view's tag.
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

import java.util.List;
import java.util.Map;

public class MyExpandAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String ,String>> list;

    public MyExpandAdapter(Context context, List<Map<String ,String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        ExpandViewHolder holder=null;
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.layout_join_class_item,null);
            holder=new ExpandViewHolder(this);
            holder.title= (TextView) convertView.findViewById(R.id.tv_jci_name);
            holder.icon= (ImageView) convertView.findViewById(R.id.iv_jci_select);
            convertView.setTag(holder);
        }else {
            holder= (ExpandViewHolder) convertView.getTag();
        }
        holder.title.setText(list.get(position).get("name"));
        // Because the comparison uses "true".equals, a missing key or a null value simply hides
        // the icon. Any text other than exactly "true", such as "TRUE" or "1", also hides it, and
        // GONE removes the icon's space from the row.
        if("true".equals(list.get(position).get("select")))
            holder.icon.setVisibility(View.VISIBLE);
        else
            holder.icon.setVisibility(View.GONE);

        return convertView;
    }
}
