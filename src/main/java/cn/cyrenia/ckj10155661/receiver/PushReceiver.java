/*
 * Handles push SDK broadcasts by their integer action code: the message action acknowledges
 * delivery, logs and stores the payload, and shows a toast, while the client-id action only logs
 * the id.
 */
package cn.cyrenia.ckj10155661.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.igexin.sdk.PushManager;

/**
 * 处理来自个推SDK的广播。
 */
public class PushReceiver extends BroadcastReceiver {
	/**
	 * Static, so payloads accumulate across broadcasts for the life of the process, one per line.
	 */
	public static StringBuilder payloadLog = new StringBuilder();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
		switch (bundle.getInt("action")) {
			case 10001:
				byte[] payload = bundle.getByteArray("payload");
				String taskId = bundle.getString("taskid");
				String messageId = bundle.getString("messageid");
				// Feedback is sent before payload handling, even when the payload is null.
				boolean result = PushManager.getInstance()
						.sendFeedbackMessage(context, taskId, messageId);
				System.out
						.println("第三方回执接口调用" + (result ? "成功" : "失败"));

				if (payload != null) {
					// Decoded with the platform default charset.
					String data = new String(payload);
					Log.d("GetuiSdkDemo", "receiver payload : " + data);
					payloadLog.append(data);
					payloadLog.append("\n");


				}

				Toast.makeText(context, "收到 消息啦", Toast.LENGTH_SHORT).show();
				break;
			case 10002:
				Log.d("GetuiSdkDemo",
						"Got ClientID:" + bundle.getString("clientid"));
				break;
			default:
				break;
		}



	}

}
