/*
 * Gives Java callers typed access to a machine-side service whose resources sit under
 * /service/systeminfo. Every request goes through a single FlairClient that is fixed at
 * construction. Most reads pass a resource name, sometimes with a query already appended, to
 * getResource. Writes send a string map with PUT through setResourcesId, while bulk or raw-text
 * calls use sendStringData or sendData, with parameters in the query and the payload in the body.
 * Most replies are JSON objects with one top-level key; Gson parses them as Map<String, T> so a
 * method can return just that key's value. Each public operation is one independent request, so no
 * call order is required, and the only shared state is the FlairClient, the Gson field and a
 * cached debug flag that picks the default host.
 */
package jp.co.velralio.advop.cats;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.velralio.advop.cats.resources.AppStats;
import jp.co.velralio.advop.cats.resources.AppliOffline2Execute;
import jp.co.velralio.advop.cats.resources.AppliOfflineExecute;
import jp.co.velralio.advop.cats.resources.AppliOfflinePaperExecute;
import jp.co.velralio.advop.cats.resources.AppliOfflineParamCompleteExecute;
import jp.co.velralio.advop.cats.resources.AuthUserInfo;
import jp.co.velralio.advop.cats.resources.BuzzerSetting;
import jp.co.velralio.advop.cats.resources.ChallengeResponse;
import jp.co.velralio.advop.cats.resources.CheckSumResult;
import jp.co.velralio.advop.cats.resources.DispInquiryArea;
import jp.co.velralio.advop.cats.resources.DispManualTrayPopupReq;
import jp.co.velralio.advop.cats.resources.DispSystemInfo;
import jp.co.velralio.advop.cats.resources.DisplayAppResponseResult;
import jp.co.velralio.advop.cats.resources.DisplayAppResult;
import jp.co.velralio.advop.cats.resources.DoorStat;
import jp.co.velralio.advop.cats.resources.FeedExitPaperInfo;
import jp.co.velralio.advop.cats.resources.FreqUsedManualTraySettings;
import jp.co.velralio.advop.cats.resources.HomeScreenLoginSettingResult;
import jp.co.velralio.advop.cats.resources.InquiryInfo;
import jp.co.velralio.advop.cats.resources.JamStat;
import jp.co.velralio.advop.cats.resources.JavaVmInfo;
import jp.co.velralio.advop.cats.resources.JobAuthSetting;
import jp.co.velralio.advop.cats.resources.JobDeleteRequest;
import jp.co.velralio.advop.cats.resources.Lang;
import jp.co.velralio.advop.cats.resources.LangCodeResult;
import jp.co.velralio.advop.cats.resources.LogWriteResult;
import jp.co.velralio.advop.cats.resources.LuiMachineInfo;
import jp.co.velralio.advop.cats.resources.MachineInfo;
import jp.co.velralio.advop.cats.resources.MailParam;
import jp.co.velralio.advop.cats.resources.MailSendInfo;
import jp.co.velralio.advop.cats.resources.MemoryInfo;
import jp.co.velralio.advop.cats.resources.NatSettingResult;
import jp.co.velralio.advop.cats.resources.NetworkInfo;
import jp.co.velralio.advop.cats.resources.Notification;
import jp.co.velralio.advop.cats.resources.NotifyTouchStatusMonitorKey;
import jp.co.velralio.advop.cats.resources.OpeTypeAction;
import jp.co.velralio.advop.cats.resources.Paper;
import jp.co.velralio.advop.cats.resources.PaperSettingResultAns;
import jp.co.velralio.advop.cats.resources.PersonalInfoProtect;
import jp.co.velralio.advop.cats.resources.PltExTrayStat;
import jp.co.velralio.advop.cats.resources.PltFdTrayStat;
import jp.co.velralio.advop.cats.resources.PrintPrioritySetting;
import jp.co.velralio.advop.cats.resources.RegisterFreqUsedManualTraySettings;
import jp.co.velralio.advop.cats.resources.RegisterFreqUsedManualTraySettingsRes;
import jp.co.velralio.advop.cats.resources.Resend;
import jp.co.velralio.advop.cats.resources.ScanParam;
import jp.co.velralio.advop.cats.resources.ScanSendInfo;
import jp.co.velralio.advop.cats.resources.StatusMonitorTabDisplay;
import jp.co.velralio.advop.cats.resources.Supply;
import jp.co.velralio.advop.cats.resources.SupplyStates;
import jp.co.velralio.advop.cats.resources.SysStatReqAns;
import jp.co.velralio.advop.cats.resources.Sysconfig;
import jp.co.velralio.advop.cats.resources.Sysparam;
import jp.co.velralio.advop.cats.resources.SystemInfo;
import jp.co.velralio.advop.cats.resources.SystemJobList;
import jp.co.velralio.advop.cats.resources.TimeZoneSettingsGet;
import jp.co.velralio.advop.cats.resources.WeeklyClearResult;
import jp.co.velralio.advop.cats.resources.command.AppliOfflineAns;
import jp.co.velralio.advop.cats.resources.command.AppliOfflineResult;
import jp.co.velralio.advop.cats.resources.command.IntShiftAns;
import jp.co.velralio.advop.cats.resources.command.PowerModeAns;
import jp.co.velralio.advop.cats.resources.command.PowerModeResultAns;
import jp.co.velralio.advop.cats.resources.command.SuppressAns;
import jp.co.velralio.advop.flairclient.FlairClient;
import jp.co.velralio.advop.flairclient.event.Response;
import jp.co.velralio.advop.flairclient.utils.Log;

/**
 * Host, port and timeouts are fixed when the FlairClient is built in a constructor, so a caller
 * that needs a different target or timeout creates another instance.
 */
public class CatsClient {
	private final FlairClient mFlairClient;
	/**
	 * Root that every resource name is appended to after a slash; for example RESOURCE_SYSPARAM
	 * becomes /service/systeminfo/system/sysparam.
	 */
	static final String PATH = "/service/systeminfo";
	/**
	 * Notification path under PATH, /service/systeminfo/notification; it is built by
	 * concatenation, so it follows any change to PATH.
	 */
	static final String PATH_EVENT = PATH + "/notification";

	/**
	 * Resource names are relative to PATH and carry no leading slash, because the private helpers
	 * insert it; a few end in a query prefix so that a value can be appended directly.
	 */
	static final String RESOURCE_NOTIFICATION = "notification";
	static final String RESOURCE_SYSPARAM = "system/sysparam";
	static final String RESOURCE_SYSCONFIG = "system/sysconfig";
	static final String RESOURCE_LANG = "systemlang";
	static final String RESOURCE_PAPER = "paper";
	static final String RESOURCE_SUPPLY = "supply";
	static final String RESOURCE_APLISTAT = "system/apli_stat";
	/**
	 * A query suffix rather than a resource: getAppInfo appends it to RESOURCE_APLISTAT to request
	 * system/apli_stat?apli_id=0.
	 */
	static final String RESOURCE_APLIID = "?apli_id=0";
	static final String RESOURCE_APLI_DO_OFFLINE = "system/do_apl_offline";
	static final String RESOURCE_APLI_DO_OFFLINE2 = "system/do_apl_offline2";
	static final String RESOURCE_APLI_DO_OFFLINE_PARAM_COMPLETE = "system/do_apl_offline_param_complete";
	static final String RESOURCE_APLI_DO_OFFLINE_PAPER = "system/do_apl_offline_paper";
	static final String RESOURCE_NAT_SETTING = "spparam/nat_setting";
	static final String RESOURCE_MACHINEINFO = "spparam/machine_info";
	static final String RESOURCE_HOME_SCREEN_LOGIN_SETTING = "spparam/home_screen_login_setting";
	static final String RESOURCE_OPE_TYPE_ACTION = "spparam/ope_type_action";
	/**
	 * Public sc_kind text; notifyScStat sends whatever kind string it is given under the sc_kind
	 * key.
	 */
	public static final String SC_KIND_EMMC_LIMIT = "emmc_rewriting_limit_over";
	static final String RESOURCE_APP_MANAGE_RESULT = "app_management/app_management_result";

	static final String RESOURCE_SHORTCUT_LIST =
			"system/shortcutlist";
	
	static final String RESOURCE_VALIDATE_PRIORITY_APPLI =
			"system/validate_priority_appli";
	
	static final String RESOURCE_DISPLAY_APP = "system/displayapp";
	
	static final String RESOURCE_DISPLAY_APP_RESPONSE = "system/displayapp_response";
	static final String RESOURCE_PRIORITY_APLI = "system/priority_apli";
	
	static final String RESOURCE_CHEETAH_APLI_SC_STAT =
			"system/cheetah_apli_sc_stat";

	static final String RESOURCE_APPLI_OFFLINE_ANS = "system/appli_offline_ans";
	static final String RESOURCE_APPLI_OFFLINE_RESULT_ANS = "system/appli_offline_result_ans";
	static final String RESOURCE_POWER_MODE_ANS = "system/power_mode_ans";
	static final String RESOURCE_POWER_MODE_RESULT_ANS = "system/power_mode_result_ans";
	static final String RESOURCE_SYS_STAT_REQ = "system/sys_stat_req";
	static final String RESOURCE_SUPPRESS_ANS = "system/suppress_ans";
	static final String RESOURCE_INT_SHIFT_ANS = "system/int_shift_ans";
	static final String RESOURCE_OPE_PANLE_STAUS_INFO = "system/ope_panle_staus_info";
	static final String RESOURCE_LUI_MACHINE_INFO = "system/lui_machine_info";

	static final String RESOURCE_CHEETAH_FIRM_VERSION_LIST =
			"system/cheetah_firm_version_list";

	/**
	 * Stat codes for setOpePanleStausInfo; they go out as decimal text under the stat key, so
	 * LCD_SLEEP is sent as "2".
	 */
	public static final int SET_OPE_PANLE_STAUS_INFO_STAT_LCD_ON = 0;
	public static final int SET_OPE_PANLE_STAUS_INFO_STAT_LCD_OFF = 1;
	public static final int SET_OPE_PANLE_STAUS_INFO_STAT_LCD_SLEEP = 2;

	/**
	 * Stat codes for setSysStatReq. They share the stat key with the panel codes above and their
	 * values overlap, so only the resource tells the two sets apart on the wire.
	 */
	public static final int SYS_STAT_REQ_STBY_OPE_ON = 0;
	public static final int SYS_STAT_REQ_POLYGON_START = 1;
	public static final int SYS_STAT_REQ_PLOT_READY = 2;
	public static final int SYS_STAT_REQ_SENS_ON = 3;
	public static final int SYS_STAT_REQ_PWR_LOW = 4;
	public static final int SYS_STAT_REQ_PWR_NIGHT = 5;
	public static final int SYS_STAT_REQ_PWR_CUT = 6;
	
	/**
	 * Parameter key shared by setOpePanleStausInfo and setSysStatReq; SYS_STAT_REQ_ANS is the
	 * top-level key setSysStatReq reads its answer from.
	 */
	private static final String SET_SYS_STAT_REQ_STAT = "stat";
	private static final String SYS_STAT_REQ_ANS = "sys_stat_req_ans";
	/**
	 * Authentication resources. RESOURCE_AUTH_TOUCHKEY_EVENT is shared by five methods that differ
	 * only in the key_event code they send.
	 */
	static final String RESOURCE_AUTH_LOGIN = "auth/setcercond";
	static final String RESOURCE_AUTH_LOGOUT = "auth/breakcercond";
	static final String RESOURCE_AUTH_ANSWER_CERCOND = "auth/breakcercondans";
	static final String RESOURCE_AUTH_USR_INFO = "system/auth_usrinfo";
	static final String RESOURCE_AUTH_TOUCHKEY_EVENT = "auth/tachkeyevent";
	static final String RESOURCE_AUTH_INPUT_PASS = "auth/inputpassword";
	static final String RESOURCE_AUTH_INPUT_PASS_CANCEL = "auth/inputpasscancel";
	static final String RESOURCE_AUTH_INPUTPIN = "auth/inputpin";
	static final String RESOURCE_AUTH_OPTION_SKB = "auth/inputOptionSkb";
	static final String RESOURCE_AUTH_DISP_CHEETAH_SCREEN = "auth/dispCheetahScreen";
	static final String RESOURCE_LOGIN_USER_INFO = "auth/login_user_info";

