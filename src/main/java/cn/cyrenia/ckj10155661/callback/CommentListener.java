/*
 * Callback that hands one ProfileInfo, the comment model, to its receiver.
 */
package cn.cyrenia.ckj10155661.callback;

import cn.cyrenia.ckj10155661.model.ProfileInfo;

public interface CommentListener {
    void onComment(ProfileInfo commentInfo);
}
