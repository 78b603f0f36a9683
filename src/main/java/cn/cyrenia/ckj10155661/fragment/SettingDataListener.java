/*
 * Adapts WallListener to SettingFragment by sending each loaded EventDetail as message 21, which
 * SettingMessageHandler handles by replacing the list with that page.
 */
package cn.cyrenia.ckj10155661.fragment;

import cn.cyrenia.ckj10155661.callback.WallListener;
import cn.cyrenia.ckj10155661.model.EventDetail;

final class SettingDataListener implements WallListener {

    @Override
    public final void onWallPage(EventDetail eventdetail) {
        fragment.sendMessage(21, eventdetail);
    }

    @Override
    public final void onError(String s) {
    }

    final SettingFragment fragment;

    SettingDataListener(SettingFragment fragment) {
        this.fragment = fragment;
    }
}
