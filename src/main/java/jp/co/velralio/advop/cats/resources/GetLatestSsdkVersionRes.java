/*
 * Same layout as the other response maps: a numeric result code of 0 or 1 and a version string,
 * kept under the keys result and ssdk_ver.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class GetLatestSsdkVersionRes extends ResourceMap {

	private static final long serialVersionUID = 1L;
	private static final String KEY_RESULT = "result";
	private static final String KEY_SSDK_VERSION = "ssdk_ver";

	public static final int VALUE_RESULT_OK = 0;
	public static final int VALUE_RESULT_NG = 1;

	public GetLatestSsdkVersionRes(HashMap<String, Object> data) {
		super(data);
	}

	/**
	 * A missing result throws NullPointerException on unboxing; a fractional value such as 0.9
	 * truncates to 0, which reads as VALUE_RESULT_OK.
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

	public String getLatestSsdkVersion() {
		return (String) data.get(KEY_SSDK_VERSION);
	}

	/**
	 * Silently skipped if the map is null, so the version stays absent and the getter returns
	 * null.
	 */
	public void setLatestSsdkVersion(String latestSsdkVersion) {
		if (data != null) {
			data.put(KEY_SSDK_VERSION, latestSsdkVersion);
		}
	}

	public static String getResourceName() {
		return GetLatestSsdkVersionRes.class.getSimpleName();
	}

	@Override
	public String toString() {
		return GetLatestSsdkVersionRes.class.getSimpleName() + "[" + data.toString() + "]";
	}

	@Override
	public boolean isSticky() {
		return false;
	}
}
