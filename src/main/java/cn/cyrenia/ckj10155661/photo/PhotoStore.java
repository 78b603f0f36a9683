/*
 * Holds the shared static selection list and count, and decodes an image file downsampled so that
 * neither side is over 1000 pixels.
 */
package cn.cyrenia.ckj10155661.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 已选择的列表存储数据
 * 
 */
public final class PhotoStore {
    public static ArrayList<PhotoItem> selectedImages = new ArrayList<PhotoItem>();
    public static int selectedCount = 0;

    public static Bitmap decodeSampledBitmap(String filePath) throws IOException {
        BufferedInputStream bs = new BufferedInputStream(new FileInputStream(new File(filePath)));
        BitmapFactory.Options op = new BitmapFactory.Options();
        // The first pass reads only the dimensions and uses up the stream, so a second stream is
        // opened for the real decode.
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bs, null, op);
        bs.close();
        int scale = 0;
        // Each step halves both sides: for 3000x2000, 3000>>1 is 1500, which is still too big, and
        // 3000>>2 is 750, so scale ends at 2.
        while (op.outWidth >> scale > 1000 || op.outHeight >> scale > 1000) {
            scale++;
        }
        bs = new BufferedInputStream(new FileInputStream(new File(filePath)));
        // Two to the power of scale gives the sample size, which is 4 in that example.
        op.inSampleSize = (int) Math.pow(2.0D, scale);
        op.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(bs, null, op);
        bs.close();
        return bitmap;
    }
}
