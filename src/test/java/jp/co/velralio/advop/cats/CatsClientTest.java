/*
 * Drives every request method of CatsClient through gw and checks each request's HTTP method, path
 * and form body as exact strings, so parameter order, naming and number formatting are all under
 * test. Where an answer is parsed, under also names the JSON key the result must sit under, and
 * read hands back what the call returned for direct assertions. The six area tests cover the
 * methods broadly. The later tests pin single rules: errors on empty or misshapen answers, fields
 * derived from others, and arguments that a mode or kind blanks out.
 */
package jp.co.velralio.advop.cats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;

import com.google.gson.Gson;

import jp.co.velralio.advop.cats.resources.AppliOffline2Execute;
import jp.co.velralio.advop.cats.resources.DispManualTrayPopupReq;
import jp.co.velralio.advop.cats.resources.DispSystemInfo;
import jp.co.velralio.advop.cats.resources.DisplayAppResponseResult;
import jp.co.velralio.advop.cats.resources.DisplayAppResult;
import jp.co.velralio.advop.cats.resources.FeedExitPaperInfo;
import jp.co.velralio.advop.cats.resources.HomeScreenLoginSettingResult;
import jp.co.velralio.advop.cats.resources.JavaVmInfo;
import jp.co.velralio.advop.cats.resources.JobDeleteRequest;
import jp.co.velralio.advop.cats.resources.LuiMachineInfo;
import jp.co.velralio.advop.cats.resources.RegisterFreqUsedManualTraySettings;
import jp.co.velralio.advop.cats.resources.Resend;
import jp.co.velralio.advop.cats.resources.ScanSendInfo;
import jp.co.velralio.advop.cats.resources.command.AppliOfflineAns;
import jp.co.velralio.advop.cats.resources.command.AppliOfflineResult;
import jp.co.velralio.advop.cats.resources.command.IntShiftAns;
import jp.co.velralio.advop.cats.resources.command.PowerModeAns;
import jp.co.velralio.advop.cats.resources.command.PowerModeResultAns;
import jp.co.velralio.advop.cats.resources.command.SuppressAns;
import jp.co.velralio.advop.flairclient.event.Response;

/** The jobs L1-L6 of CatsClient against the gateway stand-in, then the rules they rest on. */
public class CatsClientTest {
	/**
	 * JUnit builds a new test instance, and so a new gw, for every test method, so answers set in
	 * one test never leak into another.
	 */
	@Rule public final Gateway gw = new Gateway();
	/**
	 * Builds command objects from JSON and inspects results that lack getters.
	 */
	private final Gson gson = new Gson();

	/**
	 * Fills the two public ids of one job; each job becomes one CSV line, job_id first, in the
	 * bodies checked below.
	 */
	private static JobDeleteRequest.Request job(int jobId, int rsvId) {
		JobDeleteRequest.Request r = new JobDeleteRequest.Request();
		r.job_id = jobId;
		r.rsv_id = rsvId;
		return r;
	}

