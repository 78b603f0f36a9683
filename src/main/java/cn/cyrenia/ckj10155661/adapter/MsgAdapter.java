/*
 * Lists UserInfo names in main_msg_item rows whose background cycles through three drawables by
 * position. Each row has a click listener that carries the row index. The type and isLeader values
 * from the constructor are kept in fields alongside the list and context. Rows reuse a
 * MsgViewHolder stored in the view's tag.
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
import cn.cyrenia.ckj10155661.model.UserInfo;

import java.util.List;

public class MsgAdapter extends BaseAdapter {
    Context context;
    List<UserInfo> list;
    int type;
    boolean isLeader;
    public MsgAdapter(Context context,List<UserInfo> list,int type,boolean isLeader){
        this.context=context;
        this.list=list;
        this.type=type;
        this.isLeader=isLeader;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MsgViewHolder holder=null;
        if (view==null){
            view= LayoutInflater.from(context).inflate(R.layout.main_msg_item,null);
            holder=new MsgViewHolder(this);
            holder.itemLayout= (RelativeLayout) view.findViewById(R.id.rl_mmi_main);
            holder.nameText= (TextView) view.findViewById(R.id.tv_mmi_name);
            view.setTag(holder);
        }else {
            holder= (MsgViewHolder) view.getTag();
        }
        // The background repeats every three rows: positions 0, 3 and 6 get msg_bg_one, positions
        // 1, 4 and 7 get msg_bg_two, and positions 2, 5 and 8 get msg_bg_three. For example,
        // position 7 gives 7 % 3 = 1. Because i is never negative, the three cases cover every
        // row.
        switch (i%3){
            case 0:holder.itemLayout.setBackgroundResource(R.drawable.msg_bg_one);break;
            case 1:holder.itemLayout.setBackgroundResource(R.drawable.msg_bg_two);break;
            case 2:holder.itemLayout.setBackgroundResource(R.drawable.msg_bg_three);break;
        }
        // A new listener is created on each bind to capture the current index; otherwise the
        // reused layout would keep the index of the row it was built for.
        holder.itemLayout.setOnClickListener(new MsgItemClickListener(this,i));
        holder.nameText.setText(list.get(i).getName());
        return view;
    }

}
