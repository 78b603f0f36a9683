package cn.cyrenia.ckj10155661.callback;

import cn.cyrenia.ckj10155661.model.KeyValue;

/**
 * Callback that can report success, a failure code, or a KeyValue result.
 */
public interface ResultListener {
    void onSuccess();

    void onFailure(String code);
    
    void onResult(KeyValue kv);
}