	/** L1: each read is a GET of its resource, its answer parsed under its key. */
	@Test
	public void readsTheDeviceState() throws Exception {
		// Each row gives the HTTP method, the path, the JSON key the answer is parsed under, the
		// expected form body and the call. The body is empty for a plain GET, and null where the
		// path carries a query or the body is asserted afterwards.
		gw.under("GET", "system/sysparam", "sysparam", "", CatsClient::getSysparam);
		gw.under("GET", "system/sysconfig", "sysconfig", "", CatsClient::getSysconfig);
		gw.under("GET", "supply", "supply", "", CatsClient::getSupply);
		gw.under("GET", "system/get_plt_sply_stat", "plt_sply_stat", "", CatsClient::getSupplyStates);
		gw.under("GET", "paper", "paper", "", CatsClient::getPaper);
		gw.under("GET", "systemlang", "lang", "", CatsClient::getLang);
		gw.under("GET", "notification", "notification", "", CatsClient::getNotification);
		// getAppInfo takes no argument, yet its request always carries apli_id=0 in the query.
		gw.under("GET", "system/apli_stat?apli_id=0", "apli_stat_list", null, CatsClient::getAppInfo);
		gw.under("GET", "system/get_jam_stat", "jam_stat", "", CatsClient::getJamStat);
		gw.under("GET", "system/get_door_stat", "door_stat", "", CatsClient::getDoorStat);
		gw.under("GET", "system/get_memory_info", "memory_info", "", CatsClient::getMemoryInfo);
		gw.under("GET", "system/get_system_info", "system_info", "", CatsClient::getSystemInfo);
		// Here the argument travels in the query: getJobList(2) must ask for que_id=2.
		gw.under("GET", "system/get_job_list?que_id=2", "job_list", null, c -> c.getJobList(2));
		gw.under("GET", "system/get_print_priority_setting", "print_priority_setting", "", CatsClient::getPrintPrioritySetting);
		gw.under("GET", "system/get_personal_information_protect", "personal_information_protect", "", CatsClient::getPersonalInfoProtect);
		gw.under("GET", "system/get_plt_fdtray_stat", "plt_fdtray_stat", "", CatsClient::getPltFdTrayStat);
		gw.under("GET", "system/get_plt_extray_stat", "plt_extray_stat", "", CatsClient::getPltExTrayStat);
		gw.under("GET", "system/get_inquiry_info", "inquiry_info", "", CatsClient::getInquiryInfo);
		gw.under("GET", "system/disp_inquiry_area", "disp_inquiry_area", "", CatsClient::getDispInquiryArea);
		gw.under("GET", "system/get_job_auth_setting", "job_auth_setting", "", CatsClient::getJobAuthSetting);
		gw.under("GET", "system/time_zone_settings", "time_zone_settings", "", CatsClient::getTimeZone);
		gw.under("GET", "spparam/ope_type_action", "ope_type_action", "", CatsClient::getOpeTypeAction);
		// The path and the parsing key differ: auth_usrinfo answers under auth_cer_state_info, so
		// changing either side alone breaks this row.
		gw.under("GET", "system/auth_usrinfo", "auth_cer_state_info", "", CatsClient::getAuthUserInfo);
		gw.under("GET", "system/get_freq_used_manual_tray_settings?method=get&target_id=4", "freq_used_manual_tray_settings",
				null, c -> c.getFreqUsedManualTraySettings("get", 4));
		gw.under("GET", "mailparam/sendinfo", "mail_sendinfo", "", CatsClient::getMailSend);

		// getMachineSerial unwraps the answer down to the serial itself, so read returns the
		// string E1234 rather than a MachineInfo.
		gw.answer("spparam/machine_info", "{\"machine_info\":{\"machine_serial\":\"E1234\"}}");
		assertEquals("E1234", gw.read("GET", "spparam/machine_info", "", CatsClient::getMachineSerial));
		gw.answer("system/get_machine_network_info", "{\"network_info\":{\"ip_address\":\"10.0.0.5\"}}");
		// NetworkInfo keeps only its raw map and has no getters, so the address is checked in the
		// object's JSON form.
		assertTrue(gson.toJson(gw.read("GET", "system/get_machine_network_info", "", CatsClient::getMachineNetworkInfo))
				.contains("10.0.0.5"));
		// Unlike getLang above, _getLang is given a lang array of two empty objects; the test
		// checks only that some result comes back.
		gw.answer("systemlang", "{\"lang\":[{},{}]}");
		assertNotNull(gw.read("GET", "systemlang", "", CatsClient::_getLang));
		gw.answer("system/lui_machine_info", "{\"lui_machine_info\":{\"file_name\":\"lui.zip\",\"update_exec\":1}}");
		LuiMachineInfo lui = (LuiMachineInfo) gw.read("GET", "system/lui_machine_info", "", CatsClient::getLuiMachineInfo);
		assertEquals("lui.zip", lui.getFileName());
		// update_exec 1 must equal UPDATE_EXEC_OK, so this assertion ties that constant to the
		// value 1.
		assertEquals(LuiMachineInfo.UPDATE_EXEC_OK, (int) lui.getUpdateExec());
		gw.answer("spparam/home_screen_login_setting", "{\"home_screen_login_setting\":{\"setting0\":1,\"result\":2}}");
		HomeScreenLoginSettingResult home = (HomeScreenLoginSettingResult) gw.read("GET", "spparam/home_screen_login_setting", "",
				CatsClient::getHomeScreenLoginSetting);
		// setting0 1 and result 2 map to VALUE_SETTING_DISABLE and VALUE_RESULT_FAILURE_OTHER;
		// renumbering either constant fails here.
		assertEquals(HomeScreenLoginSettingResult.VALUE_SETTING_DISABLE, (int) home.getSetting0());
		assertEquals(HomeScreenLoginSettingResult.VALUE_RESULT_FAILURE_OTHER, (int) home.getResult());
		gw.answer("spparam/java_vm_info", "{\"java_vm_info\":{\"setting_info\":1}}");
		// setting_info 1 must read back as JAVA_VM_ON.
		assertEquals(JavaVmInfo.JAVA_VM_ON, ((JavaVmInfo) gw.read("GET", "spparam/java_vm_info", "", CatsClient::getJavaVmInfo)).getSettingInfo());
		gw.answer("system/feed_exit_paper_info", "{\"feed_exit_paper_info\":{\"tray_info_2\":{\"tray_lang_id\":77}}}");
		// tray_info_2 and tray_lang_id are public fields, read straight through two levels of
		// nesting to reach 77.
		assertEquals(77, ((FeedExitPaperInfo) gw.read("GET", "system/feed_exit_paper_info", "", CatsClient::getFeedExitPaperInfo))
				.tray_info_2.tray_lang_id);
		gw.answer("system/disp_system_info", "{\"disp_system_info\":{\"type\":256}}");
		// QUERY_KIND_MACHINE does double duty: it goes out as kind=256 and must equal the type 256
		// in the answer.
		assertEquals(DispSystemInfo.QUERY_KIND_MACHINE, ((DispSystemInfo) gw.read("GET", "system/disp_system_info?kind=256", null,
				c -> c.getDispSystemInfo(DispSystemInfo.QUERY_KIND_MACHINE))).type);
	}

