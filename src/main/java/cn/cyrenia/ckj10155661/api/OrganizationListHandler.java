/*
 * Parses an organization membership list from a successful response and passes it to
 * OrgListListener.onOrgList. It keeps only entries whose "state" is "1", and only the first such
 * entry for each orgId. Each element becomes a UserInfo with string fields copied by optString,
 * and a HashMap keyed by orgId records which organizations are already listed.
 */
package cn.cyrenia.ckj10155661.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.cyrenia.ckj10155661.callback.OrgListListener;
import cn.cyrenia.ckj10155661.callback.ResultListener;
import cn.cyrenia.ckj10155661.model.KeyValue;
import cn.cyrenia.ckj10155661.model.UserInfo;

final class OrganizationListHandler implements ResultListener {
    private final OrgListListener callback;

    OrganizationListHandler(OrgListListener listener) {
        this.callback = listener;
    }

    @Override
    public final void onNetworkError() {
    }

    @Override
    public final void onServerError(KeyValue result) {
        result.getKey();
        result.getValue();
    }

    @Override
    public final void onResponse(String json) {
        OrgListListener listener = this.callback;
        try {
            JSONObject response = new JSONObject(json);
            if ("SUCCESS".equals(response.optString("command"))) {
                // getJSONArray throws if "data" is missing or not an array, and the JSONException
                // is caught below.
                JSONArray data = response.getJSONArray("data");
                if (data != null && data.length() > 0) {
                    List<UserInfo> list = new ArrayList<>();
                    HashMap seen = new HashMap();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject entry = data.getJSONObject(i);
                        UserInfo userInfo = new UserInfo();
                        userInfo.setCreateTime(entry.optString("createTime"));
                        userInfo.setId(entry.optString("id"));
                        userInfo.setLeader(entry.optString("leader"));
                        userInfo.setOrgId(entry.optString("orgId"));
                        userInfo.setOrgName(entry.optString("orgName"));
                        userInfo.setState(entry.optString("state"));
                        userInfo.setType(entry.optString("type"));
                        // Keep only entries in state "1", once per key
                        if ("1".equals(entry.optString("state")) && !seen.containsKey(userInfo.getOrgId())) {
                            // A rejected entry is never recorded, so an orgId first seen with
                            // another state can still be taken later: with (7, state 0), (7, state
                            // 1), (8, state 1), (8, state 1), the list holds the second and third
                            // entries.
                            seen.put(userInfo.getOrgId(), userInfo);
                            list.add(userInfo);
                        }
                    }
                    // The list may be empty when no entry has state "1"; it is still delivered.
                    listener.onOrgList(list);
                    return;
                }
            }
        } catch (JSONException e) {
        }
    }
}
