/*
 * Removes the photo on the gallery's current page from the shared selection and from the pager,
 * and rewrites the finish button as finish(count/max).
 */
package cn.cyrenia.ckj10155661.photo;

import android.content.Intent;
import android.view.View;

final class GalleryDeleteClickListener implements View.OnClickListener
{
    final GalleryActivity activity;

    GalleryDeleteClickListener(GalleryActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        // Deleting the only page empties the selection, sends the data.broadcast.action broadcast
        // for registered receivers and closes the gallery.
        if (activity.listViews.size() == 1)
        {
            PhotoStore.selectedImages.clear();
            PhotoStore.selectedCount = 0;
            activity.okButton.setText(AppWindowHelper.getString("finish")+ "("
                    + PhotoStore.selectedImages.size() + "/" + PhotoConfig.maxSelectCount
                    + ")");
            Intent intent = new Intent("data.broadcast.action");
            activity.sendBroadcast(intent);

            activity.finish();
        }
        else
        {
            // location is an int, so this removes by index; the page order must match the
            // selection order for the right photo to go.
            PhotoStore.selectedImages.remove(activity.location);
            PhotoStore.selectedCount--;

            // The pager drops its views before the list shrinks; then the adapter gets the new
            // list and is notified of the change.
            activity.pager.removeAllViews();
            activity.listViews.remove(activity.location);
            activity.adapter.setViews(activity.listViews);

            activity.okButton.setText(AppWindowHelper.getString("finish")
                    + "(" + PhotoStore.selectedImages.size()
                    + "/" + PhotoConfig.maxSelectCount + ")");

            activity.adapter.notifyDataSetChanged();
            
        }
    }
}