	/** L2: display and application control, PUTs with their parameters, results parsed. */
	@Test
	public void controlsDisplayAndApplications() throws Exception {
		gw.answer("system/displayapp_response", "{\"display_app_response_result\":{\"result\":11,\"result_detail\":1024}}");
		// The five arguments fill type, code, index, req_id and req_kind in order, and apli_type=0
		// is appended though no argument gives it.
		DisplayAppResponseResult res = (DisplayAppResponseResult) gw.read("PUT", "system/displayapp_response",
				"type=1&code=2&index=3&req_id=4&req_kind=5&apli_type=0", c -> c.setDisplayAppliResponse(1, 2, 3, 4, 5));
		// The answer's result 11 must be FAIL_NOT_READY's ordinal, so that constant has to stay at
		// index 11 of its enum.
		assertEquals(DisplayAppResponseResult.Result.FAIL_NOT_READY.ordinal(), (int) res.getResult());
		assertEquals(1024, (int) res.getDetail());
		gw.answer("system/displayapp", "{\"display_app_result\":{\"result\":3}}");
		DisplayAppResult old = (DisplayAppResult) gw.read("PUT", "system/displayapp", "type=1&code=2&index=3", c -> c.setDisplayAppli(1, 2, 3));
		// result 3 is FAIL_APL because SUCCESS, FAIL_ASK and FAIL_TIME hold ordinals 0 to 2;
		// reordering the enum changes this mapping.
		assertEquals(DisplayAppResult.Result.FAIL_APL.ordinal(), old.getResult());
		// The three-argument form sends apli_type=0; the four-argument form below sends the value
		// given, here 4.
		gw.send("system/priority_apli", "type=1&code=2&index=3&apli_type=0", c -> c.setPriorityAppli(1, 2, 3));
		gw.send("system/priority_apli", "type=1&code=2&index=3&apli_type=4", c -> c.setPriorityAppli(1, 2, 3, 4));
		gw.send("system/validate_priority_appli", "value=1", c -> c.validatePriorityAppli(1));
		// A PUT without parameters still goes out with an empty form body, here and in every send
		// given an empty string.
		gw.send("system/shortcutlist", "", CatsClient::requestShortcutList);
		gw.answer("system/cheetah_apli_sc_stat", "{\"sc\":1}");
		// notifyScStat returns the answer text as it came, unparsed, so the assertion compares the
		// raw JSON.
		assertEquals("{\"sc\":1}", gw.read("PUT", "system/cheetah_apli_sc_stat", "sc_kind=" + CatsClient.SC_KIND_EMMC_LIMIT,
				c -> c.notifyScStat(CatsClient.SC_KIND_EMMC_LIMIT)));

		gw.under("PUT", "system/do_apl_offline", "do_apl_offline", "mode=1&sc_control=0", c -> c.doAplioffline("1", "0"));
		gw.answer("system/do_apl_offline2", "{\"do_apl_offline\":{\"result\":1}}");
		// do_apl_offline2 and do_apl_offline_paper answer under the same do_apl_offline key as the
		// first call, with sub_mode appended to the form.
		assertEquals(1, (int) ((AppliOffline2Execute) gw.read("PUT", "system/do_apl_offline2", "mode=1&sc_control=0&sub_mode=2",
				c -> c.doAplioffline2("1", "0", "2"))).getResult());
		gw.under("PUT", "system/do_apl_offline_paper", "do_apl_offline", "mode=1&sc_control=0&sub_mode=2",
				c -> c.doApliofflinePaper("1", "0", "2"));
		gw.under("PUT", "system/do_apl_offline_param_complete", "do_apl_offline_param_complete_result", "result=0",
				c -> c.doApliofflineParamComplete("0"));

		// Gson fills each command object from JSON, and the client sends its fields back as form
		// parameters in the order id, mode, appli_kind, ans.
		gw.send("system/appli_offline_ans", "id=1&mode=2&appli_kind=3&ans=4", c -> c.setAppliOfflineAns(
				gson.fromJson("{\"id\":1,\"mode\":2,\"appli_kind\":3,\"ans\":4}", AppliOfflineAns.class)));
		gw.send("system/appli_offline_result_ans", "mode=2&appli_kind=3", c -> c.setAppliOfflineResultAns(
				gson.fromJson("{\"mode\":2,\"appli_kind\":3}", AppliOfflineResult.class)));
		gw.send("system/power_mode_ans", "id=1&save_mode=2&ans=3", c -> c.setPowerModeAns(
				gson.fromJson("{\"id\":1,\"save_mode\":2,\"ans\":3}", PowerModeAns.class)));
		gw.send("system/power_mode_result_ans", "id=1&save_mode=2&result=3", c -> c.setPowerModeResultAns(
				gson.fromJson("{\"id\":1,\"save_mode\":2,\"result\":3}", PowerModeResultAns.class)));
		gw.send("system/suppress_ans", "id=1&mode=2&detail_info=3", c -> c.setSuppressAns(
				gson.fromJson("{\"id\":1,\"mode\":2,\"detail_info\":3}", SuppressAns.class)));
		gw.send("system/int_shift_ans", "id=1&stop_unit=2&result=3", c -> c.setIntShiftAns(
				gson.fromJson("{\"id\":1,\"stop_unit\":2,\"result\":3}", IntShiftAns.class)));

		// SYS_STAT_REQ_PWR_CUT goes out as stat=6, and the answer is parsed under
		// sys_stat_req_ans.
		gw.under("PUT", "system/sys_stat_req", "sys_stat_req_ans", "stat=6", c -> c.setSysStatReq(CatsClient.SYS_STAT_REQ_PWR_CUT));
		// SET_OPE_PANLE_STAUS_INFO_STAT_LCD_OFF goes out as stat=1.
		gw.send("system/ope_panle_staus_info", "stat=1", c -> c.setOpePanleStausInfo(CatsClient.SET_OPE_PANLE_STAUS_INFO_STAT_LCD_OFF));
		gw.under("PUT", "spparam/nat_setting", "nat_setting", "nat=1", c -> c.doNatSetting(1));
		gw.under("PUT", "system/set_langcode", "set_langcode", "langcode=9", c -> c.setLangCode(9));
	}

