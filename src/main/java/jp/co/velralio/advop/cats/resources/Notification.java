/*
 * Gathers many independent payload fields on a Resource subclass: some hold typed resource
 * classes, and the rest hold raw string-keyed HashMap<String, Object> trees. Each accessor reads
 * or writes exactly one field directly, with no validation, copying or cross-field checks. Fields
 * do not depend on each other and no call order is required. Every field starts out null until
 * something assigns it. The static getResourceName returns the class's simple name, with no
 * instance involved.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

import jp.co.velralio.advop.cats.resources.command.Command;

/**
 * No constructor is declared, so instances come from the implicit no-argument constructor and
 * every field below holds null until a setter assigns it.
 */
public class Notification extends Resource {

	/**
	 * The only field whose type is imported, from the command subpackage; every other non-map type
	 * here resolves within this same package.
	 */
	private Command command;
	private SdkJInfo sdkj_info;
	private ShortcutDetails shortcut_details;
	private OverwriteStat overwrite_stat;
	private SystemTime system_time;
	private SyncSetting sync_setting;
	private Sysparam sysparam;
	/**
	 * Only a getter is declared for sysconfig, so nothing in this class ever assigns it.
	 */
	private Sysconfig sysconfig;
	/**
	 * Reached through getEcoInfo and setEcoInfo rather than through accessors named after the
	 * field.
	 */
	private EcoInfo eco_screen_info;
	/**
	 * Held as a raw map rather than a typed resource, and, like sysconfig, it has a getter but no
	 * setter here.
	 */
	private HashMap<String, Object> param_sol_power_info;
	private SecurityEnhanceMode security_enhance_mode;
	private AuthInfo auth_info;
	private PlotterSupplyInfo plotter_supply_info;
	private AuthCerStateInfo auth_cer_state_info;
	private AuthCerCondBreakAsk auth_cer_cond_break_ask;
	private AuthCerCondBreakResult auth_cer_cond_break_result;
	private AuthLoginCancelResult auth_login_cancel_result;
	private AuthLogoutCancelResult auth_logout_cancel_result;
	/**
	 * Read and written by getAppStat and setAppStat.
	 */
	private AppStat apli_stat;
	/**
	 * Read and written by getPrint_apl_info and setPrint_apl_info.
	 */
	private PrintAplInfo printing_apliinfo;
	private BannerInfo banner_info;
	/**
	 * This field and auth_icc_pass_status below are exposed through the AuthInputPinRequest and
	 * AuthInputPassRequest accessors, not through names based on "status".
	 */
	private AuthInputPinRequest auth_icc_pin_status;
	private AuthInputPassRequest auth_icc_pass_status;
	private AuthLoginFailCode auth_login_fail;
	private AuthLogoutFailReason auth_logout_fail;
	private AuthIccStatus auth_icc_status;
	/**
	 * Written by setIccReadinState and read by getReadinState.
	 */
	private AuthIccReadStatus auth_icc_read_status;
	private AuthIccOptionSkb auth_icc_option_skb;
	private AuthIccPinFail auth_icc_pin_fail;
	private AuthIccPassFail auth_icc_pass_fail;
	private AuthLoginExec auth_login_exec;
	private IntegrityCheckInfo integrity_check_info;
	private AllJobStopStatus all_job_stop;
	private ApliChangeStatus apli_change_by_remote;
	private NatSetting nat_setting;
	/**
	 * From here to the end of the list every field is a raw HashMap<String, Object>, so callers
	 * must look entries up by string key and cast them themselves. Only disp_manual_tray_popup_req
	 * and manual_tray_settings_change_result have setters in this class.
	 */
	private HashMap<String, Object> auth_device_status;
	private HashMap<String, Object> smc_ch_report_req;
	/**
	 * Returned by getAppInstallReq, the only accessor for this field.
	 */
	private HashMap<String, Object> app_management_req;
	private HashMap<String, Object> prefs_export_msg;
	private HashMap<String, Object> prefs_export_req;
	private HashMap<String, Object> prefs_import_msg;
	private HashMap<String, Object> prefs_import_req;
	/**
	 * Returned by getCheetahUpdateReq, the only accessor for this field.
	 */
	private HashMap<String, Object> cheetah_prg_dl_start;
	private HashMap<String, Object> data_erase_exec_req;
	private HashMap<String, Object> time_zone_settings;
	private HashMap<String, Object> cheetah_firm_version_list_req;
	private HashMap<String, Object> display_app_end_result;
	private HashMap<String, Object> iccard_auth_info;
	private HashMap<String, Object> boot_state;
	private HashMap<String, Object> cheetah_reboot_req;
	private HashMap<String, Object> cheetah_network_close_result;
	private HashMap<String, Object> nfs_mount_info;
	private HashMap<String, Object> ugendev_id_info;
	private HashMap<String, Object> network_info;
	private HashMap<String, Object> skb_timer_close;
	private HashMap<String, Object> auth_disp_mode_info;
	private HashMap<String, Object> cheetah_lang_info;
	private HashMap<String, Object> weekly_timer_info;
	private HashMap<String, Object> weekly_timer_off_code_screen_disp_req;
	private HashMap<String, Object> monitor_key_receive_result;
	private HashMap<String, Object> sp_command_req;
	private HashMap<String, Object> df_state_info;
	private HashMap<String, Object> auth_window_info;
	private HashMap<String, Object> change_ext_login_user_info;
	private HashMap<String, Object> status_monitor_reset_info;
	private HashMap<String, Object> limit_count_screen_info;
	private HashMap<String, Object> warn_screen_info;
	private HashMap<String, Object> pull_fw_update_result;
	private HashMap<String, Object> get_java_vm_version_res;
	private HashMap<String, Object> pull_fwu_rcv_res;
	private HashMap<String, Object> check_pull_fwu_result;
	private HashMap<String, Object> cancel_pull_fwu_res;
	private HashMap<String, Object> ssdk_version_res;
	private HashMap<String, Object> hybrid_app_mng_result;
	private HashMap<String, Object> get_latest_ssdk_version_res;
	private HashMap<String, Object> firm_back_rcv_res;
	private HashMap<String, Object> java_vm_rom_info_res;
	private HashMap<String, Object> sdkj_app_uninstall_info;
	private HashMap<String, Object> mem_wait_stat;
	private HashMap<String, Object> apli_regist_info;
	private HashMap<String, Object> ctl_key_event;
	private HashMap<String, Object> cats_nv_info_a;
	private HashMap<String, Object> app_acl_info_get;
	/**
	 * Same map type that PaperSettingScreenInfo's constructor takes. If a map is wrapped that way,
	 * its numbers must be Double. For example, an Integer 1 stored under "screen_disp" makes
	 * getScreenDisp throw ClassCastException, and a missing key makes it throw
	 * NullPointerException when unboxing.
	 */
	private HashMap<String, Object> paper_setting_screen_info;
	private HashMap<String, Object> disp_manual_tray_popup_req;
	/**
	 * Accessed as getManualTraySettingChangeResult and setManualTraySettingChangeResult, with
	 * "Setting" singular, unlike the field name.
	 */
	private HashMap<String, Object> manual_tray_settings_change_result;
	
