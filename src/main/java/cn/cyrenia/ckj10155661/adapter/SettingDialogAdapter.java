/*
 * Lists the option strings of a choice dialog, one row of layout_setting_dialog_item per string.
 * The caller's list is kept as given, so its order is the row order and positions map straight
 * back to it.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyrenia.ckj10155661.R;

import java.util.List;

/**
 * Rows of a choice dialog, one text per option.
 */
public class SettingDialogAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;

	public SettingDialogAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the string; click handlers use the position to index
		// their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SettingDialogViewHolder holder = null;
		// A new row is inflated and its TextView stored in a holder tag; recycled rows only get
		// new text.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_setting_dialog_item, null);
			holder = new SettingDialogViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.tv_sdi_name);
			convertView.setTag(holder);
		} else {
			holder = (SettingDialogViewHolder) convertView.getTag();
		}
		holder.title.setText(list.get(position));
		return convertView;
	}
}
