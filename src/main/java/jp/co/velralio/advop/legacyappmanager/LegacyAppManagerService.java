/*
 * Runs as a foreground service whose broadcast receivers decide which screen owns the panel. It
 * turns incoming shortcut lists into launcher shortcut broadcasts and SharedPreferences entries,
 * drives the all-job-stop screen and the return to the previous app, asks a CatsClient to move
 * display ownership to home or to a requested app, and records the priority app. Receivers run on
 * the main thread, while AsyncTask bodies, Timer tasks and a sleeping thread read and write the
 * same fields from other threads. onCreate registers every receiver before setPriorityApp, because
 * that ordered broadcast answers through mPriorityAppReceiver. Static fields keep preferences, SDK
 * maps and priority-app values beyond the service instance.
 */
package jp.co.velralio.advop.legacyappmanager;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import jp.co.velralio.advop.cats.CatsClient;
import jp.co.velralio.advop.cats.resources.AllJobStopStatus;
import jp.co.velralio.advop.cats.resources.ApliChangeStatus;
import jp.co.velralio.advop.cats.resources.DisplayAppEndResult;
import jp.co.velralio.advop.cats.resources.DisplayAppResponseResult;
import jp.co.velralio.advop.cats.resources.DisplayAppResult;
import jp.co.velralio.advop.cats.resources.Resource;
import jp.co.velralio.advop.cats.resources.SdkjAppUninstallInfo;
import jp.co.velralio.advop.cats.resources.ShortcutDetail;
import jp.co.velralio.advop.cats.resources.ShortcutDetails;

public class LegacyAppManagerService extends Service {
    public static final String TAG = "LegacyAppManagerService";

    /**
     * Public static mirror of the state info list: the state info receiver sets it to true while
     * stateInfoDispList holds at least one kind and back to false when the list empties.
     */
    public static boolean isStateInfoShow = false;

    /** Broadcast送信時の起動元 */
    public static final String KEY_TYPE = "type";
    /**
     * Extra keys shared by the shortcut, uninstall and priority-app intents; KEY_TYPE, KEY_CODE
     * and KEY_INFO carry the same type, icon code and info_0 triple that createShortcut uses to
     * build its preference keys.
     */
    public static final String KEY_CODE = "icon_code";
    public static final String KEY_INFO = "info_0";
    public static final String KEY_RESULT = "result";

    /**
     * Icon codes compared with the raw code from the priority-app bundle; a priority code equal to
     * ICON_CODE_FAX matches any booted shortcut whose icon is FAX, FAX_CONNECT or FAX_CLOUD.
     */
    public static final int ICON_CODE_COPY = 1;
    public static final int ICON_CODE_DOCUMENT_BOX = 2;
    public static final int ICON_CODE_PRINTER = 3;
    public static final int ICON_CODE_FAX = 4;
    public static final int ICON_CODE_SCANNER = 5;
    public static final int ICON_CODE_FAX_CONNECT = 10;
    public static final int ICON_CODE_EFI = 25;
    public static final int ICON_CODE_EFI_FIERY = 26;
    public static final int ICON_CODE_FAX_CLOUD = 31;

    /** Intent Manageに変更要求が出された優先アプリの保持用 */
    private static int sPriorityAppType = -100;
    /**
     * Each value starts at -100, the same value as ERROR, and changes only after a
     * setPriorityAppli call returns without IOException, so the static getters report -100 until
     * the first priority app has been sent.
     */
    private static int sPriorityAppCode = -100;
    private static int sPriorityAppInfo = -100;
    private static int sPriorityAppApliType = -100;
    private static String sPriorityAppPackage = null;
    private static String sPriorityAppClass = null;

    /**
     * Each receiver field holds the instance created in onCreate; mAnyModuleReceiver also receives
     * the results of this class's ordered broadcasts and serves as the lock that
     * JobStopResponcethread takes.
     */
    private BroadcastReceiver mMoniterReceiver;
    private BroadcastReceiver mLauncherReceiver;
    private BroadcastReceiver mLegacyUIReceiver;
    BroadcastReceiver mAnyModuleReceiver;
    private BroadcastReceiver mDispChangeReceiver;
    private BroadcastReceiver mStateInfoReceiver;
    private BroadcastReceiver mAuthReceiver;
    private BroadcastReceiver mPriorityAppReceiver;
    private BroadcastReceiver mSettingsRootReceiver;
    private BroadcastReceiver mRequestChangeCtlOwnerToHomeReceiver = null;
    private BroadcastReceiver mDispLuiForStopScreenReceiver;
    private JobStopKeyAcceptResultReceiver mStopKeyAcceptResultReceiver;
    private BroadcastReceiver mLocaleChangedReceiver;

    private static final String INTENT_ACTION_DID_CHANGE_RESOURCE_SHORTCUT_DETAILS = "jp.co.velralio.advop.monitorservice.DID_CHANGE_RESOURCE.ShortcutDetails";
    private static final String INTENT_ACTION_DID_CHANGE_RESOURCE_ALL_JOB_STOP_STATUS = "jp.co.velralio.advop.monitorservice.DID_CHANGE_RESOURCE.AllJobStopStatus";
    private static final String INTENT_ACTION_DID_CHANGE_RESOURCE_APLI_CHANGE_STATUS = "jp.co.velralio.advop.monitorservice.DID_CHANGE_RESOURCE.ApliChangeStatus";
    private static final String INTENT_ACTION_DID_CHANGE_RESOURCE_DISPLAY_APP_END_RESULT = "jp.co.velralio.advop.monitorservice.DID_CHANGE_RESOURCE.DisplayAppEndResult";
    private static final String INTENT_ACTION_CURRENT_APPLI_ASK = "jp.co.velralio.advop.legacyappmanager.CURRENT_APPLI_ASK";
    private static final String INTENT_ACTION_DISP_HOME_INFO = "jp.co.velralio.advop.legacy.DISP_HOME_INFO";
    private static final String INTENT_ACTION_DISP_STOP_INFO = "jp.co.velralio.advop.legacy.DISP_STOP_INFO";
    private static final String INTENT_ACTION_DISP_USER_TOOL_INFO = "jp.co.velralio.advop.legacy.DISP_USER_TOOL_INFO";
    private static final String INTENT_ACTION_DISP_SP_INFO = "jp.co.velralio.advop.legacy.DISP_SP_INFO";
    private static final String INTENT_ACTION_KEY_HOME_INFO = "jp.co.velralio.advop.legacy.KEY_HOME_INFO";
    private static final String INTENT_ACTION_SDKJ_UNINSTALL_INFO = "jp.co.velralio.advop.legacyappmanager.action.SDKJ_UNINSTALL_INFO";
    private static final String INTENT_ACTION_DID_CHANGE_RESOURCE_SDKJ_APP_UNINSTALL_INFO = "jp.co.velralio.advop.monitorservice.DID_CHANGE_RESOURCE.SdkjAppUninstallInfo";
    private static final String INTENT_ACTION_STATE_INFO_CLOSE_NG_ASK = "jp.co.velralio.advop.legacyappmanager.STATE_INFO_CLOSE_NG_ASK";
    private static final String INTENT_ACTION_REQUEST_CHANGE_CTL_OWNER_TO_HOME = "jp.co.velralio.advop.legacyappmanager.REQUEST_CHANGE_CTL_OWNER_TO_HOME";
    public static final String ENABLE_SCREEN_PACKAGE_NAME = "enable_screen_package_name";
    private static final String INTENT_ACTION_NOTIFY_CONTROLLER_REBOOT_INFO = "jp.co.velralio.advop.monitorservice.NOTIFY_CONTROLLER_REBOOT_INFO";
    private static final String INTENT_EXTRA_NOTIFY_CONTROLLER_REBOOT_INFO_READY = "ready";
    /**
     * The reboot info extra defaults to the "complete" value, so an intent without the extra is
     * treated as complete; only an explicit false (during reboot) makes the receiver send
     * ENABLE_HOME_BUTTON.
     */
    private static final boolean INTENT_EXTRA_VALUE_COMPLETE_REBOOT = true;
    private static final boolean INTENT_EXTRA_VALUE_DURING_REBOOT = false;
    public static final String INTENT_ACTION_ALL_JOB_STOP_SCREEN_ASK = "jp.co.velralio.advop.legacyappmanager.ALL_JOB_STOP_SCREEN_ASK";

    private static final String ACTION_DISP_STOP_INFO = "jp.co.velralio.advop.legacyappmanager.DISP_STOP_INFO";
    private static final String VALUE_ON = "on";
    private static final String VALUE_OFF = "off";
    private static final String KEY_DISP = "disp";
    private static final String KEY_EVENT = "event";

    private static final String SET_GW_HOME_SHIFT_ENABLE_VALUE = "value";
    private static final boolean SET_GW_HOME_SHIFT_ENABLE_VALUE_DEFAULT = true;

    public static final int VALUE_NOT_REQUEST = -1;
    public static final String ALL_JOB_STOP_SCREEN_ASK_RESULT = "result";
    private static final String CURRENT_APPLI_ASK_RESULT = "result";
    /**
     * Used as the default when the priority-app bundle lacks type, code or info; a request with
     * any of them still at -100 never reaches setPriorityAppli.
     */
    public static final int ERROR = -100;

    private static final String KEY_PANEL_STATE = "PANEL_STATE";
    private static final int VALUE_PANEL_ON = 0;
    private static final int VALUE_PANEL_OFF = 1;
    private static final int VALUE_PANEL_SLEEP = 2;

    private static final String KEY_NEED_AUTHENTICATION = "need_authentication";
    private static final String KEY_PACKAGE_NAME = "PACKAGE_NAME";
    private static final String KEY_CLASS_NAME = "CLASS_NAME";
    private static final String KEY_IGNORE_CONTROLLER_RESET = "IGNORE_CONTROLLER_RESET";

    private static final String VALUE_UP = "up";
    private static final String VALUE_DOWN = "down";

    /**
     * Milliseconds JobStopResponcethread sleeps while waiting for the answer to
     * ALL_JOB_STOP_SCREEN_ASK; if no answer interrupts it by then, the thread shows the job stop
     * screen itself.
     */
    public static final int TIMEOUT_TIME_ALL_JOB_STOP_SCREEN_ASK = 2000;

    /**
     * allJobStopStatus holds one of these two values; it starts at JOB_STOP_END, so an ask answer
     * that arrives before any START is skipped.
     */
    private static final int JOB_STOP_START = 0;
    private static final int JOB_STOP_END = 1;
    private static final String REASON_JOBSTOP_DIALOG = "CLOSE_ALL_JOBSTOP_DIALOG";

    private static final String STATE_INFO_CLOSE_NG_PACKAGE_NAME = "state_info_close_ng_package_name";
    private static final String STATE_INFO_CLOSE_NG_RESULT = "result";
    static final String INTENT_EXTRA_VALUE_STATE_INFO_CLOSE = "STATE_INFO_CLOSE";
    private static final String KEY_SYSTEM_RESET_INFO_INTERRUPT = "interrupt";
    private static final String LAM_PACKAGE_NAME = "jp.co.velralio.advop.legacyappmanager";

    public static final String ACTION_FINISH_CHANGE_CTL_HOME_REQUEST = "jp.co.velralio.advop.legacyappmanager.action.FINISH_CHANGE_CTL_HOME_REQUEST";
    public static final String FUNCTION_APP_READY_INFO = "jp.co.velralio.advop.legacyappmanager.action.FUNCTION_APP_READY_INFO";

    private static final String SUPPRESS_CLT_DISP_CHANGE = "jp.co.velralio.advop.legacyappmanager.SUPPRESS_CLT_DISP_CHANGE";
    private static final String SUPPRESS = "SUPPRESS";

    public static final String INTENT_HOME = "com.android.launcher";
    private static final String KEY_START_RESULT = "START_RESULT";
    private static final String KEY_REQUEST_ID_LIST = "REQUEST_ID_LIST";
    private static final int INTENT_VALUE_START_NOT_ALLOCATED_APP = 0;
    private static final int INTENT_VALUE_START_ALLOCATED_APP = 1;
    private static final String INTENT_KEY_START_ALLOCATED_HOMEKEY_APP = "START_ALLOCATED_HOMEKEY_APP";
    private static final String INTENT_EXTRA_KEY_RESOURCE_OBJECT = "RESOURCE_OBJECT";
    private static final String INTENT_EXTRA_KEY_HOME_DISPLAY_REASON = "HOME_DISPLAY_REASON";
    private static final String INTENT_EXTRA_KEY_NEED_CTL_HOME_CHANGE = "NEED_CTL_HOME_CHANGE";
    private static final String INTENT_EXTRA_KEY_POWER_MODE = "POWER_MODE";
    private static final String INTENT_EXTRA_KEY_POWER_MODE_RESULT = "RESULT";
    private static final String INTENT_EXTRA_VALUE_PUSH_FUNCTION_KEY = "PUSH_FUNCTION_KEY";
    private static final String INTENT_EXTRA_VALUE_REASON_EXTERNAL_AUTH_LOGOUT = "EXTERNAL_AUTH_LOGOUT";
    public static final String LEGACY_APP_MANAGER_PACKAGE = "jp.co.velralio.advop.legacyappmanager";
    public static final String LEGACY_SERVICE_PACKAGE = "jp.co.velralio.advop.legacy";
    public static final String LEGACY_SERVICE_PACKAGE_SYS = "jp.co.velralio.advop.systemlegacy";
    public static final String STATE_INFO_PKG_NAME = "jp.co.velralio.advop.stateinfo";
    private static final String INTENT_EXTRA_VALUE_LOGOUT = "LOGOUT";
    private static final String INTENT_EXTRA_VALUE_CLOSE_USER_TOOL = "CLOSE_USER_TOOL";

    private static final String ACTION_INT_MODE_STAT = "jp.co.velralio.advop.monitorservice.INT_MODE_STAT";
    private static final int ACTION_INT_MODE_STAT_OTHER = 1;
    private static final int ACTION_INT_MODE_STAT_OUT = 2;
    private static final String ACTION_INT_MODE_RETURN_HOME = "jp.co.velralio.advop.legacyappmanager.INT_MODE_RETURN_HOME";
    private static final String KEY_REQUEST_RETURN_HOME = "return_home";
    private static final String KEY_REQUEST_PACKAGE_INT_MODE_RETURN_HOME = "package";
    private static final String ACTION_PANEL_STATE_RESULT = "jp.co.velralio.advop.monitorservice.PANEL_STATE_RESULT";

    final String ACTION_POWER_MODE_RESULT = "jp.co.velralio.advop.monitorservice.POWER_MODE_RESULT";
    final String ACTION_POWER_MODE_ASK = "jp.co.velralio.advop.monitorservice.POWER_MODE_ASK";
    final String ACTION_APPLI_OFFLINE_RESULT = "jp.co.velralio.advop.monitorservice.APPLI_OFFLINE_RESULT";
    final String ACTION_SUPPRESS_ASK = "jp.co.velralio.advop.monitorservice.SUPPRESS_ASK";
    final String ACTION_SHUTDOWN_READY = "jp.co.velralio.advop.monitorservice.ADVOP_SHUTDOWN_READY";

    private static final String ACTION_ENABLE_HOME_BUTTON = "android.intent.action.ENABLE_HOME_BUTTON";
    private static final String ACTION_DISABLE_HOME_BUTTON = "android.intent.action.DISABLE_HOME_BUTTON";
    private static final String ACTION_DISPLAY_HOME_FROM_UP_END_RESULT = "jp.co.velralio.advop.legacyappmanager.DisplayHomeFromUpEndReslt";
    private static final String EXTRA_DISPLAY_HOME_FROM_UP_RESULT = "result";

    // true while the home change was caused by closing the user tools
    private static boolean mIsLauncherStartReasonCloseUserTools = false;
    /**
     * Reads the static flag; because the flag is static it keeps its value across service
     * instances until one of the paths below clears it.
     */
    private boolean isLauncherStartReasonCloseUserTools() {
        Log.i(TAG, "isLauncherStartReasonCloseUserTools():" + mIsLauncherStartReasonCloseUserTools);
        return mIsLauncherStartReasonCloseUserTools;
    }

    /**
     * Set to true only when the user tool closes while the system-reset wait timer is running, and
     * cleared by the timer task, by CHANGE_HOME_SCREEN and by dispAllJobStopScreen.
     */
    final void setIsLauncherStartReasonCloseUserTools(boolean val) {
        Log.i(TAG, "setIsLauncherStartReasonCloseUserTools():" + val);
        mIsLauncherStartReasonCloseUserTools = val;
    }

    private static final String ACTION_CHANGE_HOME_SCREEN = "jp.co.velralio.advop.monitorservice.CHANGE_HOME_SCREEN";

    private static final String INTENT_EXTRA_KEY_INTENT_REASON = "INTENT_REASON";
    private static final String INTENT_EXTRA_VALUE_INTENT_REASON_SYSTEM_RESET = "SYSTEM_RESET";
    private static final String INTENT_EXTRA_VALUE_INTENT_REASON_CLOSE_USER_TOOL = "CLOSE_USER_TOOL";
    private static final String INTENT_EXTRA_VALUE_INTENT_REASON_LOGOUT = "LOGOUT";
    private static final String INTENT_EXTRA_VALUE_LINK_START_ACTIVITY = "LINK_START_ACTIVITY";
    private static final String INTENT_KEY_IS_CONFIGRATION_CHANGED = "IS_CONFIGRATION_CHANGED";
    public static final String LINK_ACTIVITY_READY_INFO = "jp.co.velralio.advop.legacyappmanager.action.LINK_ACTIVITY_READY_INFO";
    private static final String CTL_DISP_CHANGE_REQ = "jp.co.velralio.advop.legacyappmanager.CTL_DISP_CHANGE_REQ";
    private static final String CTL_DISP_CHANGE_RES = "jp.co.velralio.advop.legacyappmanager.CTL_DISP_CHANGE_RES";
    public static final String INTENT_BOOT_SHORTCUT = "jp.co.velralio.advop.legacyappmanager.action.BOOT_SHORTCUT";