	/**
	 * Each accessor below touches one field with no checks. Passing null to a setter clears that
	 * field, and the matching getter then returns null.
	 */
	public Sysparam getSysparam() {
		return sysparam;
	}

	public void setSysparam(Sysparam sysparam) {
		this.sysparam = sysparam;
	}

	public Sysconfig getSysconfig() {
		return sysconfig;
	}

	public HashMap<String, Object> getParamSolPowerInfo() {
		return param_sol_power_info;
	}

	public SyncSetting getSyncSetting() {
		return sync_setting;
	}

	public void setSyncSetting(SyncSetting setting) {
		sync_setting = setting;
	}

	public SystemTime getSystemTime() {
		return system_time;
	}

	public void setSystemTime(SystemTime time) {
		system_time = time;
	}

	/**
	 * Accessor names mix camel case and underscore forms, such as getOverwrite_stat and
	 * getShortcut_details. They are the public method names, so callers must use them exactly as
	 * spelled.
	 */
	public OverwriteStat getOverwrite_stat() {
		return overwrite_stat;
	}

	public void setOverwrite_stat(OverwriteStat overwrite_stat) {
		this.overwrite_stat = overwrite_stat;
	}

	public ShortcutDetails getShortcut_details() {
		return shortcut_details;
	}

	public void setShortcut_details(ShortcutDetails shortcut_details) {
		this.shortcut_details = shortcut_details;
	}

