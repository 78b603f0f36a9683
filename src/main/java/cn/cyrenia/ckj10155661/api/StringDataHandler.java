/*
 * Reports an outcome to StatusListener: onStatus with the "data" string of a "SUCCESS" body, and
 * onDetail with a text and a code otherwise. A thrown request gives "网络异常" with "-10000", a server
 * result gives its key and value, and a bad or non-success body gives "-10000" in both places.
 */
package cn.cyrenia.ckj10155661.api;

import org.json.JSONObject;

import cn.cyrenia.ckj10155661.callback.ResultListener;
import cn.cyrenia.ckj10155661.callback.StatusListener;
import cn.cyrenia.ckj10155661.model.KeyValue;

final class StringDataHandler implements ResultListener {
    private final StatusListener callback;

    StringDataHandler(StatusListener listener) {
        this.callback = listener;
    }

    @Override
    public final void onNetworkError() {
        this.callback.onDetail("网络异常", "-10000");
    }

    @Override
    public final void onServerError(KeyValue result) {
        this.callback.onDetail(result.getKey(), result.getValue());
    }

    @Override
    public final void onResponse(String json) {
        StatusListener listener = this.callback;
        // Any Exception, not only JSONException, lands in the catch and gives the same -10000
        // pair.
        try {
            JSONObject response = new JSONObject(json);
            if ("SUCCESS".equals(response.optString("command"))) {
                listener.onStatus(response.optString("data"));
                return;
            }
            listener.onDetail("-10000", "-10000");
        } catch (Exception e) {
            listener.onDetail("-10000", "-10000");
        }
    }
}
