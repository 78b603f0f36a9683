/*
 * Handles a toggle in a folder's photo list. It updates the shared selection using ShowAllPhoto's
 * static dataList, shows or hides the check button and rewrites the finish button as
 * finish(count/max).
 */
package cn.cyrenia.ckj10155661.photo;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

/**
 * 条目点击事件
 * 
 *
 */
final class ShowAllPhotoCheckListener implements ItemToggleListener {
    final ShowAllPhoto activity;
    ShowAllPhotoCheckListener(ShowAllPhoto activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemToggled(ToggleButton v, int position,
            boolean isChecked, Button checkButton) {
        // Only a new check is blocked at the limit; an uncheck still removes, so with 9 of 9
        // selected it gives 8/9.
        if (PhotoStore.selectedImages.size() >= PhotoConfig.maxSelectCount && isChecked == true) {
            checkButton.setVisibility(View.GONE);
            // Reverting the toggle keeps the cell matched to the store, which this branch leaves
            // unchanged.
            v.setChecked(false);
            Toast.makeText(activity, AppWindowHelper.getString("only_choose_num"),
                    200).show();
        } else {
            if (isChecked == true) {
                checkButton.setVisibility(View.VISIBLE);
                // position indexes the static dataList, so it must be the list this grid shows.
                PhotoStore.selectedImages.add(ShowAllPhoto.dataList.get(position));
                activity.okButton.setText(AppWindowHelper.getString("finish") + "("
                        + PhotoStore.selectedImages.size() + "/"
                        + PhotoConfig.maxSelectCount + ")");
            } else {
                checkButton.setVisibility(View.GONE);
                // ArrayList.remove(Object) uses equals and drops only the first matching entry.
                PhotoStore.selectedImages.remove(ShowAllPhoto.dataList.get(position));
                activity.okButton.setText(AppWindowHelper.getString("finish") + "("
                        + PhotoStore.selectedImages.size() + "/"
                        + PhotoConfig.maxSelectCount + ")");
            }
            // Runs after the selection has changed in either branch.
            activity.refreshOkButton();
        }
    }
}