	static final String RESOURCE_WEEKLY_TIMER_OFF_CODE_SCREEN_STAT = "system/weekly_timer_off_code_screen_stat";
	static final String RESOURCE_WEEKLY_TIMER_OFF_CODE_AUTH_RESULT = "system/weekly_timer_off_code_auth_result";

	static final String RESOURCE_JAM_STAT = "system/get_jam_stat";
	static final String RESOURCE_DOOR_STAT = "system/get_door_stat";
	static final String RESOURCE_MEMORY_INFO = "system/get_memory_info";
	static final String RESOURCE_SYSTEM_INFO = "system/get_system_info";
	static final String RESOURCE_JOB_AUTH_SETTING = "system/get_job_auth_setting";

	static final String RESOURCE_NOTIFY_STATUS_MONITOR_TAB = "system/status_monitor_tab_display";
	static final String RESOURCE_NOTIFY_TOUCH_STATUS = "system/notify_touch_status_monitor_key";

	static final String RESOURCE_TIME_ZONE_SETTINGS = "system/time_zone_settings";

	static final String RESOURCE_INQUIRY_INFO = "system/get_inquiry_info";
	static final String RESOURCE_DISP_INQUIRY_AREA = "system/disp_inquiry_area";
	/**
	 * Ends with ?kind= so getDispSystemInfo can append the number; kind 3 yields
	 * system/disp_system_info?kind=3.
	 */
	static final String RESOURCE_DISP_SYSTEM_INFO = "system/disp_system_info?kind=";

	static final String RESOURCE_INFORMATION_SCREEN_DISPLAY_REQ = "system/information_screen_display_req";

	/**
	 * Shared by setOrderPreparation and setDeletePreparation; both send job_id,rsv_id lines in the
	 * body and their counts and flags in the query.
	 */
	static final String RESOURCE_JOBSTOP_RESUME_REQ = "system/job_stop_resume_req";

	static final String RESOURCE_JOB_SUSPEND_REQ = "system/job_suspend_req";
	static final String RESOURCE_ORDER_CHANGE = "system/job_exec_order_change_req";

	static final String RESOURCE_JOB_DELETE_REQ = "system/job_delete_req";
	static final String RESOURCE_ECO_INFO = "system/eco_screen_info";

    static final String RESOURCE_SMC_CH_REPORT_ANS = "system/smc_ch_report_ans";

    static final String RESOURCE_LIMIT_COUNT = "system/limit_count_screen_display";

    static final String RESOURCE_PREFS_EXPORT_MSG_RES = "system/prefs_export_msg_res";
    static final String RESOURCE_PREFS_EXPORT_REQ_RES = "system/prefs_export_req_res";

    static final String RESOURCE_PREFS_IMPORT_MSG_RES = "system/prefs_import_msg_res";
    static final String RESOURCE_PREFS_IMPORT_REQ_RES = "system/prefs_import_req_res";

	static final String RESOURCE_SP_COMMAND_RES = "system/sp_command_res";
	static final String RESOURCE_SESSION_CLOSE = "system/session_close";

	static final String RESOURCE_HYBRID_APP_MNG_REQ = "system/hybrid_app_mng_req";
	static final String RESOURCE_PULL_FW_UPDATE_REQ = "system/pull_fw_update_req";
    static final String RESOURCE_CHECK_PULL_FW_UPDATE_REQ = "system/check_pull_fw_update_req";
	static final String RESOURCE_CANCEL_PULL_FW_UPDATE_REQ = "system/cancel_pull_fw_update_req";
	static final String RESOURCE_JAVA_VM_VERSION = "system/java_vm_version";
	static final String RESOURCE_JAVA_VM_INFO = "spparam/java_vm_info";
	static final String RESOURCE_FIRM_BACK_REQ = "system/firm_back_req";
	static final String RESOURCE_LATEST_SSDK_VERSION = "system/latest_ssdk_version";
	static final String RESOURCE_JAVA_VM_ROM_INFO = "system/java_vm_rom_info";
	static final String RESOURCE_SSDK_VERSION = "system/ssdk_version";

    static final String RESOURCE_BOOT_STATE_ANS = "system/boot_state_ans";
    static final String RESOURCE_CHEETAH_NETWORK_CLOSE_REQ = "system/cheetah_network_close_req";
	static final String RESOURCE_CHEETAH_SET_SELECT_LANG_REQ = "system/cheetah_set_select_lang_req";
	static final String RESOURCE_CHEETAH_SET_SELECT_LANG_REQ2 = "system/cheetah_set_select_all_lang_req";
    static final String RESOURCE_AUTH_KEYBOARD_INPUT_INFO = "auth/keyboard_input_info";
    static final String RESOURCE_AUTH_ONESHOT_AUTH_DISPLAY = "auth/oneshot_auth_display";
	static final String RESOURCE_AUTH_NORMAL_AUTH_DISPLAY = "auth/normal_auth_display";

	static final String RESOURCE_INTEGRITY_CHECK_CHECK_SUM = "integritycheck/check_sum";
	static final String RESOURCE_INTEGRITY_CHECK_CHALLENGE_RESPONSE = "integritycheck/challenge_response";
	static final String RESOURCE_INTEGRITY_CHECK_SIGNATURE = "integritycheck/signature";

	static final String RESOURCE_LOG_TRACE_WRITE_LOG = "log/write_log";

    static final String RESOURCE_NOTIFY_CHEETAH_PANEL_OPERATION = "system/notify_cheetah_panel_operation";
    static final String RESOURCE_CHEETAH_PRG_DOWNLOAD_STAT = "system/cheetah_prg_download_stat";
    static final String RESOURCE_CHEETAH_PRG_UPDATE_START = "system/cheetah_prg_update_start";
	static final String RESOURCE_NOTIFY_LUI_UPDATE = "system/notify_lui_update";
	static final String RESOURCE_DATA_ERASE_EXEC_ANS = "system/data_erase_exec_ans";

	static final String RESOURCE_LUI_MACHINE_FILE = "system/lui_machine_file";
    static final String RESOURCE_PLT_FDTRAY_STAT = "system/get_plt_fdtray_stat";
    static final String RESOURCE_PLT_EXTRAY_STAT = "system/get_plt_extray_stat";
    static final String RESOURCE_PLT_SPLY_STAT = "system/get_plt_sply_stat";

	static final String RESOURCE_POWER_ON_HDD = "system/power_on_hdd";

    static final String RESOURCE_PERSONAL_INFO_PROT = "system/get_personal_information_protect";

	/**
	 * Ends with ?que_id= so getJobList can append the queue number directly.
	 */
	static final String RESOURCE_JOBLIST = "system/get_job_list?que_id=";
	static final String RESOURCE_PRINT_PRIORITY = "system/get_print_priority_setting";

	/**
	 * Each buzzer resource answers under a key equal to its last path segment, and that is the key
	 * the matching send*BuzzerSetting method reads.
	 */
	static final String RESOURCE_JOB_END_BUZZER = "system/operation_panel_buzzer_job_end_setting";
	static final String RESOURCE_LOST_BUZZER = "system/operation_panel_buzzer_lost_original_setting";
	static final String RESOURCE_PANEL_BUZZER = "system/operation_panel_buzzer_setting";
	static final String RESOURCE_WARMUP_BUZZER = "system/operation_panel_buzzer_warm_up_setting";

	static final String RESOURCE_GET_MACHINE_NETWORK_INFO = "system/get_machine_network_info";

    static final String RESOURCE_WEEKLYTIMER_RELEASE = "system/weeklytimer_coderelease_req";
    static final String RESOURCE_MAIL_SEND = "mailparam/sendinfo";
    static final String RESOURCE_SCAN_SEND = "scanparam/sendinfo";

	static final String RESOURCE_APL_ACL_INFO = "auth/app_acl_info";

    static final String RESOURCE_MANUAL_TRAY_POPUP_RESULT = "system/manual_tray_popup_result";
	static final String RESOURCE_MANUAL_TRAY_SETTINGS_CHANGE_REQ = "system/manual_tray_settings_change_req";

    static final String RESOURCE_REGISTER_FREQ_USED_MANUAL_TRAY_SETTINGS = "system/register_freq_used_manual_tray_settings";
    static final String RESOURCE_GET_FREQ_USED_MANUAL_TRAY_SETTINGS = "system/get_freq_used_manual_tray_settings";

	static final String RESOURCE_SET_LANGCODE = "system/set_langcode";
	static final String RESOURCE_FEED_EXIT_PAPER_INFO = "system/feed_exit_paper_info";

	static final String RESOURCE_PAPER_SETTING_RESULT="system/paper_setting_result";

	/**
	 * Null until isDebugMode first runs; after that it holds the computed answer, so later calls
	 * skip the property lookup.
	 */
	private static Boolean sIsDebugMode = null;

	// Anything not running on the Android Runtime is treated as debug mode
	private static final boolean isDebugMode() {
		// The property is looked up only while the cache is empty. A JVM without a
		// java.runtime.name property also compares unequal and is treated as debug.
		if (sIsDebugMode == null) {
			Properties prop = System.getProperties();
			sIsDebugMode = new Boolean("Android Runtime".equals(prop.get("java.runtime.name")) == false);
		}
		return sIsDebugMode;
	}

	/**
	 * Picks the loopback address when isDebugMode is true, so a non-Android JVM talks to a service
	 * on the same machine; on the Android Runtime it uses the fixed host name.
	 */
	static final String getDefaultHost() {
		return (isDebugMode() == true) ? "127.0.0.1" : "gw.machine.address";
	}

	/**
	 * Fixed port used by the constructors that take no host or port; the four-argument constructor
	 * bypasses it.
	 */
	static final int getDefaultPort() {
		return 18305;
	}
	
	/**
	 * Parser shared by setOrderPreparation, setDeletePreparation and deleteJobs. Every other
	 * parsing method builds its own Gson per call; neither is configured, so both parse the same
	 * way.
	 */
	private final Gson mGson = new Gson();

	/**
	 * Defaults for the no-argument and one-argument constructors, passed unchanged to FlairClient,
	 * which defines their unit.
	 */
	private static final int CONNECT_TIMEOUT = 1000;
	private static final int READ_TIMEOUT = 3000;

	public CatsClient(int connectTimeout, int readTimeout) {
		mFlairClient = new FlairClient(getDefaultHost(), getDefaultPort(), connectTimeout, readTimeout);
	}

	/**
	 * Host and port are not checked here; they go straight to FlairClient together with both
	 * timeouts.
	 */
	public CatsClient(String host, int port, int connectTimeout, int readTimeout) {
		mFlairClient = new FlairClient(host, port, connectTimeout, readTimeout);
	}

	/**
	 * Uses CONNECT_TIMEOUT 1000 and READ_TIMEOUT 3000 with the default host and port.
	 */
	public CatsClient() {
		this(CONNECT_TIMEOUT, READ_TIMEOUT);
	}

	/**
	 * Keeps the default connect timeout of 1000 and overrides only the read timeout.
	 */
	public CatsClient(int readTimeout) {
		this(CONNECT_TIMEOUT, readTimeout);
	}

	/**
	 * Most reads funnel through here. The resource name, with any query already appended, is
	 * joined to PATH with one slash, so system/get_jam_stat becomes
	 * /service/systeminfo/system/get_jam_stat.
	 */
	private String getResource(String resourceName) throws IOException {
		return mFlairClient.getResource(PATH + "/" + resourceName);
	}

	/**
	 * Sends one parameter named id with PUT to the resource and returns nothing from the reply.
	 */
	private void setResourceId(String resource,String id) throws IOException {
        mFlairClient.sendParam(PATH + "/" + resource,"PUT","id" ,id);
    }
	
