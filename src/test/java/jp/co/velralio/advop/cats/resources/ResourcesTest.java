/*
 * Serves one notification JSON from the Gateway rule, reads it through CatsClient, and checks the
 * typed getters on it. Each nested map is then handed to a map-backed resource after plain has
 * rebuilt it as HashMap and ArrayList. A second test builds resources over empty maps and checks
 * that each setter's value comes back through its getter. Together they pin how the resources
 * convert values: strings to numbers, hex strings, truncated doubles, and absent keys giving null.
 */
package jp.co.velralio.advop.cats.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;

import com.google.gson.Gson;

import jp.co.velralio.advop.cats.CatsClient;
import jp.co.velralio.advop.cats.Gateway;
import jp.co.velralio.advop.cats.resources.command.SystemResetInfo;

/** L8: a notification read from the gateway, and the map-backed resources over its maps. */
public class ResourcesTest {
	@Rule public final Gateway gw = new Gateway();
	/**
	 * Nested structures are compared as Gson JSON text, which shows both their shape and how their
	 * numbers are stored.
	 */
	private final Gson gson = new Gson();

	/** The map as an Intent extra delivers it: nested maps and lists as HashMap / ArrayList, numbers Double. */
	@SuppressWarnings("unchecked")
	private static <T> T plain(Object o) {
		// Rebuilds maps and lists recursively and leaves leaf values as they are; the cast to T is
		// unchecked, so a wrong type fails only at the caller.
		if (o instanceof Map) {
			HashMap<String, Object> m = new HashMap<>();
			((Map<String, Object>) o).forEach((k, v) -> m.put(k, plain(v)));
			return (T) m;
		}
		if (o instanceof List) {
			ArrayList<Object> l = new ArrayList<>();
			((List<Object>) o).forEach(v -> l.add(plain(v)));
			return (T) l;
		}
		return (T) o;
	}

