/*
 * Carries one on/off setting, 0 or 1, in a plain int field.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class JavaVmInfo extends ResourceMap {

	public JavaVmInfo(HashMap<String, Object> data) {
		super(data);
	}

	public static final String KEY_SETTING_INFO = "setting_info";
	public static final int JAVA_VM_OFF = 0;
	public static final int JAVA_VM_ON = 1;
	/**
	 * Read and written only by the accessors below, not through the data map passed to the
	 * constructor; 0, JAVA_VM_OFF, until set.
	 */
	public int setting_info;

	public int getSettingInfo() {
		return setting_info;
	}

	public void setSettingInfo(int setting_info) {
		this.setting_info = setting_info;
	}

}
