/*
 * Map-backed reply to a pull FWU cancel, carrying a result flag (0 fail, 1 success) and a reason
 * code (0 no failure, 1 internal error). Both are stored as Double and truncated to int on read.
 * The resource is not sticky.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class CancelPullFwuRes extends ResourceMap {

	private static final long serialVersionUID = 1L;
	public static final int VALUE_FWU_RESULT_FAIL = 0;
	public static final int VALUE_FWU_RESULT_SUCCESS = 1;
	public static final int VALUE_FWU_REASON_NO_FAILURE = 0;
	public static final int VALUE_FWU_REASON_INTERNAL_ERR = 1;
	private static final String KEY_RESULT = "result";
	private static final String KEY_REASON = "reason";

	public CancelPullFwuRes(HashMap<String, Object> data) {
		super(data);
	}

	public int getResult() {
		// There is no default: a missing result fails with NullPointerException on unboxing, and
		// the same holds for reason.
		double d =(Double)data.get(KEY_RESULT);
		return (int)d;
	}

	/**
	 * setResult(1) stores 1.0, and getResult then returns 1, which is VALUE_FWU_RESULT_SUCCESS; a
	 * fractional 1.7 would read back as 1.
	 */
	public void setResult(double result) {
		if (data != null) {
			data.put(KEY_RESULT, result);
		}
	}

	public int getReason() {
		double d =(Double)data.get(KEY_REASON);
		return (int)d;
	}

	public void setReason(double reason) {
		if (data != null) {
			data.put(KEY_REASON, reason);
		}
	}

	public static String getResourceName() {
		return CancelPullFwuRes.class.getSimpleName();
	}

	@Override
	public String toString() {
		return "CancelPullFwuRes[" + data.toString() + "]";
	}

	@Override
	public boolean isSticky() {
		return false;
	}
}