	/** L3: authentication requests. */
	@Test
	public void sendsAuthenticationRequests() throws Exception {
		// The two-argument requestLogin sends auth_device=1; the three-argument form sends the
		// device given, here 3.
		gw.send("auth/setcercond", "userid=u1&password=pw&auth_device=1", c -> c.requestLogin("u1", "pw"));
		gw.send("auth/setcercond", "userid=u1&password=pw&auth_device=3", c -> c.requestLogin("u1", "pw", 3));
		// Five methods share auth/tachkeyevent and differ only in key_event: requestLoginNotExe 1,
		// requestLoginCancel 2, requestLogoutCancel 4, requestLogoutConfirml 5,
		// requestInputPinCancel 6.
		gw.send("auth/tachkeyevent", "key_event=2", CatsClient::requestLoginCancel);
		gw.send("auth/breakcercond", "factor=3", c -> c.requestLogout(3));
		gw.send("auth/tachkeyevent", "key_event=4", CatsClient::requestLogoutCancel);
		gw.send("auth/tachkeyevent", "key_event=5", CatsClient::requestLogoutConfirml);
		gw.send("auth/breakcercondans", "result=1", c -> c.answerCerCondBreak("1"));
		gw.send("auth/tachkeyevent", "key_event=1", CatsClient::requestLoginNotExe);
		gw.send("auth/inputpin", "pin=1234", c -> c.inputPin("1234"));
		gw.send("auth/tachkeyevent", "key_event=6", CatsClient::requestInputPinCancel);
		gw.send("auth/inputpassword", "password=pw", c -> c.inputPass("pw"));
		gw.send("auth/inputpasscancel", "", CatsClient::inputPassCancel);
		gw.send("auth/inputOptionSkb", "option_skb=k", c -> c.inputOptionSkb("k"));
		gw.send("auth/dispCheetahScreen", "disp=1", c -> c.inputDispCheetah(1));
		// Numbers and text mix in one form: result and cancel_reason go out as given around the
		// input text.
		gw.send("auth/keyboard_input_info", "result=0&input_info=abc&cancel_reason=2", c -> c.keyboardInputInfo(0, "abc", 2));
		gw.send("auth/oneshot_auth_display", "disp=1", c -> c.oneshotAuthDisplay(1));
		gw.send("auth/normal_auth_display", "disp=0", c -> c.normalAuthDisplay(0));
		// The six arguments map in order to kind, stat, input_mode, user_id, password and
		// auth_device.
		gw.send("auth/login_user_info", "kind=1&stat=2&input_mode=3&user_id=u1&password=pw&auth_device=4",
				c -> c.loginUserInfo(1, 2, 3, "u1", "pw", 4));
		gw.send("auth/app_acl_info", "value=1", c -> c.setAppAclInfo(1));
		gw.send("system/weekly_timer_off_code_screen_stat", "disp=1", c -> c.putWeeklyClearCodeDispState(1));
		gw.send("system/weekly_timer_off_code_auth_result", "result=1", CatsClient::clearWeeklyClearCode);
		// The code is a string, so its leading zeros survive: 0042 goes out as code=0042.
		gw.under("PUT", "system/weeklytimer_coderelease_req", "coderelease", "code=0042", c -> c.reqestCodeRelease("0042"));
	}

