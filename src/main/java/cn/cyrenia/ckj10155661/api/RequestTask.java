package cn.cyrenia.ckj10155661.api;

import cn.cyrenia.ckj10155661.callback.ResultListener;
import cn.cyrenia.ckj10155661.model.KeyValue;
import cn.cyrenia.ckj10155661.util.ApiParser;
import cn.cyrenia.ckj10155661.util.HttpUtil;

/**
 * Runs one HTTP request off the calling thread; the listener is called on a pool thread.
 */
final class RequestTask implements Runnable {
    private final ResultListener callback;
    private final String requestParams;
    private final String requestPath;
    final RequestExecutor owner;

    RequestTask(RequestExecutor requestExecutor, String path, String params, ResultListener resultListener) {
        this.owner = requestExecutor;
        this.requestPath = path;
        this.requestParams = params;
        this.callback = resultListener;
    }

    @Override
    public final void run() {
        try {
            String response = HttpUtil.fetch(this.requestPath, this.requestParams);
            // A non-null result is passed to onServerError; each handler here reports it as an error.
            KeyValue result = ApiParser.parseResult(response);
            // No parsed result: hand the raw response to the listener
            if (result == null) {
                // The listener's onResponse carries the successful raw body, and every handler
                // parses it there.
                this.callback.onResponse(response);
            } else {
                this.callback.onServerError(result);
            }
        } catch (Exception e) {
            // onNetworkError is the exception path; the handlers report it as a network error.
            this.callback.onNetworkError();
        }
    }
}
