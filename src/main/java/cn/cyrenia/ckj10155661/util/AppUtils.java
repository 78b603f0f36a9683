package cn.cyrenia.ckj10155661.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 工具类: 字符串检查, 偏好设置, 屏幕, 网络, 密码加密等
 */
public final class AppUtils {

	/** 偏好设置文件名 (SettingActivity 也直接写这个文件) */
	private static final String PREFERENCES = "preferences";

	/** 密码加密的固定密钥 (DES, 8 字节) */
	private static final String CRYPT_KEY = "ckj10155";

	/**
	 * True when the text holds something besides whitespace.
	 */
	public static boolean isNotEmpty(String str) {
		// A null argument gives false rather than throwing.
		return str != null && str.trim().length() > 0;
	}

	/**
	 * Returns defValue when the key was never written.
	 */
	public static String getPreference(Context context, String key, String defValue) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		return sp.getString(key, defValue);
	}

	public static void putPreference(Context context, String key, String value) {
		SharedPreferences.Editor edit = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
		edit.putString(key, value);
		// commit() writes synchronously, so a read right after sees the new value.
		edit.commit();
	}

	/**
	 * The external storage root.
	 */
	public static String getSdcardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * {width, height} of the screen in pixels.
	 */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static int dpToPx(Context context, float dp) {
		// Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Removes every space, tab and line break, e.g. "3 分钟前" becomes "3分钟前".
	 */
	public static String removeWhitespace(String str) {
		return str.replaceAll("\\s", "");
	}

	/**
	 * 手机号码: 11 位, 以 13-19 开头
	 */
	public static boolean isMobileNumber(String mobile) {
		// The whole string must match: "13900000001" passes, while "1390000" and numbers with
		// spaces or a prefix fail.
		return mobile.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * True when the text holds a character that XML cannot carry (emoji and other characters
	 * outside the basic plane among them); callers then refuse it with "暂不支持表情".
	 */
	public static boolean hasInvalidXmlChar(String str) {
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Each UTF-16 unit is checked alone, so both halves of a surrogate pair
			// (0xD800-0xDFFF) fall outside the ranges, as do 0xFFFE and 0xFFFF.
			if (!(c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF)
					|| (c >= 0xE000 && c <= 0xFFFD))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 密码加密 (DES, Base64): the same text always gives the same result, decrypt reverses it.
	 */
	public static String encrypt(String str) {
		try {
			// ECB mode with a fixed key maps equal text to equal output. PKCS5 pads to whole
			// 8-byte blocks: 7 bytes become 8, and 8 bytes become 16.
			byte[] data = crypt(Cipher.ENCRYPT_MODE, str.getBytes("UTF-8"));
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			// Encrypting "" still yields a padded block, so "" here only ever means failure.
			return "";
		}
	}

	public static String decrypt(String str) {
		try {
			// NO_WRAP matches encrypt. Invalid Base64 or a length that is not a multiple of 8
			// lands in the catch and gives "".
			byte[] data = crypt(Cipher.DECRYPT_MODE, Base64.decode(str, Base64.NO_WRAP));
			return new String(data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private static byte[] crypt(int mode, byte[] data) throws Exception {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec needs at least 8 bytes; CRYPT_KEY gives exactly 8 in UTF-8.
		cipher.init(mode, factory.generateSecret(new DESKeySpec(CRYPT_KEY.getBytes("UTF-8"))));
		return cipher.doFinal(data);
	}

	/**
	 * Same as sendBroadcast: an implicit broadcast carrying only the action.
	 */
	public static void sendAction(Context context, String action) {
		context.sendBroadcast(new Intent(action));
	}

	public static void sendBroadcast(Context context, String action) {
		context.sendBroadcast(new Intent(action));
	}

	/**
	 * Opens the dialer with the number filled in.
	 */
	public static void dialPhone(Context context, String tel) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network gives null, which counts as unavailable.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		// With nothing focused, the decor view's token is used, so the keyboard still hides.
		if (view == null) {
			view = activity.getWindow().getDecorView();
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Now as "yyyy-MM-dd HH:mm:ss", the form the server gives times in.
	 */
	public static String getCurrentTime() {
		// Uses the device's default time zone and locale.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * Settings.Secure.ANDROID_ID.
	 */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Frees the image memory cache.
	 */
	public static void clearCache() {
		ImageLoader.getInstance().clearMemoryCache();
	}

}