	/** L4: job control, control values in the query and one "job_id,rsv_id" CSV line per job. */
	@Test
	public void controlsJobs() throws Exception {
		// Single-job suspension sends the ids in the form body, unlike the CSV bodies of the calls
		// below.
		gw.send("system/job_suspend_req", "job_id=12&rsv_id=3&kind=1", c -> c.setJobSuspend(12, 3, 1));
		// For one job, setOrderPreparation(true, 12, 3) puts total_num=1, kind=0 and reason=1 in
		// the query, and the job itself in the body.
		gw.under("PUT", "system/job_stop_resume_req?total_num=1&kind=0&reason=1", "job_stop_resume_req", null,
				c -> c.setOrderPreparation(true, 12, 3));
		// last() is the latest request; every job line ends with a newline, the last one included.
		assertEquals("12,3\n", gw.last().body);
		// setDeletePreparation with false and two jobs gives kind=1, reason=0 and total_num=2, the
		// list size; the lines keep list order.
		gw.under("PUT", "system/job_stop_resume_req?total_num=2&kind=1&reason=0", "job_stop_resume_req", null,
				c -> c.setDeletePreparation(false, new CopyOnWriteArrayList<>(Arrays.asList(job(1, 2), job(3, 4)))));
		assertEquals("1,2\n3,4\n", gw.last().body);
		// deleteJobs carries only total_num in the query; the jobs again go one CSV line each.
		gw.under("PUT", "system/job_delete_req?total_num=1", "job_delete_req", null,
				c -> c.deleteJobs(new CopyOnWriteArrayList<>(Arrays.asList(job(5, 6)))));
		assertEquals("5,6\n", gw.last().body);
		gw.answer("system/job_exec_order_change_req", "{\"ok\":1}");
		// The answer comes back as unparsed text and is compared as the raw JSON.
		assertEquals("{\"ok\":1}", gw.read("PUT", "system/job_exec_order_change_req", "job_id=12&rsv_id=3&direction=1&move=1",
				c -> c.changeJobOrder(12, 3, 1)));
	}

	/** L5: firmware, SDK and VM management. */
	@Test
	public void managesFirmwareSdkAndVm() throws Exception {
		// In mode 1 the start and end dates pass through unchanged, unlike mode 0 in
		// pullFwUpdateReqModeZero.
		gw.send("system/pull_fw_update_req?mode=1&start=20240101&end=20240201&marketver=5", null,
				c -> c.pullFwUpdateReq(1, "20240101", "20240201", 5));
		gw.answer("system/check_pull_fw_update_req", "{\"check_pull_fw_update_req\":{\"result\":2}}");
		// checkPullFwUpdateReq unwraps result from its wrapper, so the call returns the number 2
		// itself.
		assertEquals(2, gw.read("PUT", "system/check_pull_fw_update_req", "", CatsClient::checkPullFwUpdateReq));
		gw.answer("system/cancel_pull_fw_update_req", "{\"cancel_pull_fw_update_req\":{\"result\":1}}");
		assertEquals(1, gw.read("PUT", "system/cancel_pull_fw_update_req", "", CatsClient::cancelPullFwUpdateReq));
		// Each version GET gets an empty JSON object; the block checks only that each call issues
		// its GET.
		for (String get : new String[] {"system/java_vm_version", "system/java_vm_rom_info", "system/ssdk_version",
				"system/latest_ssdk_version"}) {
			gw.answer(get, "{}");
		}
		// These methods' results are not inspected, so each lambda returns null to fit read.
		gw.read("GET", "system/java_vm_version", "", c -> { c.getJavaVmVersion(); return null; });
		gw.read("GET", "system/java_vm_rom_info", "", c -> { c.requestJavaVmRomInfo(); return null; });
		gw.read("GET", "system/ssdk_version", "", c -> { c.getSsdkVersion(); return null; });
		gw.read("GET", "system/latest_ssdk_version", "", c -> { c.getLatestSsdkVersion(); return null; });
		gw.send("system/firm_back_req", "", CatsClient::requestFirmBack);
		gw.send("system/notify_lui_update?stat=1", null, c -> c.notifyLuiUpdate(1));
		gw.send("system/cheetah_prg_download_stat?stat=1&percentage=50&err_code=E0", null,
				c -> c.notifyCheetahPrgDownloadStat(1, 50, "E0"));
		gw.send("system/cheetah_prg_update_start", "", CatsClient::notifyCheetahPrgUpdateStart);
		// The version list goes out verbatim as the body, trailing newline included, while its
		// counts ride in the query.
		gw.send("system/cheetah_firm_version_list?info_num=2&next=0", null, c -> c.notifyCheetahFirmVersionList(2, 0, "v1\nv2\n"));
		assertEquals("v1\nv2\n", gw.last().body);

		gw.answer("system/lui_machine_file", "LUI-PACKAGE");
		File target = new File(gw.dir.getRoot(), "lui.bin");
		// getLuiMachineFile returns the file it wrote; its bytes, read back as UTF-8, must match
		// the served text exactly.
		File got = (File) gw.read("GET", "system/lui_machine_file", "", c -> c.getLuiMachineFile(target));
		assertEquals("LUI-PACKAGE", new String(Files.readAllBytes(got.toPath()), "UTF-8"));
	}

