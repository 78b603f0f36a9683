package cn.cyrenia.ckj10155661.photo;

/**
 * Brings PhotoStore.selectedCount up to the size of the selection, redrawing the grid for each
 * photo and once at the end.
 */
final class LoadPhotosTask implements Runnable {
	final PhotoGridAdapter adapter;

	LoadPhotosTask(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		// The selection may have been cleared elsewhere without resetting the count.
		if (PhotoStore.selectedCount > PhotoStore.selectedImages.size()) {
			PhotoStore.selectedCount = PhotoStore.selectedImages.size();
		}
		while (PhotoStore.selectedCount < PhotoStore.selectedImages.size()) {
			PhotoStore.selectedCount++;
			adapter.handler.sendEmptyMessage(1);
		}
		adapter.handler.sendEmptyMessage(1);
	}
}
