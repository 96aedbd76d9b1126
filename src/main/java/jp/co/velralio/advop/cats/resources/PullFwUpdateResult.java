/*
 * Holds a result flag and a numeric reason under the keys "result" and "reason" of the inherited
 * map, with named constants for each value. Values are kept as Double: the setters take double,
 * and the getters cast to Double and truncate to int. Both keys must therefore hold a Double
 * before a getter is called, or the cast or unboxing throws.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class PullFwUpdateResult extends ResourceMap {
	private static final long serialVersionUID = 1L;
	
	private static final String KEY_RESULT = "result";
	private static final String KEY_REASON = "reason";

	public static final int VALUE_RESULT_FAIL = 0;
	public static final int VALUE_RESULT_SUCCESS = 1;

	public static final int VALUE_REASON_DEFAULT = 0;

	public static final int VALUE_REASON_NO_FAILURE = 1;

	public static final int VALUE_REASON_FORBIDDEN = 2;

	public static final int VALUE_REASON_NO_HDD = 3;

	public static final int VALUE_REASON_NEW_VERSION = 4;

	public static final int VALUE_REASON_FAIL_OFFLINE = 5;

	public static final int VALUE_REASON_RCV_PATH_ERR = 6;

	public static final int VALUE_REASON_NETWORK_ERR = 7;

	public static final int VALUE_REASON_AT_RMT_FORBIDDEN = 8;

	public static final int VALUE_REASON_FAILURE_OTHER = 9;

	/**
	 * Reason codes run from 0 to 16 without gaps; 11 is declared here before 10.
	 */
	public static final int VALUE_REASON_PKG_FAIL_UPDATE = 11;

	public static final int VALUE_REASON_PKG_RCV_FAIL = 10;
	
	public static final int VALUE_REASON_PKG_INVALID_DATA = 12;
	
	public static final int VALUE_REASON_PKG_TIME_OVER = 13;
	
	public static final int VALUE_REASON_USER_CANCEL = 14;
	
	public static final int VALUE_REASON_CUSTUM_FW = 15;

	public static final int VALUE_REASON_FIRMBACK_BAN = 16;

	
	public PullFwUpdateResult(HashMap<String, Object> data) {
		super(data);
	}


	/**
	 * @return the result
	 */
	public int getResult() {
		double value = (Double) data.get(KEY_RESULT);
		return (int)value;
	}

	/**
	 * @param result the result to set
	 */
	public void setResult(double result) {
		// Writes nothing when the inherited map is null. An int constant such as
		// VALUE_RESULT_SUCCESS widens to 1.0 and reads back as 1.
		if (this.data != null) {
			this.data.put(KEY_RESULT, result);
		}
	}

	/**
	 * @return the reason
	 */
	public int getReason() {
		double value = (Double) data.get(KEY_REASON);
		return (int)value;
	}

	/**
	 * @param reason the reason to set
	 */
	public void setReason(double reason) {
		if (this.data != null) {
			this.data.put(KEY_REASON, reason);
		}
	}

	public static String getResourceName() {
		return PullFwUpdateResult.class.getSimpleName();
	}
	
	@Override
	public String toString() {
		return "PullFwUpdateResult[" + data.toString() + "]";
	}
	
	/**
	 * Among these resource classes, this is the only one whose isSticky returns true.
	 */
	@Override
	public boolean isSticky() {
		return true;
	}
}
