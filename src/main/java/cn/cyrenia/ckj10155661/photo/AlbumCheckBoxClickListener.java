/*
 * Forwards a click on an album grid cell's toggle button to the adapter's toggle listener, with
 * the position from the toggle's tag, its checked state and the check button given at
 * construction.
 */
package cn.cyrenia.ckj10155661.photo;

import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

final class AlbumCheckBoxClickListener implements View.OnClickListener {
    final AlbumGridViewAdapter adapter;
    Button button;

    public AlbumCheckBoxClickListener(AlbumGridViewAdapter adapter, Button button) {
        this.adapter = adapter;
        this.button = button;
    }

    @Override
    public final void onClick(final View v) {
        if (v instanceof ToggleButton) {
            final ToggleButton toggleButton = (ToggleButton) v;
            // The tag must hold an Integer position; without one the unboxing fails.
            final int position = (Integer) toggleButton.getTag();
            // The call is skipped when the adapter has no data list or listener, or when the
            // position is past the list's end.
            if (adapter.dataList != null && adapter.mOnItemClickListener != null
                    && position < adapter.dataList.size()) {
                adapter.mOnItemClickListener.onItemToggled(toggleButton, position, toggleButton
                        .isChecked(), button);
            }
        }
    }
}