	@Test
	public void notificationAndMapResources() throws Exception {
		gw.answer("notification", "{\"notification\":{"
				+ "\"apli_stat\":{\"apli_id\":3,\"stat\":2,\"sdk_apli_name\":\"app\"},"
				+ "\"system_time\":{\"local_time\":\"2024-01-01T10:00\",\"isdst\":1},"
				+ "\"shortcut_details\":{\"array\":[{\"apliid\":1,\"type\":2,\"info_0\":3,\"icon_code\":4,\"name\":\"Copy\"}]},"
				+ "\"all_job_stop\":{\"status\":1},"
				+ "\"banner_info\":{\"item_num\":1,\"item_list\":{\"array\":[{\"line_list\":{\"array\":[{"
				+ "\"id_list\":{\"array\":[{\"id\":5}]},"
				+ "\"msg_list\":{\"array\":[{\"charcode\":1,\"msg\":{\"array\":[{\"char_byte\":-29}]}}]}}]}}]}},"
				+ "\"display_app_end_result\":{\"req_id\":7,\"result\":1},"
				+ "\"prefs_export_msg\":{\"message_kind\":1.9,\"module_id\":\"0xC0000010\",\"export_target\":\"0x10\","
				+ "\"request_kind\":\"x\",\"version\":{\"v\":\"1.2\"}},"
				+ "\"prefs_import_msg\":{\"module_id\":\"12\",\"mode\":1},"
				+ "\"nfs_mount_info\":{\"hdd_info\":{\"mount_ready\":1,\"path\":\"/mnt/hdd\"},\"mount_path\":\"/mnt\"},"
				+ "\"apli_regist_info\":{\"array\":[{\"apli_id\":3,\"regist\":1},{\"apli_id\":5,\"regist\":0}]},"
				+ "\"disp_manual_tray_popup_req\":{\"request\":1,\"current\":{\"size\":\"A4\",\"auto\":1,\"duplex_forbidden\":0}},"
				+ "\"cheetah_lang_info\":{\"langcode\":2,\"select_lang\":{\"array\":[{\"l\":1},{\"l\":3}]}}}}");
		// Params "" requires that the GET carried no query and no body parameters.
		Notification n = (Notification) gw.read("GET", "notification", "", CatsClient::getNotification);

		assertEquals(3, n.getAppStat().getApli_id());
		// Passes only if APLI_STAT_COPY equals the 2 sent in apli_stat.stat.
		assertEquals(AppStat.APLI_STAT_COPY, n.getAppStat().getStat());
		assertEquals("app", n.getAppStat().getSdk_apli_name());
		assertEquals("2024-01-01T10:00", n.getSystemTime().getlocalTime());
		assertEquals(1, n.getSystemTime().getIsDst());
		ShortcutDetail sc = n.getShortcut_details().getArray().get(0);
		assertEquals("Copy", sc.getName());
		assertEquals(4, (int) sc.getIcon_code());
		assertEquals(3, (int) sc.getInfo_0());
		assertEquals(1, (int) n.getAll_job_stop().getStatus());
		// Each list level in the JSON is an object holding an "array" list, so reaching an id
		// walks item_list, line_list and id_list through getArray.
		BannerInfo.BannerInfoLine line = n.getBannerInfo().getItem_list().getArray().get(0).getLine_list().getArray().get(0);
		assertEquals(5, line.getId_list().getArray().get(0).getId());
		// The char_byte value comes back signed, as -29, exactly as it was sent.
		assertEquals(-29, line.getMsg_list().getArray().get(0).getMsg().getArray().get(0).getByte());
		assertEquals(1, n.getBannerInfo().getItemNum());
		// max_line_num is absent from the JSON, so the getter yields null rather than 0.
		assertNull(n.getBannerInfo().getMaxLineNum());

		// Each map-backed resource wraps the plain copy of its sub-map from the notification.
		DisplayAppEndResult end = new DisplayAppEndResult(plain(n.getDisplayAppEndResult()));
		assertEquals(7, end.getReqId());
		assertEquals(1, end.getResult());

		PrefsExportMsg export = new PrefsExportMsg(plain(n.getPrefsExportMsg()));
		// message_kind 1.9 reads as 1, so the fraction is truncated.
		assertEquals(1, export.getMsgKind());
		// The module_id string "0xC0000010" must read back equal to TARGET_CH_SP.
		assertEquals(PrefsExportMsg.TARGET_CH_SP, export.getModuleID());
		// The target string "0x10" is parsed as hex, which gives 16.
		assertEquals(0x10, export.getTarget());
		// The unparsable request_kind "x" reads as 0.
		assertEquals(0, export.getReqKind());
		assertEquals("1.2", export.getVersion().getData().get("v"));
		PrefsImportMsg imp = new PrefsImportMsg(plain(n.getPrefsImportMsg()));
		// A plain decimal string, "12", reads as 12.
		assertEquals(12, imp.getModuleID());
		assertEquals(1, imp.getMode());
		// With no version key, getVersion still returns an object, but its data is null.
		assertNull(imp.getVersion().getData());
		assertTrue(imp.toString().startsWith("PrefsImportMsg["));

		NfsMountInfo nfs = new NfsMountInfo(plain(n.getNfsMountInfo()));
		assertEquals(NfsMountInfo.HddInfo.VALUE_MOUNT_READY_OK, nfs.getHddInfo().getMountReady());
		assertEquals("/mnt/hdd", nfs.getHddInfo().getPath());
		assertEquals("/mnt", nfs.getMountPath());
		// No emmc_info key is present, so the getter gives null.
		assertNull(nfs.getEmmcInfo());

		ApliRegistInfo regist = new ApliRegistInfo(plain(n.getApliRegistInfo()));
		// The serialized form shows 3 and 1 rather than 3.0 and 1.0, so whole numbers must be held
		// as integers.
		assertEquals("{\"array\":[{\"apli_id\":3,\"regist\":1},{\"apli_id\":5,\"regist\":0}]}", gson.toJson(regist.getApliRegistInfo()));

		DispManualTrayPopupReq popup = new DispManualTrayPopupReq(plain(n.getDispManualTrayPopupReq()));
		// request 1 must equal MAN_TRAY_POPUP_DISP_REQ; current is read as a nested map.
		assertEquals(DispManualTrayPopupReq.MAN_TRAY_POPUP_DISP_REQ, popup.getRequest());
		assertEquals("A4", popup.getCurrent().getSize());
		assertEquals(1, popup.getCurrent().getAuto());
		// next_print is absent, so the getter gives null.
		assertNull(popup.getNextPrint());

		CheetahLangInfo lang = new CheetahLangInfo(plain(n.getCheetahLangInfo()));
		assertEquals(2, lang.getLangcode());
		// without select_lang2, getSelectLang2 reads select_lang
		assertEquals("{\"array\":[{\"l\":1},{\"l\":3}]}", gson.toJson(lang.getSelectLang2()));
	}

