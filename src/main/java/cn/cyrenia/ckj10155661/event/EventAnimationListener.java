package cn.cyrenia.ckj10155661.event;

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
      // Skipped once the activity has set isCancelled, so a late animation end does not reveal
      // content on a cancelled screen.
      if(this.type == 1 && !this.activity.isCancelled) {
         MyEventActivity.access$2400(this.activity);
         this.activity.contentView.setVisibility(0);
         MyEventActivity.access$2600(this.activity);
      }
   }

   @Override
   public final void onAnimationRepeat(Animation arg0) {
   }

   @Override
   public final void onAnimationStart(Animation arg0) {
   }
}