	/**
	 * The main write path: PUTs the map as parameters and returns the reply body as text for the
	 * caller to parse. An empty map still makes the request, which the bare notify methods use as
	 * a signal, and several callers put the query in the resource name, so values may travel in
	 * the URL, the map, or both.
	 */
	private String setResourcesId(String resource,Map<String, String> params) throws IOException {
        return mFlairClient.sendParams(PATH + "/" + resource,"PUT",params);
    }

	/**
	 * Sends a text body with PUT and returns the whole Response, so callers read getResponseBody
	 * themselves; it is used where parameters ride in the query and the body carries CSV lines or
	 * other raw text.
	 */
	private Response sendStringData(String resource, String data) throws IOException {
		return mFlairClient.sendStringData(PATH + "/" + resource, "PUT", data);
	}

	/**
	 * The reply is a JSON object with one key. Typing it as Map<String, Sysparam> makes Gson build
	 * only the inner object, so {"sysparam":{...}} yields that inner value. A missing key returns
	 * null, and malformed JSON throws Gson's unchecked JsonSyntaxException, which is not caught
	 * here.
	 */
	public Sysparam getSysparam() throws IOException {
		String response = getResource(RESOURCE_SYSPARAM);
		Type mapType = new TypeToken<Map<String, Sysparam>>(){}.getType();
		Gson gson = new Gson();
		return ((Map<String, Sysparam>)gson.fromJson(response,mapType)).get("sysparam");
	}

	/**
	 * Same one-key unwrap as getSysparam, reading the sysconfig key.
	 */
	public Sysconfig getSysconfig() throws IOException {
		String response = getResource(RESOURCE_SYSCONFIG);
		Type mapType = new TypeToken<Map<String, Sysconfig>>(){}.getType();
		Gson gson = new Gson();
		return ((Map<String, Sysconfig>)gson.fromJson(response,mapType)).get("sysconfig");
	}

	/**
	 * Unlike the other getters, this one catches a JsonSyntaxException from a malformed body, logs
	 * it and returns null. Callers therefore see null both for bad JSON and for a missing
	 * plt_sply_stat key, while transport failures still throw IOException.
	 */
	public SupplyStates getSupplyStates() throws IOException {
		String response = getResource(RESOURCE_PLT_SPLY_STAT);
		Type mapType = new TypeToken<Map<String, SupplyStates>>() {
		}.getType();
		Gson gson = new Gson();
		SupplyStates s = null;
		try {
			s = ((Map<String, SupplyStates>) gson.fromJson(response, mapType)).get("plt_sply_stat");
		} catch (JsonSyntaxException error) {
			Log.d("CatsClient", "JsonSyntaxException");
		}
		return s;
	}

    /**
     * Sends mode and sc_control unchanged as PUT parameters and unwraps the do_apl_offline key of
     * the answer.
     */
    public AppliOfflineExecute doAplioffline(String mode,String sc_control) throws IOException {
        Map<String, String> params = new HashMap<>();
        params.put("mode",mode);
		params.put("sc_control",sc_control);
        String response = setResourcesId(RESOURCE_APLI_DO_OFFLINE,params);
        Type mapType = new TypeToken<Map<String, AppliOfflineExecute>>(){}.getType();
        Gson gson = new Gson();
        return ((Map<String, AppliOfflineExecute>)gson.fromJson(response,mapType)).get("do_apl_offline");
    }

	/**
	 * Adds sub_mode to the doAplioffline parameters and posts to the offline2 resource, yet reads
	 * the answer from the same do_apl_offline key, parsed into AppliOffline2Execute.
	 */
	public AppliOffline2Execute doAplioffline2(String mode,String sc_control,String sub_mode) throws IOException {
		Map<String, String> params = new HashMap<>();
		params.put("mode",mode);
		params.put("sc_control",sc_control);
		params.put("sub_mode",sub_mode);
		String response = setResourcesId(RESOURCE_APLI_DO_OFFLINE2,params);
		Type mapType = new TypeToken<Map<String, AppliOffline2Execute>>(){}.getType();
		Gson gson = new Gson();
		return ((Map<String, AppliOffline2Execute>)gson.fromJson(response,mapType)).get("do_apl_offline");
	}

	/**
	 * Reports a result string and reads the do_apl_offline_param_complete_result key, which is the
	 * resource name plus a _result suffix.
	 */
	public AppliOfflineParamCompleteExecute doApliofflineParamComplete(String result) throws IOException {
		Map<String, String> params = new HashMap<>();
		params.put("result",result);
		String response = setResourcesId(RESOURCE_APLI_DO_OFFLINE_PARAM_COMPLETE,params);
		Type mapType = new TypeToken<Map<String, AppliOfflineParamCompleteExecute>>(){}.getType();
		Gson gson = new Gson();
		return ((Map<String, AppliOfflineParamCompleteExecute>)gson.fromJson(response,mapType)).get("do_apl_offline_param_complete_result");
	}

	/**
	 * Sends the same three parameters as doAplioffline2 to the paper resource; its answer also
	 * comes from the do_apl_offline key.
	 */
	public AppliOfflinePaperExecute doApliofflinePaper(String mode,String sc_control,String sub_mode) throws IOException {
		Map<String, String> params = new HashMap<>();
		params.put("mode",mode);
		params.put("sc_control",sc_control);
		params.put("sub_mode",sub_mode);
		String response = setResourcesId(RESOURCE_APLI_DO_OFFLINE_PAPER,params);
		Type mapType = new TypeToken<Map<String, AppliOfflinePaperExecute>>(){}.getType();
		Gson gson = new Gson();
		return ((Map<String, AppliOfflinePaperExecute>)gson.fromJson(response,mapType)).get("do_apl_offline");
	}
	
	/**
	 * The int goes out as decimal text, so 1 is sent as "1", after being echoed to standard
	 * output; the nat_setting key of the reply is returned.
	 */
	public NatSettingResult doNatSetting(int nat) throws IOException {
		String stNat = Integer.toString(nat);
		System.out.println("NatSetting: " + stNat);
		Map<String,String> params = new HashMap<>();
		params.put("nat",stNat);
		String response = setResourcesId(RESOURCE_NAT_SETTING,params);
		Type mapType = new TypeToken<Map<String,NatSettingResult>>(){}.getType();
		Gson gson = new Gson();
		return ((Map<String, NatSettingResult>)gson.fromJson(response,mapType)).get("nat_setting");
	}

	/**
	 * A single read of the notification resource, returning the notification key of the reply.
	 */
	public Notification getNotification() throws IOException {
		String response = getResource(RESOURCE_NOTIFICATION);
		Type mapType = new TypeToken<Map<String, Notification>>(){}.getType();
		Gson gson = new Gson();
		return ( (Map<String, Notification>)gson.fromJson(response,mapType)).get("notification");
	}

	/**
	 * Expects the lang key to hold a single object; _getLang reads the same resource as an array.
	 */
	public Lang getLang() throws IOException {
		String response = getResource(RESOURCE_LANG);
		Type mapType = new TypeToken<Map<String, Lang>>(){}.getType();
		Gson gson = new Gson();
		return ( (Map<String, Lang>)gson.fromJson(response,mapType)).get("lang");
	}

	/**
	 * Same unwrap as getSysparam for the supply key.
	 */
	public Supply getSupply() throws IOException {
		String response = getResource(RESOURCE_SUPPLY);
		Type mapType = new TypeToken<Map<String, Supply>>() {
		}.getType();
		Gson gson = new Gson();
		return ((Map<String, Supply>) gson.fromJson(response, mapType)).get("supply");
	}

	/**
	 * Same unwrap as getSysparam for the paper key.
	 */
	public Paper getPaper() throws IOException {
		String response = getResource(RESOURCE_PAPER);
		Type mapType = new TypeToken<Map<String, Paper>>() {
		}.getType();
		Gson gson = new Gson();
		return ((Map<String, Paper>) gson.fromJson(response, mapType)).get("paper");
	}

	/**
	 * Parses lang as an array and returns element 0, so any further elements are dropped. An empty
	 * array throws ArrayIndexOutOfBoundsException, and an object in place of an array throws
	 * JsonSyntaxException.
	 */
	public Lang _getLang() throws IOException {
		String response = getResource(RESOURCE_LANG);
		Type mapType = new TypeToken<Map<String, Lang[]>>(){}.getType();
		Gson gson = new Gson();
		return ((Map<String, Lang[]>)gson.fromJson(response,mapType)).get("lang")[0];
	}

	/**
	 * Parses the whole body into MailParam rather than a one-key map, then returns its
	 * mail_sendinfo part. A null parse result and a missing mail_sendinfo both give null, each
	 * noted on standard output, so the return value alone cannot tell the two apart.
	 */
	public MailSendInfo getMailSend() throws IOException {
		MailSendInfo info = null;
		String response = getResource(RESOURCE_MAIL_SEND);
		Gson gson = new Gson();
		MailParam mailParam = gson.fromJson(response, MailParam.class);
		if (mailParam == null) {
			System.out.println("parse failed");
		} else {
			if (mailParam.getMail_sendinfo() == null) {
				System.out.println("mail_sendinfo = null");
			} else {
				info = mailParam.getMail_sendinfo();
			}
		}
		return info;
	}

	/**
	 * Same shape as getMailSend with ScanParam and scan_sendinfo, plus one rewrite of the result
	 * before it is returned.
	 */
	public ScanSendInfo getScanSend() throws IOException {
		ScanSendInfo info = null;

		String response = getResource(RESOURCE_SCAN_SEND);
		Gson gson = new Gson();
		ScanParam scanParam = gson.fromJson(response, ScanParam.class);
		if (scanParam == null) {
			System.out.println("parse failed");
		} else {
			if (scanParam.getScan_sendinfo() == null) {
				System.out.println("scan_sendinfo = null");
			} else {
				info = scanParam.getScan_sendinfo();
				// Rewrites the resend flag from the received count: resend_num 0 sets resend to 1,
				// and any other count, such as 3, sets it to 0. The returned object is the one
				// modified, so callers see the rewritten flag; a null resend block is left alone.
				if (info.getResend() != null) {
					Resend resend =  info.getResend();
					if (resend.getResend_num() == 0) {
						resend.setResend(1);
					} else {
						resend.setResend(0);
					}
				}
			}
		}

		return info;
	}

	/**
	 * Returns the machine_info key; getMachineSerial reads the same resource again instead of
	 * reusing this result.
	 */
	public MachineInfo getMachineInfo() throws IOException {
		String response = getResource(RESOURCE_MACHINEINFO);
		Type mapType = new TypeToken<Map<String, MachineInfo>>(){}.getType();
		Gson gson = new Gson();
		return ((Map<String, MachineInfo>)gson.fromJson(response,mapType)).get("machine_info");
	}

	/**
	 * PUT with no parameters, so the request itself is the message; the reply body is discarded.
	 */
	public void requestShortcutList() throws IOException {
        Map<String, String> params = new HashMap<>();
        setResourcesId(RESOURCE_SHORTCUT_LIST,params);
    }
	
	/**
	 * Sends the int as the value parameter, so 1 is sent as "1"; no reply is read.
	 */
	public void validatePriorityAppli(int value) throws IOException {
        Map<String, String> params = new HashMap<>();
        params.put("value",String.valueOf(value));
        setResourcesId(RESOURCE_VALIDATE_PRIORITY_APPLI,params);
    }

	/**
	 * The icon argument travels under the code key, the same key name setPriorityAppli uses. The
	 * display_app_result key of the reply is returned, or null if it is absent.
	 */
	public DisplayAppResult setDisplayAppli(int type,int icon,int index) throws IOException {
        Map<String, String> params = new HashMap<>();
        params.put("type",String.valueOf(type));
        params.put("code",String.valueOf(icon));
        params.put("index",String.valueOf(index));
        String response = setResourcesId(RESOURCE_DISPLAY_APP,params);
		Type mapType = new TypeToken<Map<String, DisplayAppResult>>(){}.getType();
		Gson gson = new Gson();
		return ((Map<String, DisplayAppResult>)gson.fromJson(response,mapType)).get("display_app_result");
    }

