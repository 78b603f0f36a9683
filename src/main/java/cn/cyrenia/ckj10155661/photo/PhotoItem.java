/*
 * Serializable record for one chosen photo: its file path, plus a bitmap that is decoded from that
 * path on first request and then cached.
 */
package cn.cyrenia.ckj10155661.photo;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.Serializable;

public final class PhotoItem implements Serializable {

    public String title;
    
	public String description;
    public String path;
    public String imageId;
    public String thumbnailPath;
    
    private Bitmap bitmap;
    
    public boolean selected = false;

	public final String getPath() {
		return path;
	}
	
	public final void setBitmap(Bitmap the) {
		bitmap = the;
	}
	
    public final void setPath(String path) {
		this.path = path;
	}
    
    public final Bitmap getBitmap() {
    	// A null bitmap is decoded again on each call until a decode succeeds; an IOException is
    	// printed and null is returned.
    	if (bitmap ==null) {
			try {
				bitmap = PhotoStore.decodeSampledBitmap(path);	
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
}
