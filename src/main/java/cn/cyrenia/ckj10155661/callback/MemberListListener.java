/*
 * Callback that delivers a list of GroupInfo entries, or an error message instead.
 */
package cn.cyrenia.ckj10155661.callback;

import cn.cyrenia.ckj10155661.model.GroupInfo;

import java.util.List;

public interface MemberListListener {
    void onMembers(List<GroupInfo> groupList);
    
    void onError(String errMsg);
}
