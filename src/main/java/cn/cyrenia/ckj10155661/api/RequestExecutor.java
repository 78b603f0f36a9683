/*
 * Queues each request as a RequestTask on one fixed pool of five threads, so at most five run at
 * once and listeners are called from those threads.
 */
package cn.cyrenia.ckj10155661.api;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import cn.cyrenia.ckj10155661.callback.ResultListener;

public final class RequestExecutor {
    private Executor executor = Executors.newFixedThreadPool(5);

    public final void execute(String path, String params, ResultListener resultListener) {
        this.executor.execute(new RequestTask(this, path, params, resultListener));
    }
}
