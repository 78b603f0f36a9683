/*
 * Works out display dimensions for an image, reading its pixel size from the file header and
 * scaling it to width, screen and height limits.
 */
package cn.cyrenia.ckj10155661.util;

import android.content.Context;
import android.graphics.BitmapFactory;

import cn.cyrenia.ckj10155661.R;

import java.io.File;

public final class ImageSizeUtil {

    /**
     * Caps width at 640 and scales height by the same factor. On screens narrower than 1080 it
     * scales both by screenWidth/1080, then caps height at 854 keeping the aspect. Example:
     * 1280x960 on a 720-wide screen gives 640x480, then 426x320.
     */
    public static int[] fitSize(Context ctx, int[] srcSize) {
        int[] result = new int[2];
        if (srcSize[0] > 0) {
            float ratio = 1.0f;
            float factor = 1.0f;
            int maxWidth = 640;
            int maxHeight = 854;
            if (srcSize[0] > maxWidth) {
                factor = ((float) maxWidth) / srcSize[0];
            }
            int resizedHeight = (int) (srcSize[1] * factor);
            int screenWidth = AppUtils.getScreenSize(ctx)[0];
            int standardWidth = 1080;
            if (screenWidth >= standardWidth) {
                // use max supported size
                result[0] = srcSize[0] > maxWidth ? maxWidth : srcSize[0];
                result[1] = resizedHeight;
            }
            else {
                // scale down to fit small screen
                ratio = 1.0f * screenWidth / standardWidth;
                int targetWidth = srcSize[0] > maxWidth ? maxWidth : srcSize[0];
                int targetHeight = (int) (resizedHeight * ratio);
                result[0] = (int) (targetWidth * ratio);
                result[1] = targetHeight;
            }
            if (result[1] > maxHeight) {
                result[0] = (int) (((float) maxHeight) / result[1] * result[0]);
                result[1] = maxHeight;
            }
        }
        else {
            // A width of 0 or less falls back to the x640 and y854 dimension resources.
            result[0] = ctx.getResources().getDimensionPixelSize(R.dimen.x640);
            result[1] = ctx.getResources().getDimensionPixelSize(R.dimen.y854);
        }
        return result;
    }
    
    public static int[] readSize(File image) {
        int[] size = new int[2];
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Only bounds are decoded, so no pixel memory is allocated and decodeFile fills outWidth
        // and outHeight without returning a bitmap.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getAbsolutePath(), opt);
        size[0] = opt.outWidth;
        size[1] = opt.outHeight;
        return size;
    }
}
