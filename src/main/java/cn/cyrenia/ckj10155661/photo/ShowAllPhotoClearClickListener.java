/*
 * Empties the shared selection and starts PhotoActivity through the list's shared intent; this
 * activity is not finished.
 */
package cn.cyrenia.ckj10155661.photo;

import android.view.View;

/**
 * 清空点击事件
 */
final class ShowAllPhotoClearClickListener implements View.OnClickListener {
    final ShowAllPhoto activity;

    ShowAllPhotoClearClickListener(ShowAllPhoto activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PhotoStore.selectedImages.clear();
        activity.intent.setClass(activity.context, PhotoActivity.class);
        activity.startActivity(activity.intent);
    }
}
