package cn.cyrenia.ckj10155661.event;

import cn.cyrenia.ckj10155661.callback.ActivityPageListener;
import cn.cyrenia.ckj10155661.model.CategoryInfo;

/**
 * Forwards a successful category page load to the activity as result code 20; a failure only
 * closes the pull indicator (code 21).
 */
final class FaqiRefreshCallback implements ActivityPageListener {
   final MyEventActivity activity;

   FaqiRefreshCallback(MyEventActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onPage(CategoryInfo info) {
      // The CategoryInfo is the payload of 20.
      this.activity.sendMessage(20, info);
   }

   @Override
   public final void onPageError(String error) {
      // The error string still travels as the payload of 21.
      this.activity.sendMessage(21, error);
   }
}
