/*
 * Reads version information from a successful response into an AppInfo and passes it to
 * ActionListener.onResult. Every failure, whether a thrown request, a server result, or a bad or
 * non-success body, becomes onCancel with no code or message.
 */
package cn.cyrenia.ckj10155661.api;

import org.json.JSONObject;

import cn.cyrenia.ckj10155661.callback.ActionListener;
import cn.cyrenia.ckj10155661.callback.ResultListener;
import cn.cyrenia.ckj10155661.model.AppInfo;
import cn.cyrenia.ckj10155661.model.KeyValue;

final class VersionHandler implements ResultListener {
    private final ActionListener callback;

    VersionHandler(ActionListener listener) {
        this.callback = listener;
    }

    @Override
    public final void onNetworkError() {
        this.callback.onCancel();
    }

    @Override
    public final void onServerError(KeyValue result) {
        this.callback.onCancel();
    }

    @Override
    public final void onResponse(String json) {
        ActionListener listener = this.callback;
        try {
            JSONObject response = new JSONObject(json);
            if ("SUCCESS".equals(response.optString("command"))) {
                // optJSONObject returns null when "data" is absent, and the dereference below then
                // throws NullPointerException, which the catch of Exception turns into onCancel.
                JSONObject data = response.optJSONObject("data");
                AppInfo appInfo = new AppInfo();
                // Each field is taken as a string via optString, so absent keys yield empty
                // strings rather than cancelling.
                appInfo.setAppId(data.optString("devTime"));
                appInfo.setAppName(data.optString("enforce"));
                appInfo.setAppCode(data.optString("id"));
                appInfo.setAppIcon(data.optString("type"));
                appInfo.setAppUrl(data.optString("version"));
                appInfo.setAppDesc(data.optString("versionDes"));
                listener.onResult(appInfo);
                return;
            }
            listener.onCancel();
        } catch (Exception e) {
            listener.onCancel();
        }
    }
}
