package cn.cyrenia.ckj10155661.callback;

import cn.cyrenia.ckj10155661.model.ItemList;

/**
 * Callback for a notice list or for a single subject/body message.
 */
public interface NoticeListener {
    void onNotice(ItemList notices);

    void onMessage(String subject, String body);
}
