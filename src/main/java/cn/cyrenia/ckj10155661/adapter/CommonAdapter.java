/*
 * Binds a list of ItemInfo entries to rows of layout_common_item, showing only each entry's name.
 * The list passed in is kept, not copied, so callers must notify the adapter after changing it.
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
 * Pick list of organisation entries (schools, classes, clubs) showing each one's name.
 */
public class CommonAdapter extends BaseAdapter {
	private Context context;
	private List<ItemInfo> list;

	public CommonAdapter(Context context, List<ItemInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entry; callers read the entry from their own list
		// by that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonViewHolder holder = null;
		// Inflates and looks up the TextView only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_common_item, null);
			holder = new CommonViewHolder(this);
			holder.textView = (TextView) convertView.findViewById(R.id.tv_ci_name);
			convertView.setTag(holder);
		} else {
			holder = (CommonViewHolder) convertView.getTag();
		}
		holder.textView.setText(list.get(position).getName());
		return convertView;
	}
}