	/** L6: notices and settings. */
	@Test
	public void sendsNoticesAndSettings() throws Exception {
		// The export and import notices send their parameters as given, strings and numbers alike,
		// in argument order.
		gw.send("system/prefs_export_msg_res", "message_kind=k&module_id=1&request_kind=2&target_num=3&result=ok",
				c -> c.notifyExportMessageResult("k", 1, 2, 3, "ok"));
		gw.send("system/prefs_export_req_res", "module_id=1&request_id=2&request_kind=3&result=ok&all=4&now=5",
				c -> c.notifyExportRequestResult(1, 2, 3, "ok", 4, 5));
		gw.send("system/prefs_import_msg_res", "message_kind=k&module_id=1&request_kind=2&result=ng",
				c -> c.notifyImportMsgResult("k", 1, 2, "ng"));
		gw.send("system/prefs_import_req_res", "module_id=1&request_id=2&request_kind=3&result=ok&all=4&now=4",
				c -> c.notifyImportRequestResult(1, 2, 3, "ok", 4, 4));
		gw.answer("system/smc_ch_report_ans", "{\"smc\":0}");
		// sendSmcReport returns the whole Response: its counts travel in the query and the report
		// text as a raw body, not form-encoded.
		Response smc = (Response) gw.read("PUT", "system/smc_ch_report_ans?result=0&total_item_num=2&item_num=1", null,
				c -> c.sendSmcReport(0, 2, 1, "SMC line"));
		assertEquals("SMC line", gw.last().body);
		assertEquals("{\"smc\":0}", smc.getResponseBody());
		gw.send("system/sp_command_res", "kind=1&req_id=2&sp_no=3&sp_sub_no=4&result=0&data=d", c -> c.sendSpCommandRes(1, 2, 3, 4, 0, "d"));
		gw.send("system/data_erase_exec_ans", "result=1", c -> c.setDataEraseExecAns(1));
		gw.send("system/session_close", "", CatsClient::sessionClose);
		gw.send("system/cheetah_network_close_req", "req_id=7", c -> c.cheetahNetworkCloseReq(7));
		gw.send("system/cheetah_set_select_lang_req", "lang1=1&lang2=2&lang3=3&lang4=4&lang5=5",
				c -> c.cheetahSetSelectLangReq(1, 2, 3, 4, 5));
		// Array entries are numbered from 1 in order, so {9, 8} becomes lang1=9&lang2=8.
		gw.send("system/cheetah_set_select_all_lang_req", "lang1=9&lang2=8", c -> c.cheetahSetSelectLangReq2(new Integer[] {9, 8}));
		gw.send("system/limit_count_screen_display", "limit_count_disp=1", c -> c.setLimitCountScreenDisplay(1));
		gw.under("PUT", "system/operation_panel_buzzer_setting", "operation_panel_buzzer_setting", "kind=1&value=2",
				c -> c.sendBuzzerSetting(1, 2));
		gw.under("PUT", "system/operation_panel_buzzer_warm_up_setting", "operation_panel_buzzer_warm_up_setting", "kind=1&value=2",
				c -> c.sendWarmupBuzzerSetting(1, 2));
		gw.under("PUT", "system/operation_panel_buzzer_lost_original_setting", "operation_panel_buzzer_lost_original_setting",
				"kind=1&value=2", c -> c.sendLostBuzzerSetting(1, 2));
		gw.under("PUT", "system/operation_panel_buzzer_job_end_setting", "operation_panel_buzzer_job_end_setting", "kind=1&value=2",
				c -> c.sendJobEndBuzzerSetting(1, 2));
		gw.send("system/manual_tray_popup_result", "result=1", c -> c.manualTrayPopupResult(1));
		// Gson turns the JSON numbers of this untyped map into Double; the expected auto=1 and
		// duplex_forbidden=0, not 1.0 and 0.0, show the Doubles go out in integer form.
		HashMap<String, Object> paper = gson.fromJson("{\"size\":\"A4\",\"type\":\"plain\",\"thickness\":\"t1\",\"auto\":1,"
				+ "\"duplex_forbidden\":0,\"custom_horizon\":\"210\",\"custom_vertical\":\"297\"}", HashMap.class);
		gw.send("system/manual_tray_settings_change_req",
				"size=A4&type=plain&thickness=t1&auto=1&duplex_forbidden=0&custom_horizon=210&custom_vertical=297",
				c -> c.manualTraySettingsChangeReq(new DispManualTrayPopupReq.PaperInfo(paper)));
		// Built from an empty map, then filled through public fields; two fields stay unset and
		// show up in the CSV below.
		RegisterFreqUsedManualTraySettings.SettingInfo s = new RegisterFreqUsedManualTraySettings.SettingInfo(new HashMap<>());
		s.id = 1; s.size = "A4"; s.type = "plain"; s.thickness = "t1"; s.auto = 1; s.custom_horizon = "210"; s.custom_vertical = "297";
		gw.under("PUT", "system/register_freq_used_manual_tray_settings?method=put&target_id=2&data_num=1",
				"register_freq_used_manual_tray_settings", null,
				c -> c.registerFreqUsedManualTraySettings("put", 2, 1, new CopyOnWriteArrayList<>(Arrays.asList(s))));
		// One CSV line per setting: id 1, an unset String printed as null, size, type, thickness,
		// auto 1, an unset int printed as 0, then the two custom sizes.
		assertEquals("1,null,A4,plain,t1,1,0,210,297\n", gw.last().body);
		gw.under("PUT", "system/paper_setting_result", "paper_setting_result_ans",
				"set_tray_lang_id=1&paper_cut=2&paper_type_thick_setting=3&paper_type_lang_id=-2147483648&paper_thick_lang_id=5"
				+ "&auto_paper_selection=6", c -> c.putPaperSettingResult(4294967297L, 2, 3, 2147483648L, 5L, 6));
		gw.answer("system/information_screen_display_req", "{\"info\":1}");
		// setInformationScreenDisplayReq returns the answer text unparsed.
		assertEquals("{\"info\":1}", gw.read("PUT", "system/information_screen_display_req", "display_req_kind=1&display_timing=2",
				c -> c.setInformationScreenDisplayReq(1, 2)));
		gw.under("PUT", "system/status_monitor_tab_display", "status_monitor_tab_display_result", "state=1&tab=2",
				c -> c.putStatusMonitorTabDisplay(1, 2));
		gw.under("PUT", "system/notify_touch_status_monitor_key", "notify_touch_status_monitor_key_result", "",
				CatsClient::putNotifyTouchStatusMonitorKey);
		// The same path serves both halves of the exchange; only the type parameter tells a
		// request from a response.
		gw.under("PUT", "integritycheck/challenge_response", "challenge_response", "type=request", CatsClient::requestChallengeResponse);
		gw.under("PUT", "integritycheck/challenge_response", "challenge_response", "type=response&value=v",
				c -> c.responseChallengeResponse("v"));
		gw.under("PUT", "integritycheck/check_sum", "check_sum", "value=v&integrity=i", c -> c.checkSum("v", "i"));
		// The boolean goes out as a number: true gives result=1, false gives result=0.
		gw.send("integritycheck/signature", "result=1", c -> c.completeSignatureCheck(true));
		gw.send("integritycheck/signature", "result=0", c -> c.completeSignatureCheck(false));
		// The log text is the raw request body, not form-encoded, as the next assertion shows.
		gw.under("PUT", "log/write_log", "write_log", null, c -> c.requestWriteLog("log line"));
		assertEquals("log line", gw.last().body);
		gw.send("app_management/app_management_result", "apli_id=1&service_id=2&request_kind=3&result_id=4",
				c -> c.notifyAppManagementResult(1, 2, 3, 4));
		gw.send("system/boot_state_ans", "", CatsClient::bootStateAns);
		gw.send("system/notify_cheetah_panel_operation", "", CatsClient::setNotifyCheetahPanelOperation);
		gw.send("system/power_on_hdd", "", CatsClient::setPowerOnHdd);
	}

