/*
 * Callback reporting success with a code string, or failure with a message.
 */
package cn.cyrenia.ckj10155661.callback;

public interface SimpleListener {
    void onSuccess(String code);
    
    void onFailure(String msg);
}
