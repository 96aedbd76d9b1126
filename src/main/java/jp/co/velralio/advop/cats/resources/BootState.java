/*
 * Map-backed boot state with a required state value and an optional SC reboot setting, both stored
 * as Double and read back as int. The resource is not sticky.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class BootState extends ResourceMap {

	public static final int VALUE_STATE_BOOT = 0;
	public static final int VALUE_STATE_SAVE = 1;

	/* enum定数 SC Reset設定の有効/無効 */
	public static final int VALUE_SC_REBOOT_SETTING_ENABLE = 0;
	public static final int VALUE_SC_REBOOT_SETTING_DISABLE = 1;
	/**
	 * Returned by getScRebootSetting when the key is absent, so callers can tell "not reported"
	 * apart from enable (0) and disable (1).
	 */
	public static final int VALUE_SC_REBOOT_SETTING_UNKNOWN = -1;

	private static final String KEY_STATE = "state";
	private static final String KEY_SC_REBOOT_SETTING = "sc_reboot_setting";

	public BootState(HashMap<String, Object> data) {
		super(data);
	}

	public int getState() {
		// The state key must be present; a missing value fails on unboxing.
		double t =(Double)data.get(KEY_STATE);
		return (int)t;
	}

	public void setState(double state) {
		if (data != null) {
			// Autoboxes the double to Double, which is the type getState casts back.
			data.put(KEY_STATE, state);
		}
	}

	public int getScRebootSetting() {
		int ret = VALUE_SC_REBOOT_SETTING_UNKNOWN;
		if (data.get(KEY_SC_REBOOT_SETTING) != null) {
			Double d = (Double) data.get(KEY_SC_REBOOT_SETTING);
			ret = d.intValue();
		}
		return ret;
	}

	/**
	 * Passing 1.0 stores 1.0, and getScRebootSetting then returns 1, which is
	 * VALUE_SC_REBOOT_SETTING_DISABLE.
	 */
	public void setScRebootSetting(double enable) {
		if (data != null) {
			data.put(KEY_SC_REBOOT_SETTING, enable);
		}
	}

	public static String getResourceName() {
		return BootState.class.getSimpleName();
	}

	@Override
	public String toString() {
		return "BootState[" + data.toString() + "]";
	}

	@Override
	public boolean isSticky() {
		return false;
	}
}
