/*
 * Turns a successful response into an ItemList of id and name pairs, tagged with the type given at
 * construction and delivered through NoticeListener.onNotice. Failures go to onMessage as a text
 * and code pair: "网络异常" and "-10001" for a thrown request, the server result's key and value, or
 * "-10000" in both places for a bad or non-success body.
 */
package cn.cyrenia.ckj10155661.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.cyrenia.ckj10155661.callback.NoticeListener;
import cn.cyrenia.ckj10155661.callback.ResultListener;
import cn.cyrenia.ckj10155661.model.ItemInfo;
import cn.cyrenia.ckj10155661.model.ItemList;
import cn.cyrenia.ckj10155661.model.KeyValue;

final class GroupListHandler implements ResultListener {
    private final NoticeListener callback;
    /**
     * Copied onto every ItemList this instance delivers; nothing else reads it.
     */
    private final int type;

    GroupListHandler(NoticeListener listener, int groupType) {
        this.callback = listener;
        this.type = groupType;
    }

    @Override
    public final void onNetworkError() {
        this.callback.onMessage("网络异常", "-10001");
    }

    @Override
    public final void onServerError(KeyValue result) {
        this.callback.onMessage(result.getKey(), result.getValue());
    }

    @Override
    public final void onResponse(String json) {
        int groupType = this.type;
        NoticeListener listener = this.callback;
        try {
            JSONObject response = new JSONObject(json);
            if ("SUCCESS".equals(response.optString("command"))) {
                // An absent "data" throws JSONException, reported as -10000 below.
                JSONArray data = response.getJSONArray("data");
                // An empty "data" array still reaches onNotice as an ItemList with no items,
                // unlike ContactListHandler, which reports an empty array as -10000.
                ArrayList<ItemInfo> items = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    // A non-object element throws here and fails the whole list with -10000.
                    JSONObject entry = data.getJSONObject(i);
                    ItemInfo itemInfo = new ItemInfo();
                    itemInfo.setName(entry.optString("name"));
                    itemInfo.setId(entry.optString("id"));
                    items.add(itemInfo);
                }
                ItemList itemList = new ItemList();
                itemList.setType(groupType);
                itemList.setItems(items);
                listener.onNotice(itemList);
                return;
            }
            listener.onMessage("-10000", "-10000");
        } catch (JSONException e) {
            listener.onMessage("-10000", "-10000");
        }
    }
}