	public Command getCommand() {
		return command;
	}

	public void setCommand(Command command) {
		this.command = command;
	}

	public SdkJInfo getSdkjInfo() {
		return sdkj_info;
	}

	public void setSdkjInfo(SdkJInfo sdkj_info) {
		this.sdkj_info = sdkj_info;
	}

	public AuthInfo getAuthInfo() {
		return auth_info;
	}

	public void setAuthInfo(AuthInfo authInfo) {
		this.auth_info = authInfo;
	}

	public AuthCerStateInfo getAuthCerStateInfo() {
		return auth_cer_state_info;
	}

	public void setAuthCerStateInfo(AuthCerStateInfo stateInfo) {
		this.auth_cer_state_info = stateInfo;
	}

	public AuthCerCondBreakAsk getAuthCerCondBreakAsk() {
		return auth_cer_cond_break_ask;
	}

	public void setAuthCerCondBreakAsk(AuthCerCondBreakAsk ask) {
		this.auth_cer_cond_break_ask = ask;
	}

	public AuthCerCondBreakResult getAuthCerCondBreakResult() {
		return auth_cer_cond_break_result;
	}

	public void setAuthCerCondBreakResult(AuthCerCondBreakResult result) {
		this.auth_cer_cond_break_result = result;
	}

	public AppStat getAppStat() {
		return apli_stat;
	}

	public void setAppStat(AppStat apli_stat) {
		this.apli_stat = apli_stat;
	}

	/**
	 * For the login and logout cancel results the setter is declared before its getter. Each pair
	 * still shares a single field.
	 */
	public void setLoginCancelResult(AuthLoginCancelResult result) {
		this.auth_login_cancel_result = result;
	}

	public AuthLoginCancelResult getLoginCancelResult() {
		return auth_login_cancel_result;
	}

	public void setLogoutCancelResult(AuthLogoutCancelResult result) {
		this.auth_logout_cancel_result = result;
	}

	public AuthLogoutCancelResult getLogoutCancelResult() {
		return auth_logout_cancel_result;
	}

	public void setEcoInfo(EcoInfo eco) {
		this.eco_screen_info = eco;
	}

	public EcoInfo getEcoInfo() {
		return eco_screen_info;
	}

	public void setSecurityEnhanceMode(SecurityEnhanceMode security_enhance_mode) {
		this.security_enhance_mode = security_enhance_mode;
	}

	public SecurityEnhanceMode getSecurityEnhanceMode() {
		return security_enhance_mode;
	}

	public void setPlotterSupplyInfo(PlotterSupplyInfo plotter_supply_info) {
		this.plotter_supply_info = plotter_supply_info;
	}

	public PlotterSupplyInfo getPlotterSupplyInfo() {
		return plotter_supply_info;
	}

	public void setBannerInfo(BannerInfo bannerInfo) {
		banner_info = bannerInfo;
	}

	public BannerInfo getBannerInfo() {
		return banner_info;
	}

	public PrintAplInfo getPrint_apl_info() {
		return printing_apliinfo;
	}

