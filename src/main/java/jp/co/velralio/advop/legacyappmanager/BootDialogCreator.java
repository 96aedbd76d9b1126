/*
 * Shows a full-screen overlay while a display request for a legacy app is retried against a
 * CatsClient, then launches the resulting UI and removes the overlay. createDialog stores the
 * request parameters in the singleton's fields, adds the overlay and starts a Retrythread that
 * retries every 500 ms. The thread reads those fields and, on a final result, starts either the
 * legacy UI or LegacyAppActivity. removeDialog is called from the OK button and at the end of each
 * thread; it takes the view down and interrupts and detaches the current thread. A thread checks
 * that it is still the current one before launching anything.
 */
package jp.co.velralio.advop.legacyappmanager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import jp.co.velralio.advop.cats.CatsClient;
import jp.co.velralio.advop.cats.resources.DisplayAppResponseResult;
import jp.co.velralio.advop.cats.resources.DisplayAppResult;

public class BootDialogCreator {

    static final String TAG = "BootDialogCreator";
    /**
     * Request type for which a FAIL_APL result still launches the legacy UI instead of
     * LegacyAppActivity.
     */
    private static final int TYPE_SDKJ = 5;
    public static final String LEGACY_SERVICE_PACKAGE = "jp.co.velralio.advop.legacy";
	public static final String LEGACY_SERVICE_CLASS = "jp.co.velralio.advop.legacy.act.LCDActivity";
	public static final String LEGACY_SERVICE_PACKAGE_SYS = "jp.co.velralio.advop.systemlegacy";
    public static final String LEGACY_APP_PACKAGE = "jp.co.velralio.advop.legacyappmanager";
    public static final String LEGACY_APP_CLASS = "jp.co.velralio.advop.legacyappmanager.LegacyAppActivity";
    /**
     * Single shared instance, so one overlay and at most one current retry thread exist across all
     * callers.
     */
    private static final BootDialogCreator instance = new BootDialogCreator();
    private WindowManager mWindowManager = null;
    private View mMainLayout = null;
    /**
     * True from adding the overlay until removeDialog; createDialog ignores calls while it is set.
     */
    private boolean bDisp = false;
    /**
     * Parameters of the last accepted request, read by the retry thread on every attempt.
     */
    private int mType;
    private int mIconCode;
    private int mInfo_0;
    private boolean mIsClick;
    private String mRequestReason;
    /**
     * Thread attached to the shown overlay; replaced by each accepted createDialog and cleared by
     * removeDialog.
     */
    private Retrythread retrythread = null;

    public static BootDialogCreator getInstance(){
        return instance;
    }

    public boolean isDialogDisp(){
        return bDisp;
    }

