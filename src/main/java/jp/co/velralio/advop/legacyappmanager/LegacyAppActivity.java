/*
 * Turns a display-switch request carried in its launch Intent extras into one of three outcomes:
 * start the legacy UI directly, refuse with the invalid sound, or ask CatsClient to switch display
 * ownership. onCreate reads the extras and handles the blocked, STATE_INFO_CLOSE, panel-off,
 * SYSTEM_RESET and BOOT cases itself. For the listed shortcut types it sends a power-on ordered
 * broadcast and then runs RequestChangeOwnerTask on the serial executor. That task's background
 * step calls CatsClient and turns the response into one int through getDispAppResponseReason and
 * judgeDetailReason, and its UI step picks a dialog, a UI start or a sound, broadcasts the result
 * and finishes. State is shared through the DialogCreator singleton, static flags on
 * LegacyAppManagerService and mCalledPause.
 */
package jp.co.velralio.advop.legacyappmanager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.IOException;

import jp.co.velralio.advop.cats.CatsClient;
import jp.co.velralio.advop.cats.resources.DisplayAppResponseResult;
import jp.co.velralio.advop.cats.resources.DisplayAppResult;
import jp.co.velralio.advop.cats.resources.ShortcutDetail;

/**
 * Meant to be short-lived: most paths end in finishIfNeeded, onPause finishes it whenever it goes
 * to the background, and an ACTION_ACTIVITY_FINISH broadcast closes it from outside.
 */
public class LegacyAppActivity extends Activity {

    /** ログ出力用のタグ */
    public static final String TAG = "LegacyAppActivity";

    /** LegacyAppActivityを終了させるためのIntentのAction */
    public final static String ACTION_ACTIVITY_FINISH = "jp.co.velralio.advop.legacyappmanager.action.ACTIVITY_FINISH";

    /** ユーザーツール終了で飛んでくるIntentのAction */
    public final static String ACTION_USER_TOOL = "jp.co.velralio.advop.legacy.USER_TOOL";

    public static final String KEY_USER_TOOL_RESULT = "result";

    public static final int VALUE_USER_TOOL_RESULT_OK = 1;

    // パワーダウン(ダミー)
    private final int VALUE_POWER_MODE_STBY_HEATER_OFF = 0;

    // スタンバイ
    private final int VALUE_POWER_MODE_STBY = 1;

    /** DisplayAppResponseResultのdetailのビット値 */
    private static int BIT_FAIL_ASK = 0x01;
    private static int BIT_FAIL_TIME = 0x02;
    private static int BIT_FAIL_APL = 0x04;
    private static int BIT_FAIL_INT = 0x08;
    private static int BIT_FAIL_UP = 0x10;
    private static int BIT_FAIL_SP = 0x20;
    private static int BIT_FAIL_JOB = 0x40;
    private static int BIT_FAIL_OP_OWNER_ASK = 0x80;
    private static int BIT_FAIL_STATE_ASK = 0x100;
    private static int BIT_FAIL_EVER_ASK = 0x200;
    private static int BIT_FAIL_NOT_READY = 0x400;
    /**
     * judgeDetailReason does not test these bits in numeric order but by its own priority, so when
     * several bits are set, the order of its if-chain decides which one is reported, not the size
     * of the bit.
     */
    private static int BIT_FAIL_SUPPRESS = 0x800;

    /** オーナー解放を要求しない */
    public static final int NOT_REQUEST_OWNER_RELEASE = 0x01;

    /**
     * Action of the ordered broadcast built by requestPowerOn; its extras are REQUEST_APPLI_NAME,
     * set to this package's name, and STATE.
     */
    private final String ACTION_CONTROLLER_STATE_REQUEST = "jp.co.velralio.advop.monitorservice.CONTROLLER_STATE_REQUEST";

    /**
     * Extra key under which notifyLegacyAppResult always puts a one-element String array, even
     * when the request id is null.
     */
    private static final String KEY_REQUEST_ID_LIST = "REQUEST_ID_LIST";

    private static final String INTENT_ACTION_START_LEGACY_APP_RESULT = "jp.co.velralio.advop.legacyappmanager.action.START_LEGACY_APP_RESULT";

    /**
     * Extra key for the start result, where notifyLegacyAppResult writes 0 for success and 1 for
     * failure.
     */
    private static final String KEY_START_RESULT = "START_RESULT";

    /**
     * SYSTEM_RESET and BOOT start the legacy UI directly both with the panel on and with it off;
     * EXTERNAL_AUTH_LOGOUT does so only while the panel is off.
     */
    private static final String REASON_SYSTEM_RESET = "SYSTEM_RESET";

