/*
 * Asks the CTL side, through CatsClient, to switch the display to HOME, then acts on the answer on
 * the main thread. doInBackground makes the call and returns a result ordinal, IOEXCEPTION_ERROR,
 * RETRY_CANCEL, FAIL_NOT_READY or null. onPostExecute turns that value into retries, dialogs, HOME
 * state and ready notices to the service. Each retry is a fresh GwHomeShiftTask, because an
 * AsyncTask executes only once; the three Retry*Runnable classes start them. The tasks coordinate
 * through static flags on LegacyAppManagerService and state on the DialogCreator singleton, and
 * each onPostExecute ends in sendFinishChangeCtlHomeRequest.
 */
package jp.co.velralio.advop.legacyappmanager;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

import jp.co.velralio.advop.cats.CatsClient;
import jp.co.velralio.advop.cats.resources.DisplayAppResponseResult;
import jp.co.velralio.advop.cats.resources.DisplayAppResult;
import jp.co.velralio.advop.cats.resources.ShortcutDetail;

/**
 * UI非表示⇒Home表示時にCTL I/Fでの連携処理を行う
 */
class GwHomeShiftTask extends AsyncTask<Boolean, Void, Integer> {
    private static final String TAG = "LegacyAppManagerService";

	/** CTLI/F呼び出しリトライ間隔(msec) */
    private static final int INTERVAL = 700;
    /** CTLI/F呼び出しリトライ間隔(msec)  [NOT READY 時] */
    private static final int RETRY_INTERVAL = 100;

    /** CTLI/F呼び出しにてFAIL_UP ⇒ TIMEを表す */
	private static final int RESULT_DETAIL_FAIL_UP_TIME = 0x12;
	/** CTLI/F呼び出しにてFAIL_UP ⇒ ASKを表す*/
	private static final int RESULT_DETAIL_FAIL_UP_ASK = 0x11;
	/** CTLI/F呼び出しにてFAIL_UP ⇒ OP_OWNER_ASK を表す */
	private static final int RESULT_DETAIL_FAIL_UP_OP_OWNER_ASK = 0x90;

    /**
     * Gives access, through its service field, to the LegacyAppManagerService instance state that
     * onPostExecute reads and writes.
     */
    final HomeDisplayReceiver receiver;
    /**
     * Passed unchanged to every retry task; in onPostExecute a FAIL_ASK result with this set
     * counts among the results handled as errors.
     */
    final boolean dispSettingsInfo;

    // cats接続リトライ
    boolean mIsRetry = false;

    // 接続しに失敗⇒オペレータオーナーに確認＋リトライ
    boolean mIsRetryOpOwnerFailAsk = false;

    // cats接続をリクエストした理由
    String mHomeDisplayReason = null;

    // 初回HOME切替リトライからの要求か
    private boolean mIsInitHomeDispChangeRetryReq = false;

    /**
     * Taken from DialogCreator before the CTL call, so it holds a fresh id even when the call
     * fails; onPostExecute registers it as HOME on SUCCESS.
     */
    private int dispAppId = -1;
    /**
     * Detail bits from the response, tested against the RESULT_DETAIL masks; stays 0 on the
     * fallback and IOException paths, and 0 matches none of the masks.
     */
    private int detail = 0;
    /**
     * Uptime at the start of the CTL call; a HOME-state update stamped later than this means HOME
     * was reached after this request began.
     */
    private long startUptime = 0;

	/**
	 * コンストラクタ
	 *
	 * @param receiver 呼び出し元
     * @param dispSettingsInfo 設定情報表示状態
	 */
    GwHomeShiftTask(HomeDisplayReceiver receiver, boolean dispSettingsInfo) {
        this.receiver = receiver;
        this.dispSettingsInfo = dispSettingsInfo;
    }

