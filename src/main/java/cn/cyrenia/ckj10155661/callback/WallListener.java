/*
 * ApiParser.parseWallPage calls onWallPage with the parsed page, or onError with "-10000" on
 * failure.
 */
package cn.cyrenia.ckj10155661.callback;

import cn.cyrenia.ckj10155661.model.EventDetail;

public interface WallListener {
    void onWallPage(EventDetail eventInfo);

    void onError(String errMsg);
}
