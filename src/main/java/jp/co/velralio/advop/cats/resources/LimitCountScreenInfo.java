/*
 * Wraps a string-keyed map of limit-count screen values and gives each entry a typed getter and
 * setter. Every numeric value is stored as a Double and read back by unboxing, and most getters
 * then truncate it to int; the user name is stored as a String. Setters write only when the
 * backing map is non-null, but most getters read without that check, so the map must exist and the
 * key must already hold a Double. The four language-ID getters are the exception and return 0 when
 * their key is absent.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class LimitCountScreenInfo extends ResourceMap {

    /**
     * Values meant for the disp_info entry; getDisp and setDisp pass any int through without
     * checking it against these.
     */
    public static final int DISP_INFO_NOT_DISP = 0;
    public static final int DISP_INFO_SCRN_ECO = 1;
    public static final int DISP_INFO_SCRN_WAITING = 2;

    public static final int LIMIT_COUNT_NOT_DISP = -1;
    public static final int LIMIT_COUNT_UNDEFINED = 0;

    /**
     * Map keys; each getter and setter pair shares one key, so a value written by setX is the
     * value getX reads.
     */
    private static final String KEY_DISP = "disp_info";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_IN_USE = "limit_count_of_in_use";
    private static final String KEY_UPPER = "limit_count_of_upper";

    private static final String KEY_CPY_COLOR_L = "limit_count_cpy_color_large";
    private static final String KEY_CPY_COLOR_S = "limit_count_cpy_color_small";
    private static final String KEY_CPY_MONO_L = "limit_count_cpy_mono_large";
    private static final String KEY_CPY_MONO_S = "limit_count_cpy_mono_small";

    private static final String KEY_PRN_COLOR_L = "limit_count_prn_color_large";
    private static final String KEY_PRN_COLOR_S = "limit_count_prn_color_small";
    private static final String KEY_PRN_MONO_L = "limit_count_prn_mono_large";
    private static final String KEY_PRN_MONO_S = "limit_count_prn_mono_small";

    private static final String KEY_COLOR_LARGE_LANGID = "limit_count_color_large_lang_id";
    private static final String KEY_COLOR_SMALL_LANGID = "limit_count_color_small_lang_id";
    private static final String KEY_MONO_LARGE_LANGID = "limit_count_mono_large_lang_id";
    private static final String KEY_MONO_SMALL_LANGID = "limit_count_mono_small_lang_id";

    public LimitCountScreenInfo(HashMap<String, Object> data) {
        super(data);
    }

    /**
     * Returns the simple class name "LimitCountScreenInfo", so the name is available without an
     * instance.
     */
    public static String getResourceName() {
        return LimitCountScreenInfo.class.getSimpleName();
    }

    /**
     * Unboxes the stored Double and truncates toward zero, so a stored 2.0 gives
     * DISP_INFO_SCRN_WAITING; a missing key throws NullPointerException during unboxing, and a
     * non-Double value throws ClassCastException.
     */
    public int getDisp() {
        double d = (double) data.get(KEY_DISP);
        return (int)d;
    }

    /**
     * Widens the int to a Double before storing, which is the type the getter's cast expects; if
     * the backing map is null, nothing is stored.
     */
    public void setDisp(int disp) {

        if (data != null) {
            data.put(KEY_DISP, (double)disp);
        }
    }

    public String getUserName() {
        return (String) data.get(KEY_USER_NAME);
    }

    public void setUserName(String userName) {
        if (data != null) {
            data.put(KEY_USER_NAME, userName);
        }
    }

    /**
     * Returns the raw double without truncating it, unlike most counters here, so setInUse(5)
     * reads back as 5.0.
     */
    public double getInUse() {
        return (double) data.get(KEY_IN_USE);
    }

    public void setInUse(int inUse) {
        if (data != null) {
            data.put(KEY_IN_USE, (double)inUse);
        }
    }

    /**
     * Same as getInUse: the value comes back as a double and is not truncated to int.
     */
    public double getUpper() {
        return (double) data.get(KEY_UPPER);
    }

    public void setUpper(int upper) {
        if (data != null) {
            data.put(KEY_UPPER, (double)upper);
        }
    }

    /**
     * Same unbox-then-truncate pattern as getDisp; a stored 12.7 reads back as 12.
     */
    public int getCpyColorL() {
        double d = (double) data.get(KEY_CPY_COLOR_L);
        return (int)d;
    }

    public void setCpyColorL(int cpyColorL) {
        if (data != null) {
            data.put(KEY_CPY_COLOR_L, (double)cpyColorL);
        }
    }

    public int getCpyColorS() {
        double d = (double) data.get(KEY_CPY_COLOR_S);
        return (int)d;
    }

    public void setCpyColorS(int cpyColorS) {

        if (data != null) {
            data.put(KEY_CPY_COLOR_S, (double)cpyColorS);
        }
    }

    public int getCpyMonoL() {
        double d = (double) data.get(KEY_CPY_MONO_L);
        return (int)d;
    }

    public void setCpyMonoL(int cpyMonoL) {
        if (data != null) {
            data.put(KEY_CPY_MONO_L, (double)cpyMonoL);
        }
    }

    public int getCpyMonoS() {
        double d = (double) data.get(KEY_CPY_MONO_S);
        return (int)d;
    }

    public void setCpyMonoS(int cpyMonoS) {

        if (data != null) {
            data.put(KEY_CPY_MONO_S, (double)cpyMonoS);
        }
    }

    /**
     * Print counters follow the same Double storage and int truncation as the copy counters above.
     */
    public int getPrnColorL() {
        double d = (double) data.get(KEY_PRN_COLOR_L);
        return (int)d;
    }

    public void setPrnColorL(int prnColorL) {
        if (data != null) {
            data.put(KEY_PRN_COLOR_L, (double)prnColorL);
        }
    }

    public int getPrnColorS() {
        double d = (double) data.get(KEY_PRN_COLOR_S);
        return (int)d;
    }

    public void setPrnColorS(int prnColorS) {

        if (data != null) {
            data.put(KEY_PRN_COLOR_S, (double)prnColorS);
        }
    }

    public int getPrnMonoL() {
        double d = (double) data.get(KEY_PRN_MONO_L);
        return (int)d;
    }

    public void setPrnMonoL(int prnMonoL) {
        if (data != null) {
            data.put(KEY_PRN_MONO_L, (double)prnMonoL);
        }
    }

    public int getPrnMonoS() {
        double d = (double) data.get(KEY_PRN_MONO_S);
        return (int)d;
    }

    public void setPrnMonoS(int prnMonoS) {

        if (data != null) {
            data.put(KEY_PRN_MONO_S, (double)prnMonoS);
        }
    }

    /**
     * A missing key gives 0 instead of an exception; a present value is truncated like the other
     * counters, so 1041.0 gives 1041.
     */
    public int getColorLargeLangID() {
        Object langID = data.get(KEY_COLOR_LARGE_LANGID);
        int i;
        if (langID == null) {
            i = 0;
        } else {
            double d = (double) langID;
            i = (int) d;
        }
        return i;
    }

    public void setColorLargeLangID(int langID) {

        if (data != null) {
            data.put(KEY_COLOR_LARGE_LANGID, (double)langID);
        }
    }

    public int getColorSmallLangID() {
        Object langID = data.get(KEY_COLOR_SMALL_LANGID);
        int i;
        if (langID == null) {
            i = 0;
        } else {
            double d = (double) langID;
            i = (int) d;
        }
        return i;
    }

    public void setColorSmallLangID(int langID) {

        if (data != null) {
            data.put(KEY_COLOR_SMALL_LANGID, (double)langID);
        }
    }

    public int getMonoLargeLangID() {
        Object langID = data.get(KEY_MONO_LARGE_LANGID);
        int i;
        if (langID == null) {
            i = 0;
        } else {
            double d = (double) langID;
            i = (int) d;
        }
        return i;
    }

    public void setMonoLargeLangID(int langID) {
        if (data != null) {
            data.put(KEY_MONO_LARGE_LANGID, (double)langID);
        }
    }

    public int getMonoSmallLangID() {
        Object langID = data.get(KEY_MONO_SMALL_LANGID);
        int i;
        if (langID == null) {
            i = 0;
        } else {
            double d = (double) langID;
            i = (int) d;
        }
        return i;
    }

    public void setMonoSmallLangID(int langID) {

        if (data != null) {
            data.put(KEY_MONO_SMALL_LANGID, (double)langID);
        }
    }

    @Override
    public boolean isSticky() {
        return false;
    }

    /**
     * Prints the backing map's contents and throws NullPointerException if that map is null.
     */
    @Override
    public String toString() {
        return "LimitCountScreenInfo[" + data.toString() + "]";
    }
}
