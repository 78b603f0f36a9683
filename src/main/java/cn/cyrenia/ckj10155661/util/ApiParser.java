/*
 * Converts JSON response strings into model objects by reading their top-level "command" and
 * "data" keys. All methods but parseResult build a model only when the command equals "SUCCESS".
 * Other commands and JSONException give null, or a "-10000" error callback in the two
 * listener-based page parsers; parseResult does the reverse and returns an error value only when
 * the command is not "SUCCESS". Scalar fields are read with opt* methods, so an absent field
 * becomes an empty string or 0 rather than an error. Lists read with getJSONArray or getJSONObject
 * turn an absent or malformed entry into a failure for the whole response. The class keeps no
 * state, so its methods can be called in any order.
 */
package cn.cyrenia.ckj10155661.util;

import cn.cyrenia.ckj10155661.callback.ActivityPageListener;
import cn.cyrenia.ckj10155661.callback.WallListener;
import cn.cyrenia.ckj10155661.model.Bundle2;
import cn.cyrenia.ckj10155661.model.CategoryInfo;
import cn.cyrenia.ckj10155661.model.EventDetail;
import cn.cyrenia.ckj10155661.model.FriendInfo;
import cn.cyrenia.ckj10155661.model.KeyValue;
import cn.cyrenia.ckj10155661.model.OrderInfo;
import cn.cyrenia.ckj10155661.model.Person;
import cn.cyrenia.ckj10155661.model.ProfileInfo;
import cn.cyrenia.ckj10155661.model.ShopInfo;
import cn.cyrenia.ckj10155661.model.Ticket;
import cn.cyrenia.ckj10155661.model.UserInfo;
import cn.cyrenia.ckj10155661.model.UserInfo2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiParser {

    /**
     * Returns null when the command is "SUCCESS", so a null result means the request succeeded.
     * Any other command, including a missing one that optString turns into an empty string, gives
     * a KeyValue built from the "data" text and the command. For example,
     * {"command":"E01","data":"expired"} yields data "expired" with code "E01". Text that is not a
     * JSON object gives the fixed parse-error message with code "-10000".
     */
    public static KeyValue parseResult(String response) {
        KeyValue result = null;
        try {
            JSONObject json = new JSONObject(response);
            String command = json.optString("command");
            if (!"SUCCESS".equals(command)) {
                result = new KeyValue(json.optString("data"), command);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            result = new KeyValue("数据解析异常", "-10000");
        }
        return result;
    }
    
    /**
     * Exactly one listener method is called. onPage receives the page model and its activities.
     * onPageError receives "-10000" when the command is not SUCCESS or the JSON is invalid. Only
     * JSONException is caught, so a missing "data" or "pageModel" object is not reported through
     * the listener.
     */
    public static void parseActivityPage(String response,
            ActivityPageListener listener, int mode) {
        try {
            JSONObject json = new JSONObject(response);
            if ("SUCCESS".equals(json.optString("command"))) {
                JSONObject data = json.optJSONObject("data");
                CategoryInfo activityInfo = new CategoryInfo();
                // parse pageModel
                JSONObject pageModel = data.optJSONObject("pageModel");
                // optInt gives 0 for an absent or non-numeric value, so count, page, pageCount and
                // pageSize may all be 0 on a sparse reply without any error being raised.
                activityInfo.setCount(pageModel.optInt("count"));
                activityInfo.setDate(pageModel.optString("date"));
                activityInfo.setLoginUserId(pageModel.optString("loginUserId"));
                activityInfo.setPage(pageModel.optInt("page"));
                activityInfo.setPageCount(pageModel.optInt("pageCount"));
                activityInfo.setPageSize(pageModel.optInt("pageSize"));
                
                // parse activityList
                JSONArray activityList = data.optJSONArray("activityList");
                // With no activityList, or an empty one, setActivityList is never called, so the
                // CategoryInfo keeps its own default list while onPage is still called.
                if (activityList != null && activityList.length() > 0) {
                    List<OrderInfo> eventList = new ArrayList<OrderInfo>();
                    for (int i = 0; i < activityList.length(); i++) {
                        JSONObject act = activityList.optJSONObject(i);
                        OrderInfo event = new OrderInfo();
                        // Each activity field is copied by key name; absent string keys become
                        // empty strings and absent integer keys 0, so a partial activity still
                        // produces an OrderInfo.
                        event.setAvatar(act.optString("avatar"));
                        event.setBgimage(act.optString("bgimage"));
                        event.setContent(act.optString("content"));
                        event.setCreateTime(act.optString("createTime"));
                        event.setEState(act.optInt("eState"));
                        event.setEEndTime(act.optString("eendTime"));
                        event.setEndTime(act.optString("endTime"));
                        event.setEStartTime(act.optString("estartTime"));
                        event.setFCount(act.optInt("fCount"));
                        event.setId(act.optString("id"));
                        event.setLocation(act.optString("location"));
                        event.setMCount(act.optInt("mCount"));
                        event.setName(act.optString("name"));
                        event.setNickname(act.optString("nickname"));
                        event.setOpenings(act.optInt("openings"));
                        event.setPoster(act.optString("poster"));
                        event.setSchoolId(act.optString("schoolId"));
                        event.setSex(act.optInt("sex"));
                        event.setStartTime(act.optString("startTime"));
                        event.setState(act.optString("state"));
                        event.setSubject(act.optString("subject"));
                        event.setTel(act.optString("tel"));
                        event.setType(act.optInt("type"));
                        event.setUserId(act.optString("userId"));
                        // When mode is 1, every activity is marked as enrolled and the server's
                        // isEnroll value is ignored.
                        if (mode == 1) {
                            event.setIsEnroll(1);
                        }
                        else {
                            event.setIsEnroll(act.optInt("isEnroll"));
                        }
                        eventList.add(event);
                    }
                    activityInfo.setActivityList(eventList);
                }
                // The CategoryInfo built here is handed straight to the listener and not kept by
                // this class.
                listener.onPage(activityInfo);
            }
            else {
                // A well-formed reply with another command uses the same code as unparseable text,
                // so the listener cannot tell the two cases apart.
                listener.onPageError("-10000");
            }
        }
        catch (JSONException e) {
            listener.onPageError("-10000");
        }
    }
    
    /**
     * Returns a filled UserInfo2 only for a SUCCESS reply; another command leaves the result null.
     * Several keys land in differently named setters: "id" goes to setUserId, "name" to
     * setRealName, "nickname" to setJob and "maritalStatus" to setNickname.
     */
    public static UserInfo2 parseUserProfile(String response) {
        UserInfo2 userInfo = null;
        try {
            JSONObject json = new JSONObject(response);
            if ("SUCCESS".equals(json.optString("command"))) {
                JSONObject data = json.optJSONObject("data");
                // userInfo exists before the fields are read, but the catch returns null, so a
                // partly filled profile never reaches the caller.
                userInfo = new UserInfo2();
                userInfo.setAvatar(data.optString("avatar"));
                userInfo.setBgImage(data.optString("bgimage"));
                userInfo.setBirthday(data.optString("birthday"));
                userInfo.setConstellation(data.optString("constellation"));
                userInfo.setDepartmentName(data.optString("departmentName"));
                userInfo.setUserId(data.optString("id"));
                userInfo.setRealName(data.optString("name"));
                userInfo.setJob(data.optString("nickname"));
                userInfo.setSex(data.optString("sex"));
                userInfo.setSchoolName(data.optString("schoolName"));
                userInfo.setTel(data.optString("tel"));
                userInfo.setHobbies(data.optString("hobbies"));
                userInfo.setNickname(data.optString("maritalStatus"));
                userInfo.setHometown(data.optString("hometown"));
                userInfo.setYearName(data.optString("yearName"));
                userInfo.setCollegeName(data.optString("collegeName"));
                userInfo.setProfessionalName(data.optString("professionalName"));

                // parse orgList
                JSONArray orgList = data.getJSONArray("orgList");
                List<UserInfo> members = new ArrayList<UserInfo>();
                for (int i = 0; i < orgList.length(); i++) {
                    // getJSONObject throws for an element that is not an object, which likewise
                    // discards the whole profile.
                    JSONObject org = orgList.getJSONObject(i);
                    UserInfo member = new UserInfo();
                    member.setCreateTime(org.optString("createTime"));
                    member.setId(org.optString("id"));
                    member.setLastTime(org.optString("lastTime"));
                    member.setLeader(org.optString("leader"));
                    member.setOrgId(org.optString("orgId"));
                    member.setOrgName(org.optString("orgName"));
                    member.setState(org.optString("state"));
                    member.setType(org.optString("type"));
                    members.add(member);
                }
                // An empty orgList array gives an empty list here, not null.
                userInfo.setOrgList(members);
            }
        }
        catch (JSONException e) {
        	return null;
        }
        return userInfo;
    }
    
    /**
     * Returns null for a non-SUCCESS command. For a SUCCESS reply it fills a Bundle2 with the
     * comments as ProfileInfo and the likes as FriendInfo.
     */
    public static Bundle2 parseCommentPage(String response) {
        Bundle2 bundle = null;
        try {
            JSONObject json = new JSONObject(response);
            if ("SUCCESS".equals(json.optString("command"))) {
                JSONObject data = json.optJSONObject("data");
                bundle = new Bundle2();
                // commentList and likeList are both required. If either is missing or not an
                // array, getJSONArray throws and the method returns null, discarding anything
                // already parsed.
                JSONArray commentList = data.getJSONArray("commentList");
                List<ProfileInfo> profileList = new ArrayList<ProfileInfo>();
                for (int i = 0; i < commentList.length(); i++) {
                    JSONObject profile = commentList.getJSONObject(i);
                    ProfileInfo commentInfo = new ProfileInfo();
                    commentInfo.setAvatar(profile.optString("avatar"));
                    commentInfo.setBgimage(profile.optString("bgimage"));
                    // The c-prefixed keys (cAvatar, cBgimage, cName, cNickName, cUserId) go into
                    // setters separate from the unprefixed ones, so each ProfileInfo carries two
                    // sets of user fields.
                    commentInfo.setCAvatar(profile.optString("cAvatar"));
                    commentInfo.setCBgimage(profile.optString("cBgimage"));
                    commentInfo.setCName(profile.optString("cName"));
                    commentInfo.setCNickName(profile.optString("cNickName"));
                    commentInfo.setCUserId(profile.optString("cUserId"));
                    commentInfo.setComment(profile.optString("comment"));
                    commentInfo.setCreateTime(profile.optString("createTime"));
                    commentInfo.setId(profile.optString("id"));
                    commentInfo.setName(profile.optString("name"));
                    commentInfo.setNickname(profile.optString("nickname"));
                    commentInfo.setUserId(profile.optString("userId"));
                    profileList.add(commentInfo);
                }
                bundle.setComments(profileList);
                
                JSONArray likeList = data.getJSONArray("likeList");
                List<FriendInfo> friendList = new ArrayList<FriendInfo>();
                for (int i = 0; i < likeList.length(); i++) {
                    JSONObject friend = likeList.getJSONObject(i);
                    FriendInfo friendInfo = new FriendInfo();
                    friendInfo.setAvatar(friend.optString("avatar"));
                    friendInfo.setBgimage(friend.optString("bgimage"));
                    friendInfo.setCreateTime(friend.optString("createTime"));
                    friendInfo.setId(friend.optString("id"));
                    friendInfo.setLikerId(friend.optString("likerId"));
                    friendInfo.setName(friend.optString("name"));
                    friendInfo.setNickname(friend.optString("nickname"));
                    friendInfo.setUserId(friend.optString("userId"));
                    friendInfo.setSex(friend.optInt("sex"));
                    friendList.add(friendInfo);
                }
                bundle.setEntries(friendList);
            }
        }
        catch (JSONException e) {
            // The stack trace is printed before returning null, so a parse failure leaves a trace
            // in the log while the caller sees only null.
            e.printStackTrace();
            return null;
        }
        return bundle;
    }
    
    /**
     * Reads "data" as an array, not an object as the other methods do, and maps each element to a
     * ShopInfo.
     */
    public static List<ShopInfo> parseMemberList(String response) {
        List<ShopInfo> shopList = null;
        try {
            JSONObject json = new JSONObject(response);
            if ("SUCCESS".equals(json.optString("command"))) {
                JSONArray data = json.optJSONArray("data");
                // A missing or empty data array leaves shopList null, so callers get null both for
                // failures and for an empty member list. A non-null result always has at least one
                // entry.
                if (data != null && data.length() > 0) {
                    shopList = new ArrayList<ShopInfo>();
                    for (int i = 0; i < data.length(); i++) {
                        // getJSONObject throws for a non-object element, and the catch then drops
                        // the whole list rather than skipping that entry.
                        JSONObject shop = data.getJSONObject(i);
                        ShopInfo shopInfo = new ShopInfo();
                        shopInfo.setName(shop.optString("name"));
                        shopInfo.setNickname(shop.optString("nickname"));
                        shopInfo.setSex(shop.optInt("sex"));
                        shopInfo.setTel(shop.optString("tel"));
                        shopInfo.setBgimage(shop.optString("bgimage"));
                        shopInfo.setUserId(shop.optString("userId"));
                        shopInfo.setAvatar(shop.optString("avatar"));
                        shopList.add(shopInfo);
                    }
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return shopList;
    }
    
    /**
     * pageType is stored on the result as its list type and also decides whether the page date is
     * read. The listener gets onWallPage with the filled EventDetail. It gets onError with
     * "-10000" when the command is not SUCCESS or a JSONException occurs, including one for a wall
     * entry that is not an object.
     */
    public static void parseWallPage(String response, WallListener listener, int pageType) {
        try {
            JSONObject json = new JSONObject(response);
            if ("SUCCESS".equals(json.optString("command"))) {
                JSONObject data = json.optJSONObject("data");
                JSONObject pageModel = data.optJSONObject("pageModel");
                EventDetail eventInfo = new EventDetail();
                eventInfo.setListType(pageType);
                
                eventInfo.setCount(pageModel.optInt("count"));
                eventInfo.setLoginUserId(pageModel.optString("loginUserId"));
                eventInfo.setPage(pageModel.optInt("page"));
                eventInfo.setPageCount(pageModel.optInt("pageCount"));
                eventInfo.setPageSize(pageModel.optInt("pageSize"));
                eventInfo.setSchoolId(pageModel.optString("schoolId"));
                // The "date" value is copied only when pageType is 1. Otherwise the date field
                // keeps its default.
                if (pageType == 1) {
                    eventInfo.setDate(pageModel.optString("date"));
                }
                
                // parse wallList
                JSONArray wallList = data.optJSONArray("wallList");
                List<Ticket> tagList = new ArrayList<Ticket>();
                // An absent wallList gives an empty page, as an absent activityList does.
                for (int i = 0; wallList != null && i < wallList.length(); i++) {
                    // getJSONObject throws for a non-object entry; the catch then reports -10000
                    // and no partial page is delivered.
                    JSONObject wall = wallList.getJSONObject(i);
                    Ticket tag = new Ticket();
                    // Several wall keys are stored under other names: cCount as commentCount,
                    // lCount as likeCount, deviceName as subtitle, id as uniqueKey, images as url,
                    // isLike as liked, location as unit, locationXY as detail and note as remark.
                    tag.setAvatar(wall.optString("avatar"));
                    tag.setCommentCount(wall.optInt("cCount"));
                    tag.setCreateTime(wall.optString("createTime"));
                    tag.setSubtitle(wall.optString("deviceName"));
                    tag.setUniqueKey(wall.optString("id"));
                    tag.setUrl(wall.optString("images"));
                    tag.setLiked(wall.optInt("isLike"));
                    tag.setLikeCount(wall.optInt("lCount"));
                    tag.setUnit(wall.optString("location"));
                    tag.setDetail(wall.optString("locationXY"));
                    tag.setName(wall.optString("name"));
                    tag.setNickname(wall.optString("nickname"));
                    tag.setRemark(wall.optString("note"));
                    tag.setUserId(wall.optString("userId"));
                    tag.setSex(wall.optInt("sex"));
                    tag.setBgImage(wall.optString("bgimage"));
                    tagList.add(tag);
                }
                // setWalls is given a list on every path that reaches onWallPage, so unlike
                // parseActivityPage the list on the result is never left unset.
                eventInfo.setWalls(tagList);
                listener.onWallPage(eventInfo);
            }
            else {
                listener.onError("-10000");
            }
        }
        catch (JSONException e) {
            listener.onError("-10000");
        }
    }
    
    /**
     * Returns a Person for a SUCCESS reply and null otherwise. It catches every Exception, not
     * only JSONException, so a SUCCESS reply without a data object also yields null instead of
     * throwing.
     */
    public static Person parseUserSummary(String response) {
        Person person = null;
        try {
            JSONObject json = new JSONObject(response);
            if ("SUCCESS".equals(json.optString("command"))) {
                person = new Person();
                JSONObject data = json.optJSONObject("data");
                person.setAvatar(data.optString("avatar"));
                // count and sex are kept as strings here, as in parseUserProfile, while
                // parseCommentPage, parseMemberList and parseWallPage read sex with optInt.
                person.setCount(data.optString("count"));
                person.setName(data.optString("name"));
                person.setNickname(data.optString("nickname"));
                person.setSex(data.optString("sex"));
                person.setUserId(data.optString("userId"));
            }
        }
        catch (Exception e) {
            return null;
        }
        return person;
    }

}
