/*
 * A single app-wide instance shows a full-screen overlay with an OK button, and also holds flags
 * and request bookkeeping that other components read and set. When the overlay is created it
 * records the previous recent task. Pressing OK either relaunches that task through a broadcast or
 * starts the legacy UI activity instead, then starts a CheckFrontAppthread that polls the front
 * task and removes the overlay once the front task changes. getNextDispAppResponseId issues ids
 * into a pending queue, and setDispAppResponseId consumes them. Showing or hiding the overlay is
 * announced by broadcast, and removeDialog shares the instance lock with the worker thread's final
 * removal.
 */
package jp.co.velralio.advop.legacyappmanager;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DialogCreator {

	static final String TAG = "DialogCreator";

	/**
	 * Action of the broadcast sent by sendDispFailOwnerChangeDialog every time the overlay is
	 * added or removed.
	 */
	private static final String DISP_FAIL_OWNER_CHANGE_DIALOG = "jp.co.velralio.advop.legacyappmanager.action.DISP_FAIL_OWNER_CHANGE_DIALOG";

	/**
	 * Created eagerly; the constructor is private, so getInstance is the only way to reach it.
	 */
	private static final DialogCreator instance = new DialogCreator();

	/**
	 * These three fields are set by createDialog and cleared together by removeDialog. A non-null
	 * mMainLayout means the overlay view is attached. The worker thread also stops as soon as
	 * mContext becomes null.
	 */
	private WindowManager mWindowManager = null;
	private View mMainLayout = null;
	private Context mContext = null;

	/**
	 * bDisp stops createDialog from adding a second overlay. bClosing is set after OK is pressed
	 * so that further taps are ignored until removeDialog resets it.
	 */
	private boolean bDisp = false;
	private boolean bClosing = false;
	private boolean isDispChangeFail = false;

	// 前面に戻すアプリのインテントを保持
	private Intent preAppIntent = null;

	// 各種画面判定フラグ
	private boolean isUserTool = false;
	/**
	 * dispAppResponseId is the last id accepted by setDispAppResponseId. nextDispAppResponseId is
	 * the counter behind getNextDispAppResponseId and starts at 1, so the first id issued is 2.
	 */
	private int dispAppResponseId = 1;
	private int mDisplayType = 0;
	private int nextDispAppResponseId = 1;
	private boolean isRequestingDispApp = false;
	private boolean isDispHomeNgDuringReqDispApp = false;
	private boolean isDispHome = false;

	private boolean isActPaused = true;
	private boolean mIsAdminLogouted = false;
	/**
	 * Maps a numeric id to a request id string. Entries stay until removeRequestId is called, and
	 * adding an existing id replaces its string.
	 */
	private Map<Integer, String> requestIdMap = new HashMap<Integer, String>();

	// 外部認証関係のフラグ
	private boolean isEnableExternalAuth = false;
	private boolean isExternalAuthLogin = false;

	private boolean isFailUp = false;

	//ジョブ画面か
	private boolean isFailJob = false;

	// 前アプリが状態表示画面だったためLegacyUIを代わりに起動したか
	private boolean isCloseStateInfoForPreApp = false;

	// その他パラメータ
	private final List<Integer> mDispAppResponseIdList = new LinkedList<Integer>();
	/**
	 * The request type, icon code and info0 fields hold -1 until set. setDispAppResponseId writes
	 * all three together when it accepts an id.
	 */
	private int mRequestType = -1;
	private int mRequestIconCode = -1;
	private int mRequestInfo0 = -1;
	private String priorityPackageName = "";
	private boolean mIsIgnoreControllerReset = false;
	private boolean mNeedPriorityAppAuthentication = false;
	/**
	 * Holds -1 until setLatestSuccessFromUpId is first called.
	 */
	private int mLatestSuccessFromUpId = -1;

	// サプレスモードか
	private boolean isSuppress = false;

	// パネルがオフか
	private boolean isPanelOff = false;

	//電源ーモードの質問上かどうか
	private boolean isPowerModeAsking = false;
	private int powerMode = -1;

	// JobStart受付ブロック
	private boolean isBlockStartActivity = false;

	/**
	 * The identity of this field marks which worker thread owns the overlay. A worker keeps
	 * looping, and later removes the overlay, only while this field still refers to that same
	 * worker. removeDialog sets it to null.
	 */
	private Thread checkFrontAppthread = null;

	private DialogCreator() {
	}

	public boolean isActPaused() {
		return isActPaused;
	}

	public void setActPaused(boolean paused ) {
		this.isActPaused = paused;
	}

	public synchronized boolean isAdminLogouted() {
		return mIsAdminLogouted;
	}

	public synchronized void setIsAdminLogouted(boolean logouted) {
		this.mIsAdminLogouted = logouted;
	}

	public String getPriorityPackageName() {
		return priorityPackageName;
	}

	public void setPriorityPakcageName(String priorityPackageName) {
		this.priorityPackageName = priorityPackageName;
	}

	public boolean isIgnoreControllerReset() {
		return mIsIgnoreControllerReset;
	}

	public void setIgnoreControllerReset(boolean ignoreControllerReset) {
		this.mIsIgnoreControllerReset = ignoreControllerReset;
	}

	public boolean needPriorityAppAuthentication() {
		return mNeedPriorityAppAuthentication;
	}

	public void setNeedPriorityAppAuthentication(boolean authentication) {
		this.mNeedPriorityAppAuthentication = authentication;
	}

	public boolean isUserTool() {
		return isUserTool;
	}

	public void setUserTool(boolean flag) {
		this.isUserTool = flag;
	}

	public synchronized int getDispAppResponseId() {
		return dispAppResponseId;
	}

	public synchronized int getDisplayType() {
		return mDisplayType;
	}

	/**
	 * Delegates with type 0, icon code -1, info0 -1 and display type 0.
	 */
	public synchronized boolean setDispAppResponseId(int id) {
		return setDispAppResponseId(id, 0, -1, -1, 0);
	}

	/**
	 * Accepts an id only if it is still in the pending queue; otherwise it returns false and
	 * changes nothing. lastIndexOf finds the newest copy of the id, and polling index+1 times
	 * drops that id and every older one. For example, with queue [3,4,5] and id 4, index is 1, so
	 * 3 and 4 are polled, the queue becomes [5] and the call returns true.
	 */
	public synchronized boolean setDispAppResponseId(int id, int type, int icon_code, int info_0, int displayType) {
		int index = mDispAppResponseIdList.lastIndexOf(id);

		Log.i(TAG, "setDispAppResponseId: id=" + id + ", displayType=" + displayType + ", dispAppResponseId=" + dispAppResponseId + ", index=" + index);

		boolean result = false;
		if (index == -1) {
			result = false;
		} else {
			dispAppResponseId = id;
			mDisplayType = displayType;
			for (int i = 0; i <= index; i++) {
				((LinkedList<Integer>) mDispAppResponseIdList).poll();
			}

			// dc is this same instance. Its synchronized setters re-enter the monitor that this
			// method already holds.
			DialogCreator dc = DialogCreator.getInstance();
			dc.setRequestType(type);
			dc.setRequestIconCode(icon_code);
			dc.setRequestInfo0(info_0);

			result = true;
		}

		return result;
	}

	/**
	 * Pre-increments, then wraps anything above 1000 (or negative) back to 1, so ids run 2, 3, …
	 * 1000, 1, 2, …. Each id is appended to the pending queue. After a wrap the same id can be
	 * queued twice, which is why setDispAppResponseId uses lastIndexOf.
	 */
	public synchronized int getNextDispAppResponseId() {
		nextDispAppResponseId++;

		if (nextDispAppResponseId < 0 || nextDispAppResponseId > 1000) {
			nextDispAppResponseId = 1;
		}

		mDispAppResponseIdList.add(nextDispAppResponseId);

		return nextDispAppResponseId;
	}

	public synchronized void setLatestSuccessFromUpId(int id) {
		Log.i(TAG, "setLatestSuccessFromUpId:mLatestSuccessFromUpId:" + mLatestSuccessFromUpId + "->" + id);
		mLatestSuccessFromUpId = id;
	}

	public synchronized int getLatestSuccessFromUpId() {
		Log.d(TAG, "getLatestSuccessFromUpId:mLatestSuccessFromUpId:" + mLatestSuccessFromUpId);
		return mLatestSuccessFromUpId;
	}

	/**
	 * Broadcasts the result with the extras type, icon_code and info_0. A null context only logs
	 * and sends nothing.
	 */
	public void notifyLamActivityResult(Context context, int type, int iconCode, int info0) {
		if(context == null){
			Log.i(TAG, "send LegacyAppActivity_RESULT: context=null");
		} else {
			Log.i(TAG, "send LegacyAppActivity_RESULT: type=" + type + " iconCode=" + iconCode + " info0=" + info0);
			Intent intent = new Intent(INTENT_ACTION_LEGACY_APP_ACTIVITY_RESULT);
			intent.putExtra("type", type);
			intent.putExtra("icon_code", iconCode);
			intent.putExtra("info_0", info0);
			context.sendBroadcast(intent);
		}
	}

	public synchronized void setRequestType(int type) {
		mRequestType = type;
	}

	public synchronized int getRequestType() {
		return mRequestType;
	}

	public synchronized void setRequestIconCode(int iconCode) {
		mRequestIconCode = iconCode;
	}

	public synchronized int getRequestIconCode() {
		return mRequestIconCode;
	}

	public synchronized void setRequestInfo0(int info0) {
		mRequestInfo0 = info0;
	}

	public synchronized int getRequestInfo0() {
		return mRequestInfo0;
	}

	public synchronized boolean isRequestingDispApp() {
		return isRequestingDispApp;
	}

	public synchronized void setIsRequestingDispApp(boolean flag) {
		this.isRequestingDispApp = flag;
	}

	public synchronized boolean isDispHomeNgDuringReqDispApp() {
		return isDispHomeNgDuringReqDispApp;
	}

	public synchronized void setIsDispHomeNgDuringReqDispApp(boolean flag) {
		isDispHomeNgDuringReqDispApp = flag;
	}

	public synchronized boolean isDispHome() {
		return isDispHome;
	}

	public synchronized void setIsDispHome(boolean flag) {
		isDispHome = flag;
	}

	public synchronized void addRequestId(int id,String requestId) {
		requestIdMap.put(id,requestId);
	}

	/**
	 * Returns null for an id that was never added or has already been removed.
	 */
	public synchronized String getRequestId(int id) {
		return requestIdMap.get(id);
	}

	public synchronized void removeRequestId(int id) {
		requestIdMap.remove(id);
	}

	public synchronized void setEnableExternalAuth(boolean flag){
		isEnableExternalAuth = flag;
	}

	public synchronized boolean isEnalbeExternalAuth() {
		return isEnableExternalAuth;
	}

	public synchronized void setExternalAuthLogin(boolean flag) {
		isExternalAuthLogin = flag;
	}

	public synchronized boolean isExternalAuthLogin() {
		return isExternalAuthLogin;
	}

	public void setFailUp(boolean failUp){
		isFailUp = failUp;
	}

	public boolean isFailUp(){
		return isFailUp;
	}

	public void setFailJob(boolean failJob){
		isFailJob = failJob;
	}

	public boolean isFailJob(){
		return isFailJob;
	}

	public boolean isSuppress() {
		return isSuppress;
	}

	public void setSuppress(boolean flag) {
		isSuppress = flag;
	}

	public boolean isPowerAsking() {
		return isPowerModeAsking;
	}

	public void setPowerModeAsking(boolean flag) {
		isPowerModeAsking = flag;
	}

	public boolean isPanelOff() {
		return isPanelOff;
	}

	public void setPanelOff(boolean flag) {
		isPanelOff = flag;
	}

	public void setPowerMode(int mode) {
		powerMode = mode;
	}

	public int getPowerMode() {
		return powerMode;
	}

	public void setBlockStartActivity(boolean blocked) {
		isBlockStartActivity = blocked;
	}

	public boolean isBlockStartActivity() {
		return isBlockStartActivity;
	}

	public boolean isDispChangeFail() {
		return isDispChangeFail;
	}

	public void setDispChangeFail(boolean dispChangeFail) {
		this.isDispChangeFail = dispChangeFail;
	}

	public static DialogCreator getInstance() {
		return instance;
	}

	/**
	 * True from the addView in createDialog until removeDialog runs.
	 */
	public boolean isDialogDisp() {
		return bDisp;
	}

	/**
	 * Shows no overlay. It captures the previous recent task and relaunches it immediately, or
	 * starts the legacy UI, following the same path as pressing OK.
	 */
	public void createDialogAuto(Context context) {

		setPreApp(context);
		startPreApp(context);
	}

	/**
	 * 表示：OKボタンが表示されるまでのタイムアウト時
	 * 非表示：OKボタンを押下した時
	 * @param visible
	 */
	public void setOkButtonVisible(boolean visible) {
		// Does nothing before createDialog has inflated the layout or after removeDialog has
		// cleared it.
		if (mMainLayout != null) {
			ImageButton btn = (ImageButton)mMainLayout.findViewById(R.id.bt_fail_ok);
			TextView text = (TextView)mMainLayout.findViewById(R.id.bt_fail_ok_text);

			if ((btn != null) && (text != null)) {
				btn.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
				text.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

				// Once the button is shown, the pending timeout task is cancelled. Hiding the
				// button leaves any posted task in place.
				if (visible) {
					mHandler.removeCallbacks(mShowOkButtonTask);
				}
			}
		}
	}

	/**
	 * OKボタン表示のタイムアウトTask
	 */
	private final Runnable mShowOkButtonTask = new Runnable() {
		// Posted by createDialog with a 5000 ms delay when the dialog opens with the OK button
		// hidden.
		@Override
		public void run() {
			setOkButtonVisible(true);
			Log.i(TAG, "show ok button (timeout)");
		}
	};

	/**
	 * Bound to the main looper, so the timeout task always runs on the UI thread no matter which
	 * thread posted it.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Defaults to a previous app that is not the legacy UI and an OK button that is visible at
	 * once.
	 */
	public void createDialog(Context context) {
		createDialog(context, false, true);
	}

	/**
	 * Returns false for a null argument. Otherwise it compares the package of the stored
	 * preAppIntent with LEGACY_SERVICE_PACKAGE.
	 */
	private boolean isLuiPackage(Intent intent) {
		// 前のアプリがLegacyUIか
		if (intent == null) {
			return false;
		} else {
			return (LEGACY_SERVICE_PACKAGE.equals(preAppIntent.getComponent().getPackageName()));
		}
	}

	/**
	 * Returns at once if an overlay is already shown. Otherwise it broadcasts the show notice,
	 * builds and attaches the overlay, and then records which app OK should return to.
	 */
	public void createDialog(Context context, boolean isLegacyUI, boolean isOkVisible) {

		if (bDisp) {
			return;
		}

		sendDispFailOwnerChangeDialog(context, true);
		mContext = context;
		// Taken from the caller's context and kept, so that removeDialog can detach the view from
		// the same WindowManager.
		mWindowManager = (WindowManager)( context.getSystemService( Context.WINDOW_SERVICE ) );

		LayoutInflater layout_inflater = LayoutInflater.from(context);

		// System-level overlay. MATCH_PARENT for width and height, so it covers the whole
		// screen. It is not focusable, so key input still reaches the window underneath.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		lp.format = PixelFormat.TRANSLUCENT;
		lp.gravity = Gravity.TOP|Gravity.CENTER;

		// Inflated with no parent. The cast requires the layout's root to be a RelativeLayout.
		mMainLayout = (RelativeLayout)layout_inflater.inflate(R.layout.no_action_finish_dialog, null);


		ImageButton reset = (ImageButton)mMainLayout.findViewById(R.id.bt_fail_ok);
		// On OK: choose the return target, play the input sound, relaunch the previous app or the
		// legacy UI, hide the button, mark the dialog as closing, and start the worker that
		// removes the overlay.
		reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "no_action_finish_dialog:onClick");
				// Taps after the first are ignored while the worker thread waits for the front app
				// to change.
				if (bClosing) {
					Log.i(TAG, "no_action_finish_dialog now closing");
					return;
				}

				// In the job-failure case, the return target comes from
				// JobStopKeyAcceptResultReceiver. If the legacy UI must be started, preAppIntent
				// is cleared so that startPreApp takes its legacy UI branch, and the back intent
				// goes to the service. Otherwise that intent becomes the app to relaunch.
				if (isFailJob() && !(isLuiPackage(preAppIntent))) {
					Log.i(TAG, "isFailJob");
					JobStopKeyAcceptResultReceiver receiver = JobStopKeyAcceptResultReceiver.getInstance();
					Intent intent = receiver.getBackIntentForJobStop();
					if(receiver.getNeedStartLui()) {
						// LegacyUIの起動が必要な場合は戻り先をサービスに渡す
						preAppIntent = null;
						LegacyAppManagerService.mJobStopBackIntent = intent;
					} else {
						preAppIntent = intent;
						LegacyAppManagerService.mJobStopBackIntent = null;
					}
				}

				SoundGenerator.soundInput();
				// Cleared before startPreApp, which sets it again only in the state-info case. The
				// worker thread reads it.
				isCloseStateInfoForPreApp = false;
				// A null mContext means the dialog has already been removed, so only the sound
				// plays.
				if(mContext != null) {
					startPreApp(mContext);
					setOkButtonVisible(false);
					bClosing = true;

					// Assigned before start(), so the thread's first loop check already sees
					// itself as the owner.
					checkFrontAppthread = new CheckFrontAppthread();
					checkFrontAppthread.start();
				}
			}
		});

		// When the button starts hidden, the timeout task shows it after 5000 ms unless it is
		// shown earlier.
		setOkButtonVisible(isOkVisible);
		if (!isOkVisible) {
			mHandler.postDelayed(mShowOkButtonTask, 5000L);
		}

		SoundGenerator.sountInvalidity();

		mWindowManager.addView( mMainLayout, lp );
		// Set only after addView has returned.
		bDisp = true;
		// isFailUp is reset each time an overlay is shown.
		isFailUp = false;

		// The previous app is captured after the overlay is attached. With isLegacyUI it is
		// cleared instead, so a later OK starts the legacy UI.
		if(isLegacyUI){
			// LegacyUIが表示された場合は以前のアプリは表示しない
			preAppIntent = null;
		} else {
			setPreApp(mContext);
		}
	}


	/**
	 * Does nothing when no overlay is attached. hideReason is passed on in the hide broadcast.
	 * Clearing checkFrontAppthread makes a running worker stop looping and skip its own removal.
	 */
	public synchronized void removeDialog(int hideReason) {
		Log.i(TAG, "removeDialog");
		if(mWindowManager != null && mMainLayout != null){
			if (mContext != null) {
				sendDispFailOwnerChangeDialog(mContext, false, hideReason);
			}
			mWindowManager.removeView(mMainLayout);
			mWindowManager = null;
			mMainLayout = null;
			mContext = null;
			bDisp = false;

			checkFrontAppthread = null;
			bClosing = false;
			preAppIntent = null;
			// Without this, a timeout left over from this dialog could reveal the next dialog's OK
			// button before that dialog's own 5000 ms are up.
			mHandler.removeCallbacks(mShowOkButtonTask);

			setFailJob(false);
		}
	}

	/**
	 * Sets the three texts again from string resources. The texts are left alone if any of the
	 * views is missing, but the layout is still invalidated whenever it exists.
	 */
	public synchronized void refleshTextView() {
		if (mMainLayout != null) {
			TextView text1 = (TextView)mMainLayout.findViewById(R.id.text_exp1);
			TextView text2 = (TextView)mMainLayout.findViewById(R.id.text_exp2);
			TextView textBtn = (TextView)mMainLayout.findViewById(R.id.bt_fail_ok_text);

			if (text1 != null && text2 != null && textBtn != null) {
				text1.setText(R.string.leg_no_change_no_action_finish_1);
				text2.setText(R.string.leg_no_change_no_action_finish_2);
				textBtn.setText(R.string.leg_no_change_no_action_finish_confirm);
			}

			mMainLayout.invalidate();
		}
	}

	/**
	 * Action and extras of the start-request broadcast. START_APP_INTENT carries the Intent to
	 * launch, and KEY_CAN_CANCEL_START_ACTIVITY carries whether that launch may be cancelled.
	 */
	public static final String START_APP_INTENT = "jp.co.velralio.advop.legacyappmanager.START_APP_INTENT";
	public static final String ACTION_START_ACTIVITY = "jp.co.velralio.advop.legacyappmanager.ACTION_START_ACTIVITY";
	public static final String KEY_CAN_CANCEL_START_ACTIVITY = "CAN_CANCEL_START_ACTIVITY";

	public void startLegacyUI(Context context) {
		startLegacyUI(context, LegacyAppActivity.DISPLAY_TYPE_NORMAL);
	}

	public void startLegacyUI(Context context, int displayType) {
		startLegacyUI(context, displayType, false);
	}

	/**
	 * Does not start the activity itself. It wraps the legacy UI intent in an
	 * ACTION_START_ACTIVITY broadcast together with the cancel flag.
	 */
	public void startLegacyUI(Context context, int displayType, boolean canCancel) {
		Log.i(TAG, "startLegacyUI displayType=" + displayType);

		Intent tintent = getLegacyUIIntent(context, displayType);

		Intent start_act_intent = new Intent();
		start_act_intent.setAction(ACTION_START_ACTIVITY);
		start_act_intent.putExtra(KEY_CAN_CANCEL_START_ACTIVITY, canCancel);
		start_act_intent.putExtra(START_APP_INTENT, tintent);
		context.sendBroadcast(start_act_intent);
	}

	public Intent getLegacyUIIntent(Context context) {
		return getLegacyUIIntent(context, LegacyAppActivity.DISPLAY_TYPE_NORMAL);
	}

	/**
	 * Targets LEGACY_SERVICE_PACKAGE when that package is installed and LEGACY_SERVICE_PACKAGE_SYS
	 * otherwise, with the same activity class name in both cases. NEW_TASK is required to start an
	 * activity from a non-activity context.
	 */
	public Intent getLegacyUIIntent(Context context, int displayType) {
		//----------------------------------------------------------
		//LCDActivity起動用のインテントを作成

		Intent tintent = new Intent();
		if (isStartLegacyUI(context)) {
			tintent.setClassName(LEGACY_SERVICE_PACKAGE, LEGACY_SERVICE_CLASS);
		} else {
			tintent.setClassName(LEGACY_SERVICE_PACKAGE_SYS, LEGACY_SERVICE_CLASS);
		}

		tintent.putExtra(LegacyAppActivity.EXTRA_DISPLAY_TYPE, displayType);
		tintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

		return tintent;
	}

	private static final String INTENT_REASON = "INTENT_REASON";
	/**
	 * Sent as the START_REASON extra when startPreApp relaunches the previous app.
	 */
	private static final String REASON_STARTPRE = "CLOSE_PREVIOUS_OPERATION_DIALOG";

	/**
	 * Extra that tells the legacy UI whether the panel is off, using the values LCD_OFF and LCD_ON
	 * below.
	 */
	private static final String INTENT_LCD_STATE = "INTENT_LCD_STATE";

	private static final String STATE_LCD_OFF = "LCD_OFF";
	private static final String STATE_LCD_ON = "LCD_ON";

	/**
	 * Boolean extra that marks start-request broadcasts sent by startPreApp.
	 */
	private static final String IS_START_PREAPP_FROM_LAM = "is_start_preapp_from_lam";

	public void startLegacyUIdirect(Context context) {
		startLegacyUIdirect(context, null);
	}

	public void startLegacyUIdirect(Context context, String reason) {
		startLegacyUIdirect(context, reason, LegacyAppActivity.DISPLAY_TYPE_NORMAL);
	}

	public void startLegacyUIdirect(Context context, int displayType) {
		startLegacyUIdirect(context, null, displayType);
	}

	/**
	 * Unlike startLegacyUI, this calls startActivity directly and adds the reason and panel state.
	 * The home display-change retry is cancelled only after a successful start; an
	 * ActivityNotFoundException is printed, and the cancel is skipped.
	 */
	public void startLegacyUIdirect(Context context, String reason, int displayType) {
		//----------------------------------------------------------
		//LegacyのインテントからLCDActivityの起動
		Log.i(TAG, "startLegacyUIdirect reason=" + reason + ",isPanelOff=" + isPanelOff + ",displayType=" + displayType);
		try {
			Intent tintent = new Intent();
			if (isStartLegacyUI(context)) {
				tintent.setClassName(LEGACY_SERVICE_PACKAGE, LEGACY_SERVICE_CLASS);
			} else {
				tintent.setClassName(LEGACY_SERVICE_PACKAGE_SYS, LEGACY_SERVICE_CLASS);
			}
			tintent.putExtra(INTENT_REASON, reason);

			// パネルの状態をLegacyUIに渡す
			if (isPanelOff){
				tintent.putExtra(INTENT_LCD_STATE, STATE_LCD_OFF);
			} else {
				tintent.putExtra(INTENT_LCD_STATE, STATE_LCD_ON);
			}

			tintent.putExtra(LegacyAppActivity.EXTRA_DISPLAY_TYPE, displayType);
			tintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(tintent);

			LegacyAppManagerService.cancelHomeDispChangeRetry(true);
		} catch(ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scans every installed application on each call and stops at the first package-name match.
	 * This scan runs every time a legacy UI intent is built.
	 */
	public boolean isStartLegacyUI(Context context) {
		// LegacyUIがインストールされているか
		boolean bExist = false;
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> appInfoList = pm.getInstalledApplications(0);
		for (ApplicationInfo appInfo:appInfoList) {
			if (appInfo.packageName.equals(LEGACY_SERVICE_PACKAGE)) {
				bExist = true;
				break;
			}
		}
		if (bExist == false) {
			Log.i(TAG, "Uninstall LegacyUI !!");
		}

		return bExist;
	}


	/**
	 * Requests two recent tasks, including excluded ones. Index 0 is the most recent task and
	 * index 1 the one before it. With fewer than two tasks, the stored intent is cleared.
	 */
	private void setPreApp(Context context) {
		ActivityManager am =(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List <ActivityManager.RecentTaskInfo>task_info = am.getRecentTasks(2,ActivityManager.RECENT_WITH_EXCLUDED);

		if(task_info != null && task_info.size() >= 2) {
			Intent i = task_info.get(1).baseIntent;
			Log.i(TAG, "PreApp pn=" + i.getComponent().getPackageName());
			preAppIntent = i;
		} else {
			preAppIntent = null;
		}
	}


	/**
	 * The legacy UI is started instead of the previous app when there is none, or when its package
	 * lacks the first required substring or contains auth, legacyappmanager or settingsroot. For
	 * example, a package containing settingsroot falls to the legacy UI.
	 */
	public void startPreApp(Context context) {
		// 前のアプリが起動対象外の場合はLegacyUIを起動
		if (preAppIntent == null ||
			preAppIntent.getComponent().getPackageName().contains("velralio")==false ||
			preAppIntent.getComponent().getPackageName().contains("auth")==true ||
			preAppIntent.getComponent().getPackageName().contains("legacyappmanager")==true ||
			preAppIntent.getComponent().getPackageName().contains("settingsroot")==true)
		{
			startLegacyUIAndNotify(context);
		} else if (preAppIntent.getComponent().getPackageName().contains("jp.co.velralio.advop.stateinfo") &&
				LegacyAppManagerService.isStateInfoShow == false) {
			isCloseStateInfoForPreApp = true;
			Log.i(TAG, "isCloseStateInfoForPreApp is true.");
			startLegacyUIAndNotify(context);
		} else {//それ以外の場合は前のアプリを起動
			// The extras are written onto the stored preAppIntent itself, so calling this again
			// rewrites the same keys.
			preAppIntent.putExtra(INTENT_KEY_START_REASON, REASON_STARTPRE);
			preAppIntent.putExtra(INTENT_KEY_DO_NOT_COUNT_UP, true);

			// The relaunch goes through the same start-request broadcast as startLegacyUI, tagged
			// with IS_START_PREAPP_FROM_LAM.
			Intent start_act_intent = new Intent();
			start_act_intent.setAction(ACTION_START_ACTIVITY);
			start_act_intent.putExtra(START_APP_INTENT, preAppIntent);
			start_act_intent.putExtra(IS_START_PREAPP_FROM_LAM, true);
			context.sendBroadcast(start_act_intent);

		}
	}

	/**
	 * Sends two broadcasts: the start request, then START_ACTIVTY_INFO carrying the component and
	 * the intent. Each one builds its own intent and so repeats the installed-package scan.
	 */
	private void startLegacyUIAndNotify(Context context) {
		startLegacyUI(context);

		Intent tintent = getLegacyUIIntent(context);
		Intent startIntent = new Intent();
		startIntent.setAction(INTENT_ACTION_START_ACTIVTY_INFO);
		startIntent.putExtra("COMPONENT_NAME", tintent.getComponent());
		startIntent.putExtra("Intent", tintent);
		context.sendBroadcast(startIntent);
		Log.i(TAG, "sendBroadcast startActivityInfo:" + tintent.toUri(0));
	}

	public static final String ACTION_DISPLAY_HOME = "jp.co.velralio.advop.legacyappmanager.ACTION_DISPLAY_HOME";

	/**
	 * Sends disp as the string on under ACTION_DISPLAY_HOME, unlike the boolean disp extra in the
	 * overlay broadcasts.
	 */
	public void sendBroadcastHome(Context context) {
		Intent intent;
		intent = new Intent(ACTION_DISPLAY_HOME);
		intent.putExtra(KEY_DISP, VALUE_ON);
		context.sendBroadcast(intent);
	}

	/**
	 * Starts the given component directly in a new task. A null context or component is only
	 * logged.
	 */
	public void startActivity(Context context, ComponentName currentCmpName) {
		if(context == null){
			Log.i(TAG, "startActivity: context is null");
			return;
		}

		if(currentCmpName == null){
			Log.i(TAG, "startActivity: currentCmpName is null");
			return;
		}

		try {
			Intent tintent = new Intent();
			tintent.setClassName(currentCmpName.getPackageName(), currentCmpName.getClassName());
			tintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(tintent);
		} catch(ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	Intent getPreAppIntent() {
		// Hands out a copy, so callers cannot change the stored intent through the returned
		// object.
		return (preAppIntent==null)?null:new Intent(preAppIntent);
	}

	private Intent getRunningTaskIntent(Context context) {
		Intent ri = new Intent();
		ActivityManager am =(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asking for one running task returns the front task, so the loop sets the component at
		// most once, to that task's base activity.
		List<ActivityManager.RunningTaskInfo>task_infos = am.getRunningTasks(1);
		if(task_infos != null){
			for (ActivityManager.RunningTaskInfo task : task_infos) {
				ri.setComponent(task.baseActivity);
			}
		}
		Log.i(TAG, "getRunningTaskIntent pn=" + ri.getComponent().getPackageName());
		return ri;
	}

	/**
	 * Waits for the front app to change after OK is pressed, then removes the overlay. The wait
	 * ends when the front app is not the launcher, when the launcher is in front after the
	 * state-info substitution, when the dialog is removed (mContext becomes null, and
	 * checkFrontAppthread no longer this thread), or when the thread is interrupted.
	 */
	private class CheckFrontAppthread extends Thread {
		@Override
		public void run() {
			boolean isTaskExit = false;
			Context context;
			// mContext is read once per pass into a local variable. The loop ends when the overlay
			// is removed or this thread is no longer the owner.
			while(checkFrontAppthread == this && (context = mContext) != null) {
				Intent ri =getRunningTaskIntent(context);
				if(ri != null) {
					String pn = ri.getComponent().getPackageName();
					Log.i(TAG, "RunningTask activity:"+pn);

					//フロントがLauncher以外になるのを待つ
					if(pn.contains(LAUNCHER_PACKAGE) == false) {
						isTaskExit = true;
					} else if(isCloseStateInfoForPreApp) {
						// 状態表示画面の代わりにLegacyUIを起動した後、フロントがLauncherのとき
						isCloseStateInfoForPreApp = false;
						// The flag is consumed here, so the next close starts with it unset.
						isTaskExit = true;
					}
				}
				if(isTaskExit) break;

				try {
					// Polls every 100 ms.
					sleep(100);
				} catch (InterruptedException e) {
					Log.i(TAG, "checkFrontAppTask InterruptedException", e);
					break;
				}

				if (isInterrupted()) break;
			}
			try {
				// The overlay stays up 400 ms longer after the wait ends. If the loop ended
				// through isInterrupted() the flag is still set, so this sleep throws at once.
				sleep(400);
			} catch (InterruptedException e) {
				Log.i(TAG, "checkFrontAppTaskEnd InterruptedException", e);
			}
			// Removes only this thread's own dialog: one removed elsewhere, or a newer one, is
			// left alone.
			synchronized (DialogCreator.this) {
				if (checkFrontAppthread == this) {
					// Both the ownership check and removeDialog run under the instance lock, so no
					// other removal can slip in between them. removeDialog re-enters the monitor
					// already held.
					removeDialog(DialogCreator.HIDE_REASON_PUSH_CONFIRM_BUTTON);
				}
			}
		}
	}

	private static final String INTENT_ACTION_LEGACY_APP_ACTIVITY_RESULT = "jp.co.velralio.advop.legacyappmanager.LegacyAppActivity_RESULT";
	public static final String INTENT_ACTION_START_ACTIVTY_INFO = "com.android.launcher.action.START_ACTIVTY_INFO";

	/**
	 * Compared with contains, so any package whose name includes this text counts as the launcher.
	 */
	public static final String LAUNCHER_PACKAGE = "com.android.launcher";
	public static final String LEGACY_SERVICE_PACKAGE = "jp.co.velralio.advop.legacy";
	public static final String LEGACY_SERVICE_PACKAGE_SYS = "jp.co.velralio.advop.systemlegacy";
	public static final String LEGACY_SERVICE_CLASS = "jp.co.velralio.advop.legacy.act.LCDActivity";
	private static final String KEY_DISP = "disp";
	private static final String VALUE_ON = "on";
	private static final String VALUE_OFF = "off";
	public static final String INTENT_KEY_DO_NOT_COUNT_UP = "DO_NOT_COUNT_UP";
	public static final String INTENT_KEY_START_REASON = "START_REASON";

	/**
	 * 0 is used only by the worker thread after OK; every other close defaults to 1. The reason is
	 * sent only in hide broadcasts.
	 */
	public static final int HIDE_REASON_PUSH_CONFIRM_BUTTON = 0;
	public static final int HIDE_REASON_OTHER = 1;
	private static final String KEY_HIDE_REASON = "hide_reason";

	/**
	 * The default hide reason is never sent on show, because the reason is added only when disp is
	 * false.
	 */
	private void sendDispFailOwnerChangeDialog(Context context, boolean disp) {
		sendDispFailOwnerChangeDialog(context, disp, HIDE_REASON_OTHER);
	}

	/**
	 * disp goes as a boolean extra. hide_reason is added only on removal, so receivers see a
	 * reason only on the hide broadcast.
	 */
	private void sendDispFailOwnerChangeDialog(Context context, boolean disp, int hideReason) {
		Log.i(TAG, "sendDispFailOwnerChangeDialog isDisp:" + disp + " hideReason:" +hideReason);
		Intent intent = new Intent();
		intent.setAction(DISP_FAIL_OWNER_CHANGE_DIALOG);
		intent.putExtra(KEY_DISP, disp);
		if (disp == false) {
			intent.putExtra(KEY_HIDE_REASON, hideReason);
		}
		context.sendBroadcast(intent);
	}

}
