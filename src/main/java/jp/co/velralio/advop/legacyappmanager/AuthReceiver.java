/*
 * Receives authentication broadcasts and keeps the latest setting intent and state intent in
 * static fields. Once both have arrived, every handled broadcast except the two launcher actions
 * turns their "limit_func_sys" bitmasks into an AuthSetting and an AuthState. When full
 * authentication is on and the state changes, it sets the priority app to home on logout and
 * restores the stored priority app on login, through a background CatsClient call. The static
 * helpers enableApp and canMachineManage read the same cached intents. Instance fields carry the
 * previous setting and state between broadcasts only while one instance stays registered, which
 * getInstance and getIntentFilter support.
 */
package jp.co.velralio.advop.legacyappmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.velralio.advop.cats.CatsClient;

/**
 * ユーザーツールからの認証通知を受け取ります.
 * 認証状態が変化した場合は、優先アプリの設定を行います。
 *
 */
public class AuthReceiver extends BroadcastReceiver {
	// 制限状態
	private static final int LIMIT = 1;
	/**
	 * A limit value of 0 means the function is usable; enableApp returns true only for this value,
	 * so any other value counts as limited.
	 */
	private static final int UNLIMIT = 0;
	/**
	 * Sentinel argument value: setPriorityApp drops the request if any of its four arguments
	 * equals it.
	 */
	private static final int ERROR = -100;

	private static final String TAG = "AuthReceiver";

	// インテントアクション
	private static final String INTENT_ACTION_CER_SETTING = "jp.co.velralio.advop.auth.CER_SETTING"; // 設定通知
	private static final String INTENT_ACTION_CER_STATE = "jp.co.velralio.advop.auth.CER_STATE"; // 状態通知
	private static final String INTENT_ACTION_NOTIFY_CTL_EXTERNAL_AUTH_LOGIN= "jp.co.velralio.advop.auth.NOTIFY_CTL_EXTERNAL_AUTH_LOGIN";
	private static final String INTENT_ACTION_NOTIFY_CTL_EXTERNAL_AUTH_LOGOUT= "jp.co.velralio.advop.auth.NOTIFY_CTL_EXTERNAL_AUTH_LOGOUT";
	private static final String INTENT_ACTION_LOGOUT_RESULT= "jp.co.velralio.advop.auth.LOGOUT_RESULT";
	// スタートアップ設定起動前通知
	private static final String ACTION_SYS_NOTIFY_AUTH_BEFORE_APP_STARTUP_SETTING = "jp.co.velralio.advop.auth.SYS_NOTIFY_AUTH_BEFORE_APP_STARTUP_SETTING";
	// System Settingsユーザカスタマイズ通知
	private static final String ACTION_NOTIFY_USER_CUSTOMIZE = "jp.co.velralio.advop.settings2.NOTIFY_USER_CUSTOMIZE";
	// launcher
	private static final String INTENT_ACTION_NOTIFY_DISPLAY_WORKSPACE_REASON_LOGOUT = "com.android.launcher.action.NOTIFY_DISPLAY_WORKSPACE_REASON_LOGOUT";
	private static final String INTENT_ACTION_START_LAUNCHER = "com.android.launcher.action.START_LAUNCHER";

	/**
	 * Separator in disable-list entries of the form "package/activity", where the second part is
	 * an icon code for this app's own package.
	 */
	private static final String CHAR_SLASH = "/";
	private static final String KEY_ENABLE = "ENABLE";
	private static final String KEY_DISABLE_APP_LIST = "disable_app_list";
	private static final String LOGOUT_RESULT_PARAM = "result";
	private static final String EXTRA_SETTING = "setting";

	// CER状態のリミット
	private static final String INTENT_KEY_CER_STATE_LIMIT_FUNC_SYS = "limit_func_sys";
	private static final String INTENT_KEY_CER_STATE_TICKET_INFO_EXIST = "ticket_info_exist";
	private static final String INTENT_KEY_CER_SETTING_LIMIT_FUNC_SYS = "limit_func_sys";
	private static final String INTENT_KEY_EXTERNAL_AUTH = "external_auth";

	// 優先アプリ(ホーム)の設定値
	public static final int TYPE_HOME = 1;
	public static final int CODE_HOME = -1;
	public static final int INFO_HOME = -1;

