/*
 * Adapts request outcomes to WallListener. Failures report a message: "网络异常" for a thrown request,
 * or the server result's key. A body is parsed by ApiParser.parseWallPage with a fixed 0, where
 * StatusHandler passes the type it was built with.
 */
package cn.cyrenia.ckj10155661.api;

import cn.cyrenia.ckj10155661.callback.ResultListener;
import cn.cyrenia.ckj10155661.callback.WallListener;
import cn.cyrenia.ckj10155661.model.KeyValue;
import cn.cyrenia.ckj10155661.util.ApiParser;

final class PlainStatusHandler implements ResultListener {
    private final WallListener callback;

    PlainStatusHandler(WallListener listener) {
        this.callback = listener;
    }

    @Override
    public final void onNetworkError() {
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
        ApiParser.parseWallPage(json, this.callback, 0);
    }
}
