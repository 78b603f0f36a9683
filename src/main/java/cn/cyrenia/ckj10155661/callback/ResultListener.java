package cn.cyrenia.ckj10155661.callback;

import cn.cyrenia.ckj10155661.model.KeyValue;

/**
 * Callback for one request: a network error, an error reply from the server, or the response body.
 */
public interface ResultListener {
    void onNetworkError();

    void onResponse(String json);
    
    void onServerError(KeyValue error);
}
