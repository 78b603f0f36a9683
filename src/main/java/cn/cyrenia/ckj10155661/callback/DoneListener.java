/*
 * Callback with no arguments, signalling only that some operation has completed.
 */
package cn.cyrenia.ckj10155661.callback;

public interface DoneListener {
    void onDone();
}
