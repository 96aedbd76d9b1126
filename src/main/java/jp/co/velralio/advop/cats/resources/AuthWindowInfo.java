/*
 * Map-backed authentication window state with a kind and a stat. The setters take text and parse
 * it to Double, and the getters truncate it back to int. The constants list the stat values 0 to 8
 * and the two kinds, 1 and 2.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class AuthWindowInfo extends ResourceMap {
	private static final long serialVersionUID = 1L;

	public static final int VALUE_STAT_WIN_STAT_NONE = 0;
	public static final int VALUE_STAT_WIN_STAT_LIMIT = 1;
	public static final int VALUE_STAT_WIN_STAT_EXE = 2;
	public static final int VALUE_STAT_WIN_STAT_FAIL = 3;
	public static final int VALUE_STAT_WIN_STAT_LOGOUT = 4;
	public static final int VALUE_STAT_WIN_STAT_LOGOUT_EXE = 5;
	public static final int VALUE_STAT_WIN_STAT_LOGOUT_FAIL = 6;
	public static final int VALUE_STAT_WIN_STAT_WAIT = 7;
	public static final int VALUE_STAT_WIN_STAT_REMIND = 8;

	public static final int VALUE_KIND_DEV_ATTRI_METH_NORMAL = 1;
	public static final int VALUE_KIND_DEV_ATTRI_METH_ONESHOT = 2;

	private static final String KEY_KIND = "kind";
	private static final String KEY_STAT = "stat";

	public AuthWindowInfo(HashMap<String, Object> data) {
		super(data);
	}

	public int getKind() {
		// A missing kind fails with NullPointerException on unboxing; there is no default, unlike
		// AuthDeviceStatus.getAppAcl.
		double d =(Double)data.get(KEY_KIND);
		return (int)d;
	}

	public void setKind(String kind) {
		if (data != null) {
			// "2" is stored as 2.0, and getKind returns 2, which is
			// VALUE_KIND_DEV_ATTRI_METH_ONESHOT; non-numeric text throws NumberFormatException.
			data.put(KEY_KIND, Double.valueOf(kind));
		}
	}

	public int getStat() {
		// A missing stat likewise fails on unboxing.
		double d =(Double)(data.get(KEY_STAT));
		return (int)d;
	}

	public void setStat(String stat) {
		if (data != null) {
			data.put(KEY_STAT, Double.valueOf(stat));
		}
	}

	@Override
	public String toString() {
		return "AuthWindowInfo["+ data.toString()  + "]";
	}

	public static String getResourceName() {
		return AuthWindowInfo.class.getSimpleName();
	}

	@Override
	public boolean isSticky() {
		return true;
	}

}
