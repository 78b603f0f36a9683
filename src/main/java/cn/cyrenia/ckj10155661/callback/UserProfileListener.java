/*
 * Callback that receives a UserInfo2 profile, or an error code with its message.
 */
package cn.cyrenia.ckj10155661.callback;

import cn.cyrenia.ckj10155661.model.UserInfo2;

public interface UserProfileListener {
    void onProfile(UserInfo2 userInfo);
    
    void onError(String errCode, String errMsg);
}