	/**
	 * Fixes apli_type at 0 and forwards to the four-argument form.
	 */
	public void setPriorityAppli(int type, int code, int index) throws IOException{
		setPriorityAppli(type, code, index, 0);
	}
	
	/**
	 * Sends all four values as decimal text to the priority resource; unlike setDisplayAppli, it
	 * returns nothing.
	 */
	public void setPriorityAppli(int type, int code, int index, int apli_type) throws IOException  {
		Map<String, String> params = new HashMap<>();
		params.put("type", String.valueOf(type));
		params.put("code", String.valueOf(code));
		params.put("index", String.valueOf(index));
		params.put("apli_type", String.valueOf(apli_type));
		setResourcesId(RESOURCE_PRIORITY_APLI, params);
	}
	
	/**
	 * Defaults apli_type to 0, like the short form of setPriorityAppli.
	 */
	public DisplayAppResponseResult setDisplayAppliResponse(int type,int icon,
		   int index, int req_id, int req_kind) throws IOException {
		return setDisplayAppliResponse(type, icon, index, req_id, req_kind, 0);
	}
	
	/**
	 * Adds req_id and req_kind to the setDisplayAppli fields. This method never returns null: a
	 * null parsed map or a missing display_app_response_result key both end in an IOException, so
	 * callers handle absence in the same catch as a transport error.
	 */
	public DisplayAppResponseResult setDisplayAppliResponse(int type,int icon,
	int index, int req_id, int req_kind, int apli_type) throws IOException {
		Map<String, String> params = new HashMap<>();
		params.put("type",String.valueOf(type));
		params.put("code",String.valueOf(icon));
		params.put("index",String.valueOf(index));
		params.put("req_id",String.valueOf(req_id));
		params.put("req_kind",String.valueOf(req_kind));
		params.put("apli_type",String.valueOf(apli_type));
        String response = setResourcesId(RESOURCE_DISPLAY_APP_RESPONSE,params);
		Type mapType = new TypeToken<Map<String, DisplayAppResponseResult>>(){}.getType();
		Gson gson = new Gson();
		Map<String, DisplayAppResponseResult> rootMap =
				gson.fromJson(response,mapType);
		if (rootMap != null) {
			DisplayAppResponseResult res = rootMap.get("display_app_response_result");
			if (res != null) {
				return res;
			}
		}

		throw new IOException("DisplayAppResponseresult is null.");
	}

	/**
	 * Posts the kind string under sc_kind and returns the raw reply text without parsing it.
	 */
	public String notifyScStat(String scKind) throws IOException {
		Map<String, String> params = new HashMap<>();
		params.put("sc_kind", scKind);
		return setResourcesId(RESOURCE_CHEETAH_APLI_SC_STAT,params);
	}
	
	/**
	 * Unpacks the command object into its raw fields and delegates, so both overloads send
	 * identical parameters.
	 */
	public void setAppliOfflineAns(AppliOfflineAns appliOfflineAns)  throws IOException {
		setAppliOfflineAns(appliOfflineAns.getId(), appliOfflineAns.getModeRaw(),
				appliOfflineAns.getAppliKindRaw(), appliOfflineAns.getAnsRaw());
	}
		
	/**
	 * appliOfflineModeRaw is sent under mode and appliKindRaw under appli_kind; all four ints go
	 * as decimal text and the reply is ignored.
	 */
	public void setAppliOfflineAns(int id,
								   int appliOfflineModeRaw,
								   int appliKindRaw,
								   int ansRaw)  throws IOException{
		Map<String,String> params = new HashMap<>();
		params.put("id", Integer.toString(id));
		params.put("mode", Integer.toString(appliOfflineModeRaw));
		params.put("appli_kind", Integer.toString(appliKindRaw));
		params.put("ans", Integer.toString(ansRaw));
		setResourcesId(RESOURCE_APPLI_OFFLINE_ANS, params);
	}

	/**
	 * Delegates with the mode and kind only; this answer carries no id, unlike setAppliOfflineAns.
	 */
	public void setAppliOfflineResultAns(AppliOfflineResult appliOfflineResult)  throws IOException {
		setAppliOfflineResultAns(appliOfflineResult.getModeRaw(),
				appliOfflineResult.getAppliKindRaw());
	}
		
	public void setAppliOfflineResultAns(int appliOfflineModeRaw,
								   int appliKindRaw)  throws IOException{
		Map<String,String> params = new HashMap<>();
		params.put("mode", Integer.toString(appliOfflineModeRaw));
		params.put("appli_kind", Integer.toString(appliKindRaw));
		setResourcesId(RESOURCE_APPLI_OFFLINE_RESULT_ANS, params);		
	}

	/**
	 * getSaveModeRaw feeds powerModeRaw, which the int overload sends under save_mode.
	 */
	public void setPowerModeAns(PowerModeAns powerModeAns)  throws IOException {
		setPowerModeAns(powerModeAns.getId(), powerModeAns.getSaveModeRaw(),
				powerModeAns.getAnsRaw());
	}
		
	public void setPowerModeAns(int id,
								   int powerModeRaw,
								   int ansRaw)  throws IOException{
		Map<String,String> params = new HashMap<>();
		params.put("id", Integer.toString(id));
		params.put("save_mode", Integer.toString(powerModeRaw));
		params.put("ans", Integer.toString(ansRaw));
		setResourcesId(RESOURCE_POWER_MODE_ANS, params);
	}

	/**
	 * Same pattern as setPowerModeAns, except the third value is sent under result instead of ans.
	 */
	public void setPowerModeResultAns(PowerModeResultAns powerModeResultAns)  throws IOException {
		setPowerModeResultAns(powerModeResultAns.getId(), powerModeResultAns.getSaveModeRaw(),
				powerModeResultAns.getResultRaw());
	}
		
	public void setPowerModeResultAns(int id,
								   int powerModeRaw,
								   int resultRaw)  throws IOException{
		Map<String,String> params = new HashMap<>();
		params.put("id", Integer.toString(id));
		params.put("save_mode", Integer.toString(powerModeRaw));
		params.put("result", Integer.toString(resultRaw));
		setResourcesId(RESOURCE_POWER_MODE_RESULT_ANS, params);
	}