    /**
     * Runs on the worker thread. Returns null when a display-app request is in progress and the
     * answer is not SUCCESS, so onPostExecute only reports not ready. RetryNotReadyRunnable passes
     * true in params[0]; the other two runnables pass false.
     */
    @Override
    protected Integer doInBackground(Boolean... params) {
        Log.i(TAG,"doInBackground, retryfailask:" + mIsRetryOpOwnerFailAsk + ", isCancleRetry:" + LegacyAppManagerService.getIsCancelRetry());
        // The shared cancel flag is cleared when an ask retry is scheduled. Any other request sets
        // it at once, so an ask retry that runs afterwards returns RETRY_CANCEL without calling
        // CTL.
        if (mIsRetryOpOwnerFailAsk) {
            if (LegacyAppManagerService.getIsCancelRetry()) {
                return LegacyAppManagerService.RETRY_CANCEL;
            }
        } else {
            LegacyAppManagerService.setIsCancelRetry(true);
        }

        // Read before the check below: while the initial HOME retry runs, a request is turned away
        // with FAIL_NOT_READY unless it is that retry itself.
        mIsInitHomeDispChangeRetryReq = params[0];
        // Retry中判定
        if (LegacyAppManagerService.getIsInitHomeDispChangeRetry() && !mIsInitHomeDispChangeRetryReq) {
            // 処理なし FAIL_NOT_READY
            Log.i(TAG,"During Retry HOME DISPCHANGE, setDisplayAppliResponse FAIL_NOT_READY");
            return DisplayAppResponseResult.Result.FAIL_NOT_READY.ordinal();
        }

        CatsClient mCatsClient = new CatsClient(3000, 6000);
        // homeを表示
        int type = ShortcutDetail.Type.HOME.ordinal();
        int iconCode = -1;
        int index = -1;
        Integer rlt = null;
        startUptime = SystemClock.uptimeMillis();
        try {
            try {
	        	dispAppId = DialogCreator.getInstance().getNextDispAppResponseId();
	            Log.i(TAG,"setDisplayAppliResponse dispAppId=" + dispAppId);
	        	DisplayAppResponseResult response = mCatsClient.setDisplayAppliResponse(type, iconCode, index, dispAppId, LegacyAppActivity.NOT_REQUEST_OWNER_RELEASE, LegacyAppManagerService.APLI_TYPE_CHEETAH);
	        	// The result used is derived from the response by LegacyAppActivity; getResult is
	        	// only logged.
	        	int res = LegacyAppActivity.getDispAppResponseReason(response);
	        	detail = response.getDetail();
	        	Log.i(TAG,"HOME DISPCHANGE rlt=" + response.getResult() + " power=" + DialogCreator.getInstance().isPanelOff() + " ask=" + DialogCreator.getInstance().isPowerAsking() + " gwHomeState=" + receiver.service.mGwHomeState + " responseResult=" + res + " detail=" + Integer.toHexString(detail) + ", apliType=" + LegacyAppManagerService.APLI_TYPE_CHEETAH + ", mHomeDisplayReason=" + mHomeDisplayReason);
	        	// While DialogCreator is requesting a display app, a non-SUCCESS answer is only
	        	// flagged there and rlt stays null.
	        	if (DialogCreator.getInstance().isRequestingDispApp() && res != DisplayAppResponseResult.Result.SUCCESS.ordinal()) {
	        		DialogCreator.getInstance().setIsDispHomeNgDuringReqDispApp(true);
	        	} else {
		        	// SUCCESS_FROM_UP is registered as HOME here on the worker thread;
		        	// onPostExecute then only defers the function-key notice for it.
		        	if (res == DisplayAppResponseResult.Result.SUCCESS_FROM_UP.ordinal()) {
		        		// ステータス事前遷移
		        		DialogCreator.getInstance().setLatestSuccessFromUpId(dispAppId);
		                // HOME is the display now, as wherever else a HOME id is accepted: the end of this
		                // change then starts no legacy UI over it.
		                if (DialogCreator.getInstance().setDispAppResponseId(dispAppId, ShortcutDetail.Type.HOME.ordinal(), -1, -1, LegacyAppActivity.DISPLAY_TYPE_NORMAL)) {
		                	DialogCreator.getInstance().setIsDispHome(true);
		                }
		        	}
	        		rlt = res;
	        	}
            } catch (FileNotFoundException e) {
                // Fallback when setDisplayAppliResponse throws FileNotFoundException: the plain
                // call yields only a result, so detail stays 0, and an IOException from it reaches
                // the outer catch.
                Log.w(TAG, "CatsClient#setDisplayAppliResponse error.", e);
                DisplayAppResult displayAppResult = mCatsClient.setDisplayAppli(type, iconCode, index);
                Log.i(TAG,"HOME DISPCHANGE rlt=" + displayAppResult.getResult() + " power=" + DialogCreator.getInstance().isPanelOff() + " ask=" + DialogCreator.getInstance().isPowerAsking() + " gwHomeState=" + receiver.service.mGwHomeState + " mHomeDisplayReason=" + mHomeDisplayReason);
	        	rlt = displayAppResult.getResult();
            }
        } catch (IOException e) {
            Log.i(TAG,"ACTION_HOME_DISPLAY IOException", e);
            // onPostExecute retries this value like FAIL_NOT_READY.
            rlt = LegacyAppManagerService.IOEXCEPTION_ERROR;
        }
        return rlt;
    }

