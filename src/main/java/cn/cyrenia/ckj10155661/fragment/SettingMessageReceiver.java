/*
 * Refreshes SettingFragment's new-message banner when the action_msg_is_update broadcast arrives,
 * reading the latest pull result from the MessageHolder singleton.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.cyrenia.ckj10155661.MessageHolder;
import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.model.Person;
import cn.cyrenia.ckj10155661.util.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

final class SettingMessageReceiver extends BroadcastReceiver {

    SettingMessageReceiver(SettingFragment  fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("action_msg_is_update")) {
            Person person = MessageHolder.getInstance().getPullResult();
            // A null pull result hides the banner; otherwise it is shown with the person's avatar,
            // or a default icon when the avatar string is empty, together with their count.
            if (person == null) {
                fragment.commentLayout.setVisibility(View.GONE);
            } else {
                fragment.commentLayout.setVisibility(View.VISIBLE);
                if (AppUtils.isNotEmpty(person.getAvatar()))
                    ImageLoader.getInstance().displayImage(person.getAvatar(), fragment.commentIcon, fragment.iconOptions);
                else
                    fragment.commentIcon.setImageResource(R.drawable.icon_setting_default);
                // The count comes before a fixed suffix string, so a count of 3 becomes the digit
                // 3 followed by that suffix.
                fragment.commentCount.setText((new StringBuilder(String.valueOf(person.getCount()))).append("\u6761\u65B0\u4FE1\u606F").toString());
            }
        }
    }

    final SettingFragment fragment;
}