	/** setDisplayAppliResponse never returns null: an empty answer or a missing key is an IOException. */
	@Test
	public void displayAppResponseIsNeverNull() throws Exception {
		// no such resource (an older gateway): the FileNotFoundException that callers fall back on
		assertThrows(FileNotFoundException.class, () -> gw.client.setDisplayAppliResponse(1, 2, 3, 4, 5));
		// The two cases checked are an empty answer and an object under display_app_result rather
		// than display_app_response_result.
		for (String answer : new String[] {"", "{\"display_app_result\":{\"result\":0}}"}) {
			gw.answer("system/displayapp_response", answer);
			// The answer text is the assertion message, naming which of the two cases failed.
			assertThrows(answer, IOException.class, () -> gw.client.setDisplayAppliResponse(1, 2, 3, 4, 5));
		}
	}

	/** check/cancelPullFwUpdateReq refuse an answer without the wrapper or without its result. */
	@Test
	public void pullFwUpdateAnswersMustCarryAResult() throws Exception {
		// First no wrapper at all, then a wrapper without result; both must throw IOException.
		for (String answer : new String[] {"{}", "{\"check_pull_fw_update_req\":{}}"}) {
			gw.answer("system/check_pull_fw_update_req", answer);
			assertThrows(answer, IOException.class, gw.client::checkPullFwUpdateReq);
		}
		// For the cancel answer, a wrapper holding some other field counts as lacking result.
		for (String answer : new String[] {"{}", "{\"cancel_pull_fw_update_req\":{\"other\":0}}"}) {
			gw.answer("system/cancel_pull_fw_update_req", answer);
			assertThrows(answer, IOException.class, gw.client::cancelPullFwUpdateReq);
		}
	}

