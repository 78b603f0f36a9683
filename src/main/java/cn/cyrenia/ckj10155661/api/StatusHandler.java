/*
 * Feeds request outcomes to WallListener and parses a body with ApiParser.parseWallPage using the
 * page type fixed at construction; PlainStatusHandler is the same with the type fixed at 0.
 */
package cn.cyrenia.ckj10155661.api;

import cn.cyrenia.ckj10155661.callback.ResultListener;
import cn.cyrenia.ckj10155661.callback.WallListener;
import cn.cyrenia.ckj10155661.model.KeyValue;
import cn.cyrenia.ckj10155661.util.ApiParser;

final class StatusHandler implements ResultListener {
    private final WallListener callback;
    private final int type;

    StatusHandler(WallListener listener, int pageType) {
        this.callback = listener;
        this.type = pageType;
    }

    @Override
    public final void onNetworkError() {
        // Only the message reaches the listener; codes are dropped here and in onServerError.
        this.callback.onError("网络异常");
    }

    @Override
    public final void onServerError(KeyValue result) {
        String message = result.getKey();
        result.getValue();
        this.callback.onError(message);
    }

    @Override
    public final void onResponse(String json) {
        // The final field is passed through unchanged, so one instance always parses with the
        // value it was built with.
        ApiParser.parseWallPage(json, this.callback, this.type);
    }
}
