/*
 * Handles home-display broadcasts for the owning service. When the intent carries
 * ACTION_HOME_DISPLAY and is not a configuration change, it stores the reason and allocated-key
 * value on the service and decides whether to stop early. Otherwise it either runs a
 * GwHomeShiftTask or re-enables the shift. On the early-stop path it reports function-key
 * readiness, link-activity readiness and the finished control-home request through the service,
 * then clears the stored reason. Separately, a COMMIT_LAUNCHER_ICON intent marks its icon code as
 * true in the LauncherWritePref preferences.
 */
package jp.co.velralio.advop.legacyappmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class HomeDisplayReceiver extends BroadcastReceiver {

	private static final String TAG = "LegacyAppManagerService";

	final LegacyAppManagerService service;

	HomeDisplayReceiver(LegacyAppManagerService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if("ACTION_HOME_DISPLAY".equals(intent.getStringExtra("ACTION_HOME"))){
			if(!intent.getBooleanExtra("IS_CONFIGRATION_CHANGED", false)){
				boolean isReturn = false;
				// canStartFunctionKeyValue starts at 0, and only a final value of 1 is reported as
				// ready. canStartLinkActivityValue starts at -1, which becomes 2 before sending if
				// no later step sets it.
				int canStartFunctionKeyValue = 0; 
				int canStartLinkActivityValue = -1;
				
				// The failed-change flag is reset as it is read, so it stops only this one home
				// display.
				if(DialogCreator.getInstance().isDispChangeFail()){
					DialogCreator.getInstance().setDispChangeFail(false);
					Log.i(TAG, "receive ACTION_HOME_DISPLAY no Change!!");
					isReturn = true;
					//function key started fail.
					canStartFunctionKeyValue = 2;
					canStartLinkActivityValue = 2;
				}
				
				LegacyAppManagerService.setIsStartLuiStateInfoNg(false);
				
				if(DialogCreator.getInstance().isSuppress()){
					Log.i(TAG, "receive ACTION_HOME_DISPLAY no Change Rsn=Suppress!!");
					isReturn = true;
					//function key started fail.
					canStartFunctionKeyValue = 2;
					canStartLinkActivityValue = 2;
				}
				
				// The reason and key value are kept on the service rather than locally, so later
				// steps and GwHomeShiftTask can read them. The reason is cleared again only on the
				// early-return path.
				service.homeDisplayReason = intent.getStringExtra("HOME_DISPLAY_REASON");
				service.mStartHomekeyAllocatedApp = intent.getIntExtra("START_ALLOCATED_HOMEKEY_APP", 0);
				
				if("SYSTEM_RESET".equals(service.homeDisplayReason)
					|| "CLOSE_USER_TOOL".equals(service.homeDisplayReason)
					|| "EXTERNAL_AUTH_LOGOUT".equals(service.homeDisplayReason)
					|| "STATE_INFO_PRE_CLOSE".equals(service.homeDisplayReason)){
					Log.i(TAG, "receive ACTION_HOME_DISPLAY reason=" + service.homeDisplayReason);
					isReturn = true;
					DialogCreator.getInstance().sendBroadcastHome(LegacyAppManagerService.mContext);
			
				}

				// A nonzero request count means home is already shown, and each broadcast consumes
				// one pending request. The values 1 and 0 apply only if no earlier check has
				// already forced 2. For example, after a suppress both values stay 2, so function
				// keys report not ready.
				if(0 != service.homeDispReqCnt){
					Log.i(TAG, "receive ACTION_HOME_DISPLAY already Home!! ReqCnt:" + service.homeDispReqCnt);
					service.homeDispReqCnt--;
					isReturn = true;
					if(0 == canStartFunctionKeyValue){
						canStartFunctionKeyValue = 1;
					}
					if(-1 == canStartLinkActivityValue){
						canStartLinkActivityValue = 0;
					}
				}
				
				// A function-key push cancels any pending system-reset wait and clears the flags
				// tied to it.
				if("PUSH_FUNCTION_KEY".equals(service.homeDisplayReason)){
					if(null != service.waitSystemResetTimer){
						Log.i(TAG, "cancel waitSystemResetTimer !!!");
						service.waitSystemResetTimer.cancel();
						service.waitSystemResetTimer = null;
						service.mIsWaitSystemResetTimerRunning = false;
						LegacyAppManagerService.mIsRcvLogoutDuringDispUserTool = false;
						service.mIsPriAppLegacy = false;
					}
					service.setIsLauncherStartReasonCloseUserTools(false);
				}
				
				if("CTL_NOT_CONNECT".equals(service.homeDisplayReason)){
					Log.i(TAG, "receive ACTION_HOME_DISPLAY reason=CTL_NOT_CONNECT");
				}
				
				if("LOGOUT".equals(service.homeDisplayReason)){
					Log.i(TAG, "receive ACTION_HOME_DISPLAY reason=LOGOUT");
					DialogCreator.getInstance().removeDialog(DialogCreator.HIDE_REASON_OTHER);
				}
				
				if(isReturn){
					// 処理終了後表示処理
					if(1 != service.allJobStopStatus){
						// When a job-stop intent is held and allJobStopStatus is not 1, the legacy
						// UI is restarted. This overrides the values to 2 and 1, so function keys
						// report not ready but link activity gets 1.
						if(null != LegacyAppManagerService.mJobStopBackIntent){
							Log.i(TAG, "Recoverly AllJobStop Disp !!!");
							DialogCreator.getInstance().startLegacyUI(LegacyAppManagerService.mContext);
							canStartFunctionKeyValue = 2;
							canStartLinkActivityValue = 1;
						}
					}
					boolean ready = (canStartFunctionKeyValue == 1);
					service.sendFunctionAppReady(context, ready, service.homeDisplayReason);
					service.sendFinishChangeCtlHomeRequest(context, -1);
					// Trace: for reason SYSTEM_RESET with no other flag set, the function-key
					// value stays 0, so ready is false, and the link value goes from -1 to 2.
					if(-1 == canStartLinkActivityValue){
						canStartLinkActivityValue = 2;
					}
					service.sendLinkActivityReady(context, canStartLinkActivityValue, service.homeDisplayReason);
					service.homeDisplayReason = null;
					return;
				}
				if(service.mEnableGwHomeShift){
					Log.i(TAG, "receive ACTION_HOME_DISPLAY");
					GwHomeShiftTask task = new GwHomeShiftTask(this, service.dispSettingsInfo);
					task.mHomeDisplayReason = service.homeDisplayReason;
					task.execute(false);
				}else{
					// The first home display after the shift was disabled only re-enables it and
					// reports not ready, so the shift task runs starting with the next broadcast.
					Log.i(TAG, "receive ACTION_HOME_DISPLAY (disabled -> enable)");
					service.mEnableGwHomeShift = true;
					//起動準備完了要求
					service.sendFunctionAppReady(context, false, service.homeDisplayReason);
					service.sendLinkActivityReady(context, 2, service.homeDisplayReason);
					service.sendFinishChangeCtlHomeRequest(LegacyAppManagerService.mContext, -1);
				}
			}
		}
		// This check is separate from the block above, so one intent can trigger both.
		if("COMMIT_LAUNCHER_ICON".equals(intent.getStringExtra("COMMIT_LAUNCHER_ICON"))){
			String icon_code = intent.getStringExtra("COMMIT_ICON_CODE");
			LegacyAppManagerService.mContext.getSharedPreferences("LauncherWritePref", Context.MODE_PRIVATE).edit()
								.putBoolean(icon_code, true).commit();
			Log.i(TAG, "receive COMMIT_LAUNCHER_ICON icon_code" + icon_code);
		}
		
	}
	
}