	/**
	 * Expects one of the SET_OPE_PANLE_STAUS_INFO_STAT_* codes, but any int is sent as given; no
	 * reply is read.
	 */
	public void setOpePanleStausInfo(int stat) throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put(SET_SYS_STAT_REQ_STAT, Integer.toString(stat));
		setResourcesId(RESOURCE_OPE_PANLE_STAUS_INFO, params);
	}
	
	/**
	 * Expects a SYS_STAT_REQ_* code, so SYS_STAT_REQ_PWR_CUT sends stat=6, and returns the
	 * sys_stat_req_ans key of the reply.
	 */
	public SysStatReqAns setSysStatReq(int stat) throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put(SET_SYS_STAT_REQ_STAT, Integer.toString(stat));
		String response = setResourcesId(RESOURCE_SYS_STAT_REQ,params);
		Type mapType = new TypeToken<Map<String,SysStatReqAns>>(){}.getType();
		Gson gson = new Gson();
		return ((Map<String, SysStatReqAns>)gson.fromJson(response,mapType)).get(SYS_STAT_REQ_ANS);
	}

	/**
	 * Delegates the id, raw mode and detail info to the int overload.
	 */
	public void setSuppressAns(SuppressAns suppressAns)  throws IOException {
		setSuppressAns(suppressAns.getId(), suppressAns.getModeRaw(),
				suppressAns.getDetailInfo());
	}
		
	/**
	 * suppressModeRaw goes out under mode; all three values are sent as decimal text and the reply
	 * is ignored.
	 */
	public void setSuppressAns(int id, int suppressModeRaw, int detailInfo)  throws IOException{
		Map<String,String> params = new HashMap<>();
		params.put("id", Integer.toString(id));
		params.put("mode", Integer.toString(suppressModeRaw));
		params.put("detail_info", Integer.toString(detailInfo));
		setResourcesId(RESOURCE_SUPPRESS_ANS, params);
	}
	
	/**
	 * Delegates the id, raw stop unit and raw result to the int overload.
	 */
	public void setIntShiftAns(IntShiftAns intShiftAns)  throws IOException {
		setIntShiftAns(intShiftAns.getId(), intShiftAns.getStopUnitRaw(),
				intShiftAns.getResultRaw());
	}
		
	/**
	 * stopUnitRaw is sent under stop_unit and the result under result, all as decimal text.
	 */
	public void setIntShiftAns(int id, int stopUnitRaw, int result)  throws IOException{
		Map<String,String> params = new HashMap<>();
		params.put("id", Integer.toString(id));
		params.put("stop_unit", Integer.toString(stopUnitRaw));
		params.put("result", Integer.toString(result));
		setResourcesId(RESOURCE_INT_SHIFT_ANS, params);
	}

	/**
	 * Defaults auth_device to 1 and forwards.
	 */
	public void requestLogin(String userName,String password) throws IOException {
		requestLogin(userName, password, 1);
	}
	
	/**
	 * Sends the user name under userid and the password unchanged, both as PUT parameters. No
	 * reply is read, so only transport failures reach the caller.
	 */
	public void requestLogin(String userName,String password, int authDevice) throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("userid",userName);
		params.put("password",password);
		params.put("auth_device", Integer.toString(authDevice));
		setResourcesId(RESOURCE_AUTH_LOGIN, params);
	}

	/**
	 * One of five methods that post a fixed key_event code to the shared touch-key resource; this
	 * one sends 2. Because each code is fixed inside its method, a new event needs a new method.
	 */
	public void requestLoginCancel() throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("key_event",String.valueOf(2));
		setResourcesId(RESOURCE_AUTH_TOUCHKEY_EVENT, params);
	}

	/**
	 * Sends factor as decimal text to the logout resource, an endpoint separate from the touch-key
	 * events.
	 */
	public void requestLogout(int factor) throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("factor",String.valueOf(factor));
		setResourcesId(RESOURCE_AUTH_LOGOUT, params);
	}
	
	public void requestLogoutCancel() throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("key_event",String.valueOf(4));
		setResourcesId(RESOURCE_AUTH_TOUCHKEY_EVENT, params);
	}

	/**
	 * String.valueOf returns a String argument unchanged, so answer is sent as it is, while a null
	 * answer becomes the text "null".
	 */
	public void answerCerCondBreak(String answer) throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("result",String.valueOf(answer));
		setResourcesId(RESOURCE_AUTH_ANSWER_CERCOND, params);
	}
	
	/**
	 * Sends key_event 1 on the shared touch-key resource.
	 */
	public void requestLoginNotExe() throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("key_event",String.valueOf(1));
		setResourcesId(RESOURCE_AUTH_TOUCHKEY_EVENT, params);
	}

	/**
	 * Sends key_event 5 on the shared touch-key resource.
	 */
	public void requestLogoutConfirml() throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("key_event",String.valueOf(5));
		setResourcesId(RESOURCE_AUTH_TOUCHKEY_EVENT, params);
	}

	/**
	 * The PIN text goes out unchanged under pin.
	 */
	public void inputPin(String pin) throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("pin",pin);
		setResourcesId(RESOURCE_AUTH_INPUTPIN, params);
	}

	/**
	 * Sends only the password, without a user id, to the input-password resource; requestLogin
	 * sends both.
	 */
	public void inputPass(String password) throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("password",password);
		setResourcesId(RESOURCE_AUTH_INPUT_PASS, params);
	}

	/**
	 * The parameter map is empty, so the request alone carries the cancel.
	 */
	public void inputPassCancel() throws IOException {
		Map<String,String> params = new HashMap<>();
		setResourcesId(RESOURCE_AUTH_INPUT_PASS_CANCEL, params);
	}

	/**
	 * Sends key_event 6 on the shared touch-key resource.
	 */
	public void requestInputPinCancel() throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("key_event",String.valueOf(6));
		setResourcesId(RESOURCE_AUTH_TOUCHKEY_EVENT, params);
	}

	/**
	 * The skb string is sent unchanged under option_skb.
	 */
	public void inputOptionSkb(String skb) throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("option_skb",skb);
		setResourcesId(RESOURCE_AUTH_OPTION_SKB, params);
	}

	/**
	 * The int is sent as decimal text under disp.
	 */
	public void inputDispCheetah(int isDisp) throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("disp",String.valueOf(isDisp));
		setResourcesId(RESOURCE_AUTH_DISP_CHEETAH_SCREEN, params);
	}

	/**
	 * Reads system/apli_stat?apli_id=0 and unwraps apli_stat_list. The apli_id is fixed, so this
	 * method cannot ask for any other id.
	 */
	public AppStats getAppInfo() throws IOException {
        String response = getResource(RESOURCE_APLISTAT + RESOURCE_APLIID);
		Type mapType = new TypeToken<Map<String, AppStats>>(){}.getType();
		Gson gson = new Gson();
		return ((Map<String, AppStats>)gson.fromJson(response,mapType)).get("apli_stat_list");
	}

	/**
	 * Sends the code unchanged and unwraps the coderelease key, which does not match the resource
	 * name.
	 */
	public WeeklyClearResult reqestCodeRelease(String code) throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("code",code);
		String response = setResourcesId(RESOURCE_WEEKLYTIMER_RELEASE, params);
		Type mapType = new TypeToken<Map<String,WeeklyClearResult>>(){}.getType();
		Gson gson = new Gson();
		return ((Map<String, WeeklyClearResult>)gson.fromJson(response,mapType)).get("coderelease");
	}

	/**
	 * langcode is sent as decimal text, and the set_langcode key of the answer is returned.
	 */
	public LangCodeResult setLangCode(int lang_code) throws IOException {
		Map<String, String> params = new HashMap<>();
		params.put("langcode", String.valueOf(lang_code));
        String response = setResourcesId(RESOURCE_SET_LANGCODE,params);
		Type mapType = new TypeToken<Map<String, LangCodeResult>>(){}.getType();
		Gson gson = new Gson();
		return ((Map<String, LangCodeResult>)gson.fromJson(response,mapType)).get("set_langcode");
	}

    /**
     * Makes its own request rather than calling getMachineInfo, then dereferences the result
     * directly, so a reply without machine_info ends in a NullPointerException instead of a null
     * return.
     */
    public String getMachineSerial() throws IOException {
        String response = getResource(RESOURCE_MACHINEINFO);
		Type mapType = new TypeToken<Map<String, MachineInfo>>(){}.getType();
		Gson gson = new Gson();
		MachineInfo s = ((Map<String, MachineInfo>)gson.fromJson(response,mapType)).get("machine_info");
        return s.getMachineSerial();
    }

	/**
	 * Unwraps auth_cer_state_info, a key that differs from the resource name system/auth_usrinfo.
	 */
	public AuthUserInfo getAuthUserInfo() throws IOException {
		String response = getResource(RESOURCE_AUTH_USR_INFO);
		Type mapType = new TypeToken<Map<String, AuthUserInfo>>(){}.getType();
		Gson gson = new Gson();
		return ((Map<String, AuthUserInfo>)gson.fromJson(response,mapType)).get("auth_cer_state_info");
	}

	/**
	 * Sends type=request with no value to the challenge-response resource.
	 * responseChallengeResponse uses the same resource with type=response, and both read the
	 * challenge_response key.
	 */
	public ChallengeResponse requestChallengeResponse() throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("type","request");
		String response = setResourcesId(RESOURCE_INTEGRITY_CHECK_CHALLENGE_RESPONSE, params);
		Gson gson = new Gson();
        Type mapType = new TypeToken<Map<String, ChallengeResponse>>() {
        }.getType();
        return ((Map<String, ChallengeResponse>) gson.fromJson(response, mapType)).get("challenge_response");
	}

	/**
	 * Sends type=response plus the caller's value, unchanged, to the same resource as
	 * requestChallengeResponse.
	 */
	public ChallengeResponse responseChallengeResponse(String value) throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("type","response");
		params.put("value",value);
		String response = setResourcesId(RESOURCE_INTEGRITY_CHECK_CHALLENGE_RESPONSE, params);
		Gson gson = new Gson();
        Type mapType = new TypeToken<Map<String, ChallengeResponse>>() {
        }.getType();
        return ((Map<String, ChallengeResponse>) gson.fromJson(response, mapType)).get("challenge_response");
	}

	/**
	 * Sends value and integrity unchanged and returns the check_sum key.
	 */
	public CheckSumResult checkSum(String value, String integrity) throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("value",value);
		params.put("integrity",integrity);
		String response = setResourcesId(RESOURCE_INTEGRITY_CHECK_CHECK_SUM, params);
		Gson gson = new Gson();
        Type mapType = new TypeToken<Map<String, CheckSumResult>>() {
        }.getType();
        return ((Map<String, CheckSumResult>) gson.fromJson(response, mapType)).get("check_sum");
	}

	/**
	 * Encodes the boolean as "1" for true and "0" for false; no reply is read.
	 */
	public void completeSignatureCheck(boolean result) throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("result",(result==true) ? "1" : "0");
		setResourcesId(RESOURCE_INTEGRITY_CHECK_SIGNATURE, params);
	}

	/**
	 * Uses sendData, so the log text is the request body rather than a parameter. When the body
	 * parses to a map, its write_log key is returned; when it parses to null, the raw response is
	 * logged as an error and null is returned. A missing write_log key also returns null, with no
	 * log line.
	 */
	public LogWriteResult requestWriteLog(String log) throws IOException {
		String response = sendData(RESOURCE_LOG_TRACE_WRITE_LOG,log);
		LogWriteResult ret = null;
		Gson gson = new Gson();
		Type mapType = new TypeToken<Map<String,LogWriteResult>>(){}.getType();
		Map<String,LogWriteResult> rootMap = gson.fromJson(response,mapType);
		if (rootMap != null) {
			ret = rootMap.get("write_log");
		} else {
			if (response == null) {
				Log.e("CatsClient", "requestWriteLog rootMap:null response:null");
			} else {
				Log.e("CatsClient", "requestWriteLog rootMap:null response:" + response);
			}

		}
		return ret;
	}

	/**
	 * All four ids go out as decimal text; they are also printed to standard output before
	 * sending.
	 */
	public void notifyAppManagementResult(int apli_id, int service_id,
										  int request_kind, int result_id) throws IOException{
		Map<String,String> params = new HashMap<>();
		params.put("apli_id", Integer.toString(apli_id));
		params.put("service_id", Integer.toString(service_id));
		params.put("request_kind", Integer.toString(request_kind));
		params.put("result_id", Integer.toString(result_id));
        System.out.println("notifyAppManagementResult:apli_id:" + apli_id
				+ "service_id:" + service_id
				+ "request_kind:" + request_kind
				+ "result_id" + result_id);
		setResourcesId(RESOURCE_APP_MANAGE_RESULT, params);
	}

    /**
     * The counts go in the query and the version list goes in the body, so info_num 2 and next 1
     * give system/cheetah_firm_version_list?info_num=2&next=1. The returned Response is not
     * inspected.
     */
    public void notifyCheetahFirmVersionList(int info_num,int next,String data)  throws IOException{
		String query = "?info_num=" + info_num + "&next=" + next;
		Log.d("CatsClient"
				,"notifyCheetahFirmVersionList: info_num=" + info_num + ", next=" + next);
		sendStringData(RESOURCE_CHEETAH_FIRM_VERSION_LIST + query, data);
	}

	/**
	 * Everything travels in the query while the parameter map stays empty. For example, stat 1,
	 * percentage 40 and err_code "0" produce ?stat=1&percentage=40&err_code=0; err_code is
	 * concatenated as given, so a null becomes the text null.
	 */
	public void notifyCheetahPrgDownloadStat(int stat,int percentage,String err_code)  throws IOException{
		Map<String,String> params = new HashMap<>();
		String query = "?stat=" + stat + "&percentage=" + percentage + "&err_code=" + err_code;
		Log.d("CatsClient",
				"notifyCheetahPrgDownloadStat: stat=" + stat + ", percentage=" + percentage + ", err_code=" + err_code);
		setResourcesId(RESOURCE_CHEETAH_PRG_DOWNLOAD_STAT + query, params);
	}
	
	/**
	 * A bare empty-map signal, logged at debug level first.
	 */
	public void notifyCheetahPrgUpdateStart()  throws IOException{
		Map<String,String> params = new HashMap<>();
		Log.d("CatsClient",
				"notifyCheetahPrgUpdateStart:");
		setResourcesId(RESOURCE_CHEETAH_PRG_UPDATE_START, params);
	}
	
	/**
	 * stat is sent in the query, for example ?stat=2, with an empty parameter map.
	 */
	public void notifyLuiUpdate(int stat) throws IOException{
		Map<String,String> params = new HashMap<>();
		String query = "?stat=" + stat;
		Log.d("CatsClient",
				"notifyLuiUpdate: stat=" + stat);
		setResourcesId(RESOURCE_NOTIFY_LUI_UPDATE + query, params);		
	}
	
	/**
	 * Echoes result to standard output, then sends it as decimal text.
	 */
	public void setDataEraseExecAns(int result)  throws IOException{
		System.out.println("DataEraseExecAns: " + result);
		Map<String,String> params = new HashMap<>();
		params.put("result", Integer.toString(result));
		setResourcesId(RESOURCE_DATA_ERASE_EXEC_ANS, params);
	}

	/**
	 * Keeps network_info as an untyped map and hands it to the NetworkInfo constructor. Gson turns
	 * JSON numbers inside such an Object map into Double, so the constructor sees 1.0 for a 1. A
	 * missing network_info passes null to the constructor.
	 */
	public NetworkInfo getMachineNetworkInfo() throws IOException {
		String response = getResource(RESOURCE_GET_MACHINE_NETWORK_INFO);
		Type mapType = new TypeToken<Map<String, HashMap<String, Object>>>() {}.getType();
		Gson gson = new Gson();
		Map<String, HashMap<String, Object>> rootMap =
				gson.fromJson(response, mapType);
		return new NetworkInfo(rootMap.get("network_info"));
	}

	/**
	 * Like sendStringData, but returns only the reply text; requestWriteLog is its caller.
	 */
	private String sendData(String resource, String data) throws IOException {
		return mFlairClient.sendData(PATH + "/" + resource, "PUT", data);
	}

	/**
	 * Has FlairClient write the resource into the given File. A reply without a binary file body
	 * becomes an IOException with no message; otherwise the File held by the Response is returned.
	 */
	public File getLuiMachineFile(final File file) throws IOException {
		Response res = mFlairClient.getResourceInFile(PATH + "/" + RESOURCE_LUI_MACHINE_FILE, file);
		if (res.getBinaryFileBody() ==  null) {
			throw new IOException();
		}
		return res.getBinaryFileBody();
	}

	/**
	 * Returns the lui_machine_info key of the reply.
	 */
	public LuiMachineInfo getLuiMachineInfo() throws IOException {
		String response = getResource(RESOURCE_LUI_MACHINE_INFO);

		Gson gson = new Gson();
		Type mapType = new TypeToken<Map<String, LuiMachineInfo>>() {
		}.getType();

		return ((Map<String, LuiMachineInfo>) gson.fromJson(response, mapType)).get("lui_machine_info");
	}

    /**
     * An empty-map PUT, so the request alone is the command.
     */
    public void setPowerOnHdd() throws IOException {
		Map<String, String> params = new HashMap<>();
		setResourcesId(RESOURCE_POWER_ON_HDD, params);
	}

	/**
	 * que is appended to the ?que_id= prefix with toString, so 2 gives
	 * system/get_job_list?que_id=2; a null que throws NullPointerException before any request.
	 */
	public SystemJobList getJobList(Integer que) throws IOException {
		String response = getResource(RESOURCE_JOBLIST + que.toString());
		Type mapType = new TypeToken<Map<String, SystemJobList>>() {
		}.getType();
		Gson gson = new Gson();
		return ((Map<String, SystemJobList>) gson.fromJson(response, mapType)).get("job_list");
	}

	/**
	 * Returns the print_priority_setting key, which is the resource name without its get_ prefix.
	 */
	public PrintPrioritySetting getPrintPrioritySetting() throws IOException {
		String response = getResource(RESOURCE_PRINT_PRIORITY);
		Type mapType = new TypeToken<Map<String, PrintPrioritySetting>>() {
		}.getType();
		Gson gson = new Gson();
		return ((Map<String, PrintPrioritySetting>) gson.fromJson(response, mapType)).get("print_priority_setting");
	}

	/**
	 * Returns personal_information_protect, which is the resource name without its get_ prefix.
	 */
	public PersonalInfoProtect getPersonalInfoProtect() throws IOException {
		String response = getResource(RESOURCE_PERSONAL_INFO_PROT);
		Type mapType = new TypeToken<Map<String, PersonalInfoProtect>>(){}.getType();
		Gson gson = new Gson();
		return ((Map<String, PersonalInfoProtect>) gson.fromJson(response, mapType)).get("personal_information_protect");
	}
	
	/**
	 * Returns plt_fdtray_stat; getPltExTrayStat below does the same for the exit tray.
	 */
	public PltFdTrayStat getPltFdTrayStat( ) throws IOException {
		String response = getResource(RESOURCE_PLT_FDTRAY_STAT);
		Type mapType = new TypeToken<Map<String, PltFdTrayStat>>() {
		}.getType();
		Gson gson = new Gson();
		return ((Map<String, PltFdTrayStat>) gson.fromJson(response, mapType)).get("plt_fdtray_stat");
	}

	/**
	 * Appends kind to the ?kind= prefix like getJobList, so a null kind also fails before the
	 * request.
	 */
	public DispSystemInfo getDispSystemInfo(Integer kind) throws IOException {
		String response = getResource(RESOURCE_DISP_SYSTEM_INFO + kind.toString());
		Type mapType = new TypeToken<Map<String, DispSystemInfo>>() {
		}.getType();
		Gson gson = new Gson();
		return ((Map<String, DispSystemInfo>) gson.fromJson(response, mapType)).get("disp_system_info");
	}

    public PltExTrayStat getPltExTrayStat( ) throws IOException {
        String response = getResource(RESOURCE_PLT_EXTRAY_STAT);
        Type mapType = new TypeToken<Map<String, PltExTrayStat>>() {
        }.getType();
        Gson gson = new Gson();
        return ((Map<String, PltExTrayStat>) gson.fromJson(response, mapType)).get("plt_extray_stat");
    }

	/**
	 * The getters from here to getJobAuthSetting each read one fixed resource and return the key
	 * named after it without the get_ prefix; system/get_jam_stat gives jam_stat. A missing key
	 * returns null.
	 */
	public JamStat getJamStat() throws IOException {
		String response = getResource(RESOURCE_JAM_STAT);
		Type mapType = new TypeToken<Map<String, JamStat>>() {
		}.getType();
		Gson gson = new Gson();
		return ((Map<String, JamStat>) gson.fromJson(response, mapType)).get("jam_stat");
	}

	public DoorStat getDoorStat() throws IOException {
		String response = getResource(RESOURCE_DOOR_STAT);
		Type mapType = new TypeToken<Map<String, DoorStat>>() {
		}.getType();
		Gson gson = new Gson();
		return ((Map<String, DoorStat>) gson.fromJson(response, mapType)).get("door_stat");
	}

	public MemoryInfo getMemoryInfo() throws IOException {
		String response = getResource(RESOURCE_MEMORY_INFO);
		Type mapType = new TypeToken<Map<String, MemoryInfo>>() {
		}.getType();
		Gson gson = new Gson();
		return ((Map<String, MemoryInfo>) gson.fromJson(response, mapType)).get("memory_info");
	}

	public SystemInfo getSystemInfo() throws IOException {
		String response = getResource(RESOURCE_SYSTEM_INFO);
		Type mapType = new TypeToken<Map<String, SystemInfo>>() {
		}.getType();
		Gson gson = new Gson();
		return ((Map<String, SystemInfo>) gson.fromJson(response, mapType)).get("system_info");
	}

	public InquiryInfo getInquiryInfo() throws IOException {
		String response = getResource(RESOURCE_INQUIRY_INFO);
		Type mapType = new TypeToken<Map<String, InquiryInfo>>() {
		}.getType();
		Gson gson = new Gson();
		return ((Map<String, InquiryInfo>)gson.fromJson(response, mapType)).get("inquiry_info");
	}
	
	public JobAuthSetting getJobAuthSetting() throws IOException {
		String response = getResource(RESOURCE_JOB_AUTH_SETTING);
		Type mapType = new TypeToken<Map<String, JobAuthSetting>>() {
		}.getType();
		Gson gson = new Gson();
		return ((Map<String, JobAuthSetting>) gson.fromJson(response, mapType)).get("job_auth_setting");
	}

	/**
	 * A PUT with an empty map that returns the notify_touch_status_monitor_key_result key.
	 */
	public NotifyTouchStatusMonitorKey putNotifyTouchStatusMonitorKey() throws IOException {
		Map<String, String> request = new HashMap<>();
		String response = setResourcesId(RESOURCE_NOTIFY_TOUCH_STATUS, request);
		Type mapType = new TypeToken<Map<String, NotifyTouchStatusMonitorKey>>() {
		}.getType();
		Gson gson = new Gson();
		return ((Map<String, NotifyTouchStatusMonitorKey>) gson.fromJson(response, mapType))
				.get("notify_touch_status_monitor_key_result");
	}

	/**
	 * Reads the time_zone_settings key.
	 */
	public TimeZoneSettingsGet getTimeZone() throws IOException {
		String response = getResource(RESOURCE_TIME_ZONE_SETTINGS);
		Type mapType = new TypeToken<Map<String, TimeZoneSettingsGet>>() {
		}.getType();
		Gson gson = new Gson();
		return ((Map<String, TimeZoneSettingsGet>) gson.fromJson(response, mapType)).get("time_zone_settings");
	}

    /**
     * Sends state and tab as decimal text and reads the answer under
     * status_monitor_tab_display_result.
     */
    public StatusMonitorTabDisplay putStatusMonitorTabDisplay(int state,int tab) throws IOException {
		Map<String, String> params = new HashMap<>();
		params.put("state", Integer.toString(state));
		params.put("tab", Integer.toString(tab));
		String response = setResourcesId(RESOURCE_NOTIFY_STATUS_MONITOR_TAB, params);

		Type mapType = new TypeToken<Map<String, StatusMonitorTabDisplay>>(){}.getType();
		Gson gson = new Gson();
		return ((Map<String, StatusMonitorTabDisplay>)gson.fromJson(response, mapType))
                .get("status_monitor_tab_display_result");
    }

	/**
	 * Reads the disp_inquiry_area key.
	 */
	public DispInquiryArea getDispInquiryArea() throws IOException {
		String response = getResource(RESOURCE_DISP_INQUIRY_AREA);
		Type mapType = new TypeToken<Map<String, DispInquiryArea>>() {
		}.getType();
		Gson gson = new Gson();
		return ((Map<String, DispInquiryArea>)gson.fromJson(response, mapType)).get("disp_inquiry_area");
	}
	
	/**
	 * kind and timing are sent as display_req_kind and display_timing, and the reply text is
	 * returned unparsed.
	 */
	public String setInformationScreenDisplayReq(int kind, int timing) throws IOException {
		Map<String, String> params = new HashMap<>();
		params.put("display_req_kind", Integer.toString(kind));
		params.put("display_timing", Integer.toString(timing));
		return setResourcesId(RESOURCE_INFORMATION_SCREEN_DISPLAY_REQ, params);
	}
	
	/**
	 * reserveId goes under rsv_id; no reply is read.
	 */
	public void setJobSuspend(int jobId, int reserveId, int kind) throws IOException {
        Map<String, String> params = new HashMap<>();
        params.put("job_id", Integer.toString(jobId));
        params.put("rsv_id", Integer.toString(reserveId));
        params.put("kind", Integer.toString(kind));
        setResourcesId(RESOURCE_JOB_SUSPEND_REQ, params);
    }
	
	/**
	 * Builds a one-job request for the stop/resume resource: total_num and reason are both 1, and
	 * kind is 0 when isStop is true and 1 otherwise. For example, isStop true, jobId 12 and
	 * reserveId 3 send ?total_num=1&kind=0&reason=1 with the body 12,3 followed by a newline.
	 */
	public JobDeleteRequest setOrderPreparation(boolean isStop, int jobId, int reserveId) throws IOException {
		JobDeleteRequest response = null;
        String query = "?"
                + "total_num" + "=" + String.valueOf(1)
                + "&" + "kind" + "=" + String.valueOf( isStop ? 0 : 1)
                + "&" + "reason" + "=" + String.valueOf(1);
        
        StringBuffer body = new StringBuffer();
        body.append(String.valueOf(jobId)).append(",")
        .append(String.valueOf(reserveId)).append("\n");
        Response res = sendStringData(RESOURCE_JOBSTOP_RESUME_REQ + query, body.toString());
        String result = res.getResponseBody();
        
        // A null reply body skips parsing and leaves the result null; otherwise the
        // job_stop_resume_req key is returned.
        if (result == null) {
        } else {
            Type mapType = new TypeToken<Map<String, JobDeleteRequest>>(){}.getType();
            response = ((Map<String, JobDeleteRequest>)mGson.fromJson(result,mapType))
            		.get("job_stop_resume_req");
        }
		return response;
	}

	/**
	 * move is fixed at 1 while direction comes from the caller; the reply text is returned
	 * unparsed.
	 */
	public String changeJobOrder(int jobId,
                                 int reserveId,
                                 int direction) throws IOException {
		Map<String, String> params = new HashMap<>();
		params.put("job_id", Integer.toString(jobId));
		params.put("rsv_id", Integer.toString(reserveId));
		params.put("direction", Integer.toString(direction));
		params.put("move", Integer.toString(1));
		
		return setResourcesId(RESOURCE_ORDER_CHANGE, params);
	}
	
    public JobDeleteRequest setDeletePreparation(boolean isStop,
	                                             CopyOnWriteArrayList<JobDeleteRequest.Request> list) throws IOException {
	    JobDeleteRequest response = null;
        String query = "?"
                + "total_num" + "=" + String.valueOf(list.size())
                + "&" + "kind" + "=" + (isStop ? String.valueOf(0) : String.valueOf(1))
                + "&" + "reason" + "=" + String.valueOf(0);
        
        StringBuffer body = new StringBuffer();
        // Iterating a CopyOnWriteArrayList walks a snapshot taken when the loop starts, so
        // elements added during the loop are not written.
        for (JobDeleteRequest.Request req : list) {
            body.append(String.valueOf(req.job_id)).append(",")
            .append(String.valueOf(req.rsv_id)).append("\n");
        }
		Response res = sendStringData(RESOURCE_JOBSTOP_RESUME_REQ + query, body.toString());
		String result = res.getResponseBody();
        
        if (result == null) {
        } else {
            Type mapType = new TypeToken<Map<String, JobDeleteRequest>>(){}.getType();
            response = ((Map<String, JobDeleteRequest>)mGson.fromJson(result,mapType))
            		.get("job_stop_resume_req");
        }
        
	    return response;
	}

	/**
	 * Uses the job-delete resource with only total_num in the query, with no kind or reason, and
	 * reads the job_delete_req key. The body lines use the same job_id,rsv_id format.
	 */
	public JobDeleteRequest deleteJobs(CopyOnWriteArrayList<JobDeleteRequest.Request> list) throws IOException {
		JobDeleteRequest response = null;
		String query = "?"
				+ "total_num" + "=" + String.valueOf(list.size());
		StringBuffer body = new StringBuffer();
		for (JobDeleteRequest.Request req : list) {
			body.append(String.valueOf(req.job_id)).append(",")
					.append(String.valueOf(req.rsv_id)).append("\n");
		}
		Response res = sendStringData(RESOURCE_JOB_DELETE_REQ + query, body.toString());
		String result = res.getResponseBody();

		if (result == null) {
		} else {
			Type mapType = new TypeToken<Map<String, JobDeleteRequest>>(){}.getType();
			response = ((Map<String, JobDeleteRequest>)mGson.fromJson(result,mapType))
					.get("job_delete_req");
		}

		return response;
	}

    /**
     * Returns the raw Response without reading it. The counts go in the query, for example
     * ?result=0&total_item_num=3&item_num=1, and the smc text is the body.
     */
    public Response sendSmcReport(int result,int totalItemNum,int itemNum, String smc) throws IOException {
        String query = "?result=" + result + "&total_item_num=" +totalItemNum + "&item_num=" +itemNum;
        return sendStringData(RESOURCE_SMC_CH_REPORT_ANS + query, smc);
    }

    /**
     * mesKind and result pass unchanged, and the ints go as decimal text.
     */
    public void notifyExportMessageResult(String mesKind, int modId, int reqKind, int targetNum, String result)  throws IOException{
        Map<String,String> params = new HashMap<>();
        params.put("message_kind",mesKind);
        params.put("module_id", Integer.toString(modId));
        params.put("request_kind", Integer.toString(reqKind));
        params.put("target_num", Integer.toString(targetNum));
        params.put("result", result);
        setResourcesId(RESOURCE_PREFS_EXPORT_MSG_RES, params);
    }

    /**
     * all and now are sent as decimal text next to the request identifiers;
     * notifyImportRequestResult uses the same keys.
     */
    public void notifyExportRequestResult(int modId, int reqId, int reqKind, String result,int all, int now)  throws IOException {
        Map<String,String> params = new HashMap<>();
        params.put("module_id", Integer.toString(modId));
        params.put("request_id", Integer.toString(reqId));
        params.put("request_kind", Integer.toString(reqKind));
        params.put("result", result);
		params.put("all", Integer.toString(all));
		params.put("now", Integer.toString(now));
        setResourcesId(RESOURCE_PREFS_EXPORT_REQ_RES, params);
    }

    /**
     * Mirrors notifyExportMessageResult without target_num, on the import resource.
     */
    public void notifyImportMsgResult(String mesKind, int modId, int reqKind, String result)  throws IOException{
        Map<String,String> params = new HashMap<>();
        params.put("message_kind",mesKind);
        params.put("module_id", Integer.toString(modId));
        params.put("request_kind", Integer.toString(reqKind));
        params.put("result", result);
        setResourcesId(RESOURCE_PREFS_IMPORT_MSG_RES, params);
    }

    /**
     * Same keys as notifyExportRequestResult, sent to the import resource.
     */
    public void notifyImportRequestResult(int modId, int reqId, int reqKind, String result,int all, int now) throws IOException {
        Map<String,String> params = new HashMap<>();
        params.put("module_id", Integer.toString(modId));
        params.put("request_id", Integer.toString(reqId));
        params.put("request_kind", Integer.toString(reqKind));
        params.put("result", result);
        params.put("all", Integer.toString(all));
        params.put("now", Integer.toString(now));
        setResourcesId(RESOURCE_PREFS_IMPORT_REQ_RES, params);
    }

	/**
	 * The four buzzer senders share the kind and value parameters and differ only in resource and
	 * reply key; a missing key returns null.
	 */
	public BuzzerSetting sendBuzzerSetting(int kind,int value) throws IOException {
        Map<String, String> request = new HashMap<>();
        request.put("kind",Integer.toString(kind));
        request.put("value",Integer.toString(value));
        String response = setResourcesId(RESOURCE_PANEL_BUZZER, request);
        Type mapType = new TypeToken<Map<String, BuzzerSetting>>(){}.getType();
        Gson gson = new Gson();
		return ((Map<String, BuzzerSetting>) gson.fromJson(response, mapType))
                .get("operation_panel_buzzer_setting");
    }

	public BuzzerSetting sendWarmupBuzzerSetting(int kind,int value) throws IOException {
        Map<String, String> request = new HashMap<>();
        request.put("kind",Integer.toString(kind));
        request.put("value",Integer.toString(value));
        String response = setResourcesId(RESOURCE_WARMUP_BUZZER, request);
        Type mapType = new TypeToken<Map<String, BuzzerSetting>>(){}.getType();
        Gson gson = new Gson();
		return ((Map<String, BuzzerSetting>) gson.fromJson(response, mapType))
                .get("operation_panel_buzzer_warm_up_setting");
    }

	public BuzzerSetting sendLostBuzzerSetting(int kind,int value) throws IOException {
        Map<String, String> request = new HashMap<>();
        request.put("kind",Integer.toString(kind));
        request.put("value",Integer.toString(value));
        String response = setResourcesId(RESOURCE_LOST_BUZZER, request);
        Type mapType = new TypeToken<Map<String, BuzzerSetting>>(){}.getType();
        Gson gson = new Gson();
		return ((Map<String, BuzzerSetting>) gson.fromJson(response, mapType))
                .get("operation_panel_buzzer_lost_original_setting");
    }

	public BuzzerSetting sendJobEndBuzzerSetting(int kind,int value) throws IOException {
        Map<String, String> request = new HashMap<>();
        request.put("kind",Integer.toString(kind));
        request.put("value",Integer.toString(value));
        String response = setResourcesId(RESOURCE_JOB_END_BUZZER, request);
        Type mapType = new TypeToken<Map<String, BuzzerSetting>>(){}.getType();
        Gson gson = new Gson();
		return ((Map<String, BuzzerSetting>) gson.fromJson(response, mapType))
                .get("operation_panel_buzzer_job_end_setting");
    }

	/**
	 * data goes unchanged and the five numbers go as decimal text; no reply is read.
	 */
	public void sendSpCommandRes(int kind, int req_id, int sp_no, int sp_sub_no, int result, String data) throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("kind", String.valueOf(kind));
		params.put("req_id", String.valueOf(req_id));
		params.put("sp_no", String.valueOf(sp_no));
		params.put("sp_sub_no", String.valueOf(sp_sub_no));
		params.put("result", String.valueOf(result));
		params.put("data", data);
		setResourcesId(RESOURCE_SP_COMMAND_RES, params);
	}

	/**
	 * Mode 0 overwrites start and end with empty strings before the query is built, so any values
	 * passed then are ignored; mode 0 with marketVer 5 gives ?mode=0&start=&end=&marketver=5. For
	 * any other mode the given strings are inserted as they are, with a null becoming the text
	 * null.
	 */
	public void pullFwUpdateReq(int mode, String start, String end, int marketVer) throws IOException {
		if (mode == 0) {
			start = "";
			end = "";
        }
		String query = "?"
				+ "mode" + "=" + mode
				+ "&" + "start" + "=" + start
				+ "&" + "end" + "=" + end
				+ "&" + "marketver" + "=" + marketVer;
        setResourcesId(RESOURCE_PULL_FW_UPDATE_REQ + query, new HashMap<>());
    }

    /**
     * Issues the read and discards the body, so only an IOException reaches the caller;
     * getSsdkVersion, getLatestSsdkVersion and requestJavaVmRomInfo work the same way.
     */
    public void getJavaVmVersion() throws IOException {
        getResource(RESOURCE_JAVA_VM_VERSION);
    }

    /**
     * Reads check_pull_fw_update_req as a map of ints and returns its result entry. A missing
     * outer key or a missing result both throw an IOException with a fixed message, so the method
     * never falls back to a default.
     */
    public int checkPullFwUpdateReq() throws IOException {
        String response = setResourcesId(RESOURCE_CHECK_PULL_FW_UPDATE_REQ, new HashMap<>());
        Type mapType = new TypeToken<Map<String, Map<String, Integer>>>(){}.getType();
        Gson gson = new Gson();
        Map<String, Integer> checkPullFwuReq = ((Map<String, Map<String, Integer>>) gson.fromJson(response, mapType))
                .get("check_pull_fw_update_req");
        if (checkPullFwuReq == null || !checkPullFwuReq.containsKey("result")) {
            throw new IOException("response value is invalid");
        }
        return checkPullFwuReq.get("result");
    }

	/**
	 * Same validation as checkPullFwUpdateReq, on the cancel resource and its
	 * cancel_pull_fw_update_req key.
	 */
	public int cancelPullFwUpdateReq() throws IOException {
		String response = setResourcesId(RESOURCE_CANCEL_PULL_FW_UPDATE_REQ, new HashMap<>());
		Type mapType = new TypeToken<Map<String, Map<String, Integer>>>(){}.getType();
		Gson gson = new Gson();
		Map<String, Integer> cancelPullFwuReq = ((Map<String, Map<String, Integer>>) gson.fromJson(response, mapType))
				.get("cancel_pull_fw_update_req");
		if (cancelPullFwuReq == null || !cancelPullFwuReq.containsKey("result")) {
			throw new IOException("response value is invalid");
		}
		return cancelPullFwuReq.get("result");
	}

	public void getSsdkVersion() throws IOException {
		getResource(RESOURCE_SSDK_VERSION);
	}

	/**
	 * The kind decides which paths are sent. Kind 0 sends apli_object_path with an empty licence
	 * path, kind 1 sends neither path, and kind 2 or any other value sends licence_file_path with
	 * an empty apli_object_path. For example, kind 1 with productId P gives
	 * ?kind=1&product_id=P&licence_file_path=&apli_object_path=.
	 */
	public void hybridAppMngReq(int kind, String productId, String licenceFilePath,
								String apliObjectPath) throws IOException {
		String query = null;

		Map<String, String> params = new HashMap<>();
		if (kind == 0) {
			query = "?" + "kind" + "=" + kind
					+ "&" + "product_id" + "=" + productId
					+ "&" + "licence_file_path" + "=" + ""
					+ "&" + "apli_object_path" + "=" + apliObjectPath;
		} else if(kind == 1) {
			query = "?" + "kind" + "=" + kind
					+ "&" + "product_id" + "=" + productId
					+ "&" + "licence_file_path" + "=" + ""
					+ "&" + "apli_object_path" + "=" + "";
		} else if(kind == 2) {
			query = "?" + "kind" + "=" + kind
					+ "&" + "product_id" + "=" + productId
					+ "&" + "licence_file_path" + "=" + licenceFilePath
					+ "&" + "apli_object_path" + "=" + "";
		} else {
			query = "?" + "kind" + "=" + kind
					+ "&" + "product_id" + "=" + productId
					+ "&" + "licence_file_path" + "=" + licenceFilePath
					+ "&" + "apli_object_path" + "=" + "";
		}
		setResourcesId(RESOURCE_HYBRID_APP_MNG_REQ + query, params);
	}

	/**
	 * Reads java_vm_info from the spparam resource.
	 */
	public JavaVmInfo getJavaVmInfo() throws IOException {
		String response = getResource(RESOURCE_JAVA_VM_INFO);
		Type mapType = new TypeToken<Map<String, JavaVmInfo>>(){}.getType();
		Gson gson = new Gson();
		return ((Map<String, JavaVmInfo>) gson.fromJson(response, mapType))
				.get("java_vm_info");
	}

	public void getLatestSsdkVersion() throws IOException {
		getResource(RESOURCE_LATEST_SSDK_VERSION);
	}

	/**
	 * An empty-map PUT, so only the request itself is sent.
	 */
	public void requestFirmBack() throws IOException {
		Map<String, String> params = new HashMap<>();
		setResourcesId(RESOURCE_FIRM_BACK_REQ, params);
	}

	public void requestJavaVmRomInfo() throws IOException {
		getResource(RESOURCE_JAVA_VM_ROM_INFO);
	}

	/**
	 * An empty-map PUT on session_close; nothing held by this class is reset, and the instance can
	 * keep sending.
	 */
	public void sessionClose() throws IOException {
		Map<String, String> params = new HashMap<>();
		setResourcesId(RESOURCE_SESSION_CLOSE, params);
	}

	/**
	 * disp goes as decimal text; normalAuthDisplay below differs only in its resource.
	 */
	public void oneshotAuthDisplay(int disp) throws  IOException {
		Map<String,String> params = new HashMap<>();
		params.put("disp",String.valueOf(disp));
		setResourcesId(RESOURCE_AUTH_ONESHOT_AUTH_DISPLAY, params);
	}

	public void normalAuthDisplay(int disp) throws  IOException {
		Map<String,String> params = new HashMap<>();
		params.put("disp",String.valueOf(disp));
		setResourcesId(RESOURCE_AUTH_NORMAL_AUTH_DISPLAY, params);
	}

	public void bootStateAns() throws  IOException {
		Map<String,String> params = new HashMap<>();
		setResourcesId(RESOURCE_BOOT_STATE_ANS, params);
	}

	/**
	 * The id is sent under req_id.
	 */
	public void cheetahNetworkCloseReq(int id)  throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("req_id", Integer.toString(id));
		setResourcesId(RESOURCE_CHEETAH_NETWORK_CLOSE_REQ, params);
	}

	/**
	 * Exactly five slots, lang1 to lang5; cheetahSetSelectLangReq2 takes any number of values on a
	 * different resource.
	 */
	public void cheetahSetSelectLangReq(int lang1, int lang2, int lang3, int lang4, int lang5)  throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("lang1",Integer.toString(lang1));
		params.put("lang2", Integer.toString(lang2));
		params.put("lang3", Integer.toString(lang3));
		params.put("lang4", Integer.toString(lang4));
		params.put("lang5", Integer.toString(lang5));
		setResourcesId(RESOURCE_CHEETAH_SET_SELECT_LANG_REQ, params);
	}

	/**
	 * For example, {3, 7} sends lang1=3 and lang2=7. An empty array sends no parameters, and a
	 * null element throws NullPointerException from toString before anything is sent.
	 */
	public void cheetahSetSelectLangReq2(Integer[] langs) throws IOException {
		final String NUM_LABEL = "lang";
		Map<String,String> params = new HashMap<>();

		// Parameters are numbered lang1, lang2, ... in array order
		for (int i = 0; i < langs.length; i++) {
			String p = NUM_LABEL + (String.valueOf(i + 1));
			params.put(p, langs[i].toString());
		}

		setResourcesId(RESOURCE_CHEETAH_SET_SELECT_LANG_REQ2, params);
	}

	/**
	 * result and cancel_reason go as decimal text.
	 */
	public void keyboardInputInfo(int result, String inputInfo, int cancelReason) throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("result", String.valueOf(result));
		// A null inputInfo is sent as the text "null".
		params.put("input_info", String.valueOf(inputInfo));
		params.put("cancel_reason", String.valueOf(cancelReason));
		setResourcesId(RESOURCE_AUTH_KEYBOARD_INPUT_INFO, params);
	}

	/**
	 * dispState is sent under disp.
	 */
	public void putWeeklyClearCodeDispState(int dispState) throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("disp", Integer.toString(dispState));
		setResourcesId(RESOURCE_WEEKLY_TIMER_OFF_CODE_SCREEN_STAT, params);
	}

	/**
	 * Always reports result 1; no other value can be sent through this method.
	 */
	public void clearWeeklyClearCode() throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("result", Integer.toString(1));
		setResourcesId(RESOURCE_WEEKLY_TIMER_OFF_CODE_AUTH_RESULT, params);
	}

	/**
	 * A bare empty-map signal.
	 */
	public void setNotifyCheetahPanelOperation() throws IOException {
		Map<String,String> params = new HashMap<>();
		setResourcesId(RESOURCE_NOTIFY_CHEETAH_PANEL_OPERATION, params);
	}

	/**
	 * Sends the credentials unchanged next to four numeric fields; the key is user_id here, while
	 * requestLogin uses userid.
	 */
	public void loginUserInfo(int kind, int stat, int inputMode, String userId, String password, int authDevice) throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("kind", Integer.toString(kind));
		params.put("stat", Integer.toString(stat));
		params.put("input_mode", Integer.toString(inputMode));
		params.put("user_id", userId);
		params.put("password", password);
		params.put("auth_device", Integer.toString(authDevice));
		setResourcesId(RESOURCE_LOGIN_USER_INFO, params);
	}

	/**
	 * disp is sent under limit_count_disp.
	 */
	public void setLimitCountScreenDisplay(int disp) throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("limit_count_disp", Integer.toString(disp));
		setResourcesId(RESOURCE_LIMIT_COUNT, params);
	}

	/**
	 * Reads the home_screen_login_setting key.
	 */
	public HomeScreenLoginSettingResult getHomeScreenLoginSetting() throws IOException {
		String response = getResource(RESOURCE_HOME_SCREEN_LOGIN_SETTING);
		Gson gson = new Gson();
		Type mapType = new TypeToken<Map<String, HomeScreenLoginSettingResult>>(){}.getType();
		return ((Map<String, HomeScreenLoginSettingResult>)gson.fromJson(response,mapType)).get("home_screen_login_setting");
	}

	/**
	 * Reads the ope_type_action key.
	 */
	public OpeTypeAction getOpeTypeAction() throws IOException {
		String response = getResource(RESOURCE_OPE_TYPE_ACTION);
		Gson gson = new Gson();
		Type mapType = new TypeToken<Map<String, OpeTypeAction>>(){}.getType();
		return ((Map<String, OpeTypeAction>)gson.fromJson(response,mapType)).get("ope_type_action");
	}

	/**
	 * Reads the feed_exit_paper_info key.
	 */
	public FeedExitPaperInfo getFeedExitPaperInfo() throws IOException {
		String response = getResource(RESOURCE_FEED_EXIT_PAPER_INFO);
		Gson gson = new Gson();
		Type mapType = new TypeToken<Map<String, FeedExitPaperInfo>>(){}.getType();
		return ((Map<String, FeedExitPaperInfo>)gson.fromJson(response,mapType)).get("feed_exit_paper_info");
	}

	/**
	 * The three long ids are cast to int before formatting, which keeps only the low 32 bits:
	 * 4294967297 becomes 1 and 2147483648 becomes -2147483648. The ints go unchanged, and the
	 * paper_setting_result_ans key of the reply is returned.
	 */
	public PaperSettingResultAns putPaperSettingResult(long setTrayLangID, int paperCut,
														int paperTypeThickSetting,
														long paperTypeLangID,
														long paperThickLangID,
														int autoPaperSelection) throws IOException {
		Map<String, String> params = new HashMap<>();
		params.put("set_tray_lang_id", Integer.toString((int) setTrayLangID));
		params.put("paper_cut", Integer.toString(paperCut));
		params.put("paper_type_thick_setting", Integer.toString(paperTypeThickSetting));
		params.put("paper_type_lang_id", Integer.toString((int) paperTypeLangID));
		params.put("paper_thick_lang_id", Integer.toString((int) paperThickLangID));
		params.put("auto_paper_selection", Integer.toString(autoPaperSelection));
		String response = setResourcesId(RESOURCE_PAPER_SETTING_RESULT, params);

		Gson gson = new Gson();
		Type mapType = new TypeToken<Map<String, PaperSettingResultAns>>(){}.getType();
		return ((Map<String, PaperSettingResultAns>)gson.fromJson(response,mapType)).get("paper_setting_result_ans");

	}

	/**
	 * value is sent as decimal text to the app_acl_info resource.
	 */
	public void setAppAclInfo(int value) throws IOException {
		Map<String,String> params = new HashMap<>();
		params.put("value", Integer.toString(value));
		setResourcesId(RESOURCE_APL_ACL_INFO, params);
	}

	/**
	 * Logs the result, then sends it as decimal text.
	 */
	public void manualTrayPopupResult(int result) throws IOException {
		Log.d("CatsClient"
				,"manualTrayPopupResult: result=" + result);
		Map<String,String> params = new HashMap<>();
		params.put("result", Integer.toString(result));
		setResourcesId(RESOURCE_MANUAL_TRAY_POPUP_RESULT, params);
	}

	/**
	 * String fields from paperInfo go unchanged, while auto and duplex_forbidden pass through
	 * Integer.valueOf(...).toString() and travel as decimal text. A null paperInfo throws before
	 * any request.
	 */
	public void manualTraySettingsChangeReq(DispManualTrayPopupReq.PaperInfo paperInfo) throws IOException {
		Log.d("CatsClient"
				,"manualTraySettingsChangeReq: ");
		Map<String,String> params = new HashMap<>();
		params.put("size", paperInfo.getSize());
		params.put("type", paperInfo.getType());
		params.put("thickness", paperInfo.getThickness());
		params.put("auto", Integer.valueOf(paperInfo.getAuto()).toString());
		params.put("duplex_forbidden", Integer.valueOf(paperInfo.getDuplexForbidden()).toString());
		params.put("custom_horizon", paperInfo.getCustomHorizon());
		params.put("custom_vertical", paperInfo.getCustomVertical());
		setResourcesId(RESOURCE_MANUAL_TRAY_SETTINGS_CHANGE_REQ, params);
	}

	/**
	 * The query carries method, target_id and data_num exactly as given; unlike total_num in
	 * setDeletePreparation, data_num is not taken from list.size(). A null reply body returns
	 * null.
	 */
	public RegisterFreqUsedManualTraySettingsRes registerFreqUsedManualTraySettings(String method,
																					int target_id,
																					int data_num,
																					CopyOnWriteArrayList<RegisterFreqUsedManualTraySettings.SettingInfo> list) throws IOException {
		Log.d("CatsClient"
				,"registerFreqUsedManualTraySettings: ");
		RegisterFreqUsedManualTraySettingsRes response = null;
		String query = "?"
				+ "method" + "=" + method
				+ "&" + "target_id" + "=" + target_id
				+ "&" + "data_num" + "=" + data_num;

		// One CSV line per setting
		StringBuffer body = new StringBuffer();
		// Nine comma-separated fields per line in a fixed order, id through custom_vertical;
		// String.valueOf turns a null field into the text null.
		for (RegisterFreqUsedManualTraySettings.SettingInfo info : list) {
			body.append(String.valueOf(info.id)).append(",")
					.append(String.valueOf(info.name)).append(",")
					.append(String.valueOf(info.size)).append(",")
					.append(String.valueOf(info.type)).append(",")
					.append(String.valueOf(info.thickness)).append(",")
					.append(String.valueOf(info.auto)).append(",")
					.append(String.valueOf(info.duplex_forbidden)).append(",")
					.append(String.valueOf(info.custom_horizon)).append(",")
					.append(String.valueOf(info.custom_vertical)).append("\n");
		}
		Response res = sendStringData(RESOURCE_REGISTER_FREQ_USED_MANUAL_TRAY_SETTINGS + query, body.toString());
		String result = res.getResponseBody();

		if (result == null) {
		} else {
			Gson gson = new Gson();
			Type mapType = new TypeToken<Map<String, RegisterFreqUsedManualTraySettingsRes>>(){}.getType();
			response = ((Map<String, RegisterFreqUsedManualTraySettingsRes>)gson.fromJson(result,mapType))
					.get("register_freq_used_manual_tray_settings");
		}
		return response;
	}

	/**
	 * Uses the same method and target_id query as the register call, reads through getResource,
	 * and unwraps freq_used_manual_tray_settings.
	 */
	public FreqUsedManualTraySettings getFreqUsedManualTraySettings(String method, int target_id) throws IOException {
		Log.d("CatsClient"
				,"getFreqUsedManualTraySettings: ");
		String query = "?"
				+ "method" + "=" + method
				+ "&" + "target_id" + "=" + target_id;
		String response = getResource(RESOURCE_GET_FREQ_USED_MANUAL_TRAY_SETTINGS + query);
		Type mapType = new TypeToken<Map<String, FreqUsedManualTraySettings>>() {
		}.getType();
		Gson gson = new Gson();
		return ((Map<String, FreqUsedManualTraySettings>) gson.fromJson(response, mapType)).get("freq_used_manual_tray_settings");
	}
}
