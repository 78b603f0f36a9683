package cn.cyrenia.ckj10155661.refresh;

import android.view.View;

/**
 * 下拉刷新/上拉加载的回调
 */
public interface PullRefreshListener<V extends View> {
	/**
	 * 下拉刷新
	 */
	void onRefresh();

	/**
	 * 上拉加载更多
	 */
	void onLoadMore();
}
