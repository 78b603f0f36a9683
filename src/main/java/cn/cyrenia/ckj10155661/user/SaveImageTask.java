/*
 * Downloads an image through Universal Image Loader and writes it as a JPEG file on a background
 * thread. The OU folder on external storage is created when missing. If the save succeeds, a toast
 * is shown on the gallery activity.
 */
package cn.cyrenia.ckj10155661.user;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.cyrenia.ckj10155661.util.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;

final class SaveImageTask extends AsyncTask
{
	final SaveImageClickListener clickListener;
	private final String imageUrl;

	SaveImageTask(SaveImageClickListener cl, String url)
	{
		clickListener = cl;
		imageUrl = url;
	}

	private Boolean saveBitmap()
	{
		try
		{
			// loadImageSync blocks until the bitmap is loaded, which is why it runs only from
			// doInBackground.
			Bitmap image = ImageLoader.getInstance().loadImageSync(imageUrl);
			File folder = new File(AppUtils.getSdcardPath() + "/OU");
			if (!folder.exists())
			{
				folder.mkdirs();
			}
			// Naming the file after the current time in milliseconds gives each save a new name,
			// for example 1700000000000.jpg.
			File imageFile = new File(folder, System.currentTimeMillis() + ".jpg");
			FileOutputStream fileStream;

			// The stream is opened only for a bitmap, so a missing one leaves no file behind.
			if (image != null)
			{
				fileStream = new FileOutputStream(imageFile);
				image.compress(Bitmap.CompressFormat.JPEG, 100, fileStream);
				fileStream.flush();
				fileStream.close();
				return true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Both a null bitmap and any exception end here, so onPostExecute stays silent when
		// nothing was written.
		return false;
	}

	@Override
	protected final Object doInBackground(Object... arg0)
	{
		return saveBitmap();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		boolean done = (Boolean)result;
		// Failure produces no message; only a successful save shows a toast.
		if (done)
			Toast.makeText(clickListener.gallery, "图片已保存到sd卡OU目录", Toast.LENGTH_SHORT).show();
	}
}
