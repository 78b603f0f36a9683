package cn.cyrenia.ckj10155661.event;

import android.view.View;
import android.view.animation.Animation;

/**
 * Reacts only to the end of an animation, and only when constructed with type 1; other types and
 * the start and repeat callbacks do nothing.
 */
final class EventAnimationListener implements Animation.AnimationListener {
   final MyEventActivity activity;
   private final int type;

   EventAnimationListener(MyEventActivity activity, int type) {
      this.activity = activity;
      this.type = type;
   }

   @Override
   public final void onAnimationEnd(Animation arg0) {
      // Only the first switch to the joined tab loads it; the flag is set then, so later
      // switches keep the list that is already shown.
      if(this.type == 1 && !this.activity.canyuRequested) {
         MyEventActivity.markCanyuRequested(this.activity);
         this.activity.canyuProgress.setVisibility(View.VISIBLE);
         MyEventActivity.loadCanyuList(this.activity);
      }
   }

   @Override
   public final void onAnimationRepeat(Animation arg0) {
   }

   @Override
   public final void onAnimationStart(Animation arg0) {
   }
}
