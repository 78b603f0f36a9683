/*
 * Handles a toggle on an album grid cell by adding or removing that position's photo in the shared
 * selection. It shows or hides the cell's check button and rewrites the finish button as
 * finish(count/max).
 */
package cn.cyrenia.ckj10155661.photo;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

/**
 * albumgrid点击监听器
 * 
 *
 */
final class GridItemClickListener implements ItemToggleListener {
    final AlbumActivity activity;
    GridItemClickListener(final AlbumActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onItemToggled(final ToggleButton v, final int position,
            final boolean isChecked, final Button checkButton) {
        // At the limit every toggle is reverted, even an uncheck, and the photo is only handed to
        // removeFromSelection; the limit toast shows when that returns false.
        if (PhotoStore.selectedImages.size() >= PhotoConfig.maxSelectCount) {
            // Clearing both toggle and check mark leaves the cell unchecked whatever
            // removeFromSelection returns.
            v.setChecked(false);
            checkButton.setVisibility(View.GONE);
            if (!AlbumActivity.removeFromSelection(activity, activity.photos.get(position))) {
                Toast.makeText(activity, AppWindowHelper.getString("only_choose_num"), 200).show();
            }
        } else {
            // Below the limit, for example with 3 of 9 selected, a check adds the photo to give
            // 4/9 and an uncheck removes it to give 2/9.
            if (isChecked) {
                checkButton.setVisibility(View.VISIBLE);
                PhotoStore.selectedImages.add(activity.photos.get(position));
                activity.okButton.setText(AppWindowHelper.getString("finish") + "(" + PhotoStore.selectedImages.size()
                        + "/" + PhotoConfig.maxSelectCount + ")");
            } else {
                // ArrayList.remove(Object) uses equals and drops only the first matching entry.
                PhotoStore.selectedImages.remove(activity.photos.get(position));
                checkButton.setVisibility(View.GONE);
                activity.okButton.setText(AppWindowHelper.getString("finish") + "(" + PhotoStore.selectedImages.size()
                        + "/" + PhotoConfig.maxSelectCount + ")");
            }
            // Runs after the selection has changed in either branch.
            activity.refreshOkButton();
        }
    }
}
