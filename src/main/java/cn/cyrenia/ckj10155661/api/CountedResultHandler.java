/*
 * Adapts request outcomes to ActivityPageListener: a thrown request gives onPageError("-10001")
 * and a server result gives its value. A body goes to ApiParser.parseActivityPage with 1, where
 * PlainResultHandler passes 0 and ReverseResultHandler passes -1.
 */
package cn.cyrenia.ckj10155661.api;

import cn.cyrenia.ckj10155661.callback.ActivityPageListener;
import cn.cyrenia.ckj10155661.callback.ResultListener;
import cn.cyrenia.ckj10155661.model.KeyValue;
import cn.cyrenia.ckj10155661.util.ApiParser;

final class CountedResultHandler implements ResultListener {
    private final ActivityPageListener callback;

    CountedResultHandler(ActivityPageListener listener) {
        this.callback = listener;
    }

    @Override
    public final void onNetworkError() {
        this.callback.onPageError("-10001");
    }

    @Override
    public final void onServerError(KeyValue result) {
        result.getKey();
        this.callback.onPageError(result.getValue());
    }

    @Override
    public final void onResponse(String json) {
        ApiParser.parseActivityPage(json, this.callback, 1);
    }
}