	public void setPrint_apl_info(PrintAplInfo printing_apliinfo) {
		this.printing_apliinfo = printing_apliinfo;
	}

	public AuthInputPinRequest getAuthInputPinRequest() {
		return auth_icc_pin_status;
	}

	public void setAuthInputPinRequest(AuthInputPinRequest auth_icc_pin_status) {
		this.auth_icc_pin_status = auth_icc_pin_status;
	}

	public AuthInputPassRequest getAuthInputPassRequest() {
		return auth_icc_pass_status;
	}

	/**
	 * Setter counterpart of getAuthInputPassRequest; both methods use auth_icc_pass_status.
	 */
	public void setAuthInputPassRequestt(AuthInputPassRequest auth_icc_pass_status) {
		this.auth_icc_pass_status = auth_icc_pass_status;
	}

	public AuthLoginFailCode getAuthLoginFailCode() {
		return auth_login_fail;
	}

	public void setAuthLoginFailCode(AuthLoginFailCode auth_login_fail) {
		this.auth_login_fail = auth_login_fail;
	}

	public AuthLogoutFailReason getAuthLogoutFailReason() {
		return auth_logout_fail;
	}

	public void setAuthLogoutFailReason(AuthLogoutFailReason auth_logout_fail) {
		this.auth_logout_fail = auth_logout_fail;
	}

	public AuthIccStatus getAuthIccStatus() {
		return auth_icc_status;
	}

	/**
	 * The option, PIN-fail and pass-fail accessors drop the Auth and Icc parts of their field
	 * types. They map one-to-one to auth_icc_option_skb, auth_icc_pin_fail and auth_icc_pass_fail.
	 */
	public void setOptionSkb(AuthIccOptionSkb skb) {
		this.auth_icc_option_skb = skb;
	}

	public AuthIccOptionSkb getOptionSkb() {
		return auth_icc_option_skb;
	}

	public void setPinFail(AuthIccPinFail pinFail) {
		this.auth_icc_pin_fail = pinFail;
	}

	public AuthIccPinFail getPinFail() {
		return auth_icc_pin_fail;
	}

	public void setPassFail(AuthIccPassFail passFail) {
		this.auth_icc_pass_fail = passFail;
	}

	public AuthIccPassFail getPassFail() {
		return auth_icc_pass_fail;
	}

	/**
	 * Pairs with getAuthIccStatus declared further up; both use auth_icc_status.
	 */
	public void setAuthIccStatus(AuthIccStatus iccStatus) {
		this.auth_icc_status = iccStatus;
	}

	public void setIccReadinState(AuthIccReadStatus readState) {
		this.auth_icc_read_status = readState;
	}

	public AuthIccReadStatus getReadinState() {
		return auth_icc_read_status;
	}

	/**
	 * Stores the AuthLoginExec reference as given; getLoginExec returns that same object.
	 */
	public void setLoginExec(AuthLoginExec loginExec) {
		this.auth_login_exec = loginExec;
	}

	public AuthLoginExec getLoginExec() {
		return auth_login_exec;
	}

	public void setIntegrityCheckInfo(IntegrityCheckInfo integrityCheckInfo) {
		this.integrity_check_info = integrityCheckInfo;
	}

	public IntegrityCheckInfo getIntegrityCheckInfo() {
		return integrity_check_info;
	}

	/**
	 * Underscore-named pair for all_job_stop, matching the field name instead of the
	 * AllJobStopStatus type.
	 */
	public AllJobStopStatus getAll_job_stop() {
		return all_job_stop;
	}

	public void setAll_job_stop(AllJobStopStatus all_job_stop) {
		this.all_job_stop = all_job_stop;
	}

	public ApliChangeStatus getApli_change_by_remote() {
		return apli_change_by_remote;
	}

	public void setApli_change_by_remote(ApliChangeStatus apli_change_by_remote) {
		this.apli_change_by_remote = apli_change_by_remote;
	}

	public NatSetting getNatSetting() {
		return nat_setting;
	}

