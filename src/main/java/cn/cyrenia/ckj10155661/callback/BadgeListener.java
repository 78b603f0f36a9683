package cn.cyrenia.ckj10155661.callback;

import cn.cyrenia.ckj10155661.model.Section;

/**
 * Callback that delivers a Section for a badge, or an error message.
 */
public interface BadgeListener {
    void onError(String errMsg);
    
    void onBadge(Section section);
}
