/*
 * Receives three broadcast actions for MyEventActivity. A refresh of the started list (or a type 1
 * refresh) sends message 100 and flags a refresh. An enroll-count broadcast may drop one entry
 * from canyuEvents and redraw its adapter.
 */
package cn.cyrenia.ckj10155661.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.cyrenia.ckj10155661.model.OrderInfo;

final class EventReceiver extends BroadcastReceiver {
   final MyEventActivity activity;

   EventReceiver(MyEventActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      int position;
      if("intent_events_faqi_refresh".equals(action)) {
         this.activity.sendEmptyMessage(100);
         MyEventActivity.markNeedRefresh(this.activity);
      } else {
         OrderInfo order;
         if("action_event_bmcount".equals(action)) {
            // Missing extras default to 0, so a broadcast without "position" addresses the first
            // entry.
            position = intent.getIntExtra("position", 0);
            int isEnroll = intent.getIntExtra("isEnroll", 0);
            // Only a type 2 broadcast for an entry that is not enrolled removes it; the position
            // must still be valid in canyuEvents or get throws.
            if(intent.getIntExtra("type", 0) == 2 && isEnroll != 1) {
               // Removal goes through the object fetched at that position, so List.remove(Object)
               // drops the first element equal to it.
               order = this.activity.canyuEvents.get(position);
               this.activity.canyuEvents.remove(order);
               this.activity.canyuAdapter.notifyDataSetChanged();
               MyEventActivity.markNeedRefresh(this.activity);
            }
         } else if("intent_events_refresh".equals(action)) {
            // The position variable is reused here to hold the "type" extra; only type 1 triggers
            // the refresh.
            position = intent.getIntExtra("type", 0);
            if(position == 1) {
               this.activity.sendEmptyMessage(100);
               MyEventActivity.markNeedRefresh(this.activity);
            }
         }
      }
   }
}
