package cn.cyrenia.ckj10155661.callback;

import cn.cyrenia.ckj10155661.model.Section;

/**
 * Callback that delivers a page of messages as a Section, or an error message.
 */
public interface MessagePageListener {
    /**
     * A failure arrives as a message string, not as an exception.
     */
    void onError(String errMsg);
    
    void onMessagePage(Section section);
}
