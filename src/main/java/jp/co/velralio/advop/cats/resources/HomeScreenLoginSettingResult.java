/*
 * Plain holder for one setting value and one outcome code, each -1 until set; unlike the
 * map-backed results, it keeps its own fields.
 */
package jp.co.velralio.advop.cats.resources;

public class HomeScreenLoginSettingResult {
	public static final int VALUE_SETTING_ENABLE = 0;
	public static final int VALUE_SETTING_DISABLE = 1;

	public static final int VALUE_RESULT_SUCCESS = 0;
	public static final int VALUE_RESULT_FAILURE_TIMEOUT = 1;
	public static final int VALUE_RESULT_FAILURE_OTHER = 2;

	/**
	 * -1 matches none of the setting or result codes, so it marks a value that was never set.
	 */
	private static final int DEFAULT_VALUE = -1;

	private Integer setting0 = DEFAULT_VALUE;
	private Integer result = DEFAULT_VALUE;

	public Integer getSetting0() {
		return setting0;
	}

	public void setSetting0(Integer setting0) {
		this.setting0 = setting0;
	}

	public Integer getResult() {
		return result;
	}

	/**
	 * Accepts null, which toString then prints as null.
	 */
	public void setResult(Integer result) {
		this.result = result;
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(HomeScreenLoginSettingResult.class.getSimpleName());
		stringBuilder.append("[setting0=").append(setting0);
		stringBuilder.append(", result=").append(result).append("]");
		return stringBuilder.toString();
	}

}
