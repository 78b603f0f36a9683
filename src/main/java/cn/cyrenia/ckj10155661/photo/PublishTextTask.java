/*
 * Background job that posts the activity's text with an empty image list through Api.sendWall and
 * reports success as message 0, failure as 1.
 */
package cn.cyrenia.ckj10155661.photo;

import cn.cyrenia.ckj10155661.api.Api;

final class PublishTextTask implements Runnable {
	PhotoActivity activity;
	PublishTextTask(PhotoActivity adt){
		this.activity=adt;
	}
	
	@Override
	public void run() {
		String perdata  = activity.userInfo.getUserId();
		String showId = activity.showId==null?activity.userInfo.getSchoolId():activity.showId;
		if (Api.sendWall(perdata, showId, activity.content, "")) {
            activity.sendHandlerMessage(0);
		} else {
			activity.sendHandlerMessage(1);
		}
	}
}
