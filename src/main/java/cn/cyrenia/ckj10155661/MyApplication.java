/*
 * Process-wide state reached through getApplication: the logged-in user, a lazily created
 * temporary user, a school list and a login state. onCreate resets the update_is_finished
 * preference. It rebuilds a minimal current user from the stored phone and password when both are
 * present. It then initializes ImageLoader with a weak memory cache and an unlimited disk cache.
 */
package cn.cyrenia.ckj10155661;

import android.app.Application;

import cn.cyrenia.ckj10155661.model.ItemInfo;
import cn.cyrenia.ckj10155661.model.UserInfo2;

import cn.cyrenia.ckj10155661.util.AppUtils;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.List;

public class MyApplication extends Application {

    /**
     * currentUser stays null unless a saved login exists or setCurrentUser assigns it;
     * MainActivity then gives role 2.
     */
    public UserInfo2 currentUser,tempUser;
    private List<ItemInfo> schoolList;
    
    private int loginState = 0;
	public final int getLoginState() {
		return loginState;
	}
	public final void setLoginState(int loginState) {
		this.loginState = loginState;
	}
	
	public final void setCurrentUser(UserInfo2 currentUser) {
		this.currentUser = currentUser;
	}
	public final void setSchoolList(List<ItemInfo> schoolList) {
		this.schoolList = schoolList;
	}
   /**
    * Created on the first call and reused afterwards, so every caller shares one instance within
    * the process.
    */
   public final UserInfo2 getTempUser(){
    	if(tempUser==null)
			tempUser=new UserInfo2();
    	return tempUser;
    }
    public final UserInfo2 getCurrentUser() {
        return currentUser;
    }
    public final void clearCurrentUser() {
    	currentUser = null;
    }
    
    public final List<ItemInfo> getSchoolList() {
		return schoolList;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// A sync marked "-1" died with the process that started it.
		AppUtils.putPreference(this, "update_is_finished", "1");
		String phone = AppUtils.getPreference(this, "login_phone", "");
    	String password = AppUtils.getPreference(this, "login_pw", "");
    	// Both values must be non-empty; otherwise currentUser stays null. The rebuilt user holds
    	// only tel and password.
    	if(AppUtils.isNotEmpty(phone)&&AppUtils.isNotEmpty(password)){
    		currentUser = new UserInfo2();
    		currentUser.setTel(phone);
    		currentUser.setPassword(password);
    	}
    	
		//配置imageloder
    	 File cacheDir = new File(AppUtils.getSdcardPath()+"/uassage");// 获取到缓存的目录地址
        // The directory is created before the configuration below receives it through the disk cache.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();// 创建文件夹
        }
        // denyCacheImageMultipleSizesInMemory keeps one decoded size per image in memory. LIFO
        // loads the most recently requested image first. Disk files are named by the MD5 of their
        // key, and the weak memory cache lets the garbage collector reclaim bitmaps.
        ImageLoaderConfiguration imageLoaderConfig = new ImageLoaderConfiguration.Builder(this).denyCacheImageMultipleSizesInMemory()
        		.memoryCache(new WeakMemoryCache())
        		.diskCacheFileNameGenerator(new Md5FileNameGenerator())
        		.tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new UnlimitedDiskCache(cacheDir)).build();
        // This runs in Application.onCreate, which precedes any activity creation, so the
        // ImageLoader calls in activities run after this configuration.
        ImageLoader.getInstance().init(imageLoaderConfig);

   
	}
}
