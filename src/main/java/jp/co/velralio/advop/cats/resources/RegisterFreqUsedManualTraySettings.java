/*
 * Exposes a method string, a target ID, a data count and a nested setting-info map, all held in
 * the inherited HashMap. The setters write integer fields as Double, and the getters cast back to
 * Double and truncate, so values written here round-trip. The setting info is stored as a raw map
 * and is wrapped in a new SettingInfo only when read.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class RegisterFreqUsedManualTraySettings extends ResourceMap {
	private static final long serialVersionUID = 1L;
	
	private static final String KEY_METHOD = "method";
	private static final String KEY_TARGET_ID = "target_id";
	private static final String KEY_DATA_NUM = "data_num";
	private static final String KEY_SETTING_INFO = "setting_info";
	
	public RegisterFreqUsedManualTraySettings(HashMap<String, Object> data) {
		super(data);
	}

	/**
	 * @return the method
	 */
	public String getMethod() {
		return (String) data.get(KEY_METHOD);
	}

	/**
	 * @param method the method to set
	 */
	public void setMethod(String method) {
		if (this.data != null) {
			this.data.put(KEY_METHOD, method);
		}
	}

	/**
	 * @return the target_id
	 */
	public int getTargetId() {
		// Throws if the key is absent or holds a non-Double value, such as an Integer put into the
		// map directly.
		double d = (Double) data.get(KEY_TARGET_ID);
		return (int)d;
	}

	/**
	 * @param targetId the target_id to set
	 */
	public void setTargetId(int targetId) {
		if (this.data != null) {
			this.data.put(KEY_TARGET_ID, (double)targetId);
		}
	}

	/**
	 * @return the data_num
	 */
	public int getDataNum() {
		double d = (Double) data.get(KEY_DATA_NUM);
		return (int)d;
	}

	/**
	 * @param dataNum the data_num to set
	 */
	public void setDataNum(int dataNum) {
		if (this.data != null) {
			this.data.put(KEY_DATA_NUM, (double)dataNum);
		}
	}

	/**
	 * @return the setting_info, or null if absent
	 */
	public SettingInfo getSettingInfo() {
		// The raw cast accepts any HashMap; a missing key returns null rather than an empty
		// SettingInfo.
		HashMap<String, Object> o = (HashMap)data.get(KEY_SETTING_INFO);
		return (o == null) ? null : new SettingInfo(o);
	}

	/**
	 * @param settingInfo the setting_info to set
	 */
	public void setSettingInfo(HashMap<String, Object> settingInfo) {
		if (this.data != null) {
			this.data.put(KEY_SETTING_INFO, settingInfo);
		}
	}

	public static String getResourceName() {
		return RegisterFreqUsedManualTraySettings.class.getSimpleName();
	}
	
	@Override
	public String toString() {
		return "RegisterFreqUsedManualTraySettings[" + data.toString() + "]";
	}
	
	@Override
	public boolean isSticky() {
		return false;
	}

	/**
	 * Wraps the setting_info map through ResourceMap; getSettingInfo builds a fresh one on each
	 * call.
	 */
	public static class SettingInfo extends ResourceMap {
		private static final long serialVersionUID = 1L;

		public int id;
		public String type;
		public String custom_vertical;
		public int auto;
		public String size;
		public String custom_horizon;
		public String name;
		public int duplex_forbidden;
		public String thickness;

		
		public SettingInfo(HashMap<String, Object> values) {
			super(values);
		}
	}
}
