package cn.cyrenia.ckj10155661.swapeListView;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单，菜单项下标按添加顺序从0开始
 */
public class SwipeMenu {
	private Context context;
	private List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();
	private int viewType;

	public SwipeMenu(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void addMenuItem(SwipeMenuItem item) {
		menuItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return menuItems;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}
}
