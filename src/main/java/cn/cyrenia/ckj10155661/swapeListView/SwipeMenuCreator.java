package cn.cyrenia.ckj10155661.swapeListView;

/**
 * 为每一行建立侧滑菜单
 */
public interface SwipeMenuCreator {
	void createMenu(SwipeMenu menu);
}
