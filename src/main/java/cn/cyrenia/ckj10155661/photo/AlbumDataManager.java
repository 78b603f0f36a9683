/*
 * Holds one lazily created instance with fields for a context, a content resolver, folder and
 * image maps, a PhotoFolder cache and an initialized flag; nothing in this class fills them.
 */
package cn.cyrenia.ckj10155661.photo;

import android.content.ContentResolver;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AlbumDataManager {
    final String TAG = getClass().getSimpleName();
    private static AlbumDataManager instance;

    private AlbumDataManager() {
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static AlbumDataManager getInstance() {
        if (instance == null) {
            instance = new AlbumDataManager();
        }

        return instance;
    }

    Context context;
    ContentResolver contentResolver;
    HashMap<String, String> folderMap = new HashMap<String, String>();
    List<HashMap<String, String>> imageList = new ArrayList<HashMap<String, String>>();
    HashMap<String, PhotoFolder> bitmapCache = new HashMap<String, PhotoFolder>();
    boolean initialized = false;
}
