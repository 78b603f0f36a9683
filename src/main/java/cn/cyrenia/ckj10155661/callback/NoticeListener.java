package cn.cyrenia.ckj10155661.callback;

import cn.cyrenia.ckj10155661.model.ItemList;

/**
 * Callback for a list of organisations (schools, colleges and so on), or for an error message and its code.
 */
public interface NoticeListener {
    void onNotice(ItemList items);

    void onMessage(String message, String code);
}
