/*
 * Wraps a map of application registration entries kept as a list under the "array" key.
 * getApliRegistInfo turns each raw entry into an ApliRegistInfoDetail with int fields and returns
 * them in an ApliRegistInfoList. setApliRegistInfoList replaces the raw list that the getter
 * reads. The APLI_ID and VALUE_REGIST constants name the values an entry's apli_id and regist
 * fields can carry.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Application registration information
 */
public class ApliRegistInfo extends ResourceMap {

	private static final long serialVersionUID = 1L;

	/**
	 * Application IDs numbered 0 to 31 in sequence, with no gaps between them.
	 */
	public static final int APLI_ID_SYSTEM = 0;
	public static final int APLI_ID_SP = 1;
	public static final int APLI_ID_FACTORY = 2;
	public static final int APLI_ID_COPY = 3;
	public static final int APLI_ID_NET_FILE = 4;
	public static final int APLI_ID_FAX = 5;
	public static final int APLI_ID_PRINTER = 6;
	public static final int APLI_ID_SCANNER = 7;
	public static final int APLI_ID_RFAX = 8;
	public static final int APLI_ID_CSV = 9;
	public static final int APLI_ID_KEY_MON = 10;
	public static final int APLI_ID_TEST_SUITE = 11;
	public static final int APLI_ID_MIB_SA_SYS = 12;
	public static final int APLI_ID_RSV1 = 13;
	public static final int APLI_ID_CONNECT = 14;
	public static final int APLI_ID_INT = 15;
	public static final int APLI_ID_WEB_SYS = 16;
	public static final int APLI_ID_WEB_APL = 17;
	public static final int APLI_ID_REP_FTP = 18;
	public static final int APLI_ID_CCS = 19;
	public static final int APLI_ID_SYS_STAT = 20;
	public static final int APLI_ID_MONITOR = 21;
	public static final int APLI_ID_BROWSER = 22;
	public static final int APLI_ID_CATS = 23;
	public static final int APLI_ID_RSV2 = 24;
	public static final int APLI_ID_VAS = 25;
	public static final int APLI_ID_SDK1 = 26;
	public static final int APLI_ID_SDK2 = 27;
	public static final int APLI_ID_SDK3 = 28;
	public static final int APLI_ID_SCAN_FLAIR = 29;
	public static final int APLI_ID_RSV3 = 30;
	public static final int APLI_ID_WEB_SAS = 31;

	/**
	 * Registration values run from -1 (unregistered) through 0 (deregistration) to 1
	 * (registration).
	 */
	public static final int VALUE_REGIST_UNREGISTERED = -1;
	public static final int VALUE_REGIST_DEREGISTRATION = 0;
	public static final int VALUE_REGIST_REGISTRATION = 1;

	private static final String KEY_APLI_ID = "apli_id";
	private static final String KEY_REGIST = "regist";
	private static final String KEY_ARRAY = "array";

	public ApliRegistInfo(HashMap<String, Object> data) {
		super(data);
	}

	public ApliRegistInfoList getApliRegistInfo() {
		// The data map must hold a list under "array"; if it is missing, array is null and the
		// loop below throws NullPointerException.
		ArrayList<HashMap<String, Object>> array = (ArrayList<HashMap<String, Object>>) data.get(KEY_ARRAY);

		ArrayList<ApliRegistInfoDetail> apliRegistInfoDetails = new ArrayList<ApliRegistInfoDetail>();

		// Builds one detail per entry, in list order; an empty list gives an empty
		// ApliRegistInfoList.
		for (HashMap<String, Object> map : array) {
			ApliRegistInfoDetail detail = new ApliRegistInfoDetail();

			// Numbers in the map are always held as Double and
			// need to be explicitly converted to int.
			double apliId = (Double) map.get(KEY_APLI_ID);
			double regist = (Double) map.get(KEY_REGIST);

			// The cast truncates toward zero, so an apli_id of 3.0 becomes 3, which is
			// APLI_ID_COPY; an entry without apli_id or regist fails on unboxing before this line.
			detail.setApliId((int) apliId);
			detail.setRegist((int) regist);

			apliRegistInfoDetails.add(detail);
		}

		ApliRegistInfoList apliRegistInfoList = new ApliRegistInfoList();
		apliRegistInfoList.setArray(apliRegistInfoDetails);
		return apliRegistInfoList;
	}

	/**
	 * Takes the entries as the gateway gives them, apli_id and regist as Double, so that
	 * getApliRegistInfo reads back what is stored here.
	 */
	public void setApliRegistInfoList(ArrayList<HashMap<String, Object>> array) {
		// With no backing map the call does nothing, so a later read still fails.
		if (data != null) {
			data.put(KEY_ARRAY, array);
		}
	}

	public static String getResourceName() {
		return ApliRegistInfo.class.getSimpleName();
	}

	@Override
	public String toString() {
		return ApliRegistInfo.class.getSimpleName() + "[" + data.toString() + "]";
	}

	@Override
	public boolean isSticky() {
		// Reported as sticky, as are AppStat and AuthDeviceStatus, while AppAclInfoGet is not.
		return true;
	}
}
