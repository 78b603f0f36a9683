/*
 * Failures reach onError as a single code: -10001 when the request threw, the server result's
 * value, and -10000 for any problem with the body. The parse catches every Exception, including
 * null dereferences when an expected object is missing, so a malformed page never escapes as an
 * exception.
 */
package cn.cyrenia.ckj10155661.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.cyrenia.ckj10155661.callback.MessagePageListener;
import cn.cyrenia.ckj10155661.callback.ResultListener;
import cn.cyrenia.ckj10155661.model.KeyValue;
import cn.cyrenia.ckj10155661.model.MessageInfo;
import cn.cyrenia.ckj10155661.model.Section;

/**
 * Builds one Section of paging fields plus its message list and reports it through onMessagePage.
 */
final class MessageListHandler implements ResultListener {
    private final MessagePageListener callback;

    MessageListHandler(MessagePageListener listener) {
        this.callback = listener;
    }

    @Override
    public final void onNetworkError() {
        this.callback.onError("-10001");
    }

    @Override
    public final void onServerError(KeyValue result) {
        result.getKey();
        this.callback.onError(result.getValue());
    }

    @Override
    public final void onResponse(String json) {
        MessagePageListener listener = this.callback;
        try {
            JSONObject response = new JSONObject(json);
            if ("SUCCESS".equals(response.optString("command"))) {
                // optJSONObject returns null when "data" or "pageModel" is missing, so the next
                // dereference throws NullPointerException, which the catch-all turns into -10000.
                JSONObject data = response.optJSONObject("data");
                JSONObject pageModel = data.optJSONObject("pageModel");
                Section section = new Section();
                // Section is filled positionally: count into title, date into code, loginUserId
                // into name, page into value, pageCount into type and pageSize into extra, all as
                // strings, with absent keys giving empty strings.
                section.setTitle(pageModel.optString("count"));
                section.setCode(pageModel.optString("date"));
                section.setName(pageModel.optString("loginUserId"));
                section.setValue(pageModel.optString("page"));
                section.setType(pageModel.optString("pageCount"));
                section.setExtra(pageModel.optString("pageSize"));
                JSONArray messages = data.optJSONArray("messageList");
                // A missing or non-array "messageList" fails the page with -10000, while an empty
                // array yields a Section with no items.
                if (messages != null) {
                    ArrayList<MessageInfo> list = new ArrayList<>();
                    for (int i = 0; i < messages.length(); i++) {
                        // optJSONObject gives null for a non-object element, and the following
                        // optString call then throws, so one bad element fails the whole page.
                        JSONObject entry = messages.optJSONObject(i);
                        MessageInfo messageInfo = new MessageInfo();
                        // Every message field is copied as a string; org.json keys are
                        // case-sensitive, so BId and BTime must keep their capitals.
                        messageInfo.setBId(entry.optString("BId"));
                        messageInfo.setAvatar(entry.optString("avatar"));
                        messageInfo.setBgImage(entry.optString("bgimage"));
                        messageInfo.setCreateTime(entry.optString("createTime"));
                        messageInfo.setId(entry.optString("id"));
                        messageInfo.setImages(entry.optString("images"));
                        messageInfo.setRead(entry.optString("isRead"));
                        messageInfo.setName(entry.optString("name"));
                        messageInfo.setNickname(entry.optString("nickname"));
                        messageInfo.setNote(entry.optString("note"));
                        messageInfo.setSex(entry.optString("sex"));
                        messageInfo.setType(entry.optString("type"));
                        messageInfo.setUserId(entry.optString("userId"));
                        messageInfo.setComment(entry.optString("comment"));
                        messageInfo.setBTime(entry.optString("BTime"));
                        list.add(messageInfo);
                    }
                    // The items are attached before the callback, so the listener receives a
                    // complete Section.
                    section.setItems(list);
                    listener.onMessagePage(section);
                    return;
                }
                listener.onError("-10000");
                return;
            }
            listener.onError("-10000");
        } catch (Exception e) {
            listener.onError("-10000");
        }
    }
}
