/*
 * Carries one numeric result under "result", stored as a Double by setResult and truncated to int
 * by getResult. Negative constants name error cases, 0 is reserved, and 1 means OK.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class PullFwuRcvRes extends ResourceMap {
	private static final long serialVersionUID = 1L;
	
	private static final String KEY_RESULT = "result";

	public static final int VALUE_ILLEGAL_PARAM = -1;
	public static final int VALUE_INVALID = -2;
	public static final int VALUE_CUSTUM_FW = -3;
	public static final int VALUE_FWU_FORBIDDEN = -4;
	public static final int VALUE_NETWORK_ERR = -5;

	public static final int VALUE_RESERVED = 0;
	public static final int VALUE_OK = 1;

	public PullFwuRcvRes(HashMap<String, Object> data) {
		super(data);
	}

	/**
	 * @return the result
	 */
	public int getResult() {
		// A missing key makes the Double unboxing throw NullPointerException, so a result must be
		// stored before this is called.
		double value = (Double) data.get(KEY_RESULT);
		return (int)value;
	}

	/**
	 * @param result the result to set
	 */
	public void setResult(double result) {
		if (this.data != null) {
			this.data.put(KEY_RESULT, result);
		}
	}

	public static String getResourceName() {
		return PullFwuRcvRes.class.getSimpleName();
	}
	
	@Override
	public String toString() {
		return "PullFwuRcvRes[" + data.toString() + "]";
	}
	
	@Override
	public boolean isSticky() {
		return false;
	}
}
