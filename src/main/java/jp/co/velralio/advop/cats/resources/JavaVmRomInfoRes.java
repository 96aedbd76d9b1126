/*
 * Wraps a data map holding a numeric result code plus four strings under mod_id, pid, version and
 * disp_string; its keys are public, so other code can read the same map entries directly.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class JavaVmRomInfoRes extends ResourceMap {

	private static final long serialVersionUID = 1L;
	public static final String KEY_RESULT = "result";
	public static final String KEY_MOD_ID = "mod_id";
	public static final String KEY_PID = "pid";
	public static final String KEY_VERSION = "version";
	public static final String KEY_DISP_STRING = "disp_string";
	public static final int JAVA_VM_MOD_ID_RESULT_OK = 0; // OK
	public static final int JAVA_VM_MOD_ID_RESULT_NG_NO_JAVA_VM = 1; // JavaVM 未接続

	public JavaVmRomInfoRes(HashMap<String, Object> data) {
		super(data);
	}

	/**
	 * Expects a Double, as received data holds; 1.0 yields JAVA_VM_MOD_ID_RESULT_NG_NO_JAVA_VM,
	 * and a missing entry throws NullPointerException.
	 */
	public int getResult() {
		double result = (Double) data.get(KEY_RESULT);
		return (int) result;
	}

	/**
	 * Every setter in this class writes to the map with no null check on it.
	 */
	public void setResult(double result) {
		data.put(KEY_RESULT, result);
	}

	/**
	 * The string getters cast the stored value, so a non-String entry throws ClassCastException;
	 * an absent key gives null.
	 */
	public String getModId() {
		return (String) data.get(KEY_MOD_ID);
	}

	public void setModId(String modId) {
		data.put(KEY_MOD_ID, modId);
	}

	public String getPid() {
		return (String) data.get(KEY_PID);
	}

	public void setPid(String pid) {
		data.put(KEY_PID, pid);
	}

	public String getVersion() {
		return (String) data.get(KEY_VERSION);
	}

	public void setVersion(String version) {
		data.put(KEY_VERSION, version);
	}

	public String getDispString() {
		return (String) data.get(KEY_DISP_STRING);
	}

	public void setDispString(String dispString) {
		data.put(KEY_DISP_STRING, dispString);
	}

	public static String getResourceName() {
		return JavaVmRomInfoRes.class.getSimpleName();
	}

	@Override
	public String toString() {
		return JavaVmRomInfoRes.class.getSimpleName() + "[" + data.toString() + "]";
	}

}
