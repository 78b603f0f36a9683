/*
 * Callback with no arguments whose single method signals a refresh.
 */
package cn.cyrenia.ckj10155661.callback;

public interface RefreshListener {
    void onRefresh();
}