	/*ユーザーツール・マネージャコード*/
	/** 機械管理者 */
	public static final int MACHINE_MANAGER				= 0x00000001;
	/** ユーザ管理者 */
	public static final int USER_MANAGER				= 0x00000002;
	/** ドキュメント管理者 */
	public static final int DOCUMENT_MANAGER			= 0x00000004;
	/** ネットワーク管理者 */
	public static final int NETWORK_MANAGER				= 0x00000008;
	/** ユーザー */
	public static final int LOGIN_USER					= 0x00000010;
	/** スーパーバイザ */
	public static final int SUPER_MANAGER				= 0x00000020;
	/** サービス担当者 */
	public static final int SERVICE_MAN					= 0x00000040;
	/** C/サービス担当者 */
	public static final int C_SERVICE_MAN				= 0x00000080;
	/** 開発者 */
	public static final int DEVELOPER					= 0x00000100;
	/** 管理者コードのビット数 */
	private static final int MANAGER_MAX				= 9;
	/**
	 * Same key as the CER_SETTING and CER_STATE limit keys, so canMachineManage, onReceive and
	 * chanageSettingAndState all read the same bitmask.
	 */
	private static final String SYSTEM_REQ_NAME =
			"limit_func_sys";
	/** TICKET EXIST**/
	private static final String TICKET_EXIST = "ticket_info_exist";

	// 認証設定の種類
	private enum AuthSetting {
		/**
		 * INIT exists only before the first derivation; chanageSettingAndState assigns only OFF,
		 * ADMIN_ONLY or ON.
		 */
		INIT, OFF, ADMIN_ONLY, ON
	}
	// ユーザ認証の状態の種類
	private enum AuthState {
		/**
		 * UNKNOWN is only the starting value, so the first complete pair of intents always counts
		 * as a state change in onReceive.
		 */
		UNKNOWN, LOGOUT, USER_LOGIN, ADMIN_LOGIN,
	}

	// 優先アプリのタイプ
	private static final int APLI_TYPE_LEGACY  = 0;
	private static final int APLI_TYPE_CHEETAH = 1;

	/**
	 * Maps an icon code to the state-intent extra key that holds its limit. Several codes share
	 * one key, and NONE, the external-control codes and the user-tools codes have an empty key.
	 */
	enum ICON_CODE {
		NONE(0, ""),
		COPY(1, "limit_func_copy"),
		DOCBOX(2, "limit_func_docbox"),
		PRINTER(3, "limit_func_printer"),
		FAX(4, "limit_func_fax"),
		SCANNER(5, "limit_func_scan"),
		MFPBROWSER(6, "limit_func_browser"),
		COPY_CONNECT(7, "limit_func_copy"),
		DOCBOX_CONNECT(8, "limit_func_docbox"),
		PRINTER_CONNECT(9, "limit_func_printer"),
		FAX_CONNECT(10, "limit_func_fax"),
		SCANNER_CONNECT(11, "limit_func_scan"),
		MFPBROWSER_CONNECT(12, "limit_func_browser"),
		SDK_STD(13, "limit_func_sdkj"),
		SDK_SCN(14, "limit_func_sdkj"),
		SDK_PRT(15, "limit_func_sdkj"),
		SDK_KANBUN(16, "limit_func_sdkj"),
		SDK_KANMOJI(17, "limit_func_sdkj"),
		SDK_KANPRT(18, "limit_func_sdkj"),
		SDK_APP2ME(19, "limit_func_sdkj"),
		SDK_KAN4(20, "limit_func_sdkj"),
		SDK_GROBAL_SCN(21, "limit_func_sdkj"),
		SDK_ELP_NX(22, "limit_func_sdkj"),
		SDK_INTEGRATED_SOLUTION(23, "limit_func_sdkj"),
		SDK_GLORIA_P(24, "limit_func_sdkj"),
		EXT_CTRL(25, ""),
		EXT_CTRL_EFI(26, ""),
		USER_TOOLS_ADDRESS(27, ""),
		USER_TOOLS_MAINTENANCE(35, "");

		private final String limitFunc;
		private final int iconCode;

		ICON_CODE(int icon_code, String limitFunc) {
			this.limitFunc = limitFunc;
			this.iconCode = icon_code;
		}

		/**
		 * Linear search over all constants; an icon code with no constant gets the same empty key
		 * as NONE.
		 */
		public static String getLimitFunc(int icon_code) {
			for (ICON_CODE code : ICON_CODE.values()) {
				if (code.iconCode == icon_code) {
					return code.limitFunc;
				}
			}
			return "";
		}
	}

