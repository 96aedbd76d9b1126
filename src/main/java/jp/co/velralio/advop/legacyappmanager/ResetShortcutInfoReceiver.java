/*
 * Handles two broadcasts about shortcut data. A reset action clears the DefSharedPref and
 * SdkSharedPref stores, sets the static reset flag, and asks CatsClient for a new shortcut list on
 * a background thread. If that request throws IOException, the flag is dropped. A
 * controller-reboot notice with ready false clears the service's saved shortcut list and
 * re-initialises its preferences.
 */
package jp.co.velralio.advop.legacyappmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.IOException;

import jp.co.velralio.advop.cats.CatsClient;

/**
 * 
 * ショートカットに関する通知を受け取るレシーバです。
 * 初期化以外には使用しません。
 *
 */
public class ResetShortcutInfoReceiver extends BroadcastReceiver {

	private static final String TAG = "ResetShortcutInfoReceiver";

	private static final String ACTION_RESET_SHORTCUT_INFO = "jp.co.velralio.advop.legacyappmanager.RESET_SHORTCUT_INFO";
	private static final String ACTION_CONTROLLER_REBOOT_INFO = "jp.co.velralio.advop.monitorservice.NOTIFY_CONTROLLER_REBOOT_INFO";
	private static final String KEY_READY = "ready";
	
	/**
	 * Read and written only through the synchronized accessors, because the worker thread below
	 * writes it outside the broadcast thread.
	 */
	private static boolean resetState = false;
	
	public static synchronized boolean getResetState() {
		return resetState;
	}

	public static synchronized void setResetState(boolean resetState) {
		ResetShortcutInfoReceiver.resetState = resetState;
	}

	@Override
	public void onReceive(Context context, Intent intent) {		

		String action = intent.getAction();
		Log.i(TAG, "onReceive:" + action);
		
		if (ACTION_RESET_SHORTCUT_INFO.equals(action)) {
			Log.i(TAG, "clear sharedprefs.");
			SharedPreferences mSharedPref = context
					.getSharedPreferences("DefSharedPref",
							Context.MODE_PRIVATE);
			SharedPreferences mSdkSharedPref = context.getSharedPreferences(
					"SdkSharedPref", Context.MODE_PRIVATE);
			SharedPreferences[] prefs = { mSharedPref ,mSdkSharedPref };
			// commit() writes each store synchronously, so both are empty before the reset flag is
			// set.
			for (SharedPreferences p : prefs) {
				SharedPreferences.Editor edit = p.edit();
				edit.clear();
				edit.commit();
			}
			// Set before the request starts, so the flag is already true while the request runs.
			// Only the failure path below sets it back here.
			setResetState(true);
			// The network request runs off the main thread, where onReceive is called and must
			// return quickly.
			Thread th = new Thread(){
				@Override
				public void run() {
					try {
						Log.i(TAG, "cats#requestShortcutList");
			            CatsClient cats = new CatsClient(3000, 6000);
			            cats.requestShortcutList();
					} catch (IOException e) {
						Log.w(TAG, "GETSHORTCUTLIST CATS NOT CONNECTION!! IOException", e);
						setResetState(false);
					}
				}
			};
			th.start();
		} else if(ACTION_CONTROLLER_REBOOT_INFO.equals(action)){
			// A missing extra defaults to true, so only an explicit false triggers the clear.
			boolean isReady = intent.getBooleanExtra(KEY_READY, true);
			Log.i(TAG, "isReady:" + isReady);
			if(!isReady){
				LegacyAppManagerService.clearSavedShortcutList();
				LegacyAppManagerService.initSharedPref(context);
			}
		}
	}
}
