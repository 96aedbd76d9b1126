/*
 * Wraps a map holding one result code for a manual tray setting change, stored as a Double by
 * setResult and read back as an int by getResult.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

/**
 * 手差しトレイ設定変更結果を保持するクラス
 */
public class ManualTraySettingChangeResult extends ResourceMap {
    private static final long serialVersionUID = 1L;

    private static final String KEY_RESULT = "result";

    public static final int RESULT_FAIL = 0;
    public static final int RESULT_SUCCESS = 1;

    public ManualTraySettingChangeResult(HashMap<String, Object> data) {
        super(data);
    }

    /**
     * Unboxes and truncates the stored Double, so 1.0 gives RESULT_SUCCESS; a missing key throws
     * NullPointerException instead of reporting RESULT_FAIL.
     */
    public int getResult() {
        double d = (double) data.get(KEY_RESULT);
        return (int) d;
    }

    public void setResult(int result) {
        if (data != null) {
            data.put(KEY_RESULT, (double) result);
        }
    }

    public static String getResourceName() {
        return ManualTraySettingChangeResult.class.getSimpleName();
    }

    @Override
    public String toString() {
        return "ManualTraySettingChangeResult[" + data.toString() + "]";
    }

    @Override
    public boolean isSticky() {
        return false;
    }
}
