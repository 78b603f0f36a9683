/*
 * Callback for a grid cell toggle, given its position, checked state and check button.
 */
package cn.cyrenia.ckj10155661.photo;

import android.widget.Button;
import android.widget.ToggleButton;

public interface ItemToggleListener {
    void onItemToggled(ToggleButton v, int position, boolean isChecked, Button button);
}
