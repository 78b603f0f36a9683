package cn.cyrenia.ckj10155661.photo;

/**
 * Drops the selection when the compose screen closes, so the next post starts empty.
 */
final class CleanupTask implements Runnable {
	final PhotoActivity activity;

	CleanupTask(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PhotoStore.selectedImages.clear();
		// Reset together with the list so the count and the list agree.
		PhotoStore.selectedCount = 0;
	}
}
