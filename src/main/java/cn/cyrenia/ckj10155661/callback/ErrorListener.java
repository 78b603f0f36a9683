/*
 * Callback reporting an error message, and separately that the work has finished.
 */
package cn.cyrenia.ckj10155661.callback;

public interface ErrorListener {
    void onError(String msg);
    
    void onFinish();
}
