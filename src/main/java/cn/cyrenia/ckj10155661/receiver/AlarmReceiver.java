/*
 * Receives the alarm-notification broadcast and posts a notification that opens the notification
 * detail screen when tapped. Newer platforms build it through Notification.Builder with icon,
 * texts and big-text style, while older ones use the legacy constructor. Both paths then get the
 * same ticker and flags before posting under a fixed id.
 */
package cn.cyrenia.ckj10155661.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.cyrenia.ckj10155661.R;
import cn.cyrenia.ckj10155661.noti.NotiDetalActivity;

public class AlarmReceiver extends BroadcastReceiver  {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		intent.getSerializableExtra("data");
		// Any other action is ignored.
		if (action.equals("action_alarm_notification")){
			Intent  intentNoti = new Intent(context,NotiDetalActivity.class);
			PendingIntent pendingIntent ;
			Notification notification ;
			int versionCode = Build.VERSION.SDK_INT;
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across alarms
			// instead of creating new ones.
			pendingIntent = PendingIntent.getActivity(context, 0, intentNoti,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			// API 16 and up builds through Notification.Builder. Older versions use the Notification
			// constructor.
			if (versionCode >= Build.VERSION_CODES.JELLY_BEAN) {
				Notification.Builder builder = new Notification.Builder(context);
                // The same icon resource serves as the large bitmap.
                Bitmap map = BitmapFactory.decodeResource(context.getResources(),R.drawable.icon);
				builder.setContentIntent(pendingIntent)
						.setSmallIcon(R.drawable.icon)
                        .setLargeIcon(map)
						.setTicker("hhhh")
						.setWhen(System.currentTimeMillis())
						.setAutoCancel(true)
						.setContentTitle("hh")
						.setContentText("hhhh")
						.setStyle(
								new Notification.BigTextStyle().bigText("hhhh"));
				notification = builder.build();
			} else {
				notification = new Notification(R.drawable.icon, "hhhh",
                        System.currentTimeMillis());
				notification.contentIntent = pendingIntent;
			}
            // These assignments run after either branch and override the ticker and flags; posting
            // with id 0 replaces any earlier notification from this receiver.
            notification.tickerText="hh";
            notification.flags=0;
            ((NotificationManager) context
                    .getSystemService(android.content.Context.NOTIFICATION_SERVICE))
                    .notify(0, notification);
		}
	}
}
