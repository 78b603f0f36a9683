/*
 * Callback that receives an AppInfo result, or a cancellation without one.
 */
package cn.cyrenia.ckj10155661.callback;

import cn.cyrenia.ckj10155661.model.AppInfo;

public interface ActionListener {
    void onResult(AppInfo app);

    void onCancel();
}
