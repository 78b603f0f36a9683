/*
 * Closes the user fragment's login dialog when the view this listener is set on is clicked, and
 * changes nothing else.
 */
package cn.cyrenia.ckj10155661.fragment;

import android.view.View;

final class UserFragmentDismissListener implements View.OnClickListener {
    final UserFragment fragment;

    UserFragmentDismissListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.loginDialog.dismiss();
    }
}
