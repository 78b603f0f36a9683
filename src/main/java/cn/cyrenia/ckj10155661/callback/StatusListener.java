/*
 * Callback that receives a status string alone, or a status with a message.
 */
package cn.cyrenia.ckj10155661.callback;

public interface StatusListener {
    void onStatus(String status);
    
    void onDetail(String status, String msg);
}
