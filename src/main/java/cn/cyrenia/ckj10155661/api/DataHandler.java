/*
 * Reports a request's outcome to SimpleListener: onSuccess with the "data" string of a body whose
 * "command" is "SUCCESS", and onFailure with a code otherwise. The code is -10001 for a thrown
 * request, the server result's value, or -10000 for a bad or non-success body.
 */
package cn.cyrenia.ckj10155661.api;

import org.json.JSONException;
import org.json.JSONObject;

import cn.cyrenia.ckj10155661.callback.ResultListener;
import cn.cyrenia.ckj10155661.callback.SimpleListener;
import cn.cyrenia.ckj10155661.model.KeyValue;

final class DataHandler implements ResultListener {
    private final SimpleListener callback;

    DataHandler(SimpleListener listener) {
        this.callback = listener;
    }

    @Override
    public final void onNetworkError() {
        this.callback.onFailure("-10001");
    }

    @Override
    public final void onServerError(KeyValue result) {
        result.getKey();
        this.callback.onFailure(result.getValue());
    }

    @Override
    public final void onResponse(String json) {
        SimpleListener listener = this.callback;
        try {
            JSONObject response = new JSONObject(json);
            if ("SUCCESS".equals(response.optString("command"))) {
                // optString yields an empty string when "data" is absent, so success is reported
                // even then.
                listener.onSuccess(response.optString("data"));
                return;
            }
            listener.onFailure("-10000");
        } catch (JSONException e) {
            listener.onFailure("-10000");
        }
    }
}
