/*
 * Callback delivering a List of UserInfo, the type ApiParser.parseUserProfile fills from orgList.
 */
package cn.cyrenia.ckj10155661.callback;

import cn.cyrenia.ckj10155661.model.UserInfo;

import java.util.List;

public interface OrgListListener {
    void onOrgList(List<UserInfo> orgList);
}
