/*
 * Reads req_id and result out of the wrapped map and narrows each Double to int by truncation, so
 * 3.0 gives 3 and 2.9 would give 2.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

/**
 * Built from the map that the monitor service sends. Unlike DisplayAppResult, a result of 1 means
 * success and 0 failure.
 */
public class DisplayAppEndResult extends ResourceMap {

	private static final long serialVersionUID = 1L;
	private static final String KEY_REQ_ID = "req_id";
	private static final String KEY_RESULT = "result";

	public DisplayAppEndResult(HashMap<String, Object> data) {
		super(data);
	}

	/**
	 * The value must be a Double; a missing key throws NullPointerException.
	 */
	public int getReqId() {
		double reqId = (Double) data.get(KEY_REQ_ID);
		return (int) reqId;
	}

	/**
	 * Reads the same way as getReqId: the value must be a Double, and a missing key or a null map
	 * throws NullPointerException.
	 */
	public int getResult() {
		double result = (Double) data.get(KEY_RESULT);
		return (int) result;
	}

	@Override
	public String toString() {
		return DisplayAppEndResult.class.getSimpleName() + "[" + data.toString() + "]";
	}
}