    private static final String REASON_BOOT = "BOOT";

    private static final String REASON_EXTERNAL_AUTH_LOGOUT = "EXTERNAL_AUTH_LOGOUT";

    /**
     * Created in the constructor, so it is never null by the time onCreate registers it; it stays
     * registered until onDestroy.
     */
    private BroadcastReceiver finishReceiver;

    /**
     * Set true in onPause and reset in onCreate, and mirrored into DialogCreator each time.
     * onDestroy uses it to send the pause broadcast only when onPause never ran. The background
     * task reads it to drop requests from the SDK service once the activity has paused.
     */
    private boolean mCalledPause = false;

    /** 画面切り替え種別のキー */
    public final static String EXTRA_DISPLAY_TYPE = "display_type";

    /** 通常の画面切り替え */
    public final static int DISPLAY_TYPE_NORMAL = 0;

    /** エラー時の画面切り替え */
    public final static int DISPLAY_TYPE_ERROR = 1;

    /** エラー画面表示するかどうかを通知するキー　*/
    public static final String KEY_ERROR_DISPLAY = "error_display";

    /** 画面切替えしないことを通知するキー　*/
    public static final String KEY_NO_CHANGE_DISPLAY = "no_change_display";

    /** オーナー解放を要求する */
    public static final int REQUEST_OWNER_RELEASE = 0x00;

    /** アラーム操作前の切替え要求 */
    public static final int REQUEST_PRE_CHANGE = 0x02;

