/*
 * Click handler that only closes FriendFragment's joinDialog; the fragment must have created that
 * dialog before any click arrives.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.view.View;

final class FriendDismissClickListener implements android.view.View.OnClickListener {

    FriendDismissClickListener(FriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.joinDialog.dismiss();
    }

    final FriendFragment fragment;
}
