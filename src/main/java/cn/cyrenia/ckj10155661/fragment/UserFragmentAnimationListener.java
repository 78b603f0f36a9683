/*
 * Starts the first load for one tab of the user fragment when an animation ends, and the type
 * given at construction picks the tab. Type 1 fetches the school wall for hotPage. Type 2 fetches
 * the activity list with the current filterType, filterState and sportsPage. Any other type does
 * nothing. Each branch marks its tab as requested and shows that tab's loading view, and the
 * fragment itself is passed as the callback for the result.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.view.View;
import android.view.animation.Animation;

import cn.cyrenia.ckj10155661.api.Api;

final class UserFragmentAnimationListener implements Animation.AnimationListener {
    private final int type;
    final UserFragment fragment;

    UserFragmentAnimationListener(UserFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if(this.type == 1) {
            // The requested flag is set before the request, so replaying the animation never
            // starts a second load for the same tab.
            if(!fragment.hotRequested) {
                fragment.markHotRequested();
                fragment.secondLoading.setVisibility(View.VISIBLE);
                // School id order: an explicit schoolId wins, then defaultSchoolId for a guest
                // with no loginUser, else the logged-in user's own school.
                String schoolId = fragment.schoolId!=null ? fragment.schoolId : fragment.loginUser==null ? fragment.defaultSchoolId : fragment.loginUser.getSchoolId();
                Api.getSchoolWall(schoolId, fragment.loginUser==null?"":fragment.loginUser.getUserId(), fragment.hotPage, "", 1, fragment);
            }
        } else if(this.type == 2 && !fragment.eventsRequested) {
            fragment.markEventsRequested();
            fragment.thirdLoading.setVisibility(View.VISIBLE);
            // A guest with no loginUser sends an empty user id.
            String userId = fragment.loginUser==null?"":fragment.loginUser.getUserId();
            String schoolId = fragment.schoolId!=null ? fragment.schoolId : fragment.loginUser==null ? fragment.defaultSchoolId : fragment.loginUser.getSchoolId();
            Api.getActivityList(userId, schoolId, "", fragment.filterType, fragment.filterState, fragment.sportsPage, fragment);
        }

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

}