	/** A value set on a map resource reads back through its getter, kept as the gateway keeps it. */
	@Test
	public void settersStoreWhatTheGettersRead() {
		// Each resource starts over an empty HashMap, so every value a getter returns here comes
		// from its setter.
		ApliRegistInfo regist = new ApliRegistInfo(new HashMap<>());
		// The doubles 3.0 and 1.0 serialize as 3 and 1, which shows that the setter stores them as
		// integers.
		regist.setApliRegistInfoList(new ArrayList<>(List.of(new HashMap<>(Map.of("apli_id", 3.0, "regist", 1.0)))));
		assertEquals("{\"array\":[{\"apli_id\":3,\"regist\":1}]}", gson.toJson(regist.getApliRegistInfo()));
		AuthDeviceStatus acl = new AuthDeviceStatus(new HashMap<>());
		acl.setAppAcl("1");
		// The string "1" given to setAppAcl must read back as VALUE_APP_ACL_TRUE.
		assertEquals(AuthDeviceStatus.VALUE_APP_ACL_TRUE, acl.getAppAcl());
		CatsNvInfoA nv = new CatsNvInfoA(new HashMap<>());
		nv.setValue(2);
		assertEquals(2, nv.getValue());
		MemWaitStat mem = new MemWaitStat(new HashMap<>());
		mem.setReady(1); mem.setStat(2); mem.setTarget(3);
		// Comparing boxed lists checks all three fields in one assertion.
		assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(mem.getReady(), mem.getStat(), mem.getTarget()));
		SdkjAppUninstallInfo un = new SdkjAppUninstallInfo(new HashMap<>());
		un.setApliId(3); un.setType(5); un.setInfo0(7); un.setInfo1(1);
		// The toString format is checked character for character.
		assertEquals("SdkjAppUninstallInfo : [apliid=3 type=5 info_0=7 info_1=1]", un.toString());
		assertEquals("SystemResetInfo", SystemResetInfo.getResourceName());
		assertEquals("Notification", Notification.getResourceName());
		AppInstallReq inst = new AppInstallReq(new HashMap<>());
		// 1L << 40 is 1099511627776, which is beyond the int range, so setEntryId and getEntryId
		// must keep a long.
		inst.setApliID(26); inst.setServiceID(4); inst.setReqKind(1); inst.setEntryId(1L << 40);
		inst.setPath("/sdcard/app.jar"); inst.setProductID("12345");
		assertEquals(Arrays.asList(26, 4, 1, 1L << 40, "/sdcard/app.jar", "12345"), Arrays.asList(inst.getApliID(),
				inst.getServiceID(), inst.getReqKind(), inst.getEntryId(), inst.getPath(), inst.getproductID()));
		AuthWindowInfo win = new AuthWindowInfo(new HashMap<>());
		win.setKind("2"); win.setStat("7");
		// The strings "2" and "7" read back as the ints 2 and 7.
		assertEquals(Arrays.asList(2, 7), Arrays.asList(win.getKind(), win.getStat()));
		ChangeExtLoginUserInfo ext = new ChangeExtLoginUserInfo(new HashMap<>());
		ext.setKind(1);
		assertEquals(1, ext.getKind());
		LimitCountScreenInfo lim = new LimitCountScreenInfo(new HashMap<>());
		lim.setDisp(2); lim.setInUse(30); lim.setUpper(100); lim.setCpyColorL(1); lim.setPrnMonoS(8); lim.setMonoLargeLangID(11);
		// getInUse and getUpper must return the doubles 30.0 and 100.0 and the others ints,
		// because list equality also compares the boxed types.
		assertEquals(Arrays.asList(2, 30.0, 100.0, 1, 8, 11), Arrays.asList(lim.getDisp(), lim.getInUse(), lim.getUpper(),
				lim.getCpyColorL(), lim.getPrnMonoS(), lim.getMonoLargeLangID()));
		CheetahLangInfo lang = new CheetahLangInfo(new HashMap<>());
		// One mutable map serves both setSelectLang and setAvailableLang, so both getters
		// serialize the same array.
		HashMap<String, Object> langs = new HashMap<>(Map.of("array", new ArrayList<>(List.of(new HashMap<>(Map.of("l", 3.0))))));
		lang.setLangcode(2); lang.setSelectLang(langs); lang.setAvailableLang(langs);
		assertEquals(2, lang.getLangcode());
		assertEquals("{\"array\":[{\"l\":3}]}", gson.toJson(lang.getSelectLang()));
		assertEquals("{\"array\":[{\"l\":3}]}", gson.toJson(lang.getAvailableLang()));
		NfsMountInfo.RamDiskInfo ram = new NfsMountInfo.RamDiskInfo(new HashMap<>());
		NfsMountInfo.EmmcInfo emmc = new NfsMountInfo.EmmcInfo(new HashMap<>());
		NfsMountInfo.HddInfo hdd = new NfsMountInfo.HddInfo(new HashMap<>());
		NfsMountInfo.MicroSdInfo sd = new NfsMountInfo.MicroSdInfo(new HashMap<>());
		// Each of the four nested info types stores its own mount_ready; the value 1 must read
		// back from all of them.
		ram.setMountReady(1); emmc.setMountReady(1); hdd.setMountReady(1); sd.setMountReady(1);
		assertEquals(Arrays.asList(1, 1, 1, 1),
				Arrays.asList(ram.getMountReady(), emmc.getMountReady(), hdd.getMountReady(), sd.getMountReady()));
		CtlKeyEvent key = new CtlKeyEvent(new HashMap<>());
		key.setKey(CtlKeyEvent.GW_SCS_CTL_KEY_SOFT_SUPPLY_LEFT);
		assertEquals(CtlKeyEvent.GW_SCS_CTL_KEY_SOFT_SUPPLY_LEFT, key.getKey());
		DfStateInfo df = new DfStateInfo(new HashMap<>());
		df.setDfManFeed(DfStateInfo.DF_MAN_FEED_SET);
		assertEquals(DfStateInfo.DF_MAN_FEED_SET, df.getDfManFeed());
		PaperSettingScreenInfo paper = new PaperSettingScreenInfo(new HashMap<>());
		// The tray language id is also 1L << 40, so it must be kept as a long.
		paper.setScreenDisp(1); paper.setSetTrayLangID(1L << 40);
		assertEquals(Arrays.asList(1, 1L << 40), Arrays.asList(paper.getScreenDisp(), paper.getSetTrayLangID()));
	}
}