    /**
     * Runs on the main thread. It settles the shared cancel flag, starts or ends the initial HOME
     * retry, and exits early for null, RETRY_CANCEL or an UP-transition retry. It then branches on
     * the result and reports readiness unless a retry or a deferral is pending.
     */
    @Override
    protected void onPostExecute(Integer rlt) {
    	try {
            // A definite answer other than the two ask results cancels pending ask retries; null
            // leaves the flag as it is.
            if(rlt != null &&
						    		rlt != DisplayAppResponseResult.Result.FAIL_OP_OWNER_ASK.ordinal() &&
						    		rlt != DisplayAppResponseResult.Result.FAIL_STATE_ASK.ordinal()) {
        		LegacyAppManagerService.setIsCancelRetry(true);
        	}

            Log.i(TAG,"onPostExecute, retryfailask:" + mIsRetryOpOwnerFailAsk + ", isCancleRetry:" + LegacyAppManagerService.getIsCancelRetry() + ",isCancelHomeDispChangeRetry=" + LegacyAppManagerService.isCancelHomeDispChangeRetry());
        	// An ask retry whose answer ended the ask cycle, or that was cancelled, clears the
        	// flag again and removes the wait dialog shown when the cycle began.
        	if (mIsRetryOpOwnerFailAsk && LegacyAppManagerService.getIsCancelRetry()) {
        		LegacyAppManagerService.setIsCancelRetry(false);
                WaitDialogCreator.getInstance().removeDialog();
        	}

            // Set for null, RETRY_CANCEL and UP-transition retries, which all stop after reporting
            // not ready.
            boolean returnFlag = false;
            // Both stay false, reporting not ready, unless a branch below sets them.
            boolean canStartFunctionKey = false;
            boolean canStartLinkActivity = false;

            // retry if NOT_READY
            // retry if cannot transfer cats( IOException )

            // retry for init HOME
            //    if cancel retry = all false
            if(rlt!=null && !LegacyAppManagerService.isCancelHomeDispChangeRetry() &&
                    (rlt == DisplayAppResponseResult.Result.FAIL_NOT_READY.ordinal()
                            || rlt == LegacyAppManagerService.IOEXCEPTION_ERROR
                            || (
                                (rlt == DisplayAppResponseResult.Result.FAIL_OP_OWNER_ASK.ordinal()
                                  || rlt == DisplayAppResponseResult.Result.FAIL_STATE_ASK.ordinal()
                                ) && mIsInitHomeDispChangeRetryReq
                            )
                    )
			  ) {
                // 初回リトライの場合、CTLのHOME↑ステータスは表示させない
                if (LegacyAppManagerService.getIsInitHomeDispChangeRetry()==false || mIsInitHomeDispChangeRetryReq==true) {
                    // リトライ用のタスクを用意し、有効ならRETRY_INTERVAL msec後にリトライ
                    receiver.service.mInitHomeDispChangeRetryTask = new GwHomeShiftTask(receiver , this.dispSettingsInfo);
                    // Retry path. FAIL_NOT_READY and IOEXCEPTION_ERROR qualify, and the two ask
                    // results qualify only when this task is itself the initial retry; nothing
                    // qualifies once isCancelHomeDispChangeRetry is set. The next task is stored
                    // on the service because RetryNotReadyRunnable executes that stored instance,
                    // not this one. While the change is not enabled, only the pending flag is set.
                    // A non-retry request arriving during the retry skips all this and is handled
                    // as an ordinary result below.
                    if (LegacyAppManagerService.mIsInitHomeDispChangeEnable) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new RetryNotReadyRunnable(this), RETRY_INTERVAL);
                    } else {
                        // initHomeDispChangeEnableがtrueになるまで待つ
                        Log.i(TAG, "Pending Retry HOME DISPCHANGE");
                        LegacyAppManagerService.setIsInitHomeDispChangePending(true);
                    }

                    // 初回リトライの場合、CTLのHOME↑ステータスは表示させないフラッグを立てる.
                    if (LegacyAppManagerService.getIsInitHomeDispChangeRetry() == false) {
                        // CTLへのActivity Pause/Resume通知を抑制する処理を有効にする
                        Intent pauseIntent = new Intent("jp.co.velralio.advop.legacyappmanager.SUPPRESS_CLT_DISP_CHANGE");
                        // On the first failure, SUPPRESS true is broadcast and the retry is marked
                        // running, and then this result still falls through to the handling below;
                        // failures of the retry itself return here instead.
                        pauseIntent.putExtra("SUPPRESS", true);
                        LegacyAppManagerService.mContext.sendBroadcast(pauseIntent);
                        LegacyAppManagerService.setIsInitHomeDispChangeRetry(true);
                    } else {
                        // リトライ中のため以降の処理は行わない
                        return;
                    }
                }
            } else {
                // No retry needed, or retries were cancelled: the cancel request is cleared so a
                // later HOME change can retry again.
                LegacyAppManagerService.setIsCancelHomeDispChangeRetry(false);
                // リトライ確認
                // リトライ回復時に立ち上がるため、フラグ設定のみ。sendFinishChangeCtlHomeRequestで送信するため。
                if(LegacyAppManagerService.getIsInitHomeDispChangeRetry()) {
                    // The finally block still runs after this return and sends the finish request
                    // with this result.
                    Log.i(TAG, "Retry HOME DISPCHANGE Finish");
                    LegacyAppManagerService.setIsInitHomeDispChangeRetry(false);
                    // CTLへのActivity Pause/Resume通知を抑制する処理を無効にする
                    Intent pauseIntent = new Intent("jp.co.velralio.advop.legacyappmanager.SUPPRESS_CLT_DISP_CHANGE");
                    pauseIntent.putExtra("SUPPRESS", false);
                    LegacyAppManagerService.mContext.sendBroadcast(pauseIntent);
                    return;
                }
            }