	public void setNatSetting(NatSetting nat_setting) {
		this.nat_setting = nat_setting;
	}

	/**
	 * Map getters return the stored map itself, not a copy. A caller that puts or removes entries
	 * therefore changes what every later caller of the same getter sees. Each map getter returns
	 * null until its map has been assigned.
	 */
	public HashMap<String, Object> getAuthDeviceStatus() {
		return auth_device_status;
	}

	public HashMap<String, Object> getSmcChReportReq() {
		return smc_ch_report_req;
	}

	/**
	 * Returns app_management_req, so the method name and the field name differ.
	 */
	public HashMap<String, Object> getAppInstallReq() {
		return app_management_req;
	}

	public HashMap<String, Object> getPrefsExportMsg() {
		return prefs_export_msg;
	}

	public HashMap<String, Object> getPrefsExportRequest() {
		return prefs_export_req;
	}

	public HashMap<String, Object> getPrefsImportMsg() {
		return prefs_import_msg;
	}

	public HashMap<String, Object> getPrefsImportReq() {
		return prefs_import_req;
	}

	/**
	 * Returns cheetah_prg_dl_start, so the method name and the field name differ.
	 */
	public HashMap<String, Object> getCheetahUpdateReq() {
		return cheetah_prg_dl_start;
	}

	public HashMap<String, Object> getDataEraseExecReq() {
		return data_erase_exec_req;
	}

	public HashMap<String, Object> getTimeZoneSettings() {
		return time_zone_settings;
	}

	public HashMap<String, Object> getCheetahFirmVersionListReq() {
		return cheetah_firm_version_list_req;
	}

	public HashMap<String, Object> getDisplayAppEndResult() {
		return display_app_end_result;
	}

	public HashMap<String, Object> getIcCardAuthInfo() {
		return iccard_auth_info;
	}

	/**
	 * Returns the boot_state map as stored, or null if it was never assigned.
	 */
	public HashMap<String, Object> getBootState() {
		return boot_state;
	}

	public HashMap<String, Object> getCheetahRebootReq() {
		return cheetah_reboot_req;
	}

	public HashMap<String, Object> getCheetahNetworkCloseResult() {
		return cheetah_network_close_result;
	}

	public HashMap<String, Object> getNfsMountInfo() {
		return nfs_mount_info;
	}

	public HashMap<String, Object> getUgendevIdInfo() {
		return ugendev_id_info;
	}

	public HashMap<String, Object> getNetworkInfo() {
		return network_info;
	}

	public HashMap<String, Object> getSkbTimerClose() {
		return skb_timer_close;
	}

	public HashMap<String, Object> getAuthDispModeInfo() {
		return auth_disp_mode_info;
	}

	public HashMap<String, Object> getCheetahLangInfo() {
		return cheetah_lang_info;
	}

	public HashMap<String, Object> getWeeklyTimerInfo() {
		return weekly_timer_info;
	}

	public HashMap<String, Object> getWeeklyTimerOffCodeScreenDispReq() {
		return weekly_timer_off_code_screen_disp_req;
	}

	public HashMap<String, Object> getMonitorKeyReceiveResult() {
		return monitor_key_receive_result;
	}

	public HashMap<String, Object> getSpCommandReq() {
		return sp_command_req;
	}
	
	/**
	 * Returns df_state_info as stored. Any keys or value types inside it are not checked here.
	 */
	public HashMap<String, Object> getDfStateInfo() {
		return df_state_info;
	}
	
	public HashMap<String, Object> getAuthWindowInfo() {
		return auth_window_info;
	}
	
	public HashMap<String, Object> getChangeExtLoginUserInfo() {
		return change_ext_login_user_info;
	}
	
	public HashMap<String, Object> getStatusMonitorResetInfo() {
		return status_monitor_reset_info;
	}
	
	public HashMap<String, Object> getLimitCountScreenInfo() {
		return limit_count_screen_info;
	}
	
