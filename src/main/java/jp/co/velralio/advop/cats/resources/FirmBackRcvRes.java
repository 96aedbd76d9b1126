/*
 * Wraps a string-keyed data map around a single numeric result code and defines the code values
 * that result can take, from 1 down to -5.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class FirmBackRcvRes extends ResourceMap {

	private static final long serialVersionUID = 1L;
	private static final String KEY_RESULT = "result";

	/*
	 * カスタムＦＷ動作エラー
	 */
	public static final Integer FIRMBACK_CUSTUM_FW_ERR = 0;

	/*
	 * バックアップ開始
	 */
	public static final Integer FIRMBACK_START_OK = 1;

	public static final Integer FIRMBACK_UPDATE_FORBIDDEN = -1;

	/*
	 * NW障害
	 */
	public static final Integer FIRMBACK_NETWORK_ERR = -2;

	/*
	 * バックアップ・データ無し
	 */
	public static final Integer FIRMBACK_DATA_NONE_ERR = -3;

	/*
	 * FW更新不可
	 */
	public static final Integer FIRMBACK_BAN = -4;

	/*
	 * cheetahFW動作エラー
	 */
	public static final Integer FIRMBACK_BAN_FROM_CHEETAH = -5;

	public FirmBackRcvRes(HashMap<String, Object> data) {
		super(data);
	}

	/**
	 * The int cast drops any fraction, so 1.0 becomes 1; a missing result key makes the
	 * doubleValue call throw NullPointerException. The codes above are Integer, so comparing one
	 * with == against this int unboxes it.
	 */
	public int getResult() {
		// setResult stores an Integer, received data holds a Double
		double result = ((Number) data.get(KEY_RESULT)).doubleValue();
		return (int) result;
	}

	/**
	 * Does nothing when the map is null, so a later getResult cannot see the value.
	 */
	public void setResult(int result) {
		if (data != null) {
			data.put(KEY_RESULT, result);
		}
	}

	public static String getResourceName() {
		return FirmBackRcvRes.class.getSimpleName();
	}

	@Override
	public String toString() {
		return FirmBackRcvRes.class.getSimpleName() + "["
				+ data.toString() + "]";
	}

	@Override
	public boolean isSticky() {
		return false;
	}
}