            // An UP-transition retry (mIsRetry) stops here whatever its answer, so
            // RetryUpTransitionRunnable never leads to a second UP retry.
            if (rlt == null) {
                returnFlag = true;
            } else if (rlt == LegacyAppManagerService.RETRY_CANCEL) {
                returnFlag = true;
            } else if (mIsRetry) {
                // リトライ終了時、リトライ失敗後のチェック
            	if (detail == RESULT_DETAIL_FAIL_UP_TIME) {
                	// Exact equality here: detail 0x12 shows the OK button, but 0x13, which passes
                	// the mask test further down, does not.
                	DialogCreator.getInstance().setOkButtonVisible(true);
                	Log.i(TAG, "ACTION_HOME_DISPLAY UP Transition (FAIL_TIME show button).");
            	}
                returnFlag = true;
            }

            if (returnFlag) {
            	receiver.service.sendFunctionAppReady(LegacyAppManagerService.mContext, false, mHomeDisplayReason);
            	receiver.service.sendLinkActivityReady(LegacyAppManagerService.mContext, 1, mHomeDisplayReason);// 1:cannotStartLinkActivity
            	return;
            }

            // isCallAsk means a retry was scheduled, so nothing is reported now;
            // forbidStartFunctionKey parks the reason in mDelayFunctionKeyReason instead of
            // sending notices.
            boolean isCallAsk = false;
            boolean forbidStartFunctionKey = false;