    private static final String INTENT_ACTION_CHANGE_PRIORITY_APP = "com.android.launcher.action.CHANGE_PRIORITY_APP";
    private static final String INTENT_ACTION_GET_PRIORITY_APP = "com.android.launcher.action.GET_PRIORITY_APP";
    public static Intent mJobStopBackIntent = null;
    private static final String INTENT_ACTION_SET_ALL_JOB_STOP_RETURN_APP = "com.android.launcher.action.SET_ALL_JOB_STOP_RETURN_APP";

    /**
     * Raw type numbers from the priority-app bundle: TYPE_HOME skips the boot check entirely, and
     * TYPE_SDKJ matches shortcuts by info_0 instead of by icon code.
     */
    private static final int TYPE_HOME = 1;
    private static final int TYPE_SDKJ = 5;

    /**
     * apliType values passed to CatsClient: LEGACY when the target runs inside this package or the
     * request is a pre-change, CHEETAH for other packages and for home.
     */
    static final int APLI_TYPE_LEGACY = 0;
    static final int APLI_TYPE_CHEETAH = 1;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; other components reach the service only through
        // the broadcasts its receivers listen for.
        return null;
    }

    /**
     * Static application context assigned in onCreate; static helpers such as
     * cancelHomeDispChangeRetry use it, so they need onCreate to have run first.
     */
    static Context mContext;

    String homeDisplayReason = null;

    /**
     * mGwHomeState and mGwHomeUpdateUptime are overwritten by every DISP_HOME_INFO intent, with
     * the uptime taken from SystemClock.uptimeMillis; ignoreGwHomeEvent suppresses exactly one
     * "on" event and is then reset.
     */
    String mGwHomeState = VALUE_ON;
    boolean ignoreGwHomeEvent = false;
    long mGwHomeUpdateUptime = 0;

    /**
     * The four preference stores: DefSharedPref maps icon code to booted flag, PrgSharedPref maps
     * "icon,info_0" to name, SdkSharedPref maps "type,icon,info_0" to name, and SdkBootSharedPref
     * maps info_0 to booted flag.
     */
    private static SharedPreferences mSharedPref, mPrgSharedPref, mSdkSharedPref, mSdkBootSharedPref;

    static Map<String, Boolean> mSdkAppBootMap = new TreeMap<String, Boolean>();// boot state of SDK apps, keyed by info_0
    /**
     * Both maps are keyed by info_0 and filled only by createShortcut; the SDKJ uninstall handler
     * reads them to rebuild the icon code and name of the shortcut it removes.
     */
    static Map<Integer, Integer> mSdkAppInfo0Map = new TreeMap<Integer, Integer>();
    static Map<Integer, String> mSdkAppNameMap = new TreeMap<Integer, String>();

    /**
     * Instance copy of the last job stop status; the ask-answer handler reads it to drop answers
     * that arrive after JOB_STOP_END.
     */
    int allJobStopStatus = JOB_STOP_END;

    // 現在動作しているアプリを記憶しておく
    private ComponentName mCurrentCmpName = null;

    /**
     * The registration order matters only for mPriorityAppReceiver, which must exist before
     * setPriorityApp sends the ordered broadcast whose result it receives; all other receivers are
     * independent of each other.
     */
    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate");
        registerMoniterServiceReceiver();
        registerLauncherReceiver();
        registerLegacyUIReceiver();
        registerAnyModuleReceiver();
        registerDispChangeReceiver();
        registerRequestChangeCtlOwnerToHomeReceiver();
        registerStateInfoReceiver();
        registerAuthReceiver();
        registerPriorityAppReceiver();
        registerSettingsRootReceiver();
        registerEnableGwHomeShiftReceiver();
        registerDispLuiForStopScreenReceiver();
        registerStopKeyAcceptResultReceiver();
        registerLocaleChangedReceiver();
        // Runs the service in the foreground with notification id 1 and an empty Notification.
        startForeground(1, new Notification());
        setPriorityApp();

        // initSharedPref gets this service as its context, so it can run before mContext is
        // assigned on the next line.
        initSharedPref(this);

        mContext = this.getApplicationContext();
        mWidgetSharedPref = getSharedPreferences("GwAppliWidgetSharedPref", Context.MODE_PRIVATE);
        // The flag is static and survives a previous instance, so a new service start clears it
        // explicitly.
        setIsStartLuiStateInfoNg(false);
        super.onCreate();
    }

    /**
     * Resets every booted flag at start-up so that only shortcuts named again by createShortcut
     * count as booted. DefSharedPref keys missing from LauncherWritePref are removed, the others
     * set to false; every SdkBootSharedPref key is set to false and copied into a new
     * mSdkAppBootMap. Example: DefSharedPref {"1":true,"3":true} with LauncherWritePref holding
     * "1" leaves {"1":false}.
     */
    public static void initSharedPref(Context context) {
        Log.i(TAG, "initSharedPref");
        mSdkAppBootMap = new TreeMap<String, Boolean>();

        SharedPreferences mLauncherWritePref = context.getSharedPreferences("LauncherWritePref", Context.MODE_PRIVATE);
        // commit writes synchronously, so the Init marker is stored before the contains checks
        // below read LauncherWritePref.
        mLauncherWritePref.edit().putBoolean("Init", true).commit();

        mSharedPref = context.getSharedPreferences("DefSharedPref",
                Context.MODE_PRIVATE);
        mPrgSharedPref = context.getSharedPreferences("PrgSharedPref",
                Context.MODE_PRIVATE);
        mSdkSharedPref = context.getSharedPreferences("SdkSharedPref",
                Context.MODE_PRIVATE);
        mSdkBootSharedPref = context.getSharedPreferences("SdkBootSharedPref",
                Context.MODE_PRIVATE);

        Map<String, ?> icon_map = mSharedPref.getAll();
        Map<String, Boolean> treeMap = new TreeMap<String, Boolean>();
        // The cast is unchecked; it holds because this class writes only booleans into
        // DefSharedPref, and the first loop never reads the values anyway.
        treeMap.putAll((Map<? extends String, ? extends Boolean>) icon_map);

        SharedPreferences.Editor mSharedPrefEditor = mSharedPref.edit();
        for (Iterator<Map.Entry<String, Boolean>> entries = treeMap.entrySet().iterator(); entries.hasNext();) {
            Map.Entry<String, Boolean> entry = entries.next();
            if (!mLauncherWritePref.contains(entry.getKey())) {
                Log.i(TAG, "*** Recovery Shared Prefs ***" + ":" + entry.getKey());
                mSharedPrefEditor.remove(entry.getKey());
            }
            else {
                mSharedPrefEditor.putBoolean(entry.getKey(), false);
            }
            Log.i(TAG, "onCreate mSharedPref" + ":" + entry.getKey());
        }
        // One commit applies every removal and false write gathered in the loop above.
        mSharedPrefEditor.commit();

        Map<String, ?> sdkicon_map = mSdkBootSharedPref.getAll();
        Map<String, Boolean> sdktreeMap = new TreeMap<String, Boolean>();
        sdktreeMap.putAll((Map<? extends String, ? extends Boolean>) sdkicon_map);
        SharedPreferences.Editor mSdkBootSharedPrefEditor = mSdkBootSharedPref.edit();
        // Every SDK boot entry becomes false both on disk and in the static map; createShortcut
        // sets the ones it receives back to true.
        for (Iterator<Map.Entry<String, Boolean>> entries = sdktreeMap.entrySet().iterator(); entries.hasNext();) {
            Map.Entry<String, Boolean> entry = entries.next();
            mSdkBootSharedPrefEditor.putBoolean(entry.getKey(), false);
            mSdkAppBootMap.put(entry.getKey(), false);
        }
        mSdkBootSharedPrefEditor.commit();
    }

    /**
     * Static record of shortcuts already announced as booted; isNewShortcut checks against it,
     * createShortcut appends to it and then replaces it, and clearSavedShortcutList empties it.
     */
    private static ArrayList<ShortcutDetail> mShortcutList = new ArrayList<ShortcutDetail>();

    /**
     * Runs once for each ShortcutDetails resource. For every entry it creates a missing launcher
     * shortcut, sends a booted broadcast when the entry is new and refreshes renamed entries,
     * removing each handled key from the tree-map snapshots. Keys left in the snapshots are stale;
     * when a NONE entry carries a data-fix marker they are removed or marked stopped. Finally it
     * sends the sticky BOOT_SHORTCUT broadcast and stores the list as the known shortcuts.
     */
    private void createShortcut(List<ShortcutDetail> list) {

        Drawable image;

        boolean isDataFixSdk = false;
        boolean isDataFixExSdk = false;
        boolean isSdkAppStopped = false;

        // Re-reads all four stores from mContext because the static fields may still hold objects
        // obtained through another context by initSharedPref.
        mSharedPref = mContext.getSharedPreferences("DefSharedPref",
                Context.MODE_PRIVATE);
        mPrgSharedPref = mContext.getSharedPreferences("PrgSharedPref",
                Context.MODE_PRIVATE);
        mSdkSharedPref = mContext.getSharedPreferences("SdkSharedPref",
                Context.MODE_PRIVATE);
        mSdkBootSharedPref = mContext.getSharedPreferences("SdkBootSharedPref",
                Context.MODE_PRIVATE);

        // Snapshots taken before the loop; the loop removes every key it matches, so after the
        // loop they hold only entries the incoming list no longer names.
        Map<String, ?> org_map = mSharedPref.getAll();
        Map<String, ?> prg_map = mPrgSharedPref.getAll();
        Map<String, ?> sdk_map = mSdkSharedPref.getAll();

        Map<String, String> org_treeMap = new TreeMap<String, String>();
        Map<String, String> prg_treeMap = new TreeMap<String, String>();
        Map<String, String> sdk_treeMap = new TreeMap<String, String>();

        // Unchecked casts: DefSharedPref actually holds booleans, but org_treeMap is only used for
        // its keys, so the String value type is never read as such.
        org_treeMap.putAll((Map<? extends String, ? extends String>) org_map);
        prg_treeMap.putAll((Map<? extends String, ? extends String>) prg_map);
        sdk_treeMap.putAll((Map<? extends String, ? extends String>) sdk_map);

        SharedPreferences.Editor mSharedPrefEditor = mSharedPref.edit();
        SharedPreferences.Editor mPrgSharedPrefEditor = mPrgSharedPref.edit();
        SharedPreferences.Editor mSdkSharedPrefEditor = mSdkSharedPref.edit();
        SharedPreferences.Editor mSdkBootSharedPrefEditor = mSdkBootSharedPref.edit();

        ShortcutDetail shortcut;

        for (int i = 0; i < list.size(); i++) {
            shortcut = list.get(i);
            int type = shortcut.getType();
            int icon_code = shortcut.getIcon_code();
            // Computed before mShortcutList is updated, so if the same shortcut appears twice in
            // one list the first copy is added and the second is no longer new.
            boolean isNew = isNewShortcut(shortcut);
            if (isNew) {
                mShortcutList.add(shortcut);

                Log.i(TAG, "NEW SHORTCUT -> " + shortcut.toString());
            }

            // These three types share one key per icon code in DefSharedPref; for example an APL
            // shortcut with icon code 3 uses the key "3".
            if ((type == ShortcutDetail.Type.APL.ordinal()) || (type == ShortcutDetail.Type.USER_TOOLS.ordinal())
                    || (type == ShortcutDetail.Type.MAINTENANCE.ordinal())) {

                // The creation broadcast goes out only when the key is absent; because the key is
                // written below, later lists with the same icon code skip creation.
                if (!mSharedPref.contains(String.valueOf(icon_code))) {// Key存在確認
                    Log.i(TAG, "createShortcut create" + " type=" + type + "icon=" + icon_code);
                    mContext.sendBroadcast(ShortcutCreator.createShortcut(mContext, type, icon_code));
                }
                else {
                    Log.i(TAG, "createShortcut already exist" + " type=" + type + "icon=" + icon_code);
                }
                if (isNew) {
                    mContext.sendBroadcast(ShortcutCreator.createShortcutBooted(mContext, type, icon_code));
                    Log.i(TAG, "NEW SHORTCUT SENT (" + type + ", " + icon_code + ")");
                }
                // Marks the icon as booted for this round and takes its key out of the stale set.
                mSharedPrefEditor.putBoolean(String.valueOf(icon_code), true);
                org_treeMap.remove(String.valueOf(icon_code));
            }
            else if ((type == ShortcutDetail.Type.SDKC.ordinal()) || (type == ShortcutDetail.Type.SDKJ.ordinal())) {
                // An SDK shortcut with icon 0 is treated as SDK_STD, and every key built below
                // uses the substituted code.
                if (icon_code == 0) {// icon指定無しの場合
                    icon_code = ShortcutDetail.Icon.SDK_STD.ordinal();
                }

                int info_0 = shortcut.getInfo_0();
                String name = shortcut.getName();

                // For example type 5, icon 7 and info_0 12 give the key "5,7,12"; the same string
                // format is parsed again in the data-fix step, which reads its third field.
                String prg_code = String.valueOf(type) + "," + String.valueOf(icon_code) + ","
                        + String.valueOf(info_0);

                // The boot flag is keyed by info_0 alone, so two SDK shortcuts with the same
                // info_0 share one flag.
                mSdkBootSharedPrefEditor.putBoolean(String.valueOf(info_0), true);
                mSdkAppBootMap.put(String.valueOf(info_0), true);
                mSdkAppInfo0Map.put(info_0, icon_code);
                mSdkAppNameMap.put(info_0, name);
                Log.i(TAG, "add sdkmap:" + "info_0" + info_0 + ", icon_code:" + icon_code + ", name:" + name);

                if (!mSdkSharedPref.contains(prg_code)) {// Key存在確認
                    Log.i(TAG, "createShortcut create Sdk" + " type=" + type + "icon=" + icon_code + "info_0=" + info_0
                            + "name=" + name);
                    // icon_code indexes rows of mShortcutArray directly, so it must lie within
                    // that array or the lookup throws.
                    int iconid = ShortcutData.mShortcutArray[icon_code][ShortcutData.ICON];
                    image = mContext.getResources().getDrawable(iconid);
                    mContext.sendBroadcast(ShortcutCreator.createShortcut(mContext, type, icon_code, name, info_0,
                            image, false));
                    mSdkSharedPrefEditor.putString(prg_code, name);
                }
                else {
                    String old_name = null;

                    // The "" default never equals a real name; this branch means the same key with
                    // the same name, so nothing is sent.
                    if (mSdkSharedPref.getString(prg_code, "").equals(name)) {
                        sdk_treeMap.remove(prg_code);
                        Log.i(TAG, "createShortcut already exist" + " type=" + type + "icon=" + icon_code + "name="
                                + name + "info_0=" + info_0);
                    }
                    else {// nameが変更された場合
                        // A renamed entry is stored under its new name and announced with
                        // REFRESH_SHORTCUT carrying both names; the target URI is "icon,info_0"
                        // without the type.
                        old_name = mSdkSharedPref.getString(prg_code, null); // 変更前のnameを取得
                        sdk_treeMap.remove(prg_code);
                        mSdkSharedPrefEditor.putString(prg_code, name);

                        Intent actionIntent = new Intent(Intent.ACTION_VIEW);
                        actionIntent.setClassName(mContext, LegacyAppActivity.class.getName());
                        actionIntent.setData(Uri.parse(String.valueOf(icon_code) + "," + String.valueOf(info_0)));

                        Intent duplicate = new Intent();

                        duplicate.putExtra(Intent.EXTRA_SHORTCUT_INTENT, actionIntent);
                        duplicate.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
                        duplicate.putExtra("duplicate", true);// 重複削除

                        duplicate.putExtra("old_name", old_name);

                        duplicate.setAction("com.android.launcher.action.REFRESH_SHORTCUT");
                        mContext.sendBroadcast(duplicate);
                        Log.i(TAG, "createShortcut name is changed: " + type + "icon=" + icon_code + "name=" + name
                                + "info_0=" + info_0);
                    }
                }
                if (isNew) {
                    int iconid = ShortcutData.mShortcutArray[icon_code][ShortcutData.ICON];
                    image = mContext.getResources().getDrawable(iconid);
                    mContext.sendBroadcast(ShortcutCreator.createShortcutBooted(mContext, type, icon_code, name,
                            info_0, image, false));
                    Log.i(TAG, "NEW SHORTCUT SENT (" + type + ", " + icon_code + ", " + name + ", " + info_0 + ")");
                }

            }
            else if ((type == ShortcutDetail.Type.PRG.ordinal()) || (type == ShortcutDetail.Type.BRW.ordinal())) {
                int info_0 = shortcut.getInfo_0();
                String name = shortcut.getName();

                // PRG and BRW entries share the key "icon,info_0" and get no creation broadcast
                // here, only a stored name; they are announced through the booted broadcast and
                // the "program" map of BOOT_SHORTCUT.
                String prg_code = String.valueOf(icon_code) + "," + String.valueOf(info_0);

                if (!mPrgSharedPref.contains(prg_code)) {// Key存在確認
                    Log.i(TAG, "createShortcut create Program" + " type=" + type + "icon=" + icon_code + "info_0="
                            + info_0 + "name=" + name);
                    mPrgSharedPrefEditor.putString(prg_code, name);
                }
                else {
                    String old_name = null;

                    if (mPrgSharedPref.getString(prg_code, "").equals(name)) {
                        prg_treeMap.remove(prg_code);
                        Log.i(TAG, "createShortcut already exist"
                                + " type=" + type
                                + "icon=" + icon_code
                                + "name=" + name
                                + "info_0=" + info_0);
                    } else {// nameが変更された場合
                        old_name = mPrgSharedPref.getString(prg_code, null); // 変更前のnameを取得
                        prg_treeMap.remove(prg_code);
                        mPrgSharedPrefEditor.putString(prg_code, name);

                        Intent actionIntent = new Intent(Intent.ACTION_VIEW);
                        actionIntent.setClassName(mContext, LegacyAppActivity.class.getName());
                        actionIntent.setData(Uri.parse(prg_code));

                        Intent duplicate = new Intent();
                        duplicate.putExtra(Intent.EXTRA_SHORTCUT_INTENT, actionIntent);
                        duplicate.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
                        duplicate.putExtra("duplicate", true);// 重複削除
                        duplicate.putExtra("old_name", old_name);

                        duplicate.setAction("com.android.launcher.action.REFRESH_SHORTCUT");
                        mContext.sendBroadcast(duplicate);
                        Log.i(TAG, "createShortcut name is changed: "
                                +   type
                                + "icon=" + icon_code
                                + "name=" + name
                                + "info_0=" + info_0);
                    }
                }

                if (isNew) {
                    // Builds the program icon from the PRGICON column and writes info_0 on it in
                    // white 16-pixel text centred at x=36 with baseline y=56; for example info_0
                    // 42 draws "42" over the base bitmap.
                    int iconid = ShortcutData.mShortcutArray[icon_code][ShortcutData.PRGICON];

                    Bitmap olg_icon = BitmapFactory.decodeResource(mContext.getResources(), iconid);
                    Bitmap image_bitmap = Bitmap.createBitmap(olg_icon.getWidth(), olg_icon.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Paint paint = new Paint();
                    paint.setColor(Color.WHITE);
                    paint.setTextSize(16);
                    paint.setTextAlign(Paint.Align.CENTER);// 中心揃え

                    Canvas canvas = new Canvas(image_bitmap);
                    canvas.drawBitmap(olg_icon, 0, 0, null);
                    canvas.drawText(Integer.toString(info_0), 36, 56, paint);

                    image = new BitmapDrawable(mContext.getResources(), image_bitmap);
                    mContext.sendBroadcast(ShortcutCreator.createShortcutBooted(mContext, type, icon_code, name,
                            info_0, image, true));
                    Log.i(TAG, "NEW SHORTCUT SENT (" + type + ", " + icon_code + ", " + name + ", " + info_0 + ")");
                }

            }
            else if (type == ShortcutDetail.Type.NONE.ordinal()) {
                // A NONE entry carries only a marker in apliid: 255 turns on both cleanup flags,
                // 254 only the non-SDK one, and any other value changes nothing.
                int NOSDK_DATA_FIX = 254;
                int FULL_DATA_FIX = 255;
                int apliid = shortcut.getApliid();
                if (apliid == FULL_DATA_FIX) {
                    isDataFixExSdk = true;
                    isDataFixSdk = true;
                }
                else if (apliid == NOSDK_DATA_FIX) {
                    isDataFixExSdk = true;
                }
            }
        }

        // The batched edits are committed before the cleanup and boot steps below, which read the
        // stores again through getAll.
        mSharedPrefEditor.commit();
        mSdkBootSharedPrefEditor.commit();
        mSdkSharedPrefEditor.commit();
        mPrgSharedPrefEditor.commit();

        // A USER_TOOLS entry with icon NONE is always appended; because it is added to
        // mShortcutList below, its booted broadcast goes out only while it is absent from that
        // list.
        ShortcutDetail sc = new ShortcutDetail();
        sc.setType(ShortcutDetail.Type.USER_TOOLS.ordinal());
        sc.setIcon_code(ShortcutDetail.Icon.NONE.ordinal());

        if (isNewShortcut(sc)) {
            mShortcutList.add(sc);

            int type = sc.getType();
            int icon_code = sc.getIcon_code();

            mContext.sendBroadcast(ShortcutCreator.createShortcutBooted(mContext, type, icon_code));
            Log.i(TAG, "USER TOOLS SHORTCUT SENT (" + type + ", " + icon_code + ")");
        }

        // Non-SDK cleanup runs only when a 254 or 255 marker was in the list. Stale DefSharedPref
        // keys are first set to false, then every false key is removed from both stores and its
        // launcher shortcut uninstalled, except the external-controller, address book and
        // maintenance icons.
        if (isDataFixExSdk) {
            for (Iterator<Map.Entry<String, String>> entries = org_treeMap.entrySet().iterator(); entries.hasNext();) {
                Map.Entry<String, String> entry = entries.next();
                mSharedPref.edit().putBoolean(entry.getKey(), false).commit();
            }

            SharedPreferences mLauncherWritePref = mContext.getSharedPreferences("LauncherWritePref",
                    Context.MODE_PRIVATE);

            Map<String, ?> icon_map = mSharedPref.getAll();
            Map<String, Boolean> treeMap = new TreeMap<String, Boolean>();
            treeMap.putAll((Map<? extends String, ? extends Boolean>) icon_map);
            for (Iterator<Map.Entry<String, Boolean>> entries = treeMap.entrySet().iterator(); entries.hasNext();) {
                Map.Entry<String, Boolean> entry = entries.next();
                Boolean value = entry.getValue();

                if (!value) {
                    // Keys are icon codes written by this class, so the parse succeeds; the code
                    // also indexes mShortcutArray to get the title used as the shortcut name.
                    int icon_code = Integer.valueOf(entry.getKey());

                    if (icon_code == ShortcutDetail.Icon.EXT_CTRL.ordinal()
                            || icon_code == ShortcutDetail.Icon.EXT_CTRL_EFI.ordinal()) {
                        Log.i(TAG, "createShortcut APL not remove EFI"
                                + ":" + entry.getKey()
                                + ",Value:" + entry.getValue());
                        continue;
                    }
                    if (icon_code == ShortcutDetail.Icon.USER_TOOLS_ADDRESS.ordinal()
                            || icon_code == ShortcutDetail.Icon.USER_TOOLS_MAINTENANCE.ordinal()) {
                        Log.i(TAG, "createShortcut APL not remove AddressBook or Maintenance"
                                + ":" + entry.getKey()
                                + ",Value:" + entry.getValue());
                        continue;
                    }

                    // Removal from LauncherWritePref too means initSharedPref will not keep this
                    // key on the next start.
                    mSharedPref.edit().remove(entry.getKey()).commit();
                    mLauncherWritePref.edit().remove(entry.getKey()).commit();

                    Intent actionIntent = new Intent(Intent.ACTION_VIEW);
                    actionIntent.setClassName(mContext, LegacyAppActivity.class.getName());
                    actionIntent.setData(Uri.parse(entry.getKey()));

                    Intent duplicate = new Intent();

                    duplicate.putExtra(Intent.EXTRA_SHORTCUT_INTENT, actionIntent);

                    int tytleid = ShortcutData.mShortcutArray[icon_code][ShortcutData.TITLE];
                    duplicate.putExtra(Intent.EXTRA_SHORTCUT_NAME, mContext.getString(tytleid));
                    duplicate.putExtra("duplicate", true);

                    duplicate.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
                    mContext.sendBroadcast(duplicate);
                    Log.i(TAG, "createShortcut APL remove" + ":" + entry.getKey()
                            + ",Value:" + entry.getValue());
                }
            }
            // Every program entry left in prg_treeMap is no longer in the list; its stored name is
            // used as the shortcut name of the uninstall broadcast.
            for (Iterator<Map.Entry<String, String>> entries = prg_treeMap.entrySet().iterator(); entries.hasNext();) {
                Map.Entry<String, String> entry = entries.next();
                mPrgSharedPref.edit().remove(entry.getKey()).commit();

                Intent actionIntent = new Intent(Intent.ACTION_VIEW);
                actionIntent.setClassName(mContext, LegacyAppActivity.class.getName());
                actionIntent.setData(Uri.parse(entry.getKey()));

                Intent duplicate = new Intent();

                duplicate.putExtra(Intent.EXTRA_SHORTCUT_INTENT, actionIntent);
                duplicate.putExtra(Intent.EXTRA_SHORTCUT_NAME, entry.getValue());
                duplicate.putExtra("duplicate", true);

                duplicate.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
                mContext.sendBroadcast(duplicate);
                Log.i(TAG, "createShortcut PRG remove" + ":" + entry.getKey()
                        + ",Value:" + entry.getValue());
            }
        }

        // Only a 255 marker reaches here. For each stale SDK key the third field is info_0; if
        // that info_0 was marked booted, the boot intent gets SdkAppStop, and the flag is then
        // forced to false. The SdkSharedPref entries themselves stay.
        if (isDataFixSdk) {
            for (Iterator<Map.Entry<String, String>> entries = sdk_treeMap.entrySet().iterator(); entries.hasNext();) {

                Map.Entry<String, String> entry = entries.next();
                int SDK_INFO = 2; // sdkのBoot要否を決めるinfo_0の事
                String[] prg_st_array = entry.getKey().split(",");

                // Keys written by this class always have three comma-separated fields, so index 2
                // exists.
                if (mSdkAppBootMap.containsKey(prg_st_array[SDK_INFO])) {
                    boolean previousSdkAppBoot = mSdkAppBootMap.get(prg_st_array[SDK_INFO]).booleanValue();
                    Log.i(TAG, "stop sdkapp Key:" + prg_st_array[SDK_INFO] + " previous:" + previousSdkAppBoot);
                    if (previousSdkAppBoot) {
                        isSdkAppStopped = true;
                        Log.i(TAG, "stop sdkapp Key:" + prg_st_array[SDK_INFO] + " value:" + entry.getValue());
                    }
                }

                mSdkAppBootMap.put(prg_st_array[SDK_INFO], false);
            }
        }

        // A stored renew flag adds showList to the boot intent once and is then cleared.
        SharedPreferences renewSharedPref = mContext.getSharedPreferences("RenewSharedPref",
                Context.MODE_PRIVATE);
        boolean renew = renewSharedPref.getBoolean("renew", false);

        // After a reset of the shortcut info the boot broadcast is skipped once and the reset
        // state cleared; the known list is still replaced below.
        if (ResetShortcutInfoReceiver.getResetState()) {
          Log.i(TAG, "reset shortcut info. not send BOOT_SHORTCUT.");
          ResetShortcutInfoReceiver.setResetState(false);
        } else {
          // The sticky BOOT_SHORTCUT intent carries one boolean extra per DefSharedPref icon key,
          // a "program" map of PrgSharedPref entries and one boolean extra per SDK info_0, plus
          // the IsDataFix flag; being sticky, it also reaches receivers registered later.
          Intent boot_intent = new Intent();
          boot_intent.setAction(INTENT_BOOT_SHORTCUT);

          Map<String, ?> map = mSharedPref.getAll();

          Map<String, Boolean> tree_map = new TreeMap<String, Boolean>();
          tree_map.putAll((Map<? extends String, ? extends Boolean>) map);
          for (Iterator<Map.Entry<String, Boolean>> entries = tree_map.entrySet().iterator(); entries.hasNext();) {
            Map.Entry<String, Boolean> entry = entries.next();
            boot_intent.putExtra(entry.getKey(), entry.getValue());
          }

          Map<String, String> program_map = (Map<String, String>) mPrgSharedPref.getAll();
          HashMap<String, String> prg_hash = new HashMap<String, String>(program_map);
          boot_intent.putExtra("program", prg_hash);

          for (Iterator<Map.Entry<String, Boolean>> entries = mSdkAppBootMap.entrySet().iterator(); entries.hasNext();) {
            Map.Entry<String, Boolean> entry = entries.next();
            boot_intent.putExtra(entry.getKey(), entry.getValue());
          }
          if (isSdkAppStopped) {
            boot_intent.putExtra("SdkAppStop", true);
          }
          boot_intent.putExtra("IsDataFix", isDataFixSdk);
          if (renew) {
            boot_intent.putExtra("showList", true);

            // Update Shared Preference.
            SharedPreferences.Editor editor = renewSharedPref.edit();
            editor.putBoolean("renew", false);
            editor.commit();
          }
          mContext.sendStickyBroadcast(boot_intent);
        }

        // The known list becomes exactly this list plus the synthetic entry, so a shortcut missing
        // from this list counts as new again if a later list brings it back.
        mShortcutList = new ArrayList<ShortcutDetail>(list);
        mShortcutList.add(sc); // the user tools entry stays known, so it is sent once
    }

    /**
     * After this, the next createShortcut treats every entry as new and sends its booted broadcast
     * again.
     */
    public static void clearSavedShortcutList() {
        if (mShortcutList != null) {
            Log.i(TAG, "clearSavedShortcutList");
            mShortcutList.clear();
        }
    }

    /**
     * Reacts to an ApliChangeStatus resource: when the foreground task is neither legacy package,
     * it starts the legacy UI and tells the launcher which component it started through
     * START_ACTIVTY_INFO.
     */
    private void changeDispbyRemote() {
        Intent ri = getRunningTaskIntent();
        if (ri == null) {
            return;
        }
        String pn = ri.getComponent().getPackageName();
        if (!pn.equals(LEGACY_SERVICE_PACKAGE) && !pn.equals(LEGACY_SERVICE_PACKAGE_SYS)) {

            if (mContext != null) {
              DialogCreator dialogCreator = DialogCreator.getInstance();
              dialogCreator.startLegacyUI(mContext);

              Intent intent = dialogCreator.getLegacyUIIntent(mContext);
              Intent startIntent = new Intent();
              startIntent.setAction("com.android.launcher.action.START_ACTIVTY_INFO");
              startIntent.putExtra("COMPONENT_NAME", intent.getComponent());
              startIntent.putExtra("Intent", intent);
              mContext.sendBroadcast(startIntent);
              Log.i(TAG, "sendBroadcast startActivityInfo:" + intent.getComponent());
            }
            else {
              Log.i(TAG, "mContext = null");
            }
        }
    }

    public static boolean mIsInterruptCopy = false;
    static boolean mIsRcvLogoutDuringDispUserTool = false;

    /**
     * Called with each AllJobStopStatus. START disables the home button, asks other modules
     * whether they show the stop screen and posts stop info ON; END enables the home button,
     * replays mJobStopBackIntent, closes the dialog and posts stop info OFF. Any other value only
     * stores the status and clears the transition error.
     */
    private void allJobStopControl(Integer status) {
        Log.i(TAG, "allJobStopControl status=" + status);

        mIsHomeTransitionError = false;

        allJobStopStatus = status;
        // status is an Integer compared by unboxing, so a null status from the resource throws
        // here.
        if (status == JOB_STOP_START) {
            mIsDispJobStop = true;
            JobStopKeyAcceptResultReceiver.getInstance().setCanSaveIntent(false);
            Log.d(TAG, "send DISABLE_HOME");
            Intent homeDisableIntent = new Intent(
                    ACTION_DISABLE_HOME_BUTTON);
            sendBroadcast(homeDisableIntent);

            Intent ri = getRunningTaskIntent();
            if (ri == null) {
                return;
            }
            String pn = ri.getComponent().getPackageName();
            // The ask flag is set before the broadcast so both the answer handler and the timeout
            // thread can see it; whichever runs first under the lock clears it and shows the
            // screen.
            setRequestJobStopAsk(true);
            Intent job_stop_ask_intent = new Intent();
            job_stop_ask_intent.setAction(INTENT_ACTION_ALL_JOB_STOP_SCREEN_ASK);
            job_stop_ask_intent.putExtra(ENABLE_SCREEN_PACKAGE_NAME, pn);
            Log.i(TAG, "INTENT_ACTION_ALL_JOB_STOP_SCREEN_ASK:" + pn);
            // The ordered broadcast ends at mAnyModuleReceiver, which reads the combined answer;
            // the thread started next shows the screen if no answer interrupts it within 2000 ms.
            sendOrderedBroadcast(job_stop_ask_intent, null, mAnyModuleReceiver, null, 0, null, null);
            jobstopthread = new JobStopResponcethread();
            jobstopthread.start();

            Log.i(TAG, "send ACTION_DISP_STOP_INFO ON");
            Intent intent = new Intent();
            intent.setAction(ACTION_DISP_STOP_INFO);
            intent.putExtra(KEY_DISP, VALUE_ON);
            sendBroadcast(intent);
        }
        else if (JOB_STOP_END == status) {
            mIsDispJobStop = false;
            JobStopKeyAcceptResultReceiver.getInstance().setCanSaveIntent(true);
            Log.d(TAG, "send ENABLE_HOME");
            Intent homeEnableIntent = new Intent(
                    ACTION_ENABLE_HOME_BUTTON);
            sendBroadcast(homeEnableIntent);
            if (mJobStopBackIntent != null) {
                boolean isHomeTransition = false;
                boolean isLegacyTransition = false;
                // The back intent counts as home either when it is a MAIN/HOME intent or when its
                // component lives in the launcher package.
                if ((Intent.ACTION_MAIN.equals(mJobStopBackIntent.getAction())
                      && null != mJobStopBackIntent.getCategories()
                      && mJobStopBackIntent.getCategories().contains(Intent.CATEGORY_HOME))
                    || (null != mJobStopBackIntent.getComponent()
                            && INTENT_HOME.equals(mJobStopBackIntent.getComponent().getPackageName()))) {
                    isHomeTransition = true;
                }
                if ((null != mJobStopBackIntent.getComponent()
                      && LEGACY_SERVICE_PACKAGE.equals(mJobStopBackIntent.getComponent().getPackageName()))) {
                    isLegacyTransition = true;
                }
                // A back intent into the legacy package is replayed only while the dialog is
                // shown; otherwise it is dropped, since the intent is always cleared below.
                if (!isLegacyTransition || DialogCreator.getInstance().isDialogDisp()) {
                    try {
                        mJobStopBackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mJobStopBackIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        mJobStopBackIntent.putExtra("START_REASON", REASON_JOBSTOP_DIALOG);
                        mJobStopBackIntent.putExtra("DO_NOT_COUNT_UP", true);
                        // Home targets go through the ACTION_START_ACTIVITY broadcast, while other
                        // targets are started directly with NEW_TASK and REORDER_TO_FRONT.
                        if (isHomeTransition) {
                            Intent start_act_intent = new Intent();
                            start_act_intent
                                    .setAction(DialogCreator.ACTION_START_ACTIVITY);
                            start_act_intent
                                    .putExtra(
                                            DialogCreator.START_APP_INTENT,
                                            mJobStopBackIntent);
                            sendBroadcast(start_act_intent);
                            Log.i(TAG, "debug sendBroadcast");
                        } else {
                            startActivity(mJobStopBackIntent);
                        }
                    } catch (RuntimeException e) {
                        Log.i(TAG, "RuntimeException: back to home.", e);
                        try {
                            Intent intent = new Intent();
                            intent.setClassName("com.android.launcher",
                                    "com.android.launcher2.Launcher");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        } catch (ActivityNotFoundException noFound) {
                            Log.w(TAG, "Launcher not found.");
                        }
                    }
                }
                // The back intent is used at most once per job stop.
                mJobStopBackIntent = null;
            }
            if (DialogCreator.getInstance().isDialogDisp()) {
                DialogCreator.getInstance().removeDialog(DialogCreator.HIDE_REASON_OTHER);
            }
            Log.i(TAG, "send ACTION_DISP_STOP_INFO OFF");
            Intent intent = new Intent();
            intent.setAction(ACTION_DISP_STOP_INFO);
            intent.putExtra(KEY_DISP, VALUE_OFF);
            sendBroadcast(intent);
        }
    }

    private boolean mIsDispJobStop = false;
    private boolean mRequestJobStopAsk = false;

    public boolean getRequestJobStopAsk() {
        Log.i(TAG, "getRequestJobStopAsk:" + mRequestJobStopAsk);
        return mRequestJobStopAsk;
    }

    public void setRequestJobStopAsk(boolean isRequest) {
        Log.i(TAG, "setRequestJobStopAsk:" + isRequest);
        mRequestJobStopAsk = isRequest;
    }

    /**
     * Creates the receiver that gets the final results of ordered broadcasts sent by this class;
     * it is not registered with a filter here. onReceive is synchronized on the receiver, which is
     * the lock the timeout thread takes.
     */
    private void registerAnyModuleReceiver()
    {
        Log.i(TAG, "registerAnyModuleReceiver");
        mAnyModuleReceiver = new BroadcastReceiver() {
            @Override
            public synchronized void onReceive(Context context, Intent intent) {
                Log.i(TAG, "registerAnyModuleReceiver Action:"
                        + intent.getAction());
                // An answer always interrupts the timeout thread first, so a thread still sleeping
                // will not show the screen a second time.
                if(INTENT_ACTION_ALL_JOB_STOP_SCREEN_ASK.equals(intent.getAction()))
                {
                    if (jobstopthread != null) {
                        jobstopthread.interrupt();
                    }
                    // An answer arriving after JOB_STOP_END is ignored, because the stop screen is
                    // no longer needed.
                    if (allJobStopStatus != JOB_STOP_END) {
                        Bundle result = getResultExtras(false);
                        if (result != null) {
                            boolean all_job_stop_screen_result =
                                    result.getBoolean(ALL_JOB_STOP_SCREEN_ASK_RESULT);
                            Log.i(TAG, "all_job_stop_screen_result=" + all_job_stop_screen_result
                                    + ", requestJobStopAsk:" + mRequestJobStopAsk);
                            // A false answer means no module shows its own stop screen; a null
                            // bundle means no module answered, and both lead to this service
                            // showing it. A true answer shows nothing.
                            if(!all_job_stop_screen_result && getRequestJobStopAsk())
                            {
                                dispAllJobStopScreen();
                            }
                        } else {
                            Log.i(TAG, "all_job_stop_screen_result " + ALL_JOB_STOP_SCREEN_ASK_RESULT
                                    + "=null");
                            dispAllJobStopScreen();
                        }
                    } else {
                        Log.i(TAG, "skip all_job_stop_screen_result");
                    }
                    // Cleared on every answer so a timeout thread that wakes later finds no
                    // pending ask.
                    setRequestJobStopAsk(false);
                }
                // The chain continues: the current component from this answer is asked about with
                // STATE_INFO_CLOSE_NG_ASK, and its answer is handled in the next block.
                if (INTENT_ACTION_CURRENT_APPLI_ASK.equals(intent.getAction())) {
                    Bundle result = getResultExtras(false);
                    if (result != null) {
                        mCurrentCmpName = result
                                .getParcelable(CURRENT_APPLI_ASK_RESULT);
                        if (mCurrentCmpName != null) {
                            String current_pkg_name = mCurrentCmpName.getPackageName();
                            Log.i(TAG, "CURRENT_APPLI_ASK_RESULT="
                                    + current_pkg_name);
                            Intent stateinfo_ask_intent = new Intent();
                            stateinfo_ask_intent
                                    .setAction(INTENT_ACTION_STATE_INFO_CLOSE_NG_ASK);
                            stateinfo_ask_intent
                                    .putExtra(STATE_INFO_CLOSE_NG_PACKAGE_NAME, current_pkg_name);
                            Log.i(TAG, "STATE_INFO_CLOSE_NG_PACKAGE_NAME:"
                                    + current_pkg_name);
                            sendOrderedBroadcast(stateinfo_ask_intent, null,
                                    mAnyModuleReceiver, null, 0, null, null);
                        }
                    }
                }
                // true restarts the remembered component and forgets it; false or no answer starts
                // the legacy UI and, when this package is the priority app, records that it was
                // started for this reason.
                if (INTENT_ACTION_STATE_INFO_CLOSE_NG_ASK.equals(intent.getAction())) {
                    Bundle result = getResultExtras(false);
                    if (result != null) {
                        boolean close_result = result.getBoolean(STATE_INFO_CLOSE_NG_RESULT);
                        Log.i(TAG, "STATE_INFO_CLOSE_NG_RESULT=" + close_result);
                        if (close_result) {
                            try {
                                DialogCreator.getInstance().startActivity(mContext, mCurrentCmpName);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                            mCurrentCmpName = null;
                        }
                        else {
                            DialogCreator.getInstance().startLegacyUI(mContext);
                            String priorityPackageName = DialogCreator.getInstance()
                                    .getPriorityPackageName();
                            if (LAM_PACKAGE_NAME.equals(priorityPackageName)) {
                                setIsStartLuiStateInfoNg(true);
                            }
                        }
                    } else {
                        Log.i(TAG, "STATE_INFO_CLOSE_NG_RESULT=null");
                        DialogCreator.getInstance().startLegacyUI(mContext);
                        String priorityPackageName = DialogCreator.getInstance()
                                .getPriorityPackageName();
                        if (LAM_PACKAGE_NAME.equals(priorityPackageName)) {
                            setIsStartLuiStateInfoNg(true);
                        }
                    }
                }
            }
        };
    }

    /**
     * Static flag cleared in onCreate and set when the legacy UI is started after a negative or
     * missing state info answer while this package is the priority app.
     */
    private static boolean mIsStartLuiStateInfoNg = false;

    public static void setIsStartLuiStateInfoNg(boolean isStartLui) {
        Log.i(TAG, "setIsStartLuiStateInfoNg:" + isStartLui);
        mIsStartLuiStateInfoNg = isStartLui;
    }

    public static boolean isStartLuiStateInfoNg() {
        Log.i(TAG, "isStartLuiStateInfoNg:" + mIsStartLuiStateInfoNg);
        return mIsStartLuiStateInfoNg;
    }

    /**
     * Chooses where to return after the job stop screen and then starts the legacy UI. It can run
     * on the main thread from the answer handler or on JobStopResponcethread after the timeout.
     */
    private void dispAllJobStopScreen() {
        Intent ri = getRunningTaskIntent();
        if (ri == null) {
            return;
        }
        // Returning to this package itself is replaced by returning to the launcher activity.
        if (LAM_PACKAGE_NAME.equals(ri.getComponent().getPackageName())) {
          ri.setClassName("com.android.launcher", "com.android.launcher2.Launcher");
          Log.i(TAG, "change ri:" + ri.getComponent().getPackageName());
        }
        // If the system-reset wait timer is pending because the user tool closed while the legacy
        // UI was in front, the timer is cancelled, its request count undone and the return target
        // switched to the launcher.
        if (mIsWaitSystemResetTimerRunning) {
            if (isLauncherStartReasonCloseUserTools()
                    && LEGACY_SERVICE_PACKAGE.equals(ri.getComponent().getPackageName())
                    && waitSystemResetTimer != null) {

                Log.i(TAG, "change ri: Legacy->Launcher");

                waitSystemResetTimer.cancel();
                waitSystemResetTimer = null;
                homeDispReqCnt--;
                ri.setClassName("com.android.launcher", "com.android.launcher2.Launcher");

                mIsWaitSystemResetTimerRunning = false;
                mIsRcvLogoutDuringDispUserTool = false;
                mIsPriAppLegacy = false;
                setIsLauncherStartReasonCloseUserTools(false);
            }
        }
        // The 200 ms sleep blocks whichever thread called; on the timeout thread an interrupt only
        // shortens it.
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Log.i(TAG, "dispAllJoStopScreen InterruptedException", e);
        }

        // After a home transition error the return target becomes a plain home intent, and the
        // error flag is cleared so it applies once.
        if (mIsHomeTransitionError) {
            Log.i(TAG, "home transition err");
            ri = new Intent(Intent.ACTION_MAIN);
            ri.addCategory(Intent.CATEGORY_HOME);
            ri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ri.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            mIsHomeTransitionError = false;
        }
        // An intent already stored, for example by SET_ALL_JOB_STOP_RETURN_APP, keeps priority
        // over the foreground task.
        if (mJobStopBackIntent == null) {
            mJobStopBackIntent = ri;
        }

        DialogCreator.getInstance().startLegacyUI(mContext);

    }

    private static boolean mIsDispUserTool = false;

    /**
     * Dispatches monitor-service broadcasts by action: resource changes, power and panel state,
     * display results, home screen changes, SDKJ uninstalls, interrupt mode and the job stop
     * return app. After most actions it retries setPriorityApp until a priority app has been
     * stored.
     */
    private void registerMoniterServiceReceiver()
    {
        Log.i(TAG, "registerMoniterServiceReceiver");
        mMoniterReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                String action = intent.getAction();
                if (INTENT_ACTION_DID_CHANGE_RESOURCE_SHORTCUT_DETAILS.equals(action)) {
                    // Unexpected resource types fail the instanceof test and are ignored.
                    Resource resource = (Resource) intent
                            .getSerializableExtra(INTENT_EXTRA_KEY_RESOURCE_OBJECT);
                    if (resource instanceof ShortcutDetails) {
                        Log.i(TAG, "resource instanceof ShortcutDetails");
                        List<ShortcutDetail> list = ((ShortcutDetails) resource).getArray();
                        createShortcut(list);
                    }
                } else if (INTENT_ACTION_DID_CHANGE_RESOURCE_ALL_JOB_STOP_STATUS.equals(action)) {
                    Resource resource = (Resource) intent
                            .getSerializableExtra(INTENT_EXTRA_KEY_RESOURCE_OBJECT);
                    if (resource instanceof AllJobStopStatus) {
                        Log.i(TAG, "resource instanceof AllJobStopStatus");
                        Integer status = ((AllJobStopStatus) resource).getStatus();
                        allJobStopControl(status);
                    }
                } else if (INTENT_ACTION_DID_CHANGE_RESOURCE_APLI_CHANGE_STATUS.equals(action)) {
                    Resource resource = (Resource) intent
                            .getSerializableExtra(INTENT_EXTRA_KEY_RESOURCE_OBJECT);
                    if (resource instanceof ApliChangeStatus) {
                        Log.i(TAG, "resource instanceof ApliChangeStatus");
                        changeDispbyRemote();
                    }
                }
                else if (ACTION_POWER_MODE_RESULT.equals(action))
                {
                    // Ends the power-mode ask and stores the new mode. With a successful result,
                    // modes 0 and 2 enable the initial home display change and restart a pending
                    // retry task, and other modes disable it.
                    Log.i(TAG, "receive POWER_MODE_RESULT");
                    DialogCreator dialogCreator = DialogCreator.getInstance();
                    dialogCreator.setPowerModeAsking(false);
                    dialogCreator.setBlockStartActivity(false);
                    Bundle extras = intent.getExtras();
                    int powerMode = extras.getInt(INTENT_EXTRA_KEY_POWER_MODE);
                    Log.i(TAG, "powerMode:" + powerMode);
                    dialogCreator.setPowerMode(powerMode);
                    boolean powerModeResult = extras.getBoolean(INTENT_EXTRA_KEY_POWER_MODE_RESULT,
                            false);
                    Log.i(TAG, "powerMode Result:" + powerModeResult);

                    if (powerMode == 0 || powerMode == 2) {
                        if (powerModeResult) {
                            Log.i(TAG, "InitHomeDispChangeEnable ON");
                            mIsInitHomeDispChangeEnable = true;
                            if (isInitHomeDispChangePending()) {
                                setIsInitHomeDispChangePending(false);
                                if (mInitHomeDispChangeRetryTask != null) {
                                    Log.i(TAG, "Restart Retry HOME DISPCHANGE");
                                    // An AsyncTask instance runs only once, so execute throws
                                    // IllegalStateException if this task has already been started.
                                    mInitHomeDispChangeRetryTask.execute(Boolean.TRUE);
                                }
                            }
                        }
                    } else {
                        if (powerModeResult) {
                            Log.i(TAG, "InitHomeDispChangeEnable OFF");
                            mIsInitHomeDispChangeEnable = false;
                        }
                    }

                } else if (ACTION_PANEL_STATE_RESULT.equals(action)) {
                    // A missing panel state reads as -1 and is handled like off or sleep: any
                    // shown dialog is removed and later dialogs are suppressed by the panel-off
                    // flag.
                    int panelState = intent.getIntExtra(KEY_PANEL_STATE, -1);
                    Log.i(TAG, "panelState=" + panelState);
                    if (panelState == VALUE_PANEL_ON) {
                        DialogCreator.getInstance().setPanelOff(false);
                        DialogCreator.getInstance().setSuppress(false);
                    }
                    else {
                        DialogCreator.getInstance().setPanelOff(true);
                        if (DialogCreator.getInstance().isDialogDisp()) {
                            DialogCreator.getInstance().removeDialog(DialogCreator.HIDE_REASON_OTHER);
                        }
                        if (BootDialogCreator.getInstance().isDialogDisp()) {
                            BootDialogCreator.getInstance().removeDialog();
                        }
                    }

                } else if (ACTION_POWER_MODE_ASK.equals(action)) {
                    // Marks an ask in progress; only a move from mode 0 or 2 to another mode
                    // blocks starting activities, until POWER_MODE_RESULT unblocks it.
                    DialogCreator dialogCreator = DialogCreator.getInstance();
                    dialogCreator.setPowerModeAsking(true);
                    int prePowerMode = dialogCreator.getPowerMode();
                    Log.i(TAG, "POWER_MODE_ASK prePowerMode:" + prePowerMode);
                    if (prePowerMode == 0 || prePowerMode == 2) {
                        Bundle extras = intent.getExtras();
                        int powerMode = extras.getInt(INTENT_EXTRA_KEY_POWER_MODE);
                        Log.i(TAG, "powerMode:" + powerMode);
                        if (powerMode != 0 && powerMode != 2) {
                            dialogCreator.setBlockStartActivity(true);
                        }
                    }
                } else if (ACTION_APPLI_OFFLINE_RESULT.equals(action)) {
                    // Only MODE 3 sets the panel-off flag; other modes leave it unchanged.
                    Bundle extras = intent.getExtras();
                    int mode = extras.getInt("MODE", 0);
                    if (mode == 3) {
                        DialogCreator.getInstance().setPanelOff(true);
                    }
                } else if (ACTION_SUPPRESS_ASK.equals(action)) {
                    Log.i(TAG, "ACTION_SUPPRESS_ASK");
                    DialogCreator.getInstance().setSuppress(true);
                    if (DialogCreator.getInstance().isDialogDisp()) {
                        DialogCreator.getInstance().removeDialog(DialogCreator.HIDE_REASON_OTHER);
                    }
                    if (BootDialogCreator.getInstance().isDialogDisp()) {
                        BootDialogCreator.getInstance().removeDialog();
                    }
                } else if (ACTION_SHUTDOWN_READY.equals(action)) {
                    Bundle extras = intent.getExtras();
                    boolean result = extras.getBoolean("ANS", false);
                    if (result) {
                        DialogCreator.getInstance().setPanelOff(true);
                    }
                } else if (INTENT_ACTION_NOTIFY_CONTROLLER_REBOOT_INFO.equals(action)) {
                    boolean value = intent.getBooleanExtra(
                            INTENT_EXTRA_NOTIFY_CONTROLLER_REBOOT_INFO_READY,
                            INTENT_EXTRA_VALUE_COMPLETE_REBOOT);
                    Log.i(TAG, "onReceive:"
                            + "INTENT_ACTION_NOTIFY_CONTROLLER_REBOOT_INFO:"
                            + "value=" + value);
                    if (value == INTENT_EXTRA_VALUE_DURING_REBOOT) {
                        Log.d(TAG, "send ENABLE_HOME");
                        Intent homeEnableIntent = new Intent(
                                ACTION_ENABLE_HOME_BUTTON);
                        sendBroadcast(homeEnableIntent);
                    }
                } else if (INTENT_ACTION_DID_CHANGE_RESOURCE_DISPLAY_APP_END_RESULT.equals(action)) {
                    // Results are handled on the serial executor, so they are processed one at a
                    // time in arrival order. A result whose reqId matches both the last
                    // home-from-up request and the current request is handled as a home result
                    // first; any result matching the current request then ends that request.
                    final Serializable resource = intent
                            .getSerializableExtra(INTENT_EXTRA_KEY_RESOURCE_OBJECT);
                    Log.i(TAG, "resource is DisplayAppEndResult.");
                    if (resource instanceof HashMap) {
                      new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... params) {

                            int dispAppId = DialogCreator
                                    .getInstance().getDispAppResponseId();
                            int displayType = DialogCreator
                                    .getInstance().getDisplayType();
                            int latestSuccessFromUpId = DialogCreator
                                    .getInstance().getLatestSuccessFromUpId();
                            DisplayAppEndResult rlt = new DisplayAppEndResult(
                                    (HashMap) resource);
                            String backIntentPackageName = null;
                            // The static back intent is copied once so the checks below use the
                            // same object even if another thread clears the field.
                            Intent backIntent = mJobStopBackIntent;
                            if (backIntent != null && backIntent.getComponent() != null) {
                              backIntentPackageName = backIntent.getComponent().getPackageName();
                            }

                            Log.i(TAG, "DisplayAppEndResult rlt="
                                    + rlt.toString() + ", dispAppId="
                                    + dispAppId + ", latestSuccessFromUpId"
                                    + "=" + latestSuccessFromUpId);
                            Log.i(TAG, "DisplayAppEndResult duringDispApp:"
                                    + DialogCreator
                                    .getInstance()
                                    .isDispHomeNgDuringReqDispApp()
                                    + ", isDispHome:"
                                    + DialogCreator
                                    .getInstance().isDispHome()
                                    + ", mJobStopBackIntent:"
                                    + backIntentPackageName);

                            if (latestSuccessFromUpId == rlt.getReqId()
                                    && dispAppId == rlt.getReqId()) {// Home表示設定したDISPCHANGEのreqID
                                // Result 1 closes the dialog, shows home and reports function-key
                                // readiness; result 0 plays the invalid sound and recreates the
                                // dialog; any other value is only logged.
                                if (1 == rlt
                                        .getResult()) {
                                    if (DialogCreator
                                            .getInstance().isDialogDisp()) {
                                        DialogCreator.getInstance()
                                                .removeDialog(DialogCreator.HIDE_REASON_OTHER);
                                    }
                                    DialogCreator.getInstance()
                                            .sendBroadcastHome(mContext);

                                    // Function処理要求に対しSuccess
                                    sendFunctionAppReady(
                                            mContext,
                                            true,
                                            mDelayFunctionKeyReason);
                                    mDelayFunctionKeyReason = null;
                                } else if (rlt.getResult() == 0) {
                                  SoundGenerator.sountInvalidity();
                                  DialogCreator.getInstance().createDialogAuto(mContext);

                                } else {
                                    Log.e(TAG, "unknown reslt:"
                                            + rlt.getResult());
                                }
                                // The home-from-up outcome is broadcast for every matching result,
                                // with true only for result 1.
                                Intent intent = new Intent(ACTION_DISPLAY_HOME_FROM_UP_END_RESULT);
                                boolean isSuccess = (1 == rlt.getResult());
                                intent.putExtra(EXTRA_DISPLAY_HOME_FROM_UP_RESULT,isSuccess );
                                Log.d(TAG, "sendBroadcast ACTION_DISPLAY_HOME_FROM_UP_END_RESULT:result=" + isSuccess);
                                sendBroadcast(intent);
                            }

                            if (dispAppId == rlt.getReqId()) {
                                boolean startLegacyAppResult = false;

                                DialogCreator dialogCreator = DialogCreator
                                        .getInstance();
                                // Clearing this flag first means a later home failure no longer
                                // counts as happening during an app request.
                                dialogCreator.setIsRequestingDispApp(false);
                                if (dialogCreator
                                        .isDispHomeNgDuringReqDispApp()) {
                                    // A home request that failed during this app request is
                                    // retried now, and the app start below is skipped.
                                    changeCtlOwnerToHome(true);
                                } else if (1 == rlt
                                        .getResult()) {
                                    if (!dialogCreator.isDispHome()) {

                                        // When the job stop back intent points at the launcher, it
                                        // is redirected to LCDActivity in the legacy package.
                                        if (backIntent != null
                                                && INTENT_HOME.equals(backIntentPackageName)) {
                                            backIntent
                                                    .setClassName(
                                                            LEGACY_SERVICE_PACKAGE,
                                                            "jp.co.velralio.advop.legacy.act.LCDActivity");
                                        }

                                        if (!dialogCreator.isActPaused()) {
                                            dialogCreator.startLegacyUI(
                                                    getApplicationContext(),
                                                    displayType, true);
                                            startLegacyAppResult = true;
                                            dialogCreator
                                                    .notifyLamActivityResult(
                                                            getApplicationContext(),
                                                            dialogCreator
                                                                    .getRequestType(),
                                                            dialogCreator
                                                                    .getRequestIconCode(),
                                                            dialogCreator
                                                                    .getRequestInfo0());
                                        } else {
                                            // Activityがpause状態でStart指示が遅れてきた場合は処理を中断
                                            Log.e(
                                                    TAG,
                                                    "doInBackground Activity Allready Puased !!");
                                        }
                                    }
                                } else {
                                    if (!dialogCreator.isDispHome()) {
                                        Log.i(TAG,
                                                "sendBroadcast jp.co.velralio.advop.legacyappmanager.action.ACTIVITY_FINISH");
                                        SoundGenerator.sountInvalidity();
                                        Intent closeActivityIntent = new Intent(
                                                LegacyAppActivity.ACTION_ACTIVITY_FINISH);
                                        sendBroadcast(closeActivityIntent);
                                    }
                                }

                                if (dialogCreator
                                        .getRequestId(dispAppId) != null) {
                                    Log.i(TAG,
                                            "send START_LEGACY_APP_RESULT: requstId="
                                                    + DialogCreator
                                                    .getInstance()
                                                    .getRequestId(
                                                            dispAppId)
                                                    + " result="
                                                    + startLegacyAppResult);

                                    // The request id is answered with 0 when the legacy UI was
                                    // started and 1 otherwise; for example a failed or paused
                                    // start sends 1. The id is removed afterwards so it is
                                    // answered once.
                                    Intent resultIntent = new Intent(
                                            "jp.co.velralio.advop.legacyappmanager.action.START_LEGACY_APP_RESULT");
                                    resultIntent
                                            .putExtra(
                                                    KEY_REQUEST_ID_LIST,
                                                    new String[] {dialogCreator
                                                            .getRequestId(
                                                                    dispAppId)});
                                    resultIntent
                                            .putExtra(
                                                    KEY_START_RESULT,
                                                    (startLegacyAppResult ? 0
                                                            : 1));
                                    sendBroadcast(resultIntent);
                                    dialogCreator
                                            .removeRequestId(dispAppId);
                                }
                            }
                            return null;
                        }

                        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                    }
                } else if (ACTION_CHANGE_HOME_SCREEN.equals(action)) {

                  // After one CHANGE_HOME_SCREEN, further ones are dropped until
                  // IgnoreChangeDispTimerTask clears the flag 3000 ms later; the flag is only set
                  // while no system-reset wait timer runs.
                  if (mIsIgnoreChangeHomeScreen) {
                    Log.e(TAG, "rcv ChgHomeScrn continuously");
                    return;
                  }

                  Intent ri = getRunningTaskIntent();
                  String pn = "";
                  if (ri != null) {
                      pn = ri.getComponent().getPackageName();
                  }

                  // Any pending or running initial home display retry is cancelled before the home
                  // change is decided.
                  cancelHomeDispChangeRetry(false);
                  if (!mIsWaitSystemResetTimerRunning) {

                    // ignore further home display changes for a while
                    isIgnoreChangeDispDuration = true;

                    mIsIgnoreChangeHomeScreen = true;

                    if (ignoreChangeDispTimer != null) {
                        ignoreChangeDispTimer.cancel();
                    }
                    ignoreChangeDispTimer = new Timer();
                    ignoreChangeDispTimer.schedule(new IgnoreChangeDispTimerTask(),
                            TIMEOUT_IGNORE_CHANGE_DISP);
                  }

                  // With interrupt set to 1 nothing is started, but the dialog is still removed at
                  // the end.
                  boolean isInterrupt =
                          intent.getIntExtra(KEY_SYSTEM_RESET_INFO_INTERRUPT, 0) == 1;

                  if (isInterrupt) {
                      Log.i(TAG, "interrupt");
                  } else {
                      // A pending wait timer is cancelled so it cannot start home a second time
                      // after this reset.
                      if (waitSystemResetTimer != null) {
                          waitSystemResetTimer.cancel();
                          waitSystemResetTimer = null;
                          mIsWaitSystemResetTimerRunning = false;
                          mIsRcvLogoutDuringDispUserTool = false;
                          mIsPriAppLegacy = false;
                      }
                      setIsLauncherStartReasonCloseUserTools(false);

                      DialogCreator dialogCreator = DialogCreator.getInstance();
                      String priorityPackageName = dialogCreator.getPriorityPackageName();
                      boolean isIgnoreControllerReset = dialogCreator.isIgnoreControllerReset();

                      Log.i(TAG, "pn=" + pn + ",prioritypn=" + priorityPackageName);

                      // LAM is the priority app, the panel is on and the legacy UI is in front
                      if (LAM_PACKAGE_NAME.equals(priorityPackageName)
                              && !DialogCreator.getInstance().isPanelOff()
                              && (pn.equals(LEGACY_SERVICE_PACKAGE) || pn
                                      .equals(LEGACY_SERVICE_PACKAGE_SYS))
                              && mAuthReceiver != null
                              && !((AuthReceiver) mAuthReceiver).isPriorityAppChanged()) {
                          Log.i(TAG, "ignore ACTION_CHANGE_HOME_SCREEN. "
                                  + "priority app is LegacyAppManager && panel on.");
                      } else {
                          Log.i(TAG, "recieve ACTION_CHANGE_HOME_SCREEN");
                          // When controller resets are to be ignored and the priority app is
                          // already in front, nothing is restarted.
                          if (isIgnoreControllerReset && priorityPackageName.equals(pn)) {
                              Log.i(TAG, "isIgnoreControllerReset:" + isIgnoreControllerReset
                                  + ", already disp priorityApp");
                          } else {
                              // Home is requested with reason SYSTEM_RESET and
                              // NEED_CTL_HOME_CHANGE false, sent through the ACTION_START_ACTIVITY
                              // broadcast.
                              Intent dispChaneIntent = new Intent(Intent.ACTION_MAIN);
                              dispChaneIntent.addCategory(Intent.CATEGORY_HOME);
                              dispChaneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                              dispChaneIntent.putExtra(INTENT_EXTRA_KEY_INTENT_REASON,
                                      INTENT_EXTRA_VALUE_INTENT_REASON_SYSTEM_RESET);
                              dispChaneIntent.putExtra(INTENT_EXTRA_KEY_NEED_CTL_HOME_CHANGE, false);
                              Intent start_act_intent = new Intent();
                              start_act_intent.setAction(
                                      DialogCreator.ACTION_START_ACTIVITY);
                              start_act_intent.putExtra(
                                      DialogCreator.START_APP_INTENT,
                                      dispChaneIntent);
                              context.sendBroadcast(start_act_intent);
                          }
                      }
                  }
                  DialogCreator.getInstance().removeDialog(DialogCreator.HIDE_REASON_OTHER);
                } else if (INTENT_ACTION_DID_CHANGE_RESOURCE_SDKJ_APP_UNINSTALL_INFO.equals(action)) {
                    // Forwards the uninstall ids, deletes the matching SdkSharedPref key and sends
                    // UNINSTALL_SHORTCUT for the shortcut that createShortcut built.
                    SdkjAppUninstallInfo uninstallInfo = new SdkjAppUninstallInfo(
                            (HashMap) intent
                                    .getSerializableExtra(INTENT_EXTRA_KEY_RESOURCE_OBJECT));
                    if (uninstallInfo != null) {
                        int apliId = uninstallInfo.getApliId();
                        int type = uninstallInfo.getType();
                        int info0 = uninstallInfo.getInfo0();
                        int info1 = uninstallInfo.getInfo1();

                        Intent sendIntent = new Intent(INTENT_ACTION_SDKJ_UNINSTALL_INFO);

                        sendIntent.putExtra("apliid", apliId);
                        sendIntent.putExtra(LegacyAppManagerService.KEY_TYPE, type);
                        sendIntent.putExtra(LegacyAppManagerService.KEY_INFO, info0);
                        sendIntent.putExtra("info_1", info1);
                        context.sendBroadcast(sendIntent);

                        Intent deleteIntent = new Intent(Intent.ACTION_VIEW);
                        deleteIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                        // If info0 was never seen by createShortcut since start, icon_code stays 0
                        // and name stays null, and the rebuilt key and URI use those values.
                        int icon_code = 0;
                        String name = null;
                        if (mSdkAppInfo0Map != null && mSdkAppNameMap != null) {
                            if (mSdkAppInfo0Map.get(info0) != null) {
                                icon_code = mSdkAppInfo0Map.get(info0);
                            }
                            name = mSdkAppNameMap.get(info0);
                        }

                        String iconInfo = String.valueOf(type) + ","
                                + String.valueOf(icon_code) + "," + String.valueOf(info0);

                        mSdkSharedPref = mContext.getSharedPreferences(
                                "SdkSharedPref", Context.MODE_PRIVATE);
                        if (mSdkSharedPref != null && mSdkSharedPref.contains(iconInfo)) {
                            Log.i(TAG, "remove SDKSharedpref:" + iconInfo);
                            SharedPreferences.Editor mSdkSharedPrefEditor = mSdkSharedPref.edit();
                            mSdkSharedPrefEditor.remove(iconInfo);
                            mSdkSharedPrefEditor.commit();
                        }

                        deleteIntent.setData(Uri.parse(String.valueOf(icon_code) + ","
                                + String.valueOf(info0)));
                        deleteIntent.setClassName(context, LegacyAppActivity.class
                                .getName());
                        deleteIntent.putExtra(LegacyAppManagerService.KEY_TYPE, type);
                        deleteIntent.putExtra(LegacyAppManagerService.KEY_CODE, icon_code);
                        deleteIntent.putExtra(LegacyAppManagerService.KEY_INFO, info0);

                        Intent duplicate = new Intent();
                        duplicate.putExtra(Intent.EXTRA_SHORTCUT_INTENT, deleteIntent);
                        duplicate.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
                        duplicate.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
                        context.sendBroadcast(duplicate);

                        Log.i(TAG, "uninstall sdkj:" + deleteIntent.toUri(0));
                    }
                } else if (ACTION_INT_MODE_RETURN_HOME.equals(action)) {
                    // Stores whether the end of interrupt mode should return to home; the
                    // INT_MODE_STAT handler reads it.
                    mIsInterruptCopyHomeMode = intent.getBooleanExtra(KEY_REQUEST_RETURN_HOME,
                            false);
                    Log.i(TAG, "receive INT_MODE_RETURN_HOME:"
                            + mIsInterruptCopyHomeMode + ", package:"
                            + intent.getBooleanExtra(KEY_REQUEST_PACKAGE_INT_MODE_RETURN_HOME,
                            false));
                } else if (ACTION_INT_MODE_STAT.equals(action)) {

                    int intModeStat = intent.getIntExtra("MODE", -1);
                    Log.i(TAG, "receive INTENT_ACTION_INT_MODE_STAT intModeStat:" + intModeStat);

                    // MODE 1 marks an interrupt in progress; MODE 2 ends it and starts home with
                    // reason BACK_KEY only if both the interrupt and the return-home request were
                    // set. Any other mode changes nothing.
                    if (intModeStat == ACTION_INT_MODE_STAT_OTHER) {
                        mIsInterruptCopy = true;
                    } else if (intModeStat == ACTION_INT_MODE_STAT_OUT) {
                        if (mIsInterruptCopy && mIsInterruptCopyHomeMode) {
                            Intent dispChaneIntent = new Intent(Intent.ACTION_MAIN);
                            dispChaneIntent.addCategory(Intent.CATEGORY_HOME);
                            dispChaneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            dispChaneIntent.putExtra(INTENT_EXTRA_KEY_INTENT_REASON, "BACK_KEY");

                            Intent start_act_intent = new Intent();
                            start_act_intent.setAction(
                                    DialogCreator.ACTION_START_ACTIVITY);
                            start_act_intent.putExtra(
                                    DialogCreator.START_APP_INTENT,
                                    dispChaneIntent);
                            context.sendBroadcast(start_act_intent);
                        }
                        mIsInterruptCopy = false;
                    }
                } else if (INTENT_ACTION_SET_ALL_JOB_STOP_RETURN_APP.equals(action)) {
                    String clientName = intent.getStringExtra("client_name");
                    String packageName = intent.getStringExtra("package");
                    String className = intent.getStringExtra("class");

                    Log.i(TAG, "receive SET_ALL_JOB_STOP_RETURN_APP client_name:"
                            + clientName + ", packageName:" + packageName
                            + ", className:" + className + ", isDispJobStop" + mIsDispJobStop);

                    // The return app is accepted only while the job stop screen is shown and a
                    // client name is present.
                    if (clientName == null || !mIsDispJobStop) {
                        return;
                    }

                    Intent backIntent = new Intent();
                    backIntent.setClassName(packageName, className);
                    // A target that resolves to a non-exported activity of this package is
                    // refused, and the previous back intent stays.
                    if (!isLaunchableBackIntent(backIntent)) {
                        Log.i(TAG, "SET_ALL_JOB_STOP_RETURN_APP not exported activity");
                        return;
                    }
                    mJobStopBackIntent = backIntent;
                }
                // The early returns above skip this retry, as do the unhandled cases that return
                // before it; otherwise every broadcast retries until a setPriorityAppli call has
                // returned without IOException.
                if (!finishSetPriorityApliForCats) {
                    setPriorityApp();
                }
            }
        };

        IntentFilter filter = new IntentFilter(INTENT_ACTION_DID_CHANGE_RESOURCE_SHORTCUT_DETAILS);
        filter.addAction(INTENT_ACTION_DID_CHANGE_RESOURCE_ALL_JOB_STOP_STATUS);
        filter.addAction(INTENT_ACTION_DID_CHANGE_RESOURCE_APLI_CHANGE_STATUS);
        filter.addAction(INTENT_ACTION_DID_CHANGE_RESOURCE_DISPLAY_APP_END_RESULT);
        filter.addAction(INTENT_ACTION_DID_CHANGE_RESOURCE_SDKJ_APP_UNINSTALL_INFO);
        filter.addAction(ACTION_INT_MODE_STAT);
        filter.addAction(ACTION_INT_MODE_RETURN_HOME);
        filter.addAction(ACTION_POWER_MODE_RESULT);
        filter.addAction(ACTION_POWER_MODE_ASK);
        filter.addAction(ACTION_APPLI_OFFLINE_RESULT);
        filter.addAction(ACTION_SUPPRESS_ASK);
        filter.addAction(ACTION_SHUTDOWN_READY);
        filter.addAction(ACTION_CHANGE_HOME_SCREEN);
        filter.addAction(ACTION_PANEL_STATE_RESULT);
        filter.addAction(INTENT_ACTION_NOTIFY_CONTROLLER_REBOOT_INFO);
        filter.addAction(INTENT_ACTION_SET_ALL_JOB_STOP_RETURN_APP);
        this.registerReceiver(mMoniterReceiver, filter);
    }

    /**
     * Broadcasts FUNCTION_APP_READY_INFO only when the reason is PUSH_FUNCTION_KEY and a context
     * exists; other reasons are only logged.
     */
    public void sendFunctionAppReady(Context context, boolean canStart, String reason) {
        Log.i(TAG, "FunctionAppReadyInfo:" + canStart + ", reason:" + reason);
        if (reason != null && INTENT_EXTRA_VALUE_PUSH_FUNCTION_KEY.equals(reason)
                && context != null) {
            Intent intent = new Intent();
            intent.setAction(FUNCTION_APP_READY_INFO);
            intent.putExtra("result", canStart);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Sends the result together with the current allocated-app marker, then resets the marker to
     * NOT_ALLOCATED so each value is reported once.
     */
    public void sendFinishChangeCtlHomeRequest(Context context, int result) {
        Log.i(TAG, "sendFinishChangeCtlHomeRequest:" + result);
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction(ACTION_FINISH_CHANGE_CTL_HOME_REQUEST);
            intent.putExtra(INTENT_KEY_START_ALLOCATED_HOMEKEY_APP, mStartHomekeyAllocatedApp);
            intent.putExtra("result", result);
            context.sendBroadcast(intent);
            mStartHomekeyAllocatedApp = INTENT_VALUE_START_NOT_ALLOCATED_APP;
        } else {
            Log.i(TAG, "context=null");
        }
    }

    /**
     * Broadcasts LINK_ACTIVITY_READY_INFO only for the LINK_START_ACTIVITY reason and a non-null
     * context.
     */
    public void sendLinkActivityReady(Context context, int canStart, String reason) {
        Log.d(TAG, "sendLinkActivityReadyInfo:" + canStart + ", reason:" + reason);
        if (reason != null && INTENT_EXTRA_VALUE_LINK_START_ACTIVITY.equals(reason)
                && context != null) {
            Intent intent = new Intent();
            intent.setAction(LINK_ACTIVITY_READY_INFO);
            intent.putExtra("result", canStart);
            context.sendBroadcast(intent);
        }
    }

    private static boolean mIsCancelRetry = false;
    /**
     * Public, non-final codes derived from ERROR: RETRY_CANCEL is -100 and IOEXCEPTION_ERROR is
     * -200.
     */
    public static int RETRY_CANCEL = ERROR;
    public static int IOEXCEPTION_ERROR = ERROR*2;

    /**
     * These accessors are static synchronized, so they lock the class; the flags are read and
     * written from AsyncTask threads as well as the main thread.
     */
    public static synchronized boolean getIsCancelRetry() {
        Log.i(TAG, "getIsCancelRetry:" + mIsCancelRetry);
        return mIsCancelRetry;
    }

    public static synchronized void setIsCancelRetry(boolean isCancelRetry) {
        Log.i(TAG, "setIsCancelRetry:" + isCancelRetry);
        mIsCancelRetry = isCancelRetry;
    }

    private static boolean mIsInitHomeDispChangeRetry = false;

    public static synchronized boolean getIsInitHomeDispChangeRetry() {
        Log.i(TAG, "getIsInitHomeDispChangeRetry:" + mIsInitHomeDispChangeRetry);
        return mIsInitHomeDispChangeRetry;
    }

    public static synchronized void setIsInitHomeDispChangeRetry(boolean isInitHomeDispChangeRetry) {
        Log.i(TAG, "setIsInitHomeDispChangeRetry:" + isInitHomeDispChangeRetry);
        mIsInitHomeDispChangeRetry = isInitHomeDispChangeRetry;
    }

    /**
     * Set and cleared by POWER_MODE_RESULT according to the reported mode; it is not synchronized
     * like the flags around it.
     */
    static boolean mIsInitHomeDispChangeEnable = false;

    AsyncTask<Boolean, Void, Integer> mInitHomeDispChangeRetryTask = null;

    private static boolean mIsInitHomeDispChangePending = false;

    public static synchronized boolean isInitHomeDispChangePending() {
        return mIsInitHomeDispChangePending;
    }

    public static synchronized void setIsInitHomeDispChangePending (
            boolean isInitHomeDispChangePending) {
        Log.i(TAG, "setIsInitHomeDispChangePending:" + isInitHomeDispChangePending);
        mIsInitHomeDispChangePending = isInitHomeDispChangePending;
    }

    private static boolean mIsCancelHomeDispChangeRetry = false;

    public static synchronized boolean isCancelHomeDispChangeRetry() {
        return mIsCancelHomeDispChangeRetry;
    }

    public static synchronized void setIsCancelHomeDispChangeRetry (
            boolean isCancelHomeDispChangeRetry) {
        Log.i(TAG, "setIsCancelHomeDispChangeRetry:" + isCancelHomeDispChangeRetry);
        mIsCancelHomeDispChangeRetry = isCancelHomeDispChangeRetry;
    }

    /**
     * Always broadcasts SUPPRESS false. The pending flag is cleared when it is set or when the
     * caller starts the legacy UI directly; a running retry is stopped and marked cancelled. Uses
     * the static mContext, so it needs onCreate to have run.
     */
    public static void cancelHomeDispChangeRetry(boolean isLuiDirect) {
        Log.i(TAG, "cancelHomeDispChangeRetry: isInitHomeDispChangePending="
                + isInitHomeDispChangePending() + ", isInitHomeDispChangeRetry="
                + getIsInitHomeDispChangeRetry() + ", isLuiDirect=" + isLuiDirect);
        if (isInitHomeDispChangePending() || isLuiDirect) {
            setIsInitHomeDispChangePending(false);
        }
        if (getIsInitHomeDispChangeRetry()) {
            setIsInitHomeDispChangeRetry(false);
            setIsCancelHomeDispChangeRetry(true);
        }
        Intent intent = new Intent(SUPPRESS_CLT_DISP_CHANGE);
        intent.putExtra(SUPPRESS, false);
        mContext.sendBroadcast(intent);
    }

    private void registerLauncherReceiver() {
        Log.i(TAG, "registerLauncherReceiver");
        // HomeDisplayReceiver gets this service and listens for broadcasts whose action is the
        // INTENT_HOME string.
        mLauncherReceiver = new HomeDisplayReceiver(this);
        IntentFilter filter = new IntentFilter(INTENT_HOME);
        this.registerReceiver(mLauncherReceiver, filter);
    }

    /**
     * True only when external authentication is enabled, no user is logged in there, and the
     * priority app is an SDKJ app hosted by this package.
     */
    final boolean isTransitionToLockScreen() {
        return (DialogCreator.getInstance().isEnalbeExternalAuth() &&
                !DialogCreator.getInstance().isExternalAuthLogin() &&
                isPriorityAppSdkj());
    }

    private static final String ACTION_DISP_SETTINGS_INFO = "jp.co.velralio.advop.settingsroot.DISP_SETTINGS_INFO";
    private static final String INTENT_KEY_STATE = "state";
    boolean dispSettingsInfo = false;
    boolean mIsWaitSystemResetTimerRunning = false;
    boolean mIsPriAppLegacy = false;

    /**
     * ignoreChangeDispTimer clears the ignore flags after 3000 ms; the system-reset wait timer
     * starts home after 2000 ms.
     */
    private static final int TIMEOUT_IGNORE_CHANGE_DISP = 3000;
    private static final int TIMEOUT_WAIT_SYSTEM_RESET = 2000;
    private Timer ignoreChangeDispTimer = null;
    private boolean isIgnoreChangeDispDuration = false;
    private boolean mIsIgnoreChangeHomeScreen = false;
    Timer waitSystemResetTimer = null;
    /**
     * Incremented for each home-on event seen while the legacy UI is in front and decremented when
     * dispAllJobStopScreen cancels the wait timer.
     */
    int homeDispReqCnt = 0;
    private boolean mIsInterruptCopyHomeMode = false;

    /**
     * Handles CTL_DISP_CHANGE_REQ: asks a CatsClient on a background thread to change display
     * ownership and answers with CTL_DISP_CHANGE_RES carrying the same request_cmp and a
     * normalised result code.
     */
    private void registerDispChangeReceiver()
    {
        Log.i(TAG, "registerDispChangeReceiver");
        mDispChangeReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
              if (CTL_DISP_CHANGE_REQ.equals(intent.getAction())) {
                  final String request_cmp = intent.getStringExtra("request_cmp");

                  final int type = intent.getIntExtra(KEY_TYPE, 0);
                  final int icon_code = intent.getIntExtra(KEY_CODE, -1);
                  final int info_0 = intent.getIntExtra(KEY_INFO, -1);
                  final boolean isPreCtlChange = intent.getBooleanExtra(
                          "pre_ctl_change", false);
                  // A request without request_cmp gets no answer, because the answer carries the
                  // requester's component string.
                  if (request_cmp != null) {
                      new AsyncTask<Void, Void, Integer>() {

                          @Override
                          protected Integer doInBackground(Void... params) {
                              Integer resultCode = null;

                              // Flags the retry as cancelled before any other check, so this
                              // request always stops a running retry.
                              setIsCancelRetry(true);
                              // While the initial home display retry runs, the request is answered
                              // FAIL_NOT_READY without contacting CatsClient.
                              if (getIsInitHomeDispChangeRetry()) {
                                  Log.i(TAG, "During Retry HOME DISPCHANGE, setDisplayAppliResponse FAIL_NOT_READY");
                                  resultCode = DisplayAppResponseResult.Result.FAIL_NOT_READY.ordinal();
                                  return resultCode;
                              }

                              CatsClient mCatsClient = new CatsClient(3000, 6000);
                              try {
                                  try {
                                      int dispAppId = DialogCreator.getInstance()
                                              .getNextDispAppResponseId();
                                      int reqKind = LegacyAppActivity.REQUEST_OWNER_RELEASE;
                                      int apliType = APLI_TYPE_CHEETAH;
                                      // A pre-change request uses REQUEST_PRE_CHANGE with the
                                      // legacy apliType; otherwise it is an owner release for a
                                      // non-legacy app.
                                      if (isPreCtlChange) {
                                          reqKind = LegacyAppActivity.REQUEST_PRE_CHANGE;
                                      }
                                      if (isPreCtlChange) {
                                          apliType = APLI_TYPE_LEGACY;
                                      }

                                      Log.i(TAG,
                                              "registerDispChangeReceiver setDisplayAppliResponse"
                                                      + " dispAppId=" + dispAppId
                                                      + ", icon_code=" + icon_code
                                                      + ", info_0=" + info_0
                                                      + ", reqKind=" + reqKind);
                                      DisplayAppResponseResult rlt = mCatsClient
                                              .setDisplayAppliResponse(type, icon_code, info_0,
                                                      dispAppId, reqKind, apliType);
                                      int responseResult = LegacyAppActivity.getDispAppResponseReason(rlt);
                                      Log.i(TAG, "REQUEST DISPCHANGE rlt=" + rlt.getResult()
                                              + " power=" + DialogCreator.getInstance().isPanelOff()
                                              + " ask=" + DialogCreator.getInstance().isPowerAsking()
                                              + " responseResult=" + responseResult
                                              + " detail=" + Integer.toHexString(rlt.getDetail())
                                              + " reqKind=" + reqKind +  ", apliType=" + apliType);
                                      if (DisplayAppResponseResult.Result.SUCCESS.ordinal() == rlt.getResult()) {
                                          Log.i(TAG, "SUCCESS. no set dispAppId");
                                      }

                                      resultCode = responseResult;
                                  } catch (FileNotFoundException e) {
                                      Log.w(TAG, "CatsClient#setDisplayAppliResponse error.", e);
                                      DisplayAppResult rlt = mCatsClient.setDisplayAppli(type, icon_code,
                                              info_0);
                                      Log.i(TAG, "REQUEST DISPCHANGE rlt=" + rlt.getResult()
                                              + " power=" + DialogCreator.getInstance().isPanelOff()
                                              + " ask=" + DialogCreator.getInstance().isPowerAsking());
                                      resultCode = rlt.getResult();
                                  }
                              } catch (IOException e) {
                                  Log.i(TAG, "ACTION_HOME_DISPLAY IOException", e);
                              }
                              return resultCode;
                          }

                          @Override
                          protected void onPostExecute(Integer rlt) {
                              // SUCCESS and the job, time, ask, SP, UP and INT failures pass
                              // through; FAIL_APL passes only while the panel is on; owner,
                              // not-ready, suppress, state and ever asks collapse to FAIL_ASK.
                              // Null or anything else gives -1, for example FAIL_APL with the
                              // panel off.
                              int rlt_code = -1;
                              if (rlt != null) {
                                  if (rlt == DisplayAppResponseResult.Result.SUCCESS.ordinal()) {
                                      rlt_code = rlt;
                                  } else if ((rlt == DisplayAppResponseResult.Result.FAIL_JOB.ordinal())
                                          || (rlt == DisplayAppResponseResult.Result.FAIL_TIME.ordinal())
                                          || (rlt == DisplayAppResponseResult.Result.FAIL_ASK.ordinal())
                                          || (rlt == DisplayAppResponseResult.Result.FAIL_SP.ordinal())
                                          || (rlt == DisplayAppResponseResult.Result.FAIL_UP.ordinal())
                                          || (rlt == DisplayAppResponseResult.Result.FAIL_INT.ordinal())) {
                                      rlt_code = rlt;
                                  } else if ((rlt == DisplayAppResponseResult.Result.FAIL_APL.ordinal())
                                          && !DialogCreator.getInstance().isPanelOff()) {
                                      rlt_code = rlt;
                                  } else if ((rlt == DisplayAppResponseResult.Result.FAIL_OP_OWNER_ASK.ordinal())
                                          || (rlt == DisplayAppResponseResult.Result.FAIL_NOT_READY.ordinal())
                                          || (rlt == DisplayAppResponseResult.Result.FAIL_SUPPRESS.ordinal())
                                          || (rlt == DisplayAppResponseResult.Result.FAIL_STATE_ASK.ordinal())
                                          || (rlt == DisplayAppResponseResult.Result.FAIL_EVER_ASK.ordinal())) {
                                      rlt_code = DisplayAppResponseResult.Result.FAIL_ASK.ordinal();
                                  }
                              }

                              Intent intent = new Intent();
                              intent.setAction(CTL_DISP_CHANGE_RES);
                              intent.putExtra("request_cmp", request_cmp);
                              intent.putExtra("result_code", rlt_code);
                              sendBroadcast(intent);
                          }
                      }.execute();
                  }
              }
            }
        };
        IntentFilter filter = new IntentFilter(CTL_DISP_CHANGE_REQ);
        this.registerReceiver(mDispChangeReceiver, filter);
    }

    /**
     * Runs on the Timer thread 3000 ms after the last accepted home screen change and clears both
     * ignore flags.
     */
    private class IgnoreChangeDispTimerTask extends TimerTask {
        @Override
        public void run()
        {
            isIgnoreChangeDispDuration = false;
            mIsIgnoreChangeHomeScreen = false;
            Log.i(TAG, "TIMEUP IgnoreDispChange Duration");
        }
    }

    /**
     * Started 2000 ms after the GW home turns on while the legacy UI is in front; it decides on
     * the Timer thread whether to start home.
     */
    private class WaitSystemResetTimerTask extends TimerTask {

        private boolean mIsLogout = false;

        public WaitSystemResetTimerTask(boolean isLogout) {
            mIsLogout = isLogout;
        }

        @Override
        public void run() {
            Log.i(TAG, "TIMEUP WaitSystemResetTimerTask Duration");

            // Example: user tool closed and no logout starts home with reason CLOSE_USER_TOOL; a
            // legacy priority app without that reason, or a logout, starts nothing. Either way the
            // timer state is cleared below.
            if ((isLauncherStartReasonCloseUserTools() || !mIsPriAppLegacy)
                    && !mIsLogout) {
                Intent ti = new Intent(Intent.ACTION_MAIN);
                ti.addCategory(Intent.CATEGORY_HOME);
                ti.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ti.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                if (isLauncherStartReasonCloseUserTools()) {
                    Log.i(TAG, "reason CLOSE_USER_TOOL");
                    ti.putExtra(INTENT_EXTRA_KEY_INTENT_REASON,
                            INTENT_EXTRA_VALUE_INTENT_REASON_CLOSE_USER_TOOL);
                }
                startActivity(ti);
            } else {
                Log.i(TAG, "ignore home change. priority app is LegacyAppManager && panel on.");
            }

            mIsWaitSystemResetTimerRunning = false;
            mIsPriAppLegacy = false;
            setIsLauncherStartReasonCloseUserTools(false);
        }
    }

    /**
     * Timeout side of the job stop ask: sleeps 2000 ms and shows the screen if the ask is still
     * open; an answer interrupts it.
     */
    private class JobStopResponcethread extends Thread{

        @Override
        public void run() {
            try {
                sleep(TIMEOUT_TIME_ALL_JOB_STOP_SCREEN_ASK);
                Log.i(TAG, "jobstopthread TimeOut !!");
                // Under the answer receiver's lock: an answer handled just before has cleared the ask.
                synchronized (mAnyModuleReceiver) {
                    // Check and clear happen under the same lock as the answer handler, so only
                    // one of the two shows the screen.
                    if (getRequestJobStopAsk()) {
                        setRequestJobStopAsk(false);
                        dispAllJobStopScreen();
                    }
                }
            } catch (InterruptedException e) {
                Log.i(TAG, "jobstopthread InterruptedException", e);
            }
        }
    }

    /**
     * A new thread replaces this reference for every START; only the latest one is interrupted by
     * an answer.
     */
    private JobStopResponcethread jobstopthread = null;

    /**
     * Function-key reason held until a home display succeeds; it is then reported through
     * sendFunctionAppReady and cleared.
     */
    String mDelayFunctionKeyReason = null;

    int mStartHomekeyAllocatedApp = INTENT_VALUE_START_NOT_ALLOCATED_APP;
    /**
     * Cleared on every job stop status change and after dispAllJobStopScreen has used it.
     */
    boolean mIsHomeTransitionError = false;

    /**
     * The logout flag is recorded only while the user tool is shown; otherwise the call does
     * nothing.
     */
    public static void setRcvLogoutUserTool(boolean val) {
        if (mIsDispUserTool) {
            Log.i(TAG, "setRcvLogoutUserTool:" + val);
            mIsRcvLogoutDuringDispUserTool = val;
        }
    }

    /**
     * Handles broadcasts from the legacy UI: SP display on or off, the home key, GW home on or off
     * and the user tool on or off. A GW home "on" may start the system-reset wait timer.
     */
    private void registerLegacyUIReceiver()
    {
        Log.i(TAG, "registerLegacyUIReceiver");
        mLegacyUIReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                boolean homechange = false;
                String action = intent.getAction();
                Log.i(TAG, "registerLegacyUIReceiver Action:" + action);
                if (INTENT_ACTION_DISP_SP_INFO.equals(action)) {
                    String disp = intent.getStringExtra(KEY_DISP);
                    Log.i(TAG, "DISP_SP:" + disp);
                    // SP display on forgets the job stop back intent; off starts home with reason
                    // DISP_WORKSPACE; a missing value does neither.
                    if (disp != null && VALUE_ON.equals(disp)) {
                        mJobStopBackIntent = null;
                    }

                    // ホーム画面を表示する
                    else if (VALUE_OFF.equals(disp)) {
                        Intent ti = new Intent(Intent.ACTION_MAIN);
                        ti.addCategory(Intent.CATEGORY_HOME);
                        ti.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ti.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        ti.putExtra(INTENT_EXTRA_KEY_INTENT_REASON, "DISP_WORKSPACE");
                        startActivity(ti);
                    }
                  } else {
                    if (INTENT_ACTION_KEY_HOME_INFO.equals(action)) {
                        String event = intent.getStringExtra(KEY_EVENT);
                        Log.i(TAG, "HOME event:" + event);
                        // Only the key-down event plays the input sound; "up" and other values are
                        // only logged.
                        if (VALUE_DOWN.equals(event)) {
                            SoundGenerator.soundInput();
                        }
                    }

                    // GWホームからの要求
                    if (INTENT_ACTION_DISP_HOME_INFO.equals(action)) {
                        String disp = intent.getStringExtra(KEY_DISP);
                        Log.i(TAG, "GW_HOME onoff:" + disp
                                + " ignore=" + ignoreGwHomeEvent
                                + " dispSettingsInfo=" + dispSettingsInfo);
                        // State and uptime are recorded for every GW home event, before the
                        // suppression checks decide whether it changes anything.
                        mGwHomeState = disp;
                        mGwHomeUpdateUptime = SystemClock.uptimeMillis();
                        // An "on" event requests a home change unless a one-shot ignore is set,
                        // settings info is shown or the job stop screen is displayed.
                        if (VALUE_ON.equals(disp)) {
                            homechange = true;
                            if (ignoreGwHomeEvent) {
                                homechange = false;
                                ignoreGwHomeEvent = false;
                            }

                            if (dispSettingsInfo) {
                                homechange = false;
                            }

                            if (mIsDispJobStop) {
                              homechange = false;
                            }

                            // With an UP failure dialog shown, the event closes the dialog, shows
                            // home and reports any delayed function key as ready.
                            if (DialogCreator.getInstance().isFailUp() && DialogCreator.getInstance().isDialogDisp()) {
                                // DIALOG表示中は閉じる
                                Log.i(TAG, "DISP_HOME (dismiss dialog)");
                                DialogCreator.getInstance().setIsDispHome(true);
                                DialogCreator.getInstance().setIsDispHomeNgDuringReqDispApp(false);
                                DialogCreator.getInstance().removeDialog(DialogCreator.HIDE_REASON_OTHER);
                                DialogCreator.getInstance().sendBroadcastHome(mContext);

                                if (mDelayFunctionKeyReason != null) {
                                    sendFunctionAppReady(mContext, true, mDelayFunctionKeyReason);
                                    mDelayFunctionKeyReason = null;
                                }
                            }
                        }
                    }

                    // USER TOOLからの要求
                    if (INTENT_ACTION_DISP_USER_TOOL_INFO.equals(intent.getAction()))
                    {
                        String disp = intent.getStringExtra(KEY_DISP);
                        Log.i(TAG, "USER_TOOL onoff:" + disp);
                        if (VALUE_OFF.equals(disp))
                        {
                            mIsDispUserTool = false;
                            // The close-user-tool reason is recorded only while the wait timer is
                            // pending, so the timer task can pass it on; opening the user tool
                            // clears the reason and any logout flag.
                            if (mIsWaitSystemResetTimerRunning) {
                                setIsLauncherStartReasonCloseUserTools(true);
                            }
                        } else
                        {
                            mIsDispUserTool = true;
                            mIsRcvLogoutDuringDispUserTool = false;
                            setIsLauncherStartReasonCloseUserTools(false);
                        }
                    }

                    // Only acts while a legacy package is in front. The first event inside the
                    // ignore window is consumed; otherwise the wait timer starts, getting the
                    // logout flag as it stands now, and the flag is then cleared.
                    if (homechange) {
                        Intent ri = getRunningTaskIntent();
                        if (ri != null) {
                            String pn = ri.getComponent().getPackageName();
                            if (pn.equals(LEGACY_SERVICE_PACKAGE) || pn.equals(LEGACY_SERVICE_PACKAGE_SYS))
                            {
                                try {
                                    if (isIgnoreChangeDispDuration)
                                    {
                                        Log.i(TAG, "ignore home chage");
                                        isIgnoreChangeDispDuration = false;
                                    }
                                    else
                                    {
                                        Log.i(TAG, "home change timer");
                                        mIsWaitSystemResetTimerRunning = true;
                                        waitSystemResetTimer = new Timer();
                                        waitSystemResetTimer.schedule(
                                                new WaitSystemResetTimerTask(mIsRcvLogoutDuringDispUserTool),
                                                TIMEOUT_WAIT_SYSTEM_RESET);
                                        mIsRcvLogoutDuringDispUserTool = false;
                                    }
                                    homeDispReqCnt++;
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(INTENT_ACTION_DISP_HOME_INFO);
        filter.addAction(INTENT_ACTION_DISP_STOP_INFO);
        filter.addAction(INTENT_ACTION_DISP_USER_TOOL_INFO);
        filter.addAction(INTENT_ACTION_KEY_HOME_INFO);
        filter.addAction(INTENT_ACTION_DISP_SP_INFO);
        this.registerReceiver(mLegacyUIReceiver, filter);
    }

    /**
     * Tracks whether settings info is shown: state 0 sets the flag, state 1 clears it, anything
     * else leaves it; GW home events are suppressed while it is set.
     */
    private void registerSettingsRootReceiver()
    {
        Log.i(TAG, "registerSettingsRootReceiver");
        mSettingsRootReceiver = new BroadcastReceiver()
        {
            private static final int STATE_OK = 0;
            private static final int STATE_NG = 1;
            @Override
            public void onReceive(Context context, Intent intent)
            {

                if (ACTION_DISP_SETTINGS_INFO.equals(intent.getAction())) {
                    int state = intent.getIntExtra(INTENT_KEY_STATE, -1);
                    Log.i(TAG, "settingsRootReceiver action[" + intent.getAction() + "]"
                            + ",state[" + state + "]");

                    if (state == STATE_OK) {
                        dispSettingsInfo = true;
                    } else if (state == STATE_NG) {
                        dispSettingsInfo = false;
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DISP_SETTINGS_INFO);
        this.registerReceiver(mSettingsRootReceiver, filter);
    }

    private static final String ACTION_REQUEST_DISP_LUI_FOR_ALL_JOB_STOP_SCREEN = "jp.co.velralio.advop.legacyappmanager.REQUEST_DISP_LUI_FOR_ALL_JOB_STOP_SCREEN";
    private static final String INTENT_KEY_PACKAGE = "package";
    private static final String INTENT_KEY_INTENT = "intent";

    /**
     * Stores an intent sent by another module as the job stop return target and starts the legacy
     * UI. The request needs a package string and a parcelable intent; a missing part is only
     * logged.
     */
    private void registerDispLuiForStopScreenReceiver()
    {
        Log.i(TAG, "registerDispLuiForStopScreenReceiver");
        mDispLuiForStopScreenReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                String action = intent.getAction();
                if (ACTION_REQUEST_DISP_LUI_FOR_ALL_JOB_STOP_SCREEN.equals(action)) {
                    Log.i(TAG, "DispLuiForStopScreenReceiver");
                    String requestPackage = intent.getStringExtra(
                            INTENT_KEY_PACKAGE);
                    if (requestPackage == null) {
                        Log.i(TAG, "RequestPackage = null");
                    }
                    else {
                        Bundle extras = intent.getExtras();
                        if (extras == null) {
                            Log.i(TAG, "extras = null");
                        }
                        else {
                            Intent startntent = extras.getParcelable(
                                    INTENT_KEY_INTENT);
                            if (startntent == null) {
                                Log.i(TAG, "intent = null");
                            }
                            else {
                                Log.i(TAG, "requestPackage[" + requestPackage + "]"
                                        + ", intent[" + startntent.toUri(0) + "]");
                                // URI grant flags are removed, so replaying the intent from this
                                // service passes no read or write grants.
                                startntent.setFlags(startntent.getFlags()
                                        & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                                if (!isLaunchableBackIntent(startntent)) {
                                    Log.i(TAG, "intent target is not exported");
                                    return;
                                }
                                mJobStopBackIntent = startntent;
                                DialogCreator.getInstance().startLegacyUI(mContext);
                            }
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_REQUEST_DISP_LUI_FOR_ALL_JOB_STOP_SCREEN);
        this.registerReceiver(mDispLuiForStopScreenReceiver, filter);
    }

    /**
     * Returns false only for a non-exported activity inside this package. An intent that does not
     * resolve returns true, as does any activity of another package; for example an exported
     * activity here also returns true.
     */
    private boolean isLaunchableBackIntent(Intent intent) {
        ResolveInfo info = getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            return true;
        }
        return info.activityInfo.exported
                || !getPackageName().equals(info.activityInfo.packageName);
    }

    /**
     * The receiver is a shared singleton; allJobStopControl toggles whether it may save intents.
     */
    private void registerStopKeyAcceptResultReceiver() {
        Log.i(TAG, "registerStopKeyAcceptResultReceiver");
        mStopKeyAcceptResultReceiver = JobStopKeyAcceptResultReceiver.getInstance();
        IntentFilter filter = new IntentFilter();
        filter.addAction(JobStopKeyAcceptResultReceiver.ACTION_JOB_STOP_KEY_ACCEPT_RESULT);
        this.registerReceiver(mStopKeyAcceptResultReceiver, filter);
    }

    /**
     * On a locale change the three dialog singletons reload their texts.
     */
    private void registerLocaleChangedReceiver()
    {
        Log.i(TAG, "registerLocaleChangedReceiver");
        mLocaleChangedReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                    Log.i(TAG, "locale changed");
                    DialogCreator.getInstance().refleshTextView();
                    WaitDialogCreator.getInstance().refleshTextView();
                    BootDialogCreator.getInstance().refleshTextView();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        this.registerReceiver(mLocaleChangedReceiver, filter);
    }

    /**
     * Builds an intent for the base activity of the top task and replaces it with the package's
     * launch intent when one exists. It never returns null; with no task the component stays null.
     */
    private Intent getRunningTaskIntent()
    {
        Intent ri = new Intent();

        ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        String launchActPkg = null;
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (taskInfo != null) {
            for(ActivityManager.RunningTaskInfo task : taskInfo)
            {
                 ri.setComponent(task.baseActivity);
                 launchActPkg = task.baseActivity.getPackageName();
            }
        }

        Log.i(TAG, "getRunningTaskIntent ri=" + ri.getComponent());
        if(launchActPkg != null ){
            PackageManager pm = getPackageManager();
            Intent li = pm.getLaunchIntentForPackage(launchActPkg);
            if(li != null) {
                ri = li;
                Log.i(TAG, "getRunningTaskIntent, getLaunchIntentForPackage ri=" + ri.getComponent());
            }
        }

        return ri;
    }


    /**
     * The work runs in an AsyncTask because changeCtlOwnerToHome blocks on CatsClient calls.
     */
    private void registerRequestChangeCtlOwnerToHomeReceiver() {

        mRequestChangeCtlOwnerToHomeReceiver = new BroadcastReceiver () {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(TAG, "ChangeCtlOwnerToHomeReceiver#onReceive");
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        changeCtlOwnerToHome(false);
                        return null;
                    }

                }.execute();
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(INTENT_ACTION_REQUEST_CHANGE_CTL_OWNER_TO_HOME);
        registerReceiver(mRequestChangeCtlOwnerToHomeReceiver, filter);
    }

    /**
     * Asks CatsClient to make home the display owner. On success it registers the request id as a
     * home request; during an app request it records a failure; with isCreateDialog an UP failure
     * shows the dialog on the main thread. IOException is only logged.
     */
    private void changeCtlOwnerToHome(boolean isCreateDialog){

        CatsClient mCatsClient;
        int type = ShortcutDetail.Type.HOME.ordinal();
        int icon_code = -1;
        int index = -1;
        try {
            mCatsClient = new CatsClient(3000, 6000);
            try {
              int dispAppId = DialogCreator.getInstance().getNextDispAppResponseId();
              Log.i(TAG, "setDisplayAppliResponse dispAppId=" + dispAppId);
              DisplayAppResponseResult rlt;
              // During the initial home display retry a FAIL_NOT_READY result is made up locally
              // instead of calling CatsClient.
              if (getIsInitHomeDispChangeRetry()) {
                Log.i(TAG, "During Retry HOME DISPCHANGE, setDisplayAppliResponse FAIL_NOT_READY");
                rlt = new DisplayAppResponseResult();
                rlt.setResult(DisplayAppResponseResult.Result.FAIL_NOT_READY.ordinal());
              } else {
                rlt = mCatsClient.setDisplayAppliResponse(type, icon_code, index, dispAppId, LegacyAppActivity.NOT_REQUEST_OWNER_RELEASE, APLI_TYPE_CHEETAH);
              }
                Log.i(TAG,"changeCtlOwnerToHome rlt=" + rlt.getResult() + ", apliType=1");

                // remember a failed home display during an app display request
                if (DialogCreator.getInstance().isRequestingDispApp() &&
                    rlt.getResult() != DisplayAppResponseResult.Result.SUCCESS.ordinal()) {
                    DialogCreator.getInstance().
                      setIsDispHomeNgDuringReqDispApp(true);
                }

                // The retry is marked cancelled whatever the result.
                setIsCancelRetry(true);
                if (rlt.getResult() == DisplayAppResponseResult.Result.SUCCESS.ordinal()) {
                  boolean isSuccessSetId = DialogCreator
                          .getInstance()
                          .setDispAppResponseId(
                                  dispAppId,
                                  ShortcutDetail.Type.HOME.ordinal(), -1, -1, LegacyAppActivity.DISPLAY_TYPE_NORMAL);
                  // The home display flag is set only when DialogCreator accepted the request id.
                  if (isSuccessSetId) {
                    DialogCreator.getInstance().setIsDispHome(true);
                  }
                  DialogCreator.getInstance()
                          .setIsDispHomeNgDuringReqDispApp(false);
                }

                if (isCreateDialog
                        && rlt.getResult() == DisplayAppResponseResult.Result.FAIL_UP.ordinal()) {
                    // The dialog is posted to the main looper because this method runs on an
                    // AsyncTask thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "fali_up createDialog");
                            DialogCreator.getInstance().createDialog(mContext);
                        }
                    });
                }
            } catch (FileNotFoundException e) {
                Log.w(TAG, "CatsClient#setDisplayAppliResponse error.", e);
                // Fallback to the older API when the response call throws FileNotFoundException;
                // its result is only logged.
                DisplayAppResult rlt = mCatsClient.setDisplayAppli(type, icon_code, index);
                Log.i(TAG, "changeCtlOwnerToHome rlt=" + rlt.getResult());
            }
        } catch (IOException e) {
            Log.i(TAG, "changeCtlOwnerToHome IOException", e);
        }
    }

    private static final String INTENT_ACTION_DISP_STATE_INFO = "jp.co.velralio.advop.stateinfo.DISP_STATE_INFO";
    private static final String DISP_STATE_INFO_SHOW = "show";
    private static final String DISP_STATE_INFO_KIND = "kind";

    /**
     * Keeps the list of shown state info kinds. Because it is a List, showing one kind twice needs
     * two hides before isStateInfoShow turns false; unknown kinds are ignored.
     */
    private void registerStateInfoReceiver() {
        Log.i(TAG, "registerStateInfoReceiver");
        mStateInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(TAG, "StateInfoReceiver Action:" + intent.getAction());

                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String kindName = bundle.getString(DISP_STATE_INFO_KIND);
                    boolean show = bundle.getBoolean(DISP_STATE_INFO_SHOW);
                    StateInfoKind stateInfoKind = StateInfoKind.getStateInfoKind(kindName);

                    Log.i(TAG, "StateInfoReceiver kind=" + kindName + " show=" + show
                            + " StateInfoKind=" + stateInfoKind);

                    if (stateInfoKind != null) {
                        if (show) {
                            stateInfoDispList.add(stateInfoKind);
                        } else {
                            stateInfoDispList.remove(stateInfoKind);
                        }

                        Log.i(TAG, "StateInfoReceiver stateInfoDispList="
                                + stateInfoDispList.size());
                        isStateInfoShow = !stateInfoDispList.isEmpty();
                        Intent preAppIntent = DialogCreator.getInstance().getPreAppIntent();
                        // When the last state info screen closes and the previous app was the
                        // state info package, the dialog shown over it is removed.
                        if (preAppIntent != null && (preAppIntent.getComponent().getPackageName().
                                contains(STATE_INFO_PKG_NAME)
                                && !isStateInfoShow) && DialogCreator.getInstance().isDialogDisp()) {
                            DialogCreator.getInstance().removeDialog(DialogCreator.HIDE_REASON_OTHER);
                        }
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter(INTENT_ACTION_DISP_STATE_INFO);
        this.registerReceiver(mStateInfoReceiver, filter);
    }

    private void registerAuthReceiver() {
        Log.i(TAG, "registerAuthReceiver");
        // AuthReceiver is a singleton; its instance is also cast back in the home screen handler
        // to ask whether the priority app changed.
        mAuthReceiver = AuthReceiver.getInstance();
        registerReceiver(mAuthReceiver, AuthReceiver.getIntentFilter());
    }

    /**
     * Handles CHANGE_PRIORITY_APP broadcasts through their extras and the result of the ordered
     * GET_PRIORITY_APP through its result extras. It stores the priority package in DialogCreator
     * and, if the app has a booted shortcut, sends it to CatsClient.
     */
    private void registerPriorityAppReceiver() {
        Log.i(TAG, "registerPriorityAppReceiver");
        mPriorityAppReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(TAG, "PriorityAppReceiver Action:" + intent.getAction());
                Bundle bundle = null;
                if (INTENT_ACTION_CHANGE_PRIORITY_APP.equals(intent.getAction())) {
                    bundle = intent.getExtras();
                }
                else if (INTENT_ACTION_GET_PRIORITY_APP.equals(intent.getAction())) {
                    bundle = getResultExtras(false);
                }

                if (bundle != null) {
                    final String packageName = bundle.getString(KEY_PACKAGE_NAME);
                    final String className = bundle.getString(KEY_CLASS_NAME);
                    boolean isIgnoreControllerReset =
                            bundle.getBoolean(KEY_IGNORE_CONTROLLER_RESET);
                    boolean needPriappAuthentication =
                            bundle.getBoolean(KEY_NEED_AUTHENTICATION);
                    DialogCreator.getInstance().setPriorityPakcageName(packageName);
                    DialogCreator.getInstance().setIgnoreControllerReset(isIgnoreControllerReset);
                    DialogCreator.getInstance().setNeedPriorityAppAuthentication(
                            needPriappAuthentication);
                    final int type = bundle.getInt(KEY_TYPE, ERROR);
                    final int code = bundle.getInt(KEY_CODE, ERROR);
                    final int info = bundle.getInt(KEY_INFO, ERROR);
                    Log.i(TAG, "PriorityAppReceiver"
                            + ", type=" + type
                            + ", code=" + code
                            + ", info=" + info
                            + ", isIgnoreControllerRest=" + isIgnoreControllerReset
                            + ", needAuthentication=" + needPriappAuthentication);
                    // A non-home priority app counts only if a matching shortcut is in
                    // mShortcutList: SDKJ by info_0, other types by icon code, where code 4
                    // matches icon 4, 10 or 31. Home always counts.
                    boolean isBoot = false;
                    if (type != TYPE_HOME) {//HOME以外の場合
                        for (ShortcutDetail detail : mShortcutList) {
                            if (detail.getType() == type) {
                                if (type == TYPE_SDKJ) {
                                    if (detail.getInfo_0() == info) {
                                        isBoot = true;
                                        break;
                                    }
                                } else {
                                    if (code == ICON_CODE_FAX) {
                                        if (detail.getIcon_code() != ICON_CODE_FAX
                                                && detail.getIcon_code() != ICON_CODE_FAX_CONNECT
                                                && detail.getIcon_code() != ICON_CODE_FAX_CLOUD) {
                                            continue;
                                        }
                                        isBoot = true;
                                        break;
                                    } else {
                                        if (detail.getIcon_code() == code) {
                                            isBoot = true;
                                            break;
                                        }
                                    }

                                }
                            }
                        }
                    } else {
                        Log.i(TAG, "PriorityAppReceiver, type=" + type + " home");
                        isBoot = true;
                    }
                    if (!isBoot) {
                        Log.i(TAG, "PriorityAppReceiver, priority app not boot");
                        return;
                    }

                    // All three ints must have been present in the bundle; any default of -100
                    // skips the CatsClient call.
                    if (type != ERROR && info != ERROR && code != ERROR) {
                        new AsyncTask<Void, Void, Boolean>() {

                            @Override
                            protected Boolean doInBackground(Void... params) {
                                Boolean success = false;
                                CatsClient mCatsClient = new CatsClient(3000, 6000);
                                try {
                                  int apliType;
                                  String activityInfo;
                                  // For an app of this package the icon code goes to the disable
                                  // check and the legacy apliType is used; other packages use
                                  // their class name and CHEETAH.
                                  if (LAM_PACKAGE_NAME.equals(packageName)) {
                                    apliType = APLI_TYPE_LEGACY;
                                    activityInfo = Integer.toString(code);
                                  } else {
                                    apliType = APLI_TYPE_CHEETAH;
                                    activityInfo = className;
                                  }

                                  // A disabled priority app makes home the priority instead, but
                                  // the static fields below still record the requested app.
                                  if (AuthReceiver.getInstance().isDisablePriorityApp(
                                          AuthReceiver.getInstance().getDisableAppList(),
                                          packageName, activityInfo)) {
                                    Log.i(TAG, "priority app is disable");
                                    mCatsClient.setPriorityAppli(TYPE_HOME, -1, -1,
                                            APLI_TYPE_CHEETAH);
                                  } else {
                                    Log.i(TAG, "use catsAPI (priority_apli): apliType=" + apliType);
                                    mCatsClient.setPriorityAppli(type, code, info, apliType);
                                  }
                                    sPriorityAppType = type;
                                    sPriorityAppCode = code;
                                    sPriorityAppInfo = info;
                                    sPriorityAppApliType = apliType;
                                    sPriorityAppPackage = packageName;
                                    sPriorityAppClass = className;
                                    success = true;
                                } catch (IOException e) {
                                    Log.i(TAG, "Error:setPriorityAppli", e);
                                    success = false;
                                }
                                return success;
                            }

                            @Override
                            protected void onPostExecute(Boolean result) {
                                // Runs on the main thread; the monitor receiver keeps calling
                                // setPriorityApp until this is true.
                                finishSetPriorityApliForCats = result;
                            }
                        }.execute();
                    } else {
                        Log.i(TAG, "Error:can't get IntExtra");
                    }
                } else {
                    Log.i(TAG, "PriorityAppReceiver, bundle = null");
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(INTENT_ACTION_CHANGE_PRIORITY_APP);
        registerReceiver(mPriorityAppReceiver, filter);
    }

    /**
     * The initial result bundle is empty rather than null, so mPriorityAppReceiver always gets a
     * bundle; missing keys then fall back to the -100 defaults.
     */
    private void setPriorityApp() {
        Log.i(TAG, "setPriorityApp()");
        Intent intent = new Intent(INTENT_ACTION_GET_PRIORITY_APP);
        sendOrderedBroadcast(intent, null, mPriorityAppReceiver, null, 0, null, new Bundle());
    }

    private boolean finishSetPriorityApliForCats = false;

    boolean mEnableGwHomeShift = SET_GW_HOME_SHIFT_ENABLE_VALUE_DEFAULT;

    private BroadcastReceiver mEnableGwHomeShiftReceiver = null;
    private static final String INTENT_ACTION_SET_GW_HOME_SHIFT_ENABLE = "jp.co.velralio.advop.legacyappmanager.action.SET_GW_HOME_SHIFT_ENABLE";


    /**
     * A missing extra or bundle sets the shift back to the default true.
     */
    private void registerEnableGwHomeShiftReceiver() {
        Log.i(TAG, "registerEnableHomeShiftReceiver");
        mEnableGwHomeShiftReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(TAG, "EnableGwHomeShift Action:" + intent.getAction());
                boolean value = SET_GW_HOME_SHIFT_ENABLE_VALUE_DEFAULT;
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    value = bundle.getBoolean(SET_GW_HOME_SHIFT_ENABLE_VALUE, value);
                }
                Log.i(TAG, "EnableGwHomeShift " + mEnableGwHomeShift + " => " + value);
                mEnableGwHomeShift = value;
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(INTENT_ACTION_SET_GW_HOME_SHIFT_ENABLE);
        registerReceiver(mEnableGwHomeShiftReceiver, filter);
    }

    /**
     * The name field holds the broadcast string, such as "sys_state", not the constant name;
     * getStateInfoKind matches that field and returns null for null or unknown strings.
     */
    public enum StateInfoKind {

        SYS_STATE("sys_state"), JOB_STATE("job_state"), JOB_HISTORY("job_history"), SUPPLY_INFO(
                "supply_info");

        public final String name;

        private StateInfoKind(String name) {
            this.name = name;
        }

        public static StateInfoKind getStateInfoKind(String name) {
            if (StateInfoKind.SYS_STATE.name.equals(name)) {
                return StateInfoKind.SYS_STATE;
            } else if (StateInfoKind.JOB_STATE.name.equals(name)) {
                return StateInfoKind.JOB_STATE;
            } else if (StateInfoKind.JOB_HISTORY.name.equals(name)) {
                return StateInfoKind.JOB_HISTORY;
            } else if (StateInfoKind.SUPPLY_INFO.name.equals(name)) {
                return StateInfoKind.SUPPLY_INFO;
            } else {
                return null;
            }
        }

    }

    private final List<StateInfoKind> stateInfoDispList = new ArrayList<LegacyAppManagerService.StateInfoKind>();
    /**
     * Returns false for null; otherwise true unless mShortcutList holds an entry that
     * isSameShortcut treats as equal.
     */
    private boolean isNewShortcut(ShortcutDetail shortcut) {

        boolean ret = false;

        if (shortcut != null) {
            ret = true;

            ShortcutDetail tmpShortcut;

            for (Iterator<ShortcutDetail> i = mShortcutList.iterator(); i.hasNext();) {
                tmpShortcut = i.next();

                if (tmpShortcut != null) {
                    if (isSameShortcut(tmpShortcut, shortcut)) {
                        ret = false;

                        break;
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Equality depends on the type group: APL, USER_TOOLS and MAINTENANCE compare icon codes; SDKC
     * and SDKJ compare type, icon and info_0; PRG and BRW compare icon and info_0. Any other type,
     * such as NONE, is never equal, so such entries are always new.
     */
    private boolean isSameShortcut(ShortcutDetail shortcut1, ShortcutDetail shortcut2) {

        boolean ret = true;

        int shortcut1Type = getInt(shortcut1.getType());
        int shortcut2Type = getInt(shortcut2.getType());

        int shortcut1IconCode = getInt(shortcut1.getIcon_code());
        int shortcut2IconCode = getInt(shortcut2.getIcon_code());

        int shortcut1Info0 = getInt(shortcut1.getInfo_0());
        int shortcut2Info0 = getInt(shortcut2.getInfo_0());

        if (shortcut1Type == shortcut2Type) {
            if ((shortcut1Type == ShortcutDetail.Type.APL.ordinal())
                    || (shortcut1Type == ShortcutDetail.Type.USER_TOOLS.ordinal())
                    || (shortcut1Type == ShortcutDetail.Type.MAINTENANCE.ordinal())) {

                if (shortcut1IconCode == shortcut2IconCode) {
                    return ret;
                }
            }
            else if ((shortcut1Type == ShortcutDetail.Type.SDKC.ordinal())
                    || (shortcut1Type == ShortcutDetail.Type.SDKJ.ordinal())) {

                String prg_code1 = String.valueOf(shortcut1Type) + ","
                        + String.valueOf(shortcut1IconCode) + "," + String.valueOf(shortcut1Info0);
                String prg_code2 = String.valueOf(shortcut2Type) + ","
                        + String.valueOf(shortcut2IconCode) + "," + String.valueOf(shortcut2Info0);

                if (prg_code1.equals(prg_code2)) {
                    return ret;
                }
            }
            else if ((shortcut1Type == ShortcutDetail.Type.PRG.ordinal())
                    || (shortcut1Type == ShortcutDetail.Type.BRW.ordinal())) {

                String prg_code1 = String.valueOf(shortcut1IconCode) + "," + String.valueOf(shortcut1Info0);
                String prg_code2 = String.valueOf(shortcut2IconCode) + "," + String.valueOf(shortcut2Info0);

                if (prg_code1.equals(prg_code2)) {
                    return ret;
                }
            }
        }

        return false;
    }

    /**
     * Null fields count as 0, so a shortcut without an icon code matches one with icon code 0.
     */
    private int getInt(Integer integer) {
        if (integer == null) {
            return 0;
        } else {
            return integer;
        }
    }

    /**
     * These getters report the last values sent by the priority-app receiver, or -100 and null
     * before the first successful send.
     */
    public static int getPriorityAppType() {
        return sPriorityAppType;
    }

    public static int getPriorityAppCode() {
        return sPriorityAppCode;
    }

    public static int getPriorityAppInfo() {
        return sPriorityAppInfo;
    }

    public static int getPriorityAppApliType() {
        return sPriorityAppApliType;
    }

    /**
     * True only when this package is the priority app and the recorded priority type equals
     * TYPE_SDKJ (5).
     */
    private static boolean isPriorityAppSdkj() {
        return LAM_PACKAGE_NAME.equals(DialogCreator.getInstance().getPriorityPackageName()) &&
                sPriorityAppType == TYPE_SDKJ;
    }

    public static String getPriorityAppPackage() {
        return sPriorityAppPackage;
    }

    public static String getPriorityAppClass() {
        return sPriorityAppClass;
    }

    private static SharedPreferences mWidgetSharedPref;
}