    /**
     * 起動未完了ダイアログを表示する
     * @param context
     * @param catsClient
     * @param type
     * @param icon_code
     * @param info_0
     * @param requestReason
     * @param isClick
     */
    public void createDialog(final Context context, final CatsClient catsClient,
            int type, int icon_code, int info_0, String requestReason, boolean isClick){
        
        //ADMIN_LOGOUTED状態の場合は何もせずにリターンする
        if(DialogCreator.getInstance().isAdminLogouted()){
            Log.i(TAG, "already admin logouted");
            return;
        }
        // A second request while the overlay is shown is dropped, together with its parameters.
        if(bDisp){
            return;
        }
        
        this.mType = type;
        this.mIconCode = icon_code;
        this.mInfo_0 = info_0;
        this.mRequestReason = requestReason;
        this.mIsClick = isClick;

        mWindowManager = (WindowManager)context.getSystemService( Context.WINDOW_SERVICE );
        LayoutInflater layout_inflater = LayoutInflater.from( context );

        // Full-screen translucent overlay; FLAG_NOT_FOCUSABLE leaves key focus with the window
        // beneath.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        mMainLayout = (RelativeLayout) layout_inflater.inflate( R.layout.no_boot_finish_dialog, null );
        ImageButton okButton = (ImageButton)mMainLayout.findViewById(R.id.bt_fail_ok);
        TextView okButtonText = (TextView)mMainLayout.findViewById(R.id.bt_fail_ok_text);
        // The button is hidden while external authentication is enabled but no one is logged in
        // through it, so the overlay cannot be dismissed by hand in that state.
        if(DialogCreator.getInstance().isEnalbeExternalAuth() &&
                !DialogCreator.getInstance().isExternalAuthLogin()){
            okButton.setVisibility(View.INVISIBLE);
            okButtonText.setVisibility(View.INVISIBLE);
        } else {
            okButton.setVisibility(View.VISIBLE);
            okButtonText.setVisibility(View.VISIBLE);       
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG,"no_boot_finish_dialog:onClick");
                // Guards a click that arrives after removeDialog has already cleared the window.
                if( mWindowManager == null || mMainLayout == null )
                    return;
                SoundGenerator.soundInput();
                Intent finishIntent = new Intent(LegacyAppActivity.ACTION_ACTIVITY_FINISH);
                // Broadcasts LegacyAppActivity's finish action, then removes the overlay, which
                // also interrupts the retry thread.
                context.sendBroadcast(finishIntent);
                removeDialog();
            }
        });
        SoundGenerator.sountInvalidity();
        mWindowManager.addView(mMainLayout, lp);  // 画面表示
        // bDisp is set only after addView returns, so a failed add leaves the creator ready for
        // another request.
        bDisp = true;
        retrythread = new Retrythread(context, catsClient);
        retrythread.start();
    }

    private class Retrythread extends Thread{
        /**
         * -1 until the first attempt; afterwards it holds the result code of the last attempt.
         */
        private int result = -1;
        private Context mContext = null;
        private CatsClient mCatsClient = null;

        public Retrythread(Context context, CatsClient catsClient){
            mContext = context;
            mCatsClient = catsClient;
        }

        @Override
        public void run() {
            // Neither field is cleared inside the thread, so the loop ends only through one of the
            // breaks below.
            while (mContext != null && mCatsClient != null) {
                try {
                    try {
                        LegacyAppManagerService.setIsCancelRetry(true);
                        int dispAppId = DialogCreator.getInstance().getNextDispAppResponseId();
                        Log.i(TAG,"retrythread setDisplayAppliResponse dispAppId="+ dispAppId +", type=" + mType + ", iconCode=" + mIconCode + ", isClick=" + mIsClick);
                        if (LegacyAppManagerService.getIsInitHomeDispChangeRetry()){//HOME_DISPCHANGEのRETRY動作中
                            // No request is sent while that retry runs; FAIL_NOT_READY is one of
                            // the codes that are retried after the pause.
                            Log.i(TAG,"During Retry HOME DISPCHANGE, setDisplayAppliResponse FAIL_NOT_READY");
                            result = DisplayAppResponseResult.Result.FAIL_NOT_READY.ordinal();//動作中なのでFAIL_NOT_READYを設定する
                        } else {
                            int owerReleaseValue = mIsClick ? LegacyAppActivity.REQUEST_OWNER_RELEASE : LegacyAppActivity.NOT_REQUEST_OWNER_RELEASE;
                            DisplayAppResponseResult responseResult = mCatsClient.setDisplayAppliResponse(mType, mIconCode, mInfo_0, dispAppId, owerReleaseValue, LegacyAppManagerService.APLI_TYPE_LEGACY);
                            Log.i(TAG,"retrythread setDisplayAppliResponse rlt=" + responseResult + " mIcon_code=" + mIconCode + ", apliType=" + LegacyAppManagerService.APLI_TYPE_LEGACY);
    
                            // The response is reduced to one int code, which is compared below
                            // with ordinals of both DisplayAppResult and DisplayAppResponseResult.
                            result = LegacyAppActivity.getDispAppResponseReason(responseResult);
                            if(DisplayAppResponseResult.Result.SUCCESS.ordinal() == responseResult.getResult()){
                                Log.i(TAG,"retrythread SUCCESS. no set dispAppId");
                            }
                        }
                    } catch (FileNotFoundException e) {
                        // When the response call throws FileNotFoundException, a plain
                        // setDisplayAppli request is sent instead; an IOException from it goes to
                        // the outer handler and ends the loop.
                        DisplayAppResult rlt = mCatsClient.setDisplayAppli(mType, mIconCode, mInfo_0);
                        Log.i(TAG,"retrythread setDisplayAppli rlt=" + rlt + " mIcon_code=" + mIconCode);
                        result = rlt.getResult();
                    }

                    if (result == DisplayAppResult.Result.SUCCESS.ordinal()){ // CATSの応答が成功の場合
                        // If removeDialog has already run, retrythread no longer refers to this
                        // thread, so the launch is skipped, though the loop still ends.
                        if (mContext != null && retrythread == this) {
                            startLegacyUI(mContext);
                            DialogCreator.getInstance().notifyLamActivityResult(mContext, mType, mIconCode, mInfo_0);
                        }
                        break;
                    } else if ("PRIORITY_APP".equals(mRequestReason)
                            && result == DisplayAppResult.Result.FAIL_TIME.ordinal()){
                        // PRIORITY_APPからの要求でFAIL_TIMEの場合
                        Log.i(TAG,"PRIORITY_APP && FAIL_TIME");
                    } else if (result == DisplayAppResponseResult.Result.FAIL_SUPPRESS.ordinal() ||
                            result == DisplayAppResponseResult.Result.FAIL_EVER_ASK.ordinal()) {
                        // FAIL_SUPPRESS, FAIL_EVER_ASKの場合はリトライを終了する
                        break;
                    } else if (result == DisplayAppResult.Result.FAIL_ASK.ordinal() ||
                            result == DisplayAppResponseResult.Result.FAIL_OP_OWNER_ASK.ordinal() ||
                            result == DisplayAppResponseResult.Result.FAIL_NOT_READY.ordinal() ||
                            result == DisplayAppResponseResult.Result.FAIL_STATE_ASK.ordinal()){
                        // 上記のエラーの場合はリトライする
                    } else if (mType == TYPE_SDKJ && result == DisplayAppResult.Result.FAIL_APL.ordinal()) { // TYPE_SDKJでFAIL_APLの場合
                        // LegacyUIを起動する
                        if (mContext != null && retrythread == this) {
                            startLegacyUI(mContext);
                        }
                        break;
                    } else { // 上記以外のエラーの場合
                        // LegacyAppActivityの表示要求
                        Intent intent = new Intent();
                        // The activity receives the same type, icon code and info values that the
                        // overlay was created with.
                        intent.putExtra("type", mType);
                        intent.putExtra("icon_code", mIconCode);
                        intent.putExtra("info_0",mInfo_0);
                        intent.setClassName(LEGACY_APP_PACKAGE, LEGACY_APP_CLASS);
                        // NEW_TASK lets the start work from a Context that is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        if (mContext != null && retrythread == this) {
                            mContext.startActivity(intent);
                        }
                        break;
                    }
                } catch (SocketTimeoutException e) {
                    // Timeouts and refused connections are retried after the usual pause.
                    Log.i(TAG,"retrythread SocketTimeoutException", e);
                } catch (ConnectException e) {
                    Log.i(TAG,"retrythread ConnectException", e);
                } catch (IOException e) {
                    // Any other IOException, including one from the fallback request, ends
                    // retrying.
                    Log.i(TAG,"retrythread IOException", e);
                    break;
                }
                try {
                    // Fixed 500 ms pause between attempts; the interrupt from removeDialog cuts it
                    // short and ends the loop.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Log.i(TAG,"retrythread InterruptedException", e);
                    break;
                }
                // Catches an interrupt that arrived after the sleep returned, before the next
                // attempt starts.
                if (isInterrupted()) { // リトライ中に割り込まれた場合
                    break;
                }
            }

            // Runs on every exit from the loop, so the overlay is never left shown once retrying
            // stops. A thread whose dialog was already removed leaves a newer dialog alone.
            synchronized (BootDialogCreator.this) {
                if (retrythread == this) {
                    removeDialog();
                }
            }
        }
    }

    /**
     * Can be called repeatedly: the view part runs only while both window fields are set, and the
     * thread part only while a thread is attached.
     */
    public synchronized void removeDialog(){
        Log.i(TAG,"removeDialog");
        if( ! (mWindowManager == null || mMainLayout == null) ){
            mWindowManager.removeView( mMainLayout );
            mWindowManager = null;
            mMainLayout = null;
            bDisp = false;
        }
        
        if (retrythread != null) {
            // The interrupt wakes a sleeping thread and makes its loop exit; clearing the field
            // makes a thread still inside a request see retrythread != this and skip its launch.
            retrythread.interrupt();
            retrythread = null;
        }
    }

    /**
     * Swaps the overlay's two message lines and its button label to the alternate texts, only when
     * all three views are found, then requests a redraw.
     */
    public synchronized void refleshTextView(){
        if( mMainLayout != null ){

            TextView line1 = (TextView)mMainLayout.findViewById(R.id.text_exp1);
            TextView line2 = (TextView)mMainLayout.findViewById(R.id.text_exp2);
            TextView btnText = (TextView)mMainLayout.findViewById(R.id.bt_fail_ok_text);
            if( line1 != null && line2 != null && btnText != null ){
                line1.setText(R.string.leg_no_change_no_boot_finish_1);
                line2.setText(R.string.leg_no_change_no_boot_finish_2);
                btnText.setText(R.string.leg_no_change_no_action_finish_confirm);
            }

            mMainLayout.invalidate();
        }
    }

    public void startLegacyUI(Context context){
        try {
            if (context != null) {
                Intent tintent = new Intent();
				// LegacyUIのインストール有無に応じて起動先を変える
				if (isStartLegacyUI(context)) {
					// Same activity class in either package: the non-system package when it is
					// installed, otherwise the system one.
					tintent.setClassName(LEGACY_SERVICE_PACKAGE, LEGACY_SERVICE_CLASS);
				} else {
					tintent.setClassName(LEGACY_SERVICE_PACKAGE_SYS, LEGACY_SERVICE_CLASS);
				}
                tintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                tintent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(tintent);
            }
        } catch (ActivityNotFoundException e){
            // A missing target activity is only printed, and the caller gets no indication of it.
            e.printStackTrace();
        }
    }

	/**
	 * Scans the installed applications and returns true at the first one whose package name equals
	 * LEGACY_SERVICE_PACKAGE; the log line below is reached only when none matches.
	 */
	public boolean isStartLegacyUI(Context context) {
		boolean ret = false;

		PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> list = pm.getInstalledApplications(0);

        for (ApplicationInfo ai : list) {
        	if (ai.packageName.equals(LEGACY_SERVICE_PACKAGE)) {
        		ret = true;
        		return ret;
			}
		}

        Log.i(TAG, "Uninstall LegacyUI !!");
		return ret;
	}
}