    public LegacyAppActivity() {
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(TAG, "onReceive:" + intent.getAction() + " activity finish.");
                // Both this receiver and onPause can end the activity, so the isFinishing guard
                // keeps finish from being requested twice.
                finishIfNeeded();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Registered before any early return, so the unconditional unregister in onDestroy always
        // has a matching registration.
        registerReceiver();
        //再起動時のリセット
        mCalledPause = false;
        DialogCreator.getInstance().setActPaused(mCalledPause);

        Intent launchIntent = getIntent();
        // These defaults matter later: an absent icon_code (-1) makes requestChangeOwner return
        // without contacting CatsClient, and error_display defaults to true, which allows the
        // error dialog.
        int type = launchIntent.getIntExtra("type", 0);
        int iconCode = launchIntent.getIntExtra("icon_code", -1);
        int info0 = launchIntent.getIntExtra("info_0", -1);
        String requestId = launchIntent.getStringExtra("REQUEST_ID");
        String requestCmp = launchIntent.getStringExtra("request_cmp");
        boolean errorDisplay = launchIntent.getBooleanExtra(KEY_ERROR_DISPLAY, true);
        boolean noChangeDisplay = launchIntent.getBooleanExtra(KEY_NO_CHANGE_DISPLAY, false);
        String requestRsn = launchIntent.getStringExtra("request_rsn");
        String priorityAppRsn = launchIntent.getStringExtra("priority_app_rsn");
        boolean isForceChange = launchIntent.getBooleanExtra("is_force_change", false);
        boolean isClick = launchIntent.getBooleanExtra("isClick", false);
        boolean isJobStopClosing = launchIntent.getBooleanExtra("IS_JOB_STOP_CLOSING", false);

        // 画面切り替えの種別
        int displayType = launchIntent.getIntExtra(EXTRA_DISPLAY_TYPE, DISPLAY_TYPE_NORMAL);

        Log.i(TAG, "onCreate display change" + " type=" + type + ",icon=" + iconCode + ",info_0="
                + info0 + ",r_cmp=" + requestCmp + ",errorDisplay=" + errorDisplay + ",noChnage="
                + noChangeDisplay + ",request_rsn=" + requestRsn + ",priority_app_rsn="
                + priorityAppRsn + ",is_force_change=" + isForceChange + ", isClick=" + isClick
                + ",isJobStopClosing" + isJobStopClosing + "," + EXTRA_DISPLAY_TYPE + "="
                + displayType);

        // 画面表示状態が遷移中だったり、抑制中の場合は、優先アプリ要求以外すぐにこのActivityを終了する
        if (DialogCreator.getInstance().isBlockStartActivity()
                || DialogCreator.getInstance().isSuppress()) {
            // Only a PRIORITY_APP request gets past a blocked or suppressed state; every other
            // request plays the invalid sound and finishes without sending a
            // START_LEGACY_APP_RESULT broadcast.
            if (!"PRIORITY_APP".equals(requestRsn)) {
                Log.i(TAG, "shift power mode or suppress !!");
                SoundGenerator.sountInvalidity();
                finishIfNeeded();
                return;
            } else {
                Log.i(TAG, "start from Launcher");
            }
        }

        // 状態情報画面クローズによる要求の場合は、必要ならLUIを直接起動する
        if ("STATE_INFO_CLOSE".equals(priorityAppRsn)) {
            // The static flag is used once. It is cleared before the UI starts, so a later
            // STATE_INFO_CLOSE request does not start it again. Any other reason also clears it,
            // so a stale value cannot carry over to a later request.
            boolean isStartLui = LegacyAppManagerService.isStartLuiStateInfoNg();
            if (isStartLui) {
                Log.i(TAG, "isStartLui:" + isStartLui);
                //フラグ初期化
                LegacyAppManagerService.setIsStartLuiStateInfoNg(false);

                try {
                    // Blocks the main thread for 200 ms before starting the UI; an interruption is
                    // only logged and the start still goes ahead.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    Log.i(TAG, "", e);
                }

                // LUI 起動
                DialogCreator.getInstance().startLegacyUIdirect(getApplicationContext(),
                        displayType);
                // Unlike startLegacyWithoutSyncCtlApp, this path finishes without broadcasting a
                // start result.
                finishIfNeeded();
                return;
            }
        }
        else {
            LegacyAppManagerService.setIsStartLuiStateInfoNg(false);
        }

        // コピーのアイコンの場合は状態1を要求する
        int controllerState = 0;
        if (iconCode == ShortcutDetail.Icon.COPY.ordinal()) {
            controllerState = 1;
        }

        boolean isPanelOff = DialogCreator.getInstance().isPanelOff();

        Log.i(TAG, "isPanelOff:" + isPanelOff + ", priority_app_rsn:" + priorityAppRsn);

        // With the panel off, no power-on request is sent. Only the three reasons accepted by
        // canStartLegacyWithoutSyncCtlApp start the UI; any other request finishes without a
        // result broadcast.
        if (isPanelOff) {
            // 電源オフ中でも起動してよい指示か判定
            if (canStartLegacyWithoutSyncCtlApp(priorityAppRsn)) {
                startLegacyWithoutSyncCtlApp(priorityAppRsn, displayType, requestId);
            } else {
                finishIfNeeded();
            }

            return;
        }

        // システムリセット要求(ジョブ停止によるクローズ以外)であればLUIを起動する
        if (REASON_SYSTEM_RESET.equals(priorityAppRsn) && !isJobStopClosing) {
            requestPowerOn(controllerState);
            startLegacyWithoutSyncCtlApp(priorityAppRsn, displayType, requestId);
            return;
        }

        // 起動時の要求であればLUIを起動する
        if (REASON_BOOT.equals(priorityAppRsn)) {
            requestPowerOn(controllerState);
            startLegacyWithoutSyncCtlApp(priorityAppRsn, displayType, requestId);
            return;
        }

        // Types outside this list get neither a power-on nor an owner-change request. The activity
        // then stays on activity_main, and later the dialog layout from onResume, until it is
        // paused or told to finish.
        if (type == ShortcutDetail.Type.APL.ordinal()
                || type == ShortcutDetail.Type.PRG.ordinal()
                || type == ShortcutDetail.Type.SDKC.ordinal()
                || type == ShortcutDetail.Type.SDKJ.ordinal()
                || type == ShortcutDetail.Type.BRW.ordinal()
                || type == ShortcutDetail.Type.USER_TOOLS.ordinal()
                || type == ShortcutDetail.Type.MAINTENANCE.ordinal()
                || type == ShortcutDetail.Type.PAPER_SETTINGS.ordinal()
                || type == ShortcutDetail.Type.COUNTER.ordinal()
                || type == ShortcutDetail.Type.INQUIRY.ordinal()) {
            requestPowerOn(controllerState);
            // The power-on broadcast is asynchronous and its result receiver only logs, so the
            // owner-change task starts without waiting for the controller's answer.
            requestChangeOwner(launchIntent);
        }
    }

    /**
     * Returns true only for SYSTEM_RESET, BOOT or EXTERNAL_AUTH_LOGOUT; a null reason is false
     * because equals is called on the constants.
     */
    private boolean canStartLegacyWithoutSyncCtlApp(String priorityAppReason) {
        boolean rlt = false;
        if (REASON_SYSTEM_RESET.equals(priorityAppReason) || REASON_BOOT.equals(priorityAppReason)
                || REASON_EXTERNAL_AUTH_LOGOUT.equals(priorityAppReason)) {
            rlt = true;
        }
        Log.i(TAG, "canStartLegacyWithoutSyncCtlApp:" + "priorityAppReason=" + priorityAppReason
                + ", rlt" + rlt);
        return rlt;
    }

