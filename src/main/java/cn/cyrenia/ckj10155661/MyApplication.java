package cn.cyrenia.ckj10155661;

import android.app.Application;

import cn.cyrenia.ckj10155661.model.ItemInfo;
import cn.cyrenia.ckj10155661.model.UserInfo2;

import cn.cyrenia.ckj10155661.util.AppUtils;

import com.a.a.a.a.a.b;
import com.a.a.a.a.b.c;
import com.a.a.a.b.a.a;
import com.a.a.b.f_2;

import java.io.File;
import java.util.List;

public class MyApplication extends Application {

    public UserInfo2 currentUser,tempUser;
    private List<ItemInfo> schoolList;
    
    private int tabIndex = 0;
	public final int getTabIndex() {
		return tabIndex;
	}
	public final void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}
	
	public final void setCurrentUser(UserInfo2 currentUser) {
		this.currentUser = currentUser;
	}
	public final void setSchoolList(List<ItemInfo> schoolList) {
		this.schoolList = schoolList;
	}
   /**
    * Created lazily on first call; the same instance is returned until tempUser is reassigned.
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
		String phone = AppUtils.getPreference(this, "login_phone", "");
    	String password = AppUtils.getPreference(this, "login_pw", "");
    	// A user is restored only when both the phone and password preferences are non-empty.
    	// Otherwise currentUser stays null.
    	if(AppUtils.isNotEmpty(phone)&&AppUtils.isNotEmpty(password)){
    		currentUser = new UserInfo2();
    		currentUser.setName(phone);
    		currentUser.setPhone(password);
    	}
    	
		//配置imageloder
    	 File cacheDir = new File(AppUtils.getSdcardPath()+"/uassage");// 获取到缓存的目录地址
        // The directory is created before the configuration below receives it through b(cacheDir).
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();// 创建文件夹
        }
        com.a.a.b.h imageloaconconfig = new com.a.a.b.j(this).a().e().b()
        		.a(new a())
        		.a(new c())
        		.a(com.a.a.b.a.h.LIFO).d().c()
                .a(new b(cacheDir)).f();
        // This runs in Application.onCreate, which precedes any activity creation, so the f_2.a()
        // calls in activities run after this configuration.
        f_2.a().a(imageloaconconfig);

   
	}
}
