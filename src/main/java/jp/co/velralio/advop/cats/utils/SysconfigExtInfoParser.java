/*
 * Reads three integer flags from the extra-info map a Sysconfig carries, each under its own string
 * key: microSD presence, eMMC enablement and solution-model status. All three getters work the
 * same way. A null Sysconfig, a null map, a missing key or a value that is not a Double gives
 * null. A Double is truncated to an int, so 1.0 gives 1 and 0.9 gives 0. The int constants name
 * the expected 1 and 0 values for callers to compare against.
 */
package jp.co.velralio.advop.cats.utils;

import java.util.HashMap;

import jp.co.velralio.advop.cats.resources.Sysconfig;

public class SysconfigExtInfoParser {
    /** キー：MicroSD ExtInfo */
    public static final String KEY_MICROSD_EXIST = "microsd_exist";
    /** MicroSD存在 */
    public static final int MICROSD_EXIST = 1;
    /** MicroSD不在 */
    public static final int MICROSD_NOT_EXIST = 0;
    /** キー：eMMC ExtInfo */
    public static final String KEY_EMMC_ENABLE = "emmc_enable";
    /** eMMC有効 */
    public static final int EMMC_ENABLE = 1;
    /** eMMC無効 */
    public static final int EMMC_NOT_ENABLE = 0;
    /** キー：ソリューションモデルExtInfo */
    public static final String KEY_SOLUTION_MODEL = "solution_model";
    /** ソリューションモデル */
    public static final int IS_SOLUTION_MODEL = 1;
    /** ソリューションモデルではない */
    public static final int IS_NOT_SOLUTION_MODEL = 0;

    /**
     * MicroSD有無ExtInfo値取得関数
     * @param sysconfig Sysconfigインスタンス
     * @return MicroSD存在・不在
     */
    public static Integer microSdExist(Sysconfig sysconfig){
        Integer ret = null;
        if (sysconfig != null) {
            HashMap<String,Object> extInfo = sysconfig.getExtInfo();
        	if (extInfo != null) {
                Object data = extInfo.get(KEY_MICROSD_EXIST);
                // Only a Double is accepted, so the same number stored as an Integer or a String
                // leaves the result null.
                if (data != null && data instanceof Double) {
                    ret = (int)((Double)data).doubleValue();
                }
        	}
        }
        return ret;
    }
    /**
     * eMMC有効無効ExtInfo値取得関数
     * @param sysconfig Sysconfigインスタンス
     * @return eMMC有効・無効
     */
    public static Integer emmcEnable(Sysconfig sysconfig){
        Integer ret = null;
        if (sysconfig != null) {
            HashMap<String,Object> extInfo = sysconfig.getExtInfo();
        	if (extInfo != null) {
                Object data = extInfo.get(KEY_EMMC_ENABLE);
                if (data != null && data instanceof Double) {
                    // Same truncating conversion as microSdExist; callers compare the result with
                    // EMMC_ENABLE or EMMC_NOT_ENABLE.
                    ret = (int)((Double)data).doubleValue();
                }
        	}
        }
        return ret;
    }
    
    /**
     * ソリューションモデル有無ExtInfo値取得関数
     * @param sysconfig Sysconfigインスタンス
     * @return ソリューションモデル・ソリューションモデルではない
     */
    public static Integer solutionModel(Sysconfig sysconfig){
        Integer ret = null;
        if (sysconfig != null) {
            HashMap<String,Object> extInfo = sysconfig.getExtInfo();
        	if (extInfo != null) {
                Object data = extInfo.get(KEY_SOLUTION_MODEL);
                if (data != null && data instanceof Double) {
                    // Same truncating conversion; callers compare the result with
                    // IS_SOLUTION_MODEL or IS_NOT_SOLUTION_MODEL.
                    ret = (int)((Double)data).doubleValue();
                }
        	}
        }
        return ret;
    }
}