	public HashMap<String, Object> getWarnScreenInfo() {
		return warn_screen_info;
	}
	
	public HashMap<String, Object> getPullFwUpdateResult() {
		return pull_fw_update_result;
	}
	

	/**
	 * The doubled "Get" arises because the field name itself begins with get_. The method returns
	 * get_java_vm_version_res.
	 */
	public HashMap<String, Object> getGetJavaVmVersionRes() {
		return get_java_vm_version_res;
	}
	
	public HashMap<String, Object> getPullFwuRcvRes() {
		return pull_fwu_rcv_res;
	}
	
	public HashMap<String, Object> getCheckPullFwuResult() {
		return check_pull_fwu_result;
	}
	
	public HashMap<String, Object> getCancelPullFwuRes() {
		return cancel_pull_fwu_res;
	}
	
	public HashMap<String, Object> getSsdkVersionRes() {
		return ssdk_version_res;
	}

	public HashMap<String, Object> getHybridAppMngResult() {
		return hybrid_app_mng_result;
	}
	
	/**
	 * Same naming pattern as getGetJavaVmVersionRes; returns get_latest_ssdk_version_res.
	 */
	public HashMap<String, Object> getGetLatestSsdkVersionRes() {
		return get_latest_ssdk_version_res;
	}
	
	public HashMap<String, Object> getFirmBackRcvRes() {
		return firm_back_rcv_res;
	}
	
	public HashMap<String, Object> getJavaVmRomInfoRes() {
		return java_vm_rom_info_res;
	}
	
	public HashMap<String, Object> getSdkjAppUninstallInfo() {
		return sdkj_app_uninstall_info;
	}
	
	public HashMap<String, Object> getMemWaitStat() {
		return mem_wait_stat;
	}
	
	public HashMap<String, Object> getApliRegistInfo() {
		return apli_regist_info;
	}
	
	public HashMap<String, Object> getCtlKeyEvent() {
		return ctl_key_event;
	}

	/**
	 * Returns cats_nv_info_a, the only field here with a trailing single-letter suffix, used as it
	 * stands.
	 */
	public HashMap<String, Object> getCatsNvInfoA() {
		return cats_nv_info_a;
	}

	public HashMap<String, Object> getAppAclInfoGet() {
		return app_acl_info_get;
	}

	/**
	 * Returns the map last passed to setDispManualTrayPopupReq, or null if that setter was never
	 * called.
	 */
	public HashMap<String, Object> getDispManualTrayPopupReq() {
		return disp_manual_tray_popup_req;
	}

	/**
	 * Keeps the caller's map reference rather than copying it. Later edits the caller makes to
	 * that map therefore show through getDispManualTrayPopupReq.
	 */
	public void setDispManualTrayPopupReq(HashMap<String, Object> disp_manual_tray_popup_req) {
		this.disp_manual_tray_popup_req = disp_manual_tray_popup_req;
	}

	/**
	 * Returns manual_tray_settings_change_result as stored, or null before the setter runs.
	 */
	public HashMap<String, Object> getManualTraySettingChangeResult() {
		return manual_tray_settings_change_result;
	}

	/**
	 * Stores the given map reference unchanged. Null is accepted and clears the field.
	 */
	public void setManualTraySettingChangeResult(HashMap<String, Object> manual_tray_settings_change_result) {
		this.manual_tray_settings_change_result = manual_tray_settings_change_result;
	}
	
	/**
	 * Resolves Notification.class directly, so it returns "Notification" even when reached through
	 * a subclass name. Being static, it needs no instance.
	 */
	public static String getResourceName() {
		return Notification.class.getSimpleName();
	}

	/**
	 * Declared after getResourceName but behaves like the other map getters. It returns
	 * paper_setting_screen_info as stored, which stays null because this class never assigns it.
	 */
	public HashMap<String, Object> getPaperSettingScreenInfo() {
		return paper_setting_screen_info;
	}
}
