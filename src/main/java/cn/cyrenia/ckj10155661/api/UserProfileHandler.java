/*
 * Builds one UserInfo2 profile, including its list of organization memberships, from a successful
 * response and hands it to UserProfileListener.onProfile. Failures go to onError as two strings:
 * the server result's key and value, -10001 with a message when the request threw, or -10000 twice
 * for a bad or non-success body.
 */
package cn.cyrenia.ckj10155661.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.cyrenia.ckj10155661.callback.ResultListener;
import cn.cyrenia.ckj10155661.callback.UserProfileListener;
import cn.cyrenia.ckj10155661.model.KeyValue;
import cn.cyrenia.ckj10155661.model.UserInfo;
import cn.cyrenia.ckj10155661.model.UserInfo2;

final class UserProfileHandler implements ResultListener {
    private final UserProfileListener callback;

    UserProfileHandler(UserProfileListener listener) {
        this.callback = listener;
    }

    @Override
    public final void onNetworkError() {
        // Reached when the request threw: code -10001, and "网络异常" in the place the callers read
        // (onServerError likewise passes the server code second).
        this.callback.onError("-10001", "网络异常");
    }

    @Override
    public final void onServerError(KeyValue result) {
        this.callback.onError(result.getKey(), result.getValue());
    }

    @Override
    public final void onResponse(String json) {
        UserProfileListener listener = this.callback;
        try {
            JSONObject response = new JSONObject(json);
            if ("SUCCESS".equals(response.optString("command"))) {
                // getJSONObject requires "data" to be an object; if it is missing, the
                // JSONException path reports -10000 and no profile is delivered.
                JSONObject data = response.getJSONObject("data");
                UserInfo2 userInfo2 = new UserInfo2();
                // Scalar fields are copied with optString, so a missing key leaves an empty string
                // rather than failing the profile; keys are matched exactly as written here.
                userInfo2.setAvatar(data.optString("avatar"));
                userInfo2.setBgImage(data.optString("bgimage"));
                userInfo2.setBirthday(data.optString("birthday"));
                userInfo2.setBloodType(data.optString("bloodType"));
                userInfo2.setConstellation(data.optString("constellation"));
                userInfo2.setDepartmentId(data.optString("departmentId"));
                userInfo2.setNickname(data.optString("email"));
                userInfo2.setHobbies(data.optString("hobbies"));
                userInfo2.setHometown(data.optString("hometown"));
                userInfo2.setUserId(data.optString("id"));
                userInfo2.setMaritalStatus(data.optString("maritalStatus"));
                userInfo2.setRealName(data.optString("name"));
                userInfo2.setJob(data.optString("nickname"));
                userInfo2.setSchoolId(data.optString("schoolId"));
                userInfo2.setSex(data.optString("sex"));
                userInfo2.setSign(data.optString("sgin"));
                userInfo2.setStatus(data.optString("status"));
                userInfo2.setStuNo(data.optString("stuNo"));
                userInfo2.setTel(data.optString("tel"));
                userInfo2.setYearId(data.optString("yearId"));
                userInfo2.setYearName(data.optString("yearName"));
                userInfo2.setCollegeName(data.optString("collegeName"));
                userInfo2.setCollegeId(data.optString("collegeId"));
                userInfo2.setSchoolName(data.optString("schoolName"));
                userInfo2.setDepartmentName(data.optString("departmentName"));
                userInfo2.setProfessionalId(data.optString("professionalId"));
                userInfo2.setProfessionalName(data.optString("professionalName"));
                // Unlike the scalar fields, "orgList" is mandatory: a missing or non-array value
                // throws and fails the whole profile, even when every other field parsed.
                JSONArray orgList = data.getJSONArray("orgList");
                List<UserInfo> list = new ArrayList<>();
                // Memberships are copied in array order with no filtering or de-duplication,
                // unlike OrganizationListHandler, which keeps only state "1" entries once per
                // orgId; lastTime is read only here.
                for (int i = 0; i < orgList.length(); i++) {
                    // A non-object element throws, so one bad entry discards the whole profile.
                    JSONObject org = orgList.getJSONObject(i);
                    UserInfo userInfo = new UserInfo();
                    userInfo.setCreateTime(org.optString("createTime"));
                    userInfo.setId(org.optString("id"));
                    userInfo.setLastTime(org.optString("lastTime"));
                    userInfo.setLeader(org.optString("leader"));
                    userInfo.setOrgId(org.optString("orgId"));
                    userInfo.setOrgName(org.optString("orgName"));
                    userInfo.setState(org.optString("state"));
                    userInfo.setType(org.optString("type"));
                    list.add(userInfo);
                }
                // The list is attached before onProfile, so the listener sees a complete object;
                // an empty orgList yields an empty list, not an error.
                userInfo2.setOrgList(list);
                listener.onProfile(userInfo2);
                return;
            }
            listener.onError("-10000", "-10000");
        } catch (JSONException e) {
            listener.onError("-10000", "-10000");
        }
    }
}
