/*
 * Background job that uploads each selected photo, joins the returned addresses with commas, and
 * posts them with the activity's text through Api.sendWall. It reports the outcome to the activity
 * as message 0 (success) or 1 (failure).
 */
package cn.cyrenia.ckj10155661.photo;

import cn.cyrenia.ckj10155661.api.Api;
import cn.cyrenia.ckj10155661.util.AppUtils;

final class PublishImagesTask implements Runnable {
	PhotoActivity activity;
	PublishImagesTask(PhotoActivity adt){
		this.activity=adt;
	}
	
	@Override
	public void run() {
		StringBuilder sb=new StringBuilder();
		String imgPath=null;
		PhotoItem item;
		String imageurl="";
		String perdata = "";
		// Uploads the photos one after another. Failed uploads are skipped; a comma goes only
		// between two addresses.
		for(int i=0; i<PhotoStore.selectedImages.size(); ++i) {
			item=PhotoStore.selectedImages.get(i);
			imgPath = item.getPath();
			imageurl = Api.uploadImage(activity,
					"http://203.0.113.10/file!upload.ux",
					System.currentTimeMillis() + ".jpg", imgPath, 1);
			if(AppUtils.isNotEmpty(imageurl))
			{
				if(sb.length()>0)
					sb.append(",");
				sb.append(imageurl);
			}
		}
		perdata  = activity.userInfo.getUserId();
		// A showId passed in the starting intent takes priority; otherwise the user's school id is
		// the target.
		String showId = activity.showId==null?activity.userInfo.getSchoolId():activity.showId;
		if (Api.sendWall(perdata, showId,
				activity.content, sb.toString())) {
            activity.sendHandlerMessage(0);
		} else {
			activity.sendHandlerMessage(1);
		}
	}
}