	/**
	 * Eager singleton, so the same instance, and the instance state that onReceive compares
	 * against, is available before any broadcast arrives.
	 */
	private static final AuthReceiver INSTANCE = new AuthReceiver();

	private AuthSetting mCurrentSetting = AuthSetting.INIT;
	private AuthState mCurrentState = AuthState.UNKNOWN;

	/**
	 * Set only when this receiver has switched the priority app to home on logout; a restore on
	 * login or on a setting change happens only while it is true, and clears it.
	 */
	private boolean mIsPriorityAppChanged = false;

	/**
	 * Replaced wholesale on each complete evaluation and may become null when the state intent has
	 * no such extra; createDisableIconCodeList and isDisablePriorityApp both handle null.
	 */
	private List<String> mDisableAppList = new ArrayList<>();

	/**
	 * Tri-state cache: null means the preference has not been read yet, so isUserCustomizeSetting
	 * reads it lazily and the customize broadcast can overwrite it at any time.
	 */
	private static Boolean sIsUserCustomize = null;
	private static boolean sIsBeforeAppStartupSetting = false;
	/**
	 * Last received setting and state intents. They are static so the static helpers can read
	 * them, and evaluation starts only when both are non-null.
	 */
	private static Intent cerSettingIntent = null;
	private static Intent cerStateIntent = null;

	/**
	 * Derived in onReceive from the setting mask, the state mask and the ticket flag; false until
	 * the first complete evaluation.
	 */
	private static boolean isUserLogin 	= false;
	private static boolean isEnableExternalAuth = false;
	private static boolean isExternalAuthLogin = false;

	/**
	 * シングルトンインスタンスの取得
	 *
	 * @return AuthReceiverのシングルトンインスタンス
	 */
	public static AuthReceiver getInstance() {
		return INSTANCE;
	}

