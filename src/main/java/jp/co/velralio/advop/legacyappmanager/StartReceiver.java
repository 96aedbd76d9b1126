/*
 * Starts LegacyAppManagerService when a boot-completed broadcast or a RUN_SERVICES broadcast
 * arrives. Any other action is ignored.
 */
package jp.co.velralio.advop.legacyappmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 説明：ブロードキャストを受信してサービスを起動するクラス
 */
public class StartReceiver extends BroadcastReceiver {
	
	  //デバッグログ用のTAG
	final static String TAG = "LegacyAppManagerReceiver";
    //アクション名
	private static final String BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";  
	private static final String RUN_SERVICES = "jp.co.velralio.advop.monitorservice.RUN_SERVICES";

    /**
     * 起動完了またはサービス起動要求のブロードキャストを受信し、マネージャーサービスを起動する
     */
	@Override
	public void onReceive(Context context, Intent intent) {

		if (BOOT_COMPLETED.equals(intent.getAction())) {

            Log.i(TAG, "receive BOOT_COMPLETED");
            Intent serviceIntent = new Intent(context, LegacyAppManagerService.class);
            context.startService(serviceIntent);
			
        } else if(RUN_SERVICES.equals(intent.getAction())) {
            
			// Starts the service the same way as at boot, but without logging. If the service is
			// already running, startService hands it the new intent instead of creating a second
			// instance.
			Intent serviceIntent = new Intent(context, LegacyAppManagerService.class);
            context.startService(serviceIntent);
		}
	}
}
