/*
 * Turns one request outcome into an ErrorListener call: onFinish when the body's "command" is
 * "SUCCESS", and onError with a code otherwise. A thrown request gives -10001, a server result
 * gives its value, and an unparseable or non-success body gives -10000.
 */
package cn.cyrenia.ckj10155661.api;

import org.json.JSONException;
import org.json.JSONObject;

import cn.cyrenia.ckj10155661.callback.ErrorListener;
import cn.cyrenia.ckj10155661.callback.ResultListener;
import cn.cyrenia.ckj10155661.model.KeyValue;

final class ActionHandler implements ResultListener {
    private final ErrorListener callback;

    ActionHandler(ErrorListener listener) {
        this.callback = listener;
    }

    @Override
    public final void onNetworkError() {
        this.callback.onError("-10001");
    }

    @Override
    public final void onServerError(KeyValue result) {
        result.getKey();
        // Only the value half of the pair is forwarded; the key is read and dropped.
        this.callback.onError(result.getValue());
    }

    @Override
    public final void onResponse(String json) {
        ErrorListener listener = this.callback;
        try {
            JSONObject response = new JSONObject(json);
            if ("SUCCESS".equals(response.optString("command"))) {
                response.optString("data");
                listener.onFinish();
                return;
            }
            listener.onError("-10000");
        } catch (JSONException e) {
            listener.onError("-10000");
        }
    }
}