            // rlt==FAIL_OP_OWNER_ASK || rlt==FAIL_STATE_ASK and panel on
            if ( (rlt == DisplayAppResponseResult.Result.FAIL_OP_OWNER_ASK.ordinal()
            		|| rlt == DisplayAppResponseResult.Result.FAIL_STATE_ASK.ordinal())
					&& !DialogCreator.getInstance().isPanelOff() ) {
            	// 待機ダイアログを表示してリトライ
            	LegacyAppManagerService.setIsCancelRetry(false);
                   // The cancel flag was just cleared so the retry below is not turned away in
                   // doInBackground; the wait dialog stays up until an ask retry gets a different
                   // answer.
                   WaitDialogCreator.getInstance().createDialog(LegacyAppManagerService.mContext);
                //  500msリトライ
                Handler handler = new Handler(Looper.getMainLooper());
                // Posted as a new op-owner-ask task; the chain repeats every 500 ms while CTL
                // keeps answering with an ask result, the panel stays on and nothing cancels it.
                handler.postDelayed(new RetryOpOwnerAskRunnable(this, this.dispSettingsInfo),500);
                isCallAsk=true;
            } else if (rlt == DisplayAppResponseResult.Result.SUCCESS.ordinal()) { // 正常
            	// Clears the flag that doInBackground sets when HOME failed during a display-app
            	// request.
            	DialogCreator.getInstance().setIsDispHomeNgDuringReqDispApp(false);
            	// IDの設定に成功した場合はHOME表示中にする
                boolean ret =DialogCreator.getInstance().setDispAppResponseId(dispAppId, ShortcutDetail.Type.HOME.ordinal(), -1, -1, LegacyAppActivity.DISPLAY_TYPE_NORMAL);
                // HOME is marked only when DialogCreator accepts the id.
                if (ret) {
                    DialogCreator.getInstance().setIsDispHome(true);
                }
                if (DialogCreator.getInstance().isDialogDisp()) {
                	DialogCreator.getInstance().removeDialog(DialogCreator.HIDE_REASON_OTHER);
                }
                DialogCreator.getInstance().sendBroadcastHome(LegacyAppManagerService.mContext);
                // With HOME state already "off", the next HOME event is flagged to be ignored.
                if ("off".equals(receiver.service.mGwHomeState)) {
                	receiver.service.ignoreGwHomeEvent = true;
                }
                canStartFunctionKey=true;
                canStartLinkActivity=true;
            }
            else if (rlt == DisplayAppResponseResult.Result.FAIL_SP.ordinal()) {
                // FAIL_SP and FAIL_EVER_ASK leave canStartFunctionKey and canStartLinkActivity false, so
                // both report not ready.
                DialogCreator.getInstance().startLegacyUI(receiver.service.getApplicationContext());
            }
            else if ( (rlt == DisplayAppResponseResult.Result.FAIL_EVER_ASK.ordinal())) {
                DialogCreator.getInstance().createDialog(LegacyAppManagerService.mContext);
            }
            else if (!(rlt == DisplayAppResponseResult.Result.FAIL_JOB.ordinal()
        			|| rlt == DisplayAppResponseResult.Result.FAIL_UP.ordinal()
        			|| rlt == DisplayAppResponseResult.Result.FAIL_INT.ordinal()
        			|| (rlt == DisplayAppResponseResult.Result.FAIL_APL.ordinal() && !DialogCreator.getInstance().isPanelOff())
        			|| (rlt == DisplayAppResponseResult.Result.FAIL_ASK.ordinal() && LegacyAppManagerService.isStateInfoShow)
        			|| (rlt == DisplayAppResponseResult.Result.FAIL_ASK.ordinal() && dispSettingsInfo)
        			|| ((rlt == DisplayAppResult.Result.FAIL_ASK.ordinal()
        					|| rlt == DisplayAppResponseResult.Result.FAIL_NOT_READY.ordinal()
        					|| rlt == DisplayAppResponseResult.Result.FAIL_SUPPRESS.ordinal()) && receiver.service.isTransitionToLockScreen())) ) {
                // SUCCESS_FROM_UP時はFunctionKeyの通知を遅らせる
                if (rlt == DisplayAppResponseResult.Result.SUCCESS_FROM_UP.ordinal()) {
                	// SUCCESS_FROM_UP reaches this branch because it is not in the failure list
                	// above; its HOME id was set in doInBackground, so only the function-key
                	// notice is deferred.
                	if ("off".equals(receiver.service.mGwHomeState)) {
                		receiver.service.ignoreGwHomeEvent = true;
                	}
                	forbidStartFunctionKey = true;
                }
                else {
                	// Any other result outside the list counts as ready. For example, a
                	// FAIL_NOT_READY that was not retried, because retries were cancelled or
                	// another initial retry is running, lands here unless the lock-screen
                	// transition is under way. FAIL_APL with the panel off and FAIL_ASK with
                	// neither state info nor dispSettingsInfo land here too.
                	Log.i(TAG, "ACTION_HOME_DISPLAY CATS NOT READY!! rlt:" + rlt);
                    canStartFunctionKey=true;
                    canStartLinkActivity=true;
                }
            } else { // 異常の場合
                // Error results. With no reason, or a PUSH_FUNCTION_KEY request while the
                // service's reason is LINK_START_ACTIVITY, the action follows the lock-screen
                // state and the detail bits. Other reasons pick their own action and then clear
                // the service's reason.
                if (mHomeDisplayReason == null || (mHomeDisplayReason.equals("PUSH_FUNCTION_KEY") && "LINK_START_ACTIVITY".equals(receiver.service.homeDisplayReason))) {
                    if (receiver.service.isTransitionToLockScreen()) {
                        Log.i(TAG, "EXTERNAL_AUTH_LOGIN No Disp Dialog. nothing homeReason");
                        DialogCreator.getInstance().startLegacyUI(LegacyAppManagerService.mContext);
                    } else if (((detail&RESULT_DETAIL_FAIL_UP_ASK) == RESULT_DETAIL_FAIL_UP_ASK)
                    		|| ((detail&RESULT_DETAIL_FAIL_UP_OP_OWNER_ASK) == RESULT_DETAIL_FAIL_UP_OP_OWNER_ASK))
                    {
                    	// Detail holds all bits of 0x11 or of 0x90. If HOME state turned "on"
                    	// after this request started, HOME was reached anyway and both notices
                    	// report ready; otherwise the FAIL_UP dialog is shown and the function key
                    	// is deferred. Example: detail 0x13 matches both 0x11 and 0x12 and takes
                    	// this branch first.
                    	if ("on".equals(receiver.service.mGwHomeState) && receiver.service.mGwHomeUpdateUptime > startUptime) {
                    		Log.i(TAG,"ACTION_HOME_DISPLAY UP Transition (Already HOME).");
                    		canStartFunctionKey=true;
                    		canStartLinkActivity=true;
                    	} else {
		                    DialogCreator.getInstance().createDialog(LegacyAppManagerService.mContext, false, false);
		                    DialogCreator.getInstance().setFailUp(true);
		                    Log.i(TAG,"ACTION_HOME_DISPLAY UP Transition (FAIL_UP+ASK).");
		                    forbidStartFunctionKey = true;
                    	}
                    } else if (((detail&RESULT_DETAIL_FAIL_UP_TIME) == RESULT_DETAIL_FAIL_UP_TIME)) {
                        // Only the TIME bits: show the FAIL_UP dialog and try once more after
                        // INTERVAL as an UP-transition retry; isCallAsk holds back the notices.
                        DialogCreator.getInstance().createDialog(LegacyAppManagerService.mContext, false, false);
                        DialogCreator.getInstance().setFailUp(true);
                        Log.i(TAG,"ACTION_HOME_DISPLAY UP Transition (FAIL_UP+TIME).");
                        // INTERVAL msec後にリトライ
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new RetryUpTransitionRunnable(this, this.dispSettingsInfo), INTERVAL);
                        isCallAsk=true;
                    } else if (rlt == DisplayAppResponseResult.Result.FAIL_JOB.ordinal() && !LegacyAppManagerService.isStateInfoShow) {
                        // FAIL_JOB while state info is hidden also marks the dialog as a job
                        // failure.
                        DialogCreator.getInstance().createDialog(LegacyAppManagerService.mContext);
                        DialogCreator.getInstance().setFailJob(true);
                    } else {
                        DialogCreator.getInstance().createDialog(LegacyAppManagerService.mContext);
                    }
                } else {
                    if ("STATE_INFO_CLOSE".equals(mHomeDisplayReason)) {
                        Intent c_appli_ask_intent = new Intent();
                        c_appli_ask_intent.setAction("jp.co.velralio.advop.legacyappmanager.CURRENT_APPLI_ASK");
                        Log.i(TAG, "INTENT_ACTION_CURRENT_APPLI_ASK");
                        // Ordered broadcast to other modules; mAnyModuleReceiver receives the
                        // final result.
                        receiver.service.sendOrderedBroadcast(c_appli_ask_intent, null, receiver.service.mAnyModuleReceiver, null, 0, null, null);
                    } else if ("LOGOUT".equals(mHomeDisplayReason)) {
                        // LOGOUT flags the transition error on the service before showing the
                        // dialog from createDialogAuto.
                        receiver.service.mIsHomeTransitionError = true;
                        DialogCreator.getInstance().createDialogAuto(LegacyAppManagerService.mContext);
                    } else if ("APPLICATION_START_FAIL".equals(mHomeDisplayReason)) {
                        if (rlt == DisplayAppResponseResult.Result.FAIL_JOB.ordinal()) {
                            Log.i(TAG, "set JobStopBackIntent = HOME");
                            Intent ri = new Intent(Intent.ACTION_MAIN);
                            ri.addCategory(Intent.CATEGORY_HOME);
                            ri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ri.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            // For FAIL_JOB a HOME launcher intent is stored in mJobStopBackIntent
                            // before the legacy UI starts.
                            LegacyAppManagerService.mJobStopBackIntent = ri;
                        }
                        DialogCreator.getInstance().startLegacyUI(LegacyAppManagerService.mContext);
                    } else if (receiver.service.isTransitionToLockScreen()) {
                        // ロック画面へ遷移中はDialogを表示しない
                        Log.i(TAG, "EXTERNAL_AUTH_LOGIN No Disp Dialog");
                        DialogCreator.getInstance().startLegacyUI(LegacyAppManagerService.mContext);
                    } else {
                        DialogCreator.getInstance().createDialog(LegacyAppManagerService.mContext);
                    }
                    // Only this branch clears the service's reason; the no-reason branch above
                    // leaves it set.
                    receiver.service.homeDisplayReason = null;
                }
            }

        	// Reached only without an early return: nothing is sent while a retry is scheduled, a
        	// deferral parks the reason, and otherwise both notices carry the flags chosen above.
        	if (!isCallAsk) {
				if (forbidStartFunctionKey) {
                    receiver.service.mDelayFunctionKeyReason = mHomeDisplayReason;
                    Log.i(TAG, "set mDelayFuncKeyReason: " + receiver.service.mDelayFunctionKeyReason);
				} else {
				    receiver.service.sendFunctionAppReady(LegacyAppManagerService.mContext, canStartFunctionKey, mHomeDisplayReason);
				    receiver.service.sendLinkActivityReady(LegacyAppManagerService.mContext, canStartLinkActivity?0:1, mHomeDisplayReason); // 0:CanStartLinkActivity, 1:CannotStartLinkActivity
				}
			}
    	} finally {
    		// Runs on every exit, the early returns included: the finish request carries the
    		// result, or -1 when there was none or retrying was cancelled.
    		if (rlt != null && rlt !=  LegacyAppManagerService.RETRY_CANCEL) {
    			receiver.service.sendFinishChangeCtlHomeRequest(LegacyAppManagerService.mContext, rlt);
    		} else {
    			receiver.service.sendFinishChangeCtlHomeRequest(LegacyAppManagerService.mContext, -1);
    		}
    	}
    }
}