	/** getLuiMachineFile without a file on the gateway: IOException, nothing returned. */
	@Test
	public void luiMachineFileMissing() throws Exception {
		File target = new File(gw.dir.getRoot(), "lui.bin");
		// No answer is set for lui_machine_file here, so the request fails and the call throws
		// before returning a File.
		assertThrows(IOException.class, () -> gw.client.getLuiMachineFile(target));
	}

	/** getScanSend derives resend from resend_num: 0 gives 1, anything else 0. */
	@Test
	public void scanSendDerivesResend() throws Exception {
		// resend_num 0 must yield resend 1, whatever resend value the answer itself carried.
		gw.answer("scanparam/sendinfo", "{\"scan_sendinfo\":{\"resend\":{\"resend_num\":0,\"resend\":0}}}");
		Resend resend = ((ScanSendInfo) gw.read("GET", "scanparam/sendinfo", "", CatsClient::getScanSend)).getResend();
		// Resend has no getter for resend, so the value is read from the object's JSON tree.
		assertEquals(1, gson.toJsonTree(resend).getAsJsonObject().get("resend").getAsInt());
		gw.answer("scanparam/sendinfo", "{\"scan_sendinfo\":{\"resend\":{\"resend_num\":3,\"resend\":1}}}");
		// resend_num 3 yields resend 0, overriding the 1 in the answer.
		assertEquals(0, gson.toJsonTree(gw.client.getScanSend().getResend()).getAsJsonObject().get("resend").getAsInt());
		gw.answer("scanparam/sendinfo", "{\"scan_sendinfo\":{}}");
		// Without a resend object the derivation is skipped, and getResend returns null rather
		// than throwing.
		assertNull(gw.client.getScanSend().getResend());
		gw.answer("scanparam/sendinfo", "{}");
		// Without the scan_sendinfo wrapper, the call itself returns null.
		assertNull(gw.client.getScanSend());
	}

	/** hybridAppMngReq sends only the path that its kind uses; the other goes empty. */
	@Test
	public void hybridAppMngReqPerKind() throws Exception {
		// The template fixes the order kind, product_id, licence_file_path, apli_object_path; an
		// unused path is sent as an empty value.
		String q = "system/hybrid_app_mng_req?kind=%d&product_id=77&licence_file_path=%s&apli_object_path=%s";
		// Kind 0 sends only apli_object_path, kind 1 sends neither path, and kinds 2 and 4 send
		// only licence_file_path.
		gw.send(String.format(q, 0, "", "/a.zip"), null, c -> c.hybridAppMngReq(0, "77", "/l.lic", "/a.zip"));
		gw.send(String.format(q, 1, "", ""), null, c -> c.hybridAppMngReq(1, "77", "/l.lic", "/a.zip"));
		gw.send(String.format(q, 2, "/l.lic", ""), null, c -> c.hybridAppMngReq(2, "77", "/l.lic", "/a.zip"));
		gw.send(String.format(q, 4, "/l.lic", ""), null, c -> c.hybridAppMngReq(4, "77", "/l.lic", "/a.zip"));
	}

	/** pullFwUpdateReq mode 0 sends empty start and end, whatever the caller gave. */
	@Test
	public void pullFwUpdateReqModeZero() throws Exception {
		gw.send("system/pull_fw_update_req?mode=0&start=&end=&marketver=5", null, c -> c.pullFwUpdateReq(0, "20240101", "20240201", 5));
	}

	/** A supply-states answer of the wrong shape gives null, not an exception. */
	@Test
	public void supplyStatesOfWrongShape() throws Exception {
		gw.answer("system/get_plt_sply_stat", "{\"plt_sply_stat\":[1,2]}");
		assertNull(gw.client.getSupplyStates());
	}
}
