/*
 * Map-backed device authentication status. The status is kept as the String "1" or "0". app_acl is
 * stored as a Double, parsed from the string the setter receives, and read back as an int.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class AuthDeviceStatus extends ResourceMap {

	private static final long serialVersionUID = 1L;

	public static final String VALUE_STATUS_TRUE = "1";
	public static final String VALUE_STATUS_FALSE="0";

	public static final int VALUE_APP_ACL_FALSE = 0;
	public static final int VALUE_APP_ACL_TRUE = 1;

	public static final String KEY_STATUS = "status";
	public static final String KEY_APP_ACL = "app_acl";

	public AuthDeviceStatus(HashMap<String, Object> data) {
		super(data);
	}

	@Override
	public String toString() {
		return "AuthDeviceStatus[" + data.toString() + "]";
	}

	public String getStatus() {
		// The cast requires a String; a missing status returns null.
		return (String) data.get(KEY_STATUS);
	}

	public void setStatus(String status) {
		if (data != null) {
			data.put(KEY_STATUS, status);
		}
	}

	public int getAppAcl() {
		// When app_acl is absent, the result defaults to VALUE_APP_ACL_FALSE, which is 0.
		int v = VALUE_APP_ACL_FALSE;
		// app_acl may be missing from the data
		if (data.get(KEY_APP_ACL)!=null){
			v = ((Double)data.get(KEY_APP_ACL)).intValue();
		}
		return v;
	}

	public void setAppAcl(String appAcl) {
		if (data != null) {
			// Parses text into a Double: "1" is stored as 1.0, and getAppAcl then returns 1, which
			// is VALUE_APP_ACL_TRUE.
			data.put(KEY_APP_ACL, Double.valueOf(appAcl));
		}
	}

	public static String getResourceName() {
		return AuthDeviceStatus.class.getSimpleName();
	}

	@Override
	public boolean isSticky() {
		return true;
	}
}
