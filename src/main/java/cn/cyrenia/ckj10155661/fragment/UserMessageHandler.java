/*
 * Applies load results and reload requests to UserFragment's three pull-to-refresh lists on the
 * thread that created the handler. The first list shows newItems, the second hotItems and the
 * third eventItems; an EventDetail goes to the first when getListType is 0 and to the second
 * otherwise. Codes 200 to 202 start reloads, codes 10 and 100 append a page, codes 30, 41, 110 and
 * 120 replace a list, and each other handled code ends a refresh, sometimes also showing an error
 * layout or clearing the events. A page shorter than 10 items marks its list fully loaded.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.cyrenia.ckj10155661.model.CategoryInfo;
import cn.cyrenia.ckj10155661.model.EventDetail;

import java.util.ArrayList;

final class UserMessageHandler extends Handler {

    /**
     * The no-argument constructor binds to the creating thread's looper, so create this on the
     * main thread for the view changes below.
     */
    UserMessageHandler(UserFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            // Reload requests from UserActionReceiver; posting them defers the reload to a later
            // turn of this handler's loop instead of running it during the broadcast.
            case 200:
                fragment.reloadNews();
                break;

            case 201:
                fragment.reloadHot();
                break;

            case 202:
                fragment.reloadEvents();
                break;

            // Appends one EventDetail page; obj must be a non-null EventDetail here, since it is
            // read without a check, and hideLoading runs first for either list.
            case 10:
                fragment.hideLoading();
                EventDetail eventdetail = (EventDetail) message.obj;
                if (eventdetail.getListType() == 0) {
                    // An empty page marks the first list loaded and shows its error layout even if
                    // earlier pages are still listed; 4 items also mark it loaded, while 10 leave
                    // it open.
                    if (eventdetail.getWalls().size() != 0) {
                        fragment.firstErrorLayout.setVisibility(View.GONE);
                        if (eventdetail.getWalls().size() < 10)
                            fragment.markNewLoaded();
                        fragment.newCursor = eventdetail.getCount();
                        fragment.newItems.addAll(eventdetail.getWalls());
                        if (fragment.loginUser != null)
                            fragment.newsAdapter.setLikeUserId(fragment.loginUser.getUserId());
                        fragment.newsAdapter.notifyDataSetChanged();
                    } else {
                        fragment.markNewLoaded();
                        fragment.firstErrorLayout.setVisibility(View.VISIBLE);
                    }
                    // The refresh is ended whether the page was empty or not.
                    if (fragment.firstList.isRefreshing())
                        fragment.firstList.onRefreshComplete();
                } else {
                    // Same steps for the second list with hotItems, hotAdapter and
                    // secondErrorLayout; any list type other than 0 lands here.
                    if (eventdetail.getWalls().size() != 0) {
                        fragment.secondErrorLayout.setVisibility(View.GONE);
                        if (eventdetail.getWalls().size() < 10)
                            fragment.markHotLoaded();
                        // The hot list takes its cursor from getDate, not getCount.
                        fragment.hotCursor = eventdetail.getDate();
                        fragment.hotItems.addAll(eventdetail.getWalls());
                        if (fragment.loginUser != null)
                            fragment.hotAdapter.setLikeUserId(fragment.loginUser.getUserId());
                        fragment.hotAdapter.notifyDataSetChanged();
                    } else {
                        fragment.markHotLoaded();
                        fragment.secondErrorLayout.setVisibility(View.VISIBLE);
                    }
                    if (fragment.secondList.isRefreshing())
                        fragment.secondList.onRefreshComplete();
                }
                break;

            // Ends the second list's refresh, then runs the case-30 replace; for a page of list
            // type 0 that replace also ends the first list's refresh.
            case 41:
                if (fragment.secondList.isRefreshing())
                    fragment.secondList.onRefreshComplete();
                // fall through

            case 30:
                // Replaces a list with a first page; a null obj skips everything after
                // hideLoading, so no refresh is ended here for code 30.
                fragment.hideLoading();
                EventDetail eventdetail2 = (EventDetail) message.obj;
                if (eventdetail2 != null) {
                    if (eventdetail2.getListType() == 0) {
                        // An empty page keeps the old items and the error layout as they are, and
                        // only the refresh is ended.
                        if (eventdetail2.getWalls().size() != 0) {
                            if (fragment.firstErrorLayout.getVisibility() == View.VISIBLE)
                                fragment.firstErrorLayout.setVisibility(View.GONE);
                            fragment.newItems.clear();
                            fragment.newPage = 1;
                            // Assigned directly rather than through markNewLoaded: 10 items set it
                            // false and 3 items set it true, while newPage goes back to 1 with the
                            // reset list.
                            fragment.newLoaded = eventdetail2.getWalls().size() < 10;
                            fragment.newCursor = eventdetail2.getCount();
                            fragment.newItems.addAll(eventdetail2.getWalls());
                            if (fragment.loginUser != null)
                                fragment.newsAdapter.setLikeUserId(fragment.loginUser.getUserId());
                            fragment.newsAdapter.notifyDataSetChanged();
                        }
                        if (fragment.firstList.isRefreshing())
                            fragment.firstList.onRefreshComplete();
                    } else {
                        // Mirror of the replace above for the second list, using hotPage,
                        // hotLoaded and a cursor from getDate.
                        if (eventdetail2.getWalls().size() != 0) {
                            if (fragment.secondErrorLayout.getVisibility() == View.VISIBLE)
                                fragment.secondErrorLayout.setVisibility(View.GONE);
                            fragment.hotItems.clear();
                            fragment.hotPage = 1;
                            fragment.hotLoaded = eventdetail2.getWalls().size() < 10;
                            fragment.hotCursor = eventdetail2.getDate();
                            fragment.hotItems.addAll(eventdetail2.getWalls());
                            if (fragment.loginUser != null)
                                fragment.hotAdapter.setLikeUserId(fragment.loginUser.getUserId());
                            fragment.hotAdapter.notifyDataSetChanged();
                        }
                        if (fragment.secondList.isRefreshing())
                            fragment.secondList.onRefreshComplete();
                    }
                }
                break;

            // Codes 21, 40 and 50 only end a refresh: 21 on the first list, 40 and 50 on the
            // third.
            case 21:
                if (fragment.firstList.isRefreshing())
                    fragment.firstList.onRefreshComplete();
                break;

            case 40:
                if (fragment.thirdList.isRefreshing())
                    fragment.thirdList.onRefreshComplete();
                break;

            case 50:
                if (fragment.thirdList.isRefreshing())
                    fragment.thirdList.onRefreshComplete();
                break;

            // Code 121 comes from onPageError and clears events, then shows the error layout.
            case 121:
                // eventItems may be null here, so it is only cleared when present; the loading
                // view is hidden and the refresh ended either way.
                if (fragment.eventItems != null) {
                    fragment.eventItems.clear();
                    fragment.eventAdapter.notifyDataSetChanged();
                }
                if (fragment.thirdErrorLayout.getVisibility() == View.GONE)
                    fragment.thirdErrorLayout.setVisibility(View.VISIBLE);
                fragment.thirdLoading.setVisibility(View.GONE);
                if (fragment.thirdList.isRefreshing())
                    fragment.thirdList.onRefreshComplete();
                break;

            // Filtered page from EventsFilterCallback.onPage; a null info only hides loading and
            // ends the refresh, and an empty or null item list clears the events and shows the
            // error layout.
            case 120:
                fragment.thirdLoading.setVisibility(View.GONE);
                CategoryInfo categoryinfo3 = (CategoryInfo) message.obj;
                if (categoryinfo3 != null)
                    if (categoryinfo3.getItems() == null || categoryinfo3.getItems().size() <= 0) {
                        if (fragment.eventItems != null) {
                            fragment.eventItems.clear();
                            fragment.eventAdapter.notifyDataSetChanged();
                        }
                        if (fragment.thirdErrorLayout.getVisibility() == View.GONE)
                            fragment.thirdErrorLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (fragment.thirdErrorLayout.getVisibility() == View.VISIBLE)
                            fragment.thirdErrorLayout.setVisibility(View.GONE);
                        // sportsPage resets to 1, sportsLoaded is true only below 10 items (6
                        // items give true, 10 give false), and eventsCursor takes getNextIndex.
                        fragment.sportsPage = 1;
                        fragment.sportsLoaded = categoryinfo3.getItems().size() < 10;
                        fragment.eventsCursor = categoryinfo3.getNextIndex();
                        // When eventItems is null the page is not stored, though the page number,
                        // flag and cursor above are already set.
                        if (fragment.eventItems != null) {
                            fragment.eventItems.clear();
                            fragment.eventItems.addAll(categoryinfo3.getItems());
                            fragment.eventAdapter.notifyDataSetChanged();
                        }
                    }
                if (fragment.thirdList.isRefreshing())
                    fragment.thirdList.onRefreshComplete();
                break;

            // Code 111 only hides the loading view and ends the refresh, leaving the events and
            // error layout unchanged.
            case 111:
                fragment.thirdLoading.setVisibility(View.GONE);
                if (fragment.thirdList.isRefreshing())
                    fragment.thirdList.onRefreshComplete();
                break;

            // Same replace as code 120, but a null or empty result leaves the current events and
            // error layout untouched, and a null eventItems is created here before filling.
            case 110:
                fragment.thirdLoading.setVisibility(View.GONE);
                CategoryInfo categoryinfo1 = (CategoryInfo) message.obj;
                if (categoryinfo1 != null && categoryinfo1.getItems() != null && categoryinfo1.getItems().size() > 0) {
                    if (fragment.thirdErrorLayout.getVisibility() == View.VISIBLE)
                        fragment.thirdErrorLayout.setVisibility(View.GONE);
                    fragment.sportsPage = 1;
                    fragment.sportsLoaded = categoryinfo1.getItems().size() < 10;
                    fragment.eventsCursor = categoryinfo1.getNextIndex();
                    if (fragment.eventItems != null) {
                        fragment.eventItems.clear();
                        fragment.eventItems.addAll(categoryinfo1.getItems());
                        fragment.eventAdapter.notifyDataSetChanged();
                    } else {
                        fragment.eventItems = new ArrayList<>();
                        fragment.eventItems.addAll(categoryinfo1.getItems());
                        fragment.eventAdapter.notifyDataSetChanged();
                    }
                }
                if (fragment.thirdList.isRefreshing())
                    fragment.thirdList.onRefreshComplete();
                break;

            // Appends a page to the events; an empty result shows the error layout only when no
            // events are listed yet, and a page below 10 items calls markSportsLoaded.
            case 100:
                fragment.thirdLoading.setVisibility(View.GONE);
                CategoryInfo categoryinfo = (CategoryInfo) message.obj;
                if (categoryinfo != null)
                    if (categoryinfo.getItems() == null || categoryinfo.getItems().size() <= 0) {
                        if ((fragment.eventItems == null || fragment.eventItems.size() == 0) && fragment.thirdErrorLayout.getVisibility() == View.GONE)
                            fragment.thirdErrorLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (fragment.thirdErrorLayout.getVisibility() == View.VISIBLE)
                            fragment.thirdErrorLayout.setVisibility(View.GONE);
                        if (categoryinfo.getItems().size() < 10)
                            fragment.markSportsLoaded();
                        fragment.eventsCursor = categoryinfo.getNextIndex();
                        // eventItems must already exist here, since it is appended to without the
                        // null check the replace cases use.
                        fragment.eventItems.addAll(categoryinfo.getItems());
                        fragment.eventAdapter.notifyDataSetChanged();
                    }
                if (fragment.thirdList.isRefreshing())
                    fragment.thirdList.onRefreshComplete();
                break;

            // A failed append shows the error layout only when no events are shown, so a failure
            // on a later page keeps the list visible.
            case 101:
                if ((fragment.eventItems == null || fragment.eventItems.size() == 0) && fragment.thirdErrorLayout.getVisibility() == View.GONE)
                    fragment.thirdErrorLayout.setVisibility(View.VISIBLE);
                fragment.thirdLoading.setVisibility(View.GONE);
                if (fragment.thirdList.isRefreshing())
                    fragment.thirdList.onRefreshComplete();
                break;

            // Shows both the first and second error layouts and ends both refreshes, whatever
            // items the lists already hold.
            case 11:
                fragment.hideLoading();
                if (fragment.firstErrorLayout.getVisibility() == View.GONE)
                    fragment.firstErrorLayout.setVisibility(View.VISIBLE);
                if (fragment.secondErrorLayout.getVisibility() == View.GONE)
                    fragment.secondErrorLayout.setVisibility(View.VISIBLE);
                if (fragment.firstList.isRefreshing())
                    fragment.firstList.onRefreshComplete();
                if (fragment.secondList.isRefreshing())
                    fragment.secondList.onRefreshComplete();
                break;
        }
    }

    final UserFragment fragment;
}
