/*
 * Reads and writes a numeric result and a version string in the wrapped data map; the result uses
 * the OK and NG codes 0 and 1.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class GetJavaVmVersionRes extends ResourceMap {

	private static final long serialVersionUID = 1L;
	private static final String KEY_RESULT = "result";
	private static final String KEY_VERSION = "version";

	public static final int VALUE_RESULT_OK = 0;
	public static final int VALUE_RESULT_NG = 1;

	public GetJavaVmVersionRes(HashMap<String, Object> data) {
		super(data);
	}

	/**
	 * Casts straight to Double, so a value stored as another Number type throws
	 * ClassCastException; setResult stores a double, so its values read back, e.g. 1.0 gives
	 * VALUE_RESULT_NG.
	 */
	public int getResult() {
		double result = (Double) data.get(KEY_RESULT);
		return (int) result;
	}

	public void setResult(double result) {
		if (data != null) {
			data.put(KEY_RESULT, result);
		}
	}

	/**
	 * Returns null when no version key is present.
	 */
	public String getVersion() {
		return (String) data.get(KEY_VERSION);
	}

	public void setVersion(String version) {
		if (data != null) {
			data.put(KEY_VERSION, version);
		}
	}

	public static String getResourceName() {
		return GetJavaVmVersionRes.class.getSimpleName();
	}

	@Override
	public String toString() {
		return GetJavaVmVersionRes.class.getSimpleName() + "[" + data.toString() + "]";
	}

	@Override
	public boolean isSticky() {
		return false;
	}

}