    /**
     * Always broadcasts success for the request id, whatever startLegacyUIdirect does, then
     * finishes. The overload that takes the reason is used here, while the STATE_INFO_CLOSE path
     * passes only the display type.
     */
    private void startLegacyWithoutSyncCtlApp(String priorityAppReason, int displayType,
            String requestId) {
        // LUI 起動
        DialogCreator.getInstance().startLegacyUIdirect(getApplicationContext(), priorityAppReason,
                displayType);
        notifyLegacyAppResult(requestId, true);
        finishIfNeeded();
    }

    /**
     * Each resume posts a new delayed Runnable; the Handler is bound to the main looper because
     * onResume runs on the main thread.
     */
    @Override
    protected void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();

        // 5秒後にOKボタンを隠したダイアログ画面へ切り替える
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 5 × 1000 ms the whole content view is replaced with no_boot_finish_dialog,
                // and its OK image button and label are hidden.
                LegacyAppActivity.this.setContentView(R.layout.no_boot_finish_dialog);
                ImageButton okButton = (ImageButton) findViewById(R.id.bt_fail_ok);
                TextView okButtonText = (TextView) findViewById(R.id.bt_fail_ok_text);
                okButton.setVisibility(View.INVISIBLE);
                okButtonText.setVisibility(View.INVISIBLE);
            }
        }, 5 * 1000);
    }

    /**
     * The flag is set before the broadcast so that DialogCreator and onDestroy already see the
     * paused state. The activity then finishes, so it never stays alive in the background.
     */
    @Override
    protected void onPause() {
        Log.i(TAG, "onPause");

        // Request reset flag
        mCalledPause = true;
        DialogCreator.getInstance().setActPaused(mCalledPause);

        Log.i(TAG, "send LAMActivityOnPause");
        Intent i = new Intent("jp.co.velralio.advop.legacyappmanager.action.LAM_ACTIVITY_ONPAUSE");
        sendBroadcast(i);

        super.onPause();
        Log.i(TAG, "finish");
        finishIfNeeded();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();

        // 正しくonPause()が呼ばれていなければ
        if(!mCalledPause) {
            Log.i(TAG, "send LAMActivityOnPause(while onDestroy)");
            Intent i = new Intent("jp.co.velralio.advop.legacyappmanager.action.LAM_ACTIVITY_ONPAUSE");
            sendBroadcast(i);
        }

        unregisterReceiver();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter(ACTION_ACTIVITY_FINISH);
        registerReceiver(finishReceiver, filter);
    }

    private void unregisterReceiver() {
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }

    /**
     * The result receiver only logs the action and result code. No permission, scheduler, initial
     * data or extras are passed, and the initial result code is 0.
     */
    private void requestPowerOn(int state) {
        Intent intent = new Intent(ACTION_CONTROLLER_STATE_REQUEST);
        intent.putExtra("REQUEST_APPLI_NAME", getPackageName());
        intent.putExtra("STATE", state);
        sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(TAG, "onReceive: Action=" + intent.getAction());
                Log.i(TAG, "resultCode=" + getResultCode());
            }
        }, null, 0, null, null);
    }

    /**
     * Reads the extras again from the same Intent instead of taking them from onCreate.
     * displayType, isClick and isForceChange are used directly by the local class as captured
     * effectively-final locals, while the other values are copied into task fields.
     */
    private void requestChangeOwner(Intent launchIntent) {
        int type = launchIntent.getIntExtra("type", 0);
        int iconCode = launchIntent.getIntExtra("icon_code", -1);
        int info0 = launchIntent.getIntExtra("info_0", -1);
        String requestId = launchIntent.getStringExtra("REQUEST_ID");
        String requestCmp = launchIntent.getStringExtra("request_cmp");
        boolean errorDisplay = launchIntent.getBooleanExtra(KEY_ERROR_DISPLAY, true);
        String priorityAppRsn = launchIntent.getStringExtra("priority_app_rsn");
        String requestRsn = launchIntent.getStringExtra("request_rsn");
        boolean isClick = launchIntent.getBooleanExtra("isClick", false);
        boolean isForceChange = launchIntent.getBooleanExtra("is_force_change", false);
        // 画面切り替えの種別
        int displayType = launchIntent.getIntExtra(EXTRA_DISPLAY_TYPE, DISPLAY_TYPE_NORMAL);

        // アイコン指定が無い場合は画面切り替え要求を出さない
        if (iconCode == -1) {
            return;
        } else if (iconCode == ShortcutDetail.Icon.NONE.ordinal()) {
            Log.w(TAG, "icon_code=" + iconCode + ". not open user tool.");
            return;
        }

        // The fields are assigned only after construction, just before executeOnExecutor, so
        // doInBackground sees the Intent's values. The constructor defaults match the Intent
        // defaults.
        class RequestChangeOwnerTask extends AsyncTask<Void, Void, Integer> {
            int type;
            int iconCode;
            int info0;
            String requestId;
            String requestCmp;
            boolean errorDisplay;
            String priorityAppRsn;
            String requestRsn;

            /**
             * These two values are passed only to the CatsClient constructor, which the task
             * builds for itself.
             */
            private final int mReadTimeoutAtPowerOn = 3000;
            private final int mReadTimeoutAtPowerOff = 6000;

            /**
             * ロックアウトダイアログからのリトライ操作の場合にtrue
             */
            private boolean mIsRetryOpOwnerFailAsk;

            private CatsClient mCatsClient = null;

            public RequestChangeOwnerTask() {
                type = 0;
                iconCode = -1;
                info0 = -1;
                requestId = null;
                requestCmp = null;
                errorDisplay = true;
                priorityAppRsn = null;
                requestRsn = null;
                mIsRetryOpOwnerFailAsk = false;
                mCatsClient = new CatsClient(mReadTimeoutAtPowerOn, mReadTimeoutAtPowerOff);
            }

            /**
             * Runs on the UI thread before doInBackground, so the logout record is cleared before
             * the request is sent.
             */
            @Override
            protected void onPreExecute() {
                // ログアウト記録のリセット
                DialogCreator.getInstance().setIsAdminLogouted(false);
            }

            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    Log.i(TAG, "doInBackground" + ", retryfailask:" + mIsRetryOpOwnerFailAsk
                            + ", isCancleRetry:" + LegacyAppManagerService.getIsCancelRetry());

                    // SDKサービスからの要求で、既にpauseされている場合は画面切り替えを行わない
                    if(mCalledPause && "jp.co.velralio.isdk.sdkservice".equals(requestCmp)){
                        Log.e(TAG, "doInBackground Activity Allready Puased !!");
                        return -1;
                    }
                    // リトライ時にキャンセル済みなら何もしない
                    if (mIsRetryOpOwnerFailAsk) {
                        if (LegacyAppManagerService.getIsCancelRetry() == true) {
                            return LegacyAppManagerService.RETRY_CANCEL;
                        }
                    } else {
                        LegacyAppManagerService.setIsCancelRetry(true);
                    }

                    // HOME画面切り替えのリトライ中の場合はFAIL_NOT_READYを返す
                    if (LegacyAppManagerService.getIsInitHomeDispChangeRetry()) {
                        Log.i(TAG,
                                "During Retry HOME DISPCHANGE, setDisplayAppliResponse FAIL_NOT_READY");
                        return DisplayAppResponseResult.Result.FAIL_NOT_READY.ordinal();
                    }

                    try {
                        // A fresh response id for each request. On success it is stored with
                        // setDispAppResponseId and paired with requestId through addRequestId, so
                        // the later DisplayAppEndResult can be matched to the request.
                        int dispAppId = DialogCreator.getInstance().getNextDispAppResponseId();
                        Log.i(TAG, "setDisplayAppliResponse dispAppId=" + dispAppId
                                + ", isClick:" + isClick);
                        // A click sends REQUEST_OWNER_RELEASE (0x00); any other request sends
                        // NOT_REQUEST_OWNER_RELEASE (0x01).
                        int owerReleaseValue = NOT_REQUEST_OWNER_RELEASE;
                        if (isClick) {
                            owerReleaseValue = REQUEST_OWNER_RELEASE;
                        }

                        DisplayAppResponseResult rlt = mCatsClient.setDisplayAppliResponse(type,
                                iconCode, info0, dispAppId, owerReleaseValue, LegacyAppManagerService.APLI_TYPE_LEGACY);
                        // Any recognised detail bit overrides the result code. For example, result
                        // FAIL_ASK with detail 0x40 becomes the FAIL_JOB ordinal.
                        int responseResult = getDispAppResponseReason(rlt);

                        Log.i(TAG, "DISPCHANGE rlt=" + rlt.getResult()
                                + " power=" + DialogCreator.getInstance().isPanelOff() + " ask="
                                + DialogCreator.getInstance().isPowerAsking() + " detail="
                                + Integer.toHexString(rlt.getDetail()) + ", apliType="
                                + LegacyAppManagerService.APLI_TYPE_LEGACY);

                        // オーナーロック失敗はFAIL_ASKと同様に扱う
                        if (responseResult == DisplayAppResponseResult.Result.FAIL_OP_OWNER_ASK
                                .ordinal()) {
                            responseResult = DisplayAppResponseResult.Result.FAIL_ASK.ordinal();
                        }

                        // Ordinals from DisplayAppResult.Result and
                        // DisplayAppResponseResult.Result share one int space throughout this
                        // task, so reordering the constants of either enum changes which branch
                        // handles a value.
                        if (DisplayAppResponseResult.Result.SUCCESS.ordinal() == responseResult) {
                            Log.i(TAG, "wait notification:DisplayAppEndResult.");
                            boolean isSuccessSetId = DialogCreator.getInstance()
                                    .setDispAppResponseId(dispAppId, type, iconCode, info0,
                                            displayType);
                            // The home-display flag is cleared only when DialogCreator accepted
                            // the response id; the requesting flags and the id mapping are set
                            // either way.
                            if (isSuccessSetId) {
                                DialogCreator.getInstance().setIsDispHome(false);
                            }
                            DialogCreator.getInstance().setIsRequestingDispApp(true);
                            DialogCreator.getInstance().setIsDispHomeNgDuringReqDispApp(false);
                            DialogCreator.getInstance().addRequestId(dispAppId, requestId);
                            // DisplayAppEndResultの通知を待つので、ここでは何もしない。
                            return -1;
                        } else {
                            return responseResult;
                        }
                    } catch (FileNotFoundException e) {
                        Log.w(TAG, "CatsClient#setDisplayAppliResponse error.", e);
                        DisplayAppResult rlt = mCatsClient.setDisplayAppli(type, iconCode, info0);
                        Log.i(TAG, "DISPCHANGE rlt=" + rlt.getResult() + " power="
                                + DialogCreator.getInstance().isPanelOff() + " ask="
                                + DialogCreator.getInstance().isPowerAsking());
                        return rlt.getResult();
                    }
                } catch (IOException e) {
                    Log.i(TAG, "DISPCHANGE CATS NOT CONNECTION!! IOException", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Integer rlt) {
                boolean isFinish = false;
                boolean startLegacyAppResult = false;

                // Every non-null result except FAIL_OP_OWNER_ASK, including -1, sets the shared
                // cancel flag.
                if (rlt != null
                        && rlt.intValue() != DisplayAppResponseResult.Result.FAIL_OP_OWNER_ASK
                                .ordinal()) {
                    LegacyAppManagerService.setIsCancelRetry(true);
                }

                Log.i(TAG, "onPostExecute" + ", retryfailask:" + mIsRetryOpOwnerFailAsk
                        + ", isCancleRetry:" + LegacyAppManagerService.getIsCancelRetry());

                // リトライ中にキャンセルされた場合は待機ダイアログを消す
                if (mIsRetryOpOwnerFailAsk && LegacyAppManagerService.getIsCancelRetry()) {
                    LegacyAppManagerService.setIsCancelRetry(false);
                    WaitDialogCreator.getInstance().removeDialog();
                }

                // リトライキャンセル時は何もしない
                if (rlt != null && rlt.intValue() == LegacyAppManagerService.RETRY_CANCEL) {
                    return;
                }
                // A communication failure shows the boot dialog, which is given this task's
                // CatsClient and the request values, and then finishes with a failure result.
                if (rlt == null) {
                    // 通信失敗
                    BootDialogCreator.getInstance().createDialog(getApplicationContext(),
                            mCatsClient, type, iconCode, info0, requestRsn, isClick);
                    isFinish = true;
                } else if (rlt == -1) { // DispAppEndを受けて完了する場合
                    return;
                } else if (rlt == DisplayAppResponseResult.Result.SUCCESS.ordinal()) {
                    DialogCreator.getInstance().startLegacyUIdirect(getApplicationContext(),
                            displayType);
                    startLegacyAppResult = true;
                } else if (rlt == DisplayAppResult.Result.FAIL_JOB.ordinal()
                        || rlt == DisplayAppResult.Result.FAIL_SP.ordinal()
                        || rlt == DisplayAppResult.Result.FAIL_UP.ordinal()
                        || rlt == DisplayAppResult.Result.FAIL_APL.ordinal()
                        || rlt == DisplayAppResult.Result.FAIL_INT.ordinal()) {

                    if (DialogCreator.getInstance().isBlockStartActivity()
                            || DialogCreator.getInstance().isPanelOff()) {
                        SoundGenerator.sountInvalidity();
                        isFinish = true;
                    } else if (rlt == DisplayAppResult.Result.FAIL_APL.ordinal()
                            && (iconCode == ShortcutDetail.Icon.USER_TOOLS_ADDRESS.ordinal() || iconCode == ShortcutDetail.Icon.USER_TOOLS_MAINTENANCE
                                    .ordinal())) {
                        // ユーザーツールの場合はエラー音だけ鳴らして終了する
                        SoundGenerator.sountInvalidity();
                        isFinish = true;
                    } else if (rlt == DisplayAppResult.Result.FAIL_APL.ordinal()
                            && "STATE_INFO_CLOSE".equals(priorityAppRsn)) {
                        DialogCreator.getInstance().startLegacyUI(getApplicationContext(), displayType);
                        startLegacyAppResult = true;
                    } else if (isForceChange
                            && rlt == DisplayAppResult.Result.FAIL_JOB.ordinal()) {
                        // force_change指定の場合はLUIに切り替える
                        Log.i(TAG, "force change LUI");
                        DialogCreator.getInstance().startLegacyUIdirect(getApplicationContext(),
                                displayType);
                        startLegacyAppResult = true;
                    } else if (errorDisplay == true) {
                        //外部認証機能が無効 または ログイン状態の時は エラーダイアログ表示
                        boolean isEnableExternalAuth = DialogCreator.getInstance()
                                .isEnalbeExternalAuth();
                        boolean isExternalAuthLogin = DialogCreator.getInstance()
                                .isExternalAuthLogin();

                        Log.i(TAG, "ExternalAuth isEnabled[" + isEnableExternalAuth + "]"
                                + " isLogin[" + isExternalAuthLogin + "]");
                        if (!isEnableExternalAuth || isExternalAuthLogin) {
                            DialogCreator.getInstance().createDialog(getApplicationContext(), true,
                                    true);
                        }
                        else {
                            //外部認証機能が有効 かつ ログイン状態でない
                            DialogCreator.getInstance().startLegacyUI(LegacyAppActivity.this, displayType);
                        }
                    } else {
                        isFinish = true;
                    }
                }
                else if (rlt == DisplayAppResult.Result.FAIL_ASK.ordinal()
                        || rlt == DisplayAppResponseResult.Result.FAIL_NOT_READY.ordinal()
                        || rlt == DisplayAppResponseResult.Result.FAIL_STATE_ASK.ordinal()) {
                    if (DialogCreator.getInstance().isBlockStartActivity()) {
                        SoundGenerator.sountInvalidity();
                        isFinish = true;
                    } else if (DialogCreator.getInstance().isPanelOff()) {
                        // エラー表示
                        BootDialogCreator.getInstance().createDialog(getApplicationContext(),
                                mCatsClient, type, iconCode, info0, requestRsn, isClick);
                    } else {
                        BootDialogCreator.getInstance().createDialog(getApplicationContext(),
                                mCatsClient, type, iconCode, info0, requestRsn, isClick);
                    }
                } else if (rlt == DisplayAppResult.Result.FAIL_TIME.ordinal()) {
                    if ("PRIORITY_APP".equals(requestRsn)) {
                        // 優先アプリ要求の場合はBootDialogを表示する
                        BootDialogCreator.getInstance().createDialog(getApplicationContext(),
                                mCatsClient, type, iconCode, info0, requestRsn, isClick);
                        Log.i(TAG, "FAIL_TIME && PRIORITY_APP");
                    } else {
                        // ブザーを鳴らして終了
                        SoundGenerator.sountInvalidity();
                        isFinish = true;
                    }
                } else if (rlt == DisplayAppResponseResult.Result.FAIL_SUPPRESS.ordinal()
                        || rlt == DisplayAppResponseResult.Result.FAIL_EVER_ASK.ordinal()) {
                    SoundGenerator.sountInvalidity();
                    isFinish = true;
                }

                // 成功以外でrequestCmpが無く終了する場合は、画面切り替え失敗のフラグを立てる
                if (rlt != null && rlt != DisplayAppResult.Result.SUCCESS.ordinal()
                        && requestCmp == null && isFinish) {
                    DialogCreator.getInstance().setDispChangeFail(true);
                }

                // Every path that reaches this point broadcasts a result; only -1 and RETRY_CANCEL
                // returned earlier.
                notifyLegacyAppResult(requestId, startLegacyAppResult);
                if (isFinish) {
                    finishIfNeeded();
                }
            }
        }
        RequestChangeOwnerTask requestChangeOwnerTask = new RequestChangeOwnerTask();
        requestChangeOwnerTask.type = type;
        requestChangeOwnerTask.iconCode = iconCode;
        requestChangeOwnerTask.info0 = info0;
        requestChangeOwnerTask.requestId = requestId;
        requestChangeOwnerTask.requestCmp = requestCmp;
        requestChangeOwnerTask.errorDisplay = errorDisplay;
        requestChangeOwnerTask.priorityAppRsn = priorityAppRsn;
        requestChangeOwnerTask.requestRsn = requestRsn;
        // SERIAL_EXECUTOR runs the process's AsyncTasks on it one at a time in submission order,
        // so two owner-change requests never call CatsClient at the same time.
        requestChangeOwnerTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[] {});
    }

    /**
     * 応答のresultとdetailから要因を判定する
     * @param rlt 画面切り替え応答
     * @return 要因 (rltがnullの場合は-1)
     */
    public static int getDispAppResponseReason(DisplayAppResponseResult rlt) {
        int reason;
        if (rlt == null) {
            reason = -1;
        } else {
            int result = rlt.getResult();
            int detail = rlt.getDetail();

            Log.i(TAG,
                    "getResponseReason result:" + result + ", detail:" + Integer.toHexString(detail));

            reason = judgeDetailReason(detail, result);
        }
        return reason;
    }

    /**
     * Detailの要因判断
     * @param detail detailのビット値
     * @param init 該当ビットが無い場合の値
     * @return 要因
     */
    private static int judgeDetailReason(int detail, int init) {

        int retVal = init;

        if ((BIT_FAIL_JOB & detail) != 0) {
            retVal = DisplayAppResult.Result.FAIL_JOB.ordinal();
        } else if ((BIT_FAIL_SP & detail) != 0) {
            retVal = DisplayAppResult.Result.FAIL_SP.ordinal();
        } else if ((BIT_FAIL_UP & detail) != 0) {
            retVal = DisplayAppResult.Result.FAIL_UP.ordinal();
        } else if ((BIT_FAIL_INT & detail) != 0) {
            retVal = DisplayAppResult.Result.FAIL_INT.ordinal();
        } else if ((BIT_FAIL_APL & detail) != 0) {
            retVal = DisplayAppResult.Result.FAIL_APL.ordinal();
        } else if ((BIT_FAIL_SUPPRESS & detail) != 0) {
            retVal = DisplayAppResponseResult.Result.FAIL_SUPPRESS.ordinal();
        } else if ((BIT_FAIL_EVER_ASK & detail) != 0) {
            retVal = DisplayAppResponseResult.Result.FAIL_EVER_ASK.ordinal();
        } else if ((BIT_FAIL_NOT_READY & detail) != 0) {
            retVal = DisplayAppResponseResult.Result.FAIL_NOT_READY.ordinal();
        } else if ((BIT_FAIL_OP_OWNER_ASK & detail) != 0) {
            retVal = DisplayAppResponseResult.Result.FAIL_OP_OWNER_ASK.ordinal();
        } else if ((BIT_FAIL_STATE_ASK & detail) != 0) {
            retVal = DisplayAppResponseResult.Result.FAIL_STATE_ASK.ordinal();
        } else if ((BIT_FAIL_ASK & detail) != 0) {
            retVal = DisplayAppResult.Result.FAIL_ASK.ordinal();
        } else if ((BIT_FAIL_TIME & detail) != 0) {
            retVal = DisplayAppResult.Result.FAIL_TIME.ordinal();
        }

        Log.i(TAG,
                "judgeDetailReason retVal:" + retVal + ", detail:" + Integer.toHexString(detail)
                        + ", init:" + init);
        return retVal;
    }

    /**
     * リクエストIDと成功失敗を通知する.
     * 
     * @param requestId リクエストID
     * @param result 起動結果
     */
    private void notifyLegacyAppResult(String requestId, boolean result) {
        // Sent for a single request; a null requestId still produces a one-element array holding
        // null.
        Log.i(TAG, "send START_LEGACY_APP_RESULT: requestId=" + requestId + " result=" + result);
        Intent i = new Intent(INTENT_ACTION_START_LEGACY_APP_RESULT);
        i.putExtra(KEY_REQUEST_ID_LIST, new String[] {
            requestId
        });
        i.putExtra(KEY_START_RESULT, result ? 0 : 1);
        sendBroadcast(i);
    }

    /**
     * Several paths can reach this method for the same instance (onPause, the finish receiver,
     * onCreate and onPostExecute), so finish is called only while the activity is not already
     * finishing.
     */
    private void finishIfNeeded() {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        SoundGenerator.sountInvalidity();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "onConfigurationChanged");
    }

}
