package cn.cyrenia.ckj10155661.callback;

import cn.cyrenia.ckj10155661.model.CategoryInfo;

/**
 * ApiParser.parseActivityPage calls onPageError with "-10000" when the response cannot be parsed.
 */
public interface ActivityPageListener {
    void onPage(CategoryInfo activityInfo);
    
    void onPageError(String code);
}
