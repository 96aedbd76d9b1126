/*
 * Carries a result code and an SSDK version string under "result" and "ssdk_version" in the
 * inherited map. setResult stores a double and getResult casts back to Double and truncates, so
 * passing VALUE_RESULT_NG stores 1.0 and reads back as 1.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

/**
 * SSDK version resource
 *
 */
public class SsdkVersionRes extends ResourceMap {
	private static final long serialVersionUID = 1L;
	
	private static final String KEY_RESULT = "result";
	private static final String KEY_SSDK_VERSION = "ssdk_version";

	public static final int VALUE_RESULT_OK = 0;
	public static final int VALUE_RESULT_NG = 1;

	public SsdkVersionRes(HashMap<String, Object> data) {
		super(data);
	}

	/**
	 * @return the result
	 */
	public int getResult() {
		double d = (Double) data.get(KEY_RESULT);
		return (int)d;
	}

	/**
	 * @param result the result to set
	 */
	public void setResult(double result) {
		if (this.data != null) {
			this.data.put(KEY_RESULT, result);
		}
	}

	/**
	 * @return the ssdk version
	 */
	public String getSsdkVersion() {
		// Returns null when the key is absent; a non-String value makes the cast throw.
		return (String) data.get(KEY_SSDK_VERSION);
	}

	/**
	 * @param ssdkVersion the ssdk version to set
	 */
	public void setSsdkVersion(String ssdkVersion) {
		if (this.data != null) {
			this.data.put(KEY_SSDK_VERSION, ssdkVersion);
		}
	}

	public static String getResourceName() {
		return SsdkVersionRes.class.getSimpleName();
	}
	
	@Override
	public String toString() {
		return "SsdkVersionRes[" + data.toString() + "]";
	}
	
	@Override
	public boolean isSticky() {
		return false;
	}
}
