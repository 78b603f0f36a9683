/*
 * Parses a member list from a successful response and passes it to MemberListListener.onMembers,
 * dropping repeated names. Each "data" element becomes one GroupInfo, and the first element with a
 * given name is kept while later ones are skipped. Failures reach onError: message text for
 * network and server errors, and "-10000" for a bad body, a non-success command or an empty array.
 */
package cn.cyrenia.ckj10155661.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.cyrenia.ckj10155661.callback.MemberListListener;
import cn.cyrenia.ckj10155661.callback.ResultListener;
import cn.cyrenia.ckj10155661.model.GroupInfo;
import cn.cyrenia.ckj10155661.model.KeyValue;

final class ContactListHandler implements ResultListener {
    private final MemberListListener callback;

    ContactListHandler(MemberListListener listener) {
        this.callback = listener;
    }

    @Override
    public final void onNetworkError() {
        // Only the message is forwarded; onServerError likewise drops the code.
        this.callback.onError("网络异常");
    }

    @Override
    public final void onServerError(KeyValue result) {
        String message = result.getKey();
        result.getValue();
        this.callback.onError(message);
    }

    @Override
    public final void onResponse(String json) {
        MemberListListener listener = this.callback;
        try {
            JSONObject response = new JSONObject(json);
            if ("SUCCESS".equals(response.optString("command"))) {
                // getJSONArray throws when "data" is absent or not an array, and the catch turns
                // that into -10000.
                JSONArray data = response.getJSONArray("data");
                // An empty array is treated as a failure here, so callers never get an empty
                // member list from this handler.
                if (data != null && data.length() > 0) {
                    List<GroupInfo> members = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        // A non-object element makes getJSONObject throw, so one bad entry fails
                        // the whole list with -10000.
                        JSONObject entry = data.getJSONObject(i);
                        GroupInfo groupInfo = new GroupInfo();
                        groupInfo.setAvatar(entry.optString("avatar"));
                        groupInfo.setTel(entry.optString("tel"));
                        groupInfo.setId(entry.optString("id"));
                        groupInfo.setName(entry.optString("name"));
                        groupInfo.setNickname(entry.optString("nickname"));
                        groupInfo.setSex(entry.optString("sex"));
                        groupInfo.setBgImage(entry.optString("bgimage"));
                        groupInfo.setGroupId(entry.optString("groupId"));
                        // optInt yields 0 when "leader" is missing or not numeric.
                        groupInfo.setLeader(entry.optInt("leader"));
                        // Skip members whose name is already in the list
                        Iterator<GroupInfo> it = members.iterator();
                        boolean duplicate = false;
                        // This is a linear scan over the members kept so far, so the whole pass is
                        // quadratic in the array length; with names A, B, A the result is the
                        // first A followed by B.
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            } else if (it.next().getName().equals(groupInfo.getName())) {
                                duplicate = true;
                                break;
                            }
                        }
                        if (!duplicate) {
                            members.add(groupInfo);
                        }
                    }
                    // Order follows the array, minus the skipped duplicates.
                    listener.onMembers(members);
                    return;
                }
                listener.onError("-10000");
                return;
            }
            listener.onError("-10000");
        } catch (JSONException e) {
            listener.onError("-10000");
        }
    }
}
