/*
 * Background service that, while a login_id is stored, starts a PullMessageTask on start commands:
 * always on the first one, and on later ones while pollEnabled is true. onCreate schedules a
 * repeating AlarmManager alarm whose PendingIntent targets this service, so every alarm produces
 * another start command; onDestroy cancels the alarm.
 */
package cn.cyrenia.ckj10155661;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.cyrenia.ckj10155661.util.AppUtils;

public class MainService extends Service {
	private AlarmManager alarmManager;
	private PendingIntent alarmIntent;
	boolean pollEnabled = true;
	String loginId;
	private boolean firstRun = true; 
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override  
	public void onCreate() {
		loginId = AppUtils.getPreference(this, "login_id", "");
		alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
		alarmIntent = PendingIntent.getService(this, 0,  new Intent(this, MainService.class), PendingIntent.FLAG_IMMUTABLE);
		try {
			String interval = AppUtils.getPreference(this, "sminterval", "30");
			// The interval is in seconds, e.g. "30" gives 30 * 1000L = 30,000 ms, and the long
			// multiplier avoids int overflow for large values. A non-numeric value skips
			// scheduling, so polling then happens only on explicit starts.
			int seconds = Integer.parseInt(interval);
			// The first trigger time is now, so the alarm fires right away and then once per
			// interval.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), seconds * 1000L, alarmIntent);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	 
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (alarmManager != null && alarmIntent != null) {
			alarmManager.cancel(alarmIntent);
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		loginId = AppUtils.getPreference(this, "login_id", "");
		if (AppUtils.isNotEmpty(loginId)) {
			if (firstRun) {
				//first time start service
				new PullMessageTask(this).execute();
				firstRun = false;
			}else{
				if (pollEnabled) {
					System.out.println("---------------");
					new PullMessageTask(this).execute();
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
