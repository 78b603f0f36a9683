/*
 * Shows ItemInfo entries as rows of layout_common_item with each entry's name. The adapter keeps
 * the caller's list, not a copy, so row count and text follow whatever that list holds at draw
 * time.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.model.ItemInfo;

import java.util.List;

/**
 * List of organisation entries (schools, colleges, ...) showing each one's name.
 */
public class NewCommonAdapter extends BaseAdapter {
	private Context context;
	private List<ItemInfo> list;

	public NewCommonAdapter(Context context, List<ItemInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the ItemInfo; look the entry up in the backing list by this
		// index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewCommonViewHolder holder = null;
		// The TextView is found once per new row and kept in the tag's holder; recycled rows skip
		// the lookup.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_common_item, null);
			holder = new NewCommonViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.tv_ci_name);
			convertView.setTag(holder);
		} else {
			holder = (NewCommonViewHolder) convertView.getTag();
		}
		holder.title.setText(list.get(position).getName());
		return convertView;
	}
}
