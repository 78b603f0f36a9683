package cn.cyrenia.ckj10155661.swapeListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 把原adapter的每一行包进带侧滑菜单的SwipeMenuLayout，其余方法都交给原adapter
 */
abstract class BaseSwipeMenuAdapter implements ListAdapter, OnMenuItemClickListener {
	private ListAdapter adapter;
	private Context context;

	BaseSwipeMenuAdapter(Context context, ListAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
	}

	public abstract void createMenu(SwipeMenu menu);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SwipeMenuLayout layout;
		if (convertView instanceof SwipeMenuLayout) {
			layout = (SwipeMenuLayout) convertView;
			layout.smoothCloseMenu();
			layout.setPosition(position);
			adapter.getView(position, layout.getContentView(), parent);
		} else {
			View contentView = adapter.getView(position, null, parent);
			SwipeMenu menu = new SwipeMenu(context);
			menu.setViewType(adapter.getItemViewType(position));
			createMenu(menu);
			SwipeMenuView menuView = new SwipeMenuView(menu, (SwipeMenuListView) parent);
			menuView.setOnMenuItemClickListener(this);
			layout = new SwipeMenuLayout(contentView, menuView);
			layout.setPosition(position);
		}
		return layout;
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return adapter.isEmpty();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}
}
