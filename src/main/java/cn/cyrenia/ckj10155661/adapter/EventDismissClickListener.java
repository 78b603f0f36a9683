/*
 * Closes the EventAdapter's current dialog on click; the dialog is read from the adapter at that
 * moment.
 */
package cn.cyrenia.ckj10155661.adapter;

import android.view.View;

final class EventDismissClickListener implements View.OnClickListener {
    final EventAdapter adapter;

    EventDismissClickListener(EventAdapter eventadapter) {
        adapter = eventadapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.dialog.dismiss();
    }
}
