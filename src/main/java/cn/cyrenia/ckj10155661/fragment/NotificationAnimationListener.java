/*
 * Starts a load for one NotificationFragment tab when its animation ends; the type given at
 * construction picks the tab.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.view.animation.Animation;

final class NotificationAnimationListener implements android.view.animation.Animation.AnimationListener {

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Type 1 loads notices and type 3 loads reminders, each only while its own flag is false,
        // with the flag's static marker called before the load starts; any other type, such as 2,
        // does nothing.
        if (animationType == 1) {
            if (!fragment.reminderLoaded) {
                NotificationFragment.markReminderLoaded(fragment);
                fragment.loadNotices(fragment.activity);
            }
        } else if (animationType == 3 && !fragment.sendLoaded) {
            NotificationFragment.markSendLoaded(fragment);
            fragment.loadReminders(fragment.activity);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    private final int animationType;
    final NotificationFragment fragment;

    NotificationAnimationListener(NotificationFragment fragment, int position) {
        this.fragment = fragment;
        animationType = position;
    }
}