	/**
	 * インテントフィルタの作成.
	 *
	 * @return IntentFilter
	 */
	public static IntentFilter getIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(INTENT_ACTION_CER_SETTING);
		filter.addAction(INTENT_ACTION_CER_STATE);
		filter.addAction(INTENT_ACTION_NOTIFY_CTL_EXTERNAL_AUTH_LOGIN);
		filter.addAction(INTENT_ACTION_NOTIFY_CTL_EXTERNAL_AUTH_LOGOUT);
		filter.addAction(INTENT_ACTION_LOGOUT_RESULT);
		filter.addAction(ACTION_SYS_NOTIFY_AUTH_BEFORE_APP_STARTUP_SETTING);
		filter.addAction(ACTION_NOTIFY_USER_CUSTOMIZE);
		filter.addAction(INTENT_ACTION_NOTIFY_DISPLAY_WORKSPACE_REASON_LOGOUT);
		filter.addAction(INTENT_ACTION_START_LAUNCHER);
		return filter;
	}

	/**
	 * System Settingsのユーザカスタマイズが有効か取得.
	 *
	 * @param context
	 *            コンテキスト
	 * @return System Settingsのユーザカスタマイズ有効無効
	 */
	public static boolean isUserCustomizeSetting(Context context) {
		// Reads another package's preferences only on the first call and caches the result. On
		// NameNotFoundException it returns false without caching, so a later call tries again.
		if (sIsUserCustomize == null) {
			try {
				SharedPreferences pref = context.getApplicationContext()
						.createPackageContext("jp.co.velralio.advop.settings2", 0)
						.getSharedPreferences(
								"set",
								Context.MODE_WORLD_READABLE);
				Log.i(TAG, "pref getALL=" + pref.getAll());
				sIsUserCustomize = pref.getBoolean("USER_CUSTOMIZE", false);
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(TAG, "getUserCustomizeSettings error.", e);
				return false;
			}
		}
		return sIsUserCustomize;
	}

	/**
	 * アプリケーションの利用可否を取得する.
	 * @param type アプリの種類
	 * @param icon_code アイコンのコード
	 * @param product_id 製品ID
	 * @return アプリケ－ションの利用可否
	 */
	public static boolean enableApp(int type, int icon_code, int product_id) {
		int limitApp = 0;

		// SDKアプリ
		if (type == 4 || type == 5) {
			// SDK types start from the shared "limit_func_sdk1" value and are then overridden by a
			// per-product entry if one matches.
			limitApp = cerStateIntent.getIntExtra("limit_func_sdk1", 0);

			@SuppressWarnings("unchecked")
			ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) cerStateIntent
					.getSerializableExtra("limit_func_sdkj");
			// Each map holds productid as a Long, compared after narrowing to int, and enable as
			// an Integer; the first matching map with an enable value wins. Example:
			// [{productid=7L, enable=0}] with product_id 7 gives limitApp 0 and a true result.
			for (HashMap<String, Object> map : list) {
				Object productIdObj = map.get("productid");
				if (productIdObj != null) {
					long productId = (Long) productIdObj;
					if ((int) productId == product_id) {
						Object enableObj = map.get("enable");
						if (enableObj != null) {
							limitApp = (Integer) enableObj;
							break;
						}
					}
				}
			}

		} else if (icon_code == ICON_CODE.PRINTER.iconCode) {
			// The printer icon is always treated as unlimited, whatever the state intent says.
			limitApp = UNLIMIT;
		} else {
			// Other icons look up their limit under the key from ICON_CODE, defaulting to 0 when
			// the extra is absent.
			limitApp = cerStateIntent.getIntExtra(ICON_CODE
					.getLimitFunc(icon_code), 0);
		}

		return limitApp == UNLIMIT;
	}

	/**
	 * 管理者操作可否判定.
	 * @param manager_mode 管理者コード
	 * @return ture:認証されたユーザより上位の認証コード
	 * 			false:認証されたユーザと同等あるいは下位の認証コード
	 */
	public static boolean canMachineManage( int manager_mode )
	{
		boolean result = false;

		// CER情報が取得できていない場合はfalse
		if( (null == cerSettingIntent) || (null == cerStateIntent) ){
			return result;
		}

		int setting_info;
		int current_info;
		int ticket_exist;
		// カレントの情報取得
		setting_info = cerSettingIntent.getIntExtra( SYSTEM_REQ_NAME, 0 );
		current_info = cerStateIntent.getIntExtra( SYSTEM_REQ_NAME, 0 );
		ticket_exist = cerStateIntent.getIntExtra( TICKET_EXIST, 0 );

		// When the state mask equals the setting mask, the user-login bit is set and no ticket
		// exists, the method returns false without checking individual managers.
		if((setting_info == current_info) && ((setting_info & LOGIN_USER) != 0) && (ticket_exist == 0))
		{
			return result;
		}

		/** ユーザーログインがリストから削除された場合は管理者ロック解除 */
		if( ((setting_info & LOGIN_USER) != 0) && ((current_info & LOGIN_USER) == 0) )
		{
			// The user-login bit is set in the setting but cleared in the state. AND-ing keeps a
			// bit set only where both masks have it. Example: setting 0x13, state 0x03 gives 0x03.
			current_info &= setting_info;
		}
		/** C/サービス担当者または開発者がログイン中の場合は、それ以外を制限扱いにする.*/
		else if((current_info & (C_SERVICE_MAN | DEVELOPER)) < (C_SERVICE_MAN | DEVELOPER)) {
			// The masked value can only be 0, 0x80, 0x100 or 0x180, so this runs unless both bits
			// are set. It then sets every other bit, leaving only the C_SERVICE_MAN or DEVELOPER
			// bits able to be clear.
			current_info |= ~(C_SERVICE_MAN | DEVELOPER);
		}

		/** 要求された管理者のいずれかが制限されていないかチェック*/
		for( int i=0; i < MANAGER_MAX; i++ )
		{
			// Walks bits 0x001 to 0x100 and returns true as soon as a requested bit is clear in
			// the adjusted state. Example: state 0x03 with LOGIN_USER requested finds bit 0x10
			// clear and returns true.
			int code = (0x0001 << i);
			if( ((code & manager_mode) != 0) && ((code & current_info) == 0) )
			{
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * ユーザログイン中か.
	 *
	 * @return true ログイン中,false ログイン中でない
	 */
	public boolean isUserLogin() {
		return isUserLogin;
	}

	//--------------------------------------------------
	// BroadcastRecever
	//--------------------------------------------------
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.i(TAG, "AuthReceiver Action:" + action);
		// The first chain only records or applies each notification; the two launcher actions
		// return early, and all other actions fall through to the evaluation below.
		if (INTENT_ACTION_CER_SETTING.equals(action)) {
			// 設定通知
			cerSettingIntent = intent;
		} else if (INTENT_ACTION_CER_STATE.equals(action)){
			// 状態通知
			cerStateIntent = intent;
		} else if (INTENT_ACTION_NOTIFY_CTL_EXTERNAL_AUTH_LOGIN.equals(action)){
			// 外部認証ログイン完了通知
			isExternalAuthLogin = true;
			DialogCreator.getInstance().setExternalAuthLogin( isExternalAuthLogin );
		} else if (INTENT_ACTION_NOTIFY_CTL_EXTERNAL_AUTH_LOGOUT.equals(action)){
			// 外部認証ログアウト完了通知
			isExternalAuthLogin = false;
			DialogCreator.getInstance().setExternalAuthLogin( isExternalAuthLogin );
		} else if (INTENT_ACTION_LOGOUT_RESULT.equals(action)) {
			// ログアウト結果通知
			boolean succeeded = intent.getBooleanExtra(LOGOUT_RESULT_PARAM, false);
			Log.i(TAG, "LOGOUT_RESULT:"+succeeded);
			if(succeeded) {
				// ログアウト成功
				LegacyAppManagerService.setRcvLogoutUserTool(true);
				// The copy is restarted and the dialog removed only when a copy was interrupted
				// and the dialog is still shown.
				if(LegacyAppManagerService.mIsInterruptCopy) {
					if(DialogCreator.getInstance().isDialogDisp())	{
						// コピー中断があったのでコピーを起動して復旧
						DialogCreator.getInstance().startPreApp(context);
						DialogCreator.getInstance().removeDialog(DialogCreator.HIDE_REASON_OTHER);
					}
				}

				// When the activity is paused, the admin logout is recorded and the boot-sequence
				// dialog is removed.
				if( DialogCreator.getInstance().isActPaused() ) {
					// ブート状態で認証ログアウトの場合の処理
					// ログアウト処理中完了を通知する
					DialogCreator.getInstance().setIsAdminLogouted(true);
					// ブートシーケンスで出しているダイアログを除去する
					BootDialogCreator.getInstance().removeDialog();
				}
			}
		} else if ( ACTION_SYS_NOTIFY_AUTH_BEFORE_APP_STARTUP_SETTING.equals(action) ) {
			sIsBeforeAppStartupSetting = intent.getBooleanExtra(EXTRA_SETTING, false);
			Log.i(TAG, "sIsBeforeAppStartupSetting:" + sIsBeforeAppStartupSetting);
		} else if ( ACTION_NOTIFY_USER_CUSTOMIZE.equals(action) ) {
			// A broadcast value overrides whatever isUserCustomizeSetting cached from preferences.
			sIsUserCustomize = intent.getBooleanExtra(KEY_ENABLE, false);
			Log.i(TAG, "isUserCustomize=" + sIsUserCustomize);
		} else if ( INTENT_ACTION_NOTIFY_DISPLAY_WORKSPACE_REASON_LOGOUT.equals(action) ) {
			DialogCreator.getInstance().removeDialog(DialogCreator.HIDE_REASON_OTHER);
			BootDialogCreator.getInstance().removeDialog();
			// Only dialogs are removed; this action does not start a re-evaluation of setting or
			// state.
			return;
		} else if ( INTENT_ACTION_START_LAUNCHER.equals(action) ) {
			DialogCreator.getInstance().removeDialog(DialogCreator.HIDE_REASON_OTHER);
			return;
		}
		// 設定値・状態共に揃っていなければ検査しない
		if ((cerSettingIntent == null) || (cerStateIntent == null)) {
			return;
		}


		int setting_info;
		int current_info;
		int ticket_exist;
		// カレントの情報取得
		setting_info = cerSettingIntent.getIntExtra( SYSTEM_REQ_NAME, 0 );
		current_info = cerStateIntent.getIntExtra( SYSTEM_REQ_NAME, 0 );
		ticket_exist = cerStateIntent.getIntExtra( TICKET_EXIST, 0 );

		// True only when the setting enables user login, the state has the login bit cleared and a
		// ticket exists.
		if( ((setting_info & LOGIN_USER) != 0) && ((current_info & LOGIN_USER) == 0) && (ticket_exist != 0) )
		{
			isUserLogin = true;
		}
		else
		{
			isUserLogin = false;
		}

		// The external-auth flag is pushed to DialogCreator on every evaluation, not only when it
		// changes.
		isEnableExternalAuth = cerSettingIntent.getBooleanExtra(INTENT_KEY_EXTERNAL_AUTH, false);
		DialogCreator.getInstance().setEnableExternalAuth( isEnableExternalAuth );
		Log.i(TAG,"onReceive: isUserLogin=" + isUserLogin + ",isEnableExternalAuth=" + isEnableExternalAuth
				+ ",isExternalAuthLogin=" + isExternalAuthLogin);

		// Snapshot taken before chanageSettingAndState overwrites the fields, so changes are
		// detected by comparing the values before and after.
		AuthState oldState = mCurrentState;
		AuthSetting oldSetting = mCurrentSetting;
		chanageSettingAndState();
		AuthState newState = mCurrentState;
		AuthSetting newSetting = mCurrentSetting;

		// The disable list is refreshed before any state handling, so isDisablePriorityApp below
		// checks the newest list.
		setDisableAppList(cerStateIntent.getStringArrayListExtra(KEY_DISABLE_APP_LIST));

		if (oldState != newState) {
			// ユーザ認証の状態が変化した場合

			// 優先アプリタイプ参照
			int priorityAppType = LegacyAppManagerService.getPriorityAppType();

			// When the priority app is home, this return also skips the setting-change handling at
			// the end of the method.
			if(TYPE_HOME==priorityAppType)
			{
				Log.i(TAG, "PriorityApli Home. return");
				return;
			}

			// Priority-app switching happens only under the full ON setting and never while an
			// external-auth login is active.
			if(AuthSetting.ON == mCurrentSetting && !isExternalAuthLogin){
				if (mCurrentState == AuthState.LOGOUT) {
					Log.i(TAG, "Change Auth State: LOGIN  => LOGOUT");

					if(!sIsBeforeAppStartupSetting) {
						DialogCreator dialogCreator = DialogCreator.getInstance();
						int priorityPowerMode = dialogCreator.getPowerMode();
						boolean isAsking = dialogCreator.isPowerAsking();
						// Home is not set for power modes 4 or 5 or while a power question is
						// pending; mIsPriorityAppChanged then stays false, so the next login
						// restores nothing.
						if(priorityPowerMode == 4 ||
						   priorityPowerMode == 5 ||
						   isAsking) {
							Log.i(TAG, "dont set Priapp:" + priorityPowerMode + ", ask:" + isAsking);
						} else {
							// ログアウト時に優先アプリ変更処理を行う。
							mIsPriorityAppChanged = true;
							// The flag is set before the asynchronous call, whether or not that
							// call succeeds.
							setPriorityApp(TYPE_HOME, CODE_HOME, INFO_HOME, APLI_TYPE_CHEETAH);
						}
					} else {
						// 起動時設定中はログアウト時にもホームを優先アプリ設定する。
						if(DialogCreator.getInstance().needPriorityAppAuthentication()) {
							// ログアウト時に優先アプリ変更処理を行う。
							mIsPriorityAppChanged = true;
							// During startup setting, home is applied only when DialogCreator
							// reports that the priority app needs authentication.
							setPriorityApp(TYPE_HOME, CODE_HOME, INFO_HOME, APLI_TYPE_CHEETAH);
						}
					}
				} else if (mCurrentState == AuthState.USER_LOGIN || mCurrentState == AuthState.ADMIN_LOGIN) {
					Log.i(TAG, "Change Auth State: LOGOUT => LOGIN");

					// ログイン時にinternal優先アプリを復旧する。
					String packageName = LegacyAppManagerService.getPriorityAppPackage();
					String activityInfo;

					// Builds the same "package/activity" form used in the disable list; for this
					// app's own package the activity part is the numeric priority-app code.
					if ("jp.co.velralio.advop.legacyappmanager".equals(packageName)){
						activityInfo = Integer.toString(LegacyAppManagerService.getPriorityAppCode());
					} else {
						activityInfo = LegacyAppManagerService.getPriorityAppClass();
					}
					// A disabled priority app is replaced by home instead of being restored;
					// mIsPriorityAppChanged is left unchanged on this path.
					if(isDisablePriorityApp(getDisableAppList(), packageName, activityInfo)){
						setPriorityApp(TYPE_HOME, CODE_HOME, INFO_HOME, APLI_TYPE_CHEETAH);
						Log.i(TAG, "PriorityApp is disable.");
					} else if (mIsPriorityAppChanged) {
						// Restores by passing the stored priority-app values from the service back
						// to setPriorityApp.
						int app_type = LegacyAppManagerService.getPriorityAppType();
						int app_code =  LegacyAppManagerService.getPriorityAppCode();
						int app_info =  LegacyAppManagerService.getPriorityAppInfo();
						int app_apliType =  LegacyAppManagerService.getPriorityAppApliType();
						mIsPriorityAppChanged = false;
						setPriorityApp(app_type, app_code, app_info, app_apliType);
					}
				}
			}
		}
		if (oldSetting != newSetting) {
			Log.i(TAG, "Change Auth Setting: "+oldSetting+" => "+newSetting);
			// Dropping to OFF or ADMIN_ONLY undoes a home switch made earlier by this receiver;
			// moving to ON does nothing here.
			if(newSetting==AuthSetting.OFF||newSetting==AuthSetting.ADMIN_ONLY){
				if (mIsPriorityAppChanged) {
					int app_type = LegacyAppManagerService.getPriorityAppType();
					int app_code =  LegacyAppManagerService.getPriorityAppCode();
					int app_info =  LegacyAppManagerService.getPriorityAppInfo();
					int app_apliType =  LegacyAppManagerService.getPriorityAppApliType();
					mIsPriorityAppChanged = false;
					setPriorityApp(app_type, app_code, app_info, app_apliType);
				}
			}
		}
	}
	/**
	 * Synchronized accessors guard only the field reference; the list itself is shared, not
	 * copied.
	 */
	public synchronized List<String> getDisableAppList()
	{
		return mDisableAppList;
	}

	public synchronized void setDisableAppList(ArrayList<String> disableAppList)
	{
		mDisableAppList = disableAppList;
	}

	/**
	 * Returns icon codes from entries whose package is this app. Example:
	 * "jp.co.velralio.advop.legacyappmanager/5" adds 5, and entries for other packages are
	 * ignored. An empty list is returned when the disable list is null.
	 */
	public List<Integer> createDisableIconCodeList() {
		List<Integer> disableIconCodeList = new ArrayList<>();
		List<String> disableAppList = getDisableAppList();
		if(null == disableAppList){
			return disableIconCodeList;
		}
		for(String app : disableAppList){
			// A limit of 2 splits only at the first slash, so any further slashes stay in the
			// second part.
			String[] appInfo = app.split( CHAR_SLASH, 2 );
			if ("jp.co.velralio.advop.legacyappmanager".equals(appInfo[0])) {
				disableIconCodeList.add(Integer.valueOf(appInfo[1]));
			}
		}
		return disableIconCodeList;
	}

	/**
	 * Exact string match of "package/activityInfo" against the list; a null list, package or
	 * activity info gives false.
	 */
	public boolean isDisablePriorityApp(List<String> diasbleApp, String priorityAppPackage, String priorityAppActivityInfo){
		boolean isDisable = false;

		if(null == diasbleApp){
			Log.d(TAG,"isDisablePriorityApp:diasbleApp is null");
		}else{
			Log.d(TAG,"isDisablePriorityApp:diasbleApp=" + diasbleApp.toString() + ", priorityAppPackage= " +
					priorityAppPackage + ", priorityAppActivityInfo=" + priorityAppActivityInfo);

			if(priorityAppPackage != null && priorityAppActivityInfo != null){
				priorityAppPackage = priorityAppPackage + "/" + priorityAppActivityInfo;

				if( diasbleApp.contains(priorityAppPackage) ) {
					isDisable = true;
					Log.d(TAG,"isDisablePriorityApp:DisableAppList contains PriorityApp:" + priorityAppPackage);
				}
			}
		}
		return isDisable;
	}

	//--------------------------------------------------
	// Private
	//--------------------------------------------------

	/**
	 * カレントの設定値、状態を変換する.
	 *
	 * @return true 変換成功,false 変換失敗
	 */
	private boolean chanageSettingAndState() {
		Log.i(TAG, "chanageSettingAndState()");
		// Returns false only when an intent is missing; onReceive ignores the return value because
		// it has already checked both intents.
		if ((cerSettingIntent == null) || (cerStateIntent == null)) {
			return false;
		}
		int cerSetting = cerSettingIntent
				.getIntExtra(INTENT_KEY_CER_SETTING_LIMIT_FUNC_SYS, 0);
		cerSettingIntent
				.getBooleanExtra(INTENT_KEY_EXTERNAL_AUTH, false);
		int cerState = cerStateIntent
				.getIntExtra(INTENT_KEY_CER_STATE_LIMIT_FUNC_SYS, 0);
		cerStateIntent
				.getIntExtra(INTENT_KEY_CER_STATE_TICKET_INFO_EXIST, 0);

		Log.i(TAG, "cerSetting=" + cerSetting);

		Log.i(TAG, "cerState=" + cerState);
		// Setting bits say which roles require authentication; the reject flags below are true
		// when that role's bit is clear in the state.
		boolean setMachineAdmin = (cerSetting & MACHINE_MANAGER) != 0;
		boolean setUserAdmin = (cerSetting & USER_MANAGER) != 0;
		boolean setDocumentAdmin = (cerSetting & DOCUMENT_MANAGER) != 0;
		boolean setNetworkAdmin = (cerSetting & NETWORK_MANAGER) != 0;
		boolean setUserAuth = (cerSetting & LOGIN_USER) != 0;
		boolean setSup = (cerSetting & SUPER_MANAGER) != 0;

		boolean rejectMachineAdmin = (cerState & MACHINE_MANAGER) == 0;
		boolean rejectUserAdmin = (cerState & USER_MANAGER) == 0;
		boolean rejectDocumentAdmin = (cerState & DOCUMENT_MANAGER) == 0;
		boolean rejectNetworkAdmin = (cerState & NETWORK_MANAGER) == 0;
		boolean rejectUserAuth = (cerState & LOGIN_USER) == 0;
		boolean rejectSup = (cerState & SUPER_MANAGER) == 0;

		// ON needs both USER_MANAGER and LOGIN_USER. Any admin bit alone gives ADMIN_ONLY, and
		// SUPER_MANAGER or LOGIN_USER alone gives OFF. Example: 0x12 is ON, 0x10 is OFF.
		if ((setUserAdmin && setUserAuth)) {
			mCurrentSetting = AuthSetting.ON;
		} else if (setUserAdmin || setMachineAdmin || setDocumentAdmin
				|| setNetworkAdmin) {
			mCurrentSetting = AuthSetting.ADMIN_ONLY;
		} else {
			mCurrentSetting = AuthSetting.OFF;
		}
		// User login takes priority over admin login. Example: with setting 0x13, state 0x03 is
		// USER_LOGIN, 0x12 is ADMIN_LOGIN (machine bit clear) and 0x13 is LOGOUT.
		if ((setUserAuth && rejectUserAuth)) {
			mCurrentState = AuthState.USER_LOGIN;
		} else if ((setMachineAdmin && rejectMachineAdmin)
				|| (setUserAdmin && rejectUserAdmin)
				|| (setDocumentAdmin && rejectDocumentAdmin)
				|| (setNetworkAdmin && rejectNetworkAdmin)
				|| (setSup && rejectSup)) {
			mCurrentState = AuthState.ADMIN_LOGIN;
		} else {
			mCurrentState = AuthState.LOGOUT;
		}
		Log.i(TAG, "CurrentSetting=" + mCurrentSetting);
		Log.i(TAG, "CurrentState=" + mCurrentState);
		return true;
	}

	/**
	 * 優先アプリの設定を行う。
	 * @param type
	 * @param code
	 * @param info
	 * @param apliType
	 */
	private void setPriorityApp(int type, int code, int info, int apliType) {
		Log.i(TAG, "setPriorityApp() type=" + type
						+ ", code=" + code
						+ ", info=" + info
						+ ", apliType=" + apliType);
		// Any ERROR argument cancels the request before a thread is started.
		if ( type == ERROR || info == ERROR || code == ERROR  || apliType == ERROR) {
			Log.e(TAG, "Param Error:setPriorityAppli");
			return;
		}
		// スレッド化
		final int app_type = type;
		final int app_code = code;
		final int app_info = info;
		final int app_apliType = apliType;
		// Runs the CatsClient call off the main thread. An IOException is only logged and the
		// flags already changed by the caller stay as they are, with no retry.
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				// A new client is created for each request and not kept after it.
				CatsClient mCatsClient = new CatsClient(3000, 6000);
				boolean ret = false;
				try {
					Log.i(TAG, "use catsAPI (priority_apli)");
					mCatsClient.setPriorityAppli(app_type, app_code, app_info, app_apliType);
					ret = true;
				} catch (IOException e) {
					Log.e(TAG, "Error:setPriorityAppli", e);
				}
				return ret;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				Log.i(TAG, "use catsAPI (priority_apli): onPostExecute result = " + result);
			}
		}.execute();
	}

	public boolean isPriorityAppChanged() {
		return mIsPriorityAppChanged;
	}
}
