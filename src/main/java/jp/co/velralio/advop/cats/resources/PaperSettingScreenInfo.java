package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

/**
 * Typed view over a key/value map. Getters read each number as a Double and narrow it to int or
 * long. Setters write the value as a Double and do nothing when the map is null.
 */
public class PaperSettingScreenInfo extends ResourceMap {

	/**
	 * Each pair names the 1 and 0 values of one field read by the getters below.
	 */
	public static final int SCREEN_DISP_OFF = 0;
	public static final int SCREEN_DISP_ON  = 1;

	public static final int MANUAL_FEED_TRAY_TRUE  = 1;
	public static final int MANUAL_FEED_TRAY_FALSE = 0;

	public static final int INK_HEAD_HEIGHT_STANDARD     = 1;
	public static final int INK_HEAD_HEIGHT_NOT_STANDARD = 0;

	public static final int AUTH_CHECK_OK = 1;
	public static final int AUTH_CHECK_NG = 0;

	public static final int AUTO_PAPER_SELECTION_TRUE = 1;
	public static final int AUTO_PAPER_SELECTION_FALSE = 0;

	private static final String KEY_SCREEN_DISP           = "screen_disp";
	private static final String KEY_SET_TRAY_LANG_ID      = "set_tray_lang_id";
	private static final String KEY_MANUAL_FEED_TRAY      = "manual_feed_tray";
	private static final String KEY_INK_HEAD_HEIGHT       = "ink_head_height";
	private static final String KEY_AUTH_CHECK            = "auth_check";
	private static final String KEY_PAPER_TYPE_LANG_ID    = "paper_type_lang_id";
	private static final String KEY_PAPER_THICK_LANG_ID   = "paper_thick_lang_id";
	private static final String KEY_AUTO_PAPER_SELECTION  = "auto_paper_selection";

	public PaperSettingScreenInfo(HashMap<String, Object> data) {
		super(data);
	}

	/**
     * Return resource name which is one of static data.
     * @return resource name
     */
	public static String getResourceName() {
		// getSimpleName gives just "PaperSettingScreenInfo", with no package prefix.
		return PaperSettingScreenInfo.class.getSimpleName();
	}

	/**
     * Returns SCREEN_DISP.
     * 
     * @return int value of SCREEN_DISP
     */
	public int getScreenDisp() {
		// Every getter needs a Double under its key. A missing key throws NullPointerException
		// when unboxed, and so does a null map, because getters do no null check. The int cast
		// drops any fraction, so 1.7 gives 1.
		double d = (Double) data.get(KEY_SCREEN_DISP);
		return (int)d;
	}
	/**
     * Set this SCREEN_DISP.
     * @param screenDisp
     *            new value of SCREEN_DISP
     */
	public void setScreenDisp(int screenDisp) {
		if (data != null) {
			data.put(KEY_SCREEN_DISP, (double)screenDisp);
		}
	}

	/**
     * Returns SET_TRAY_LANG_ID.
     * 
     * @return long value of SET_TRAY_LANG_ID
     */
	public long getSetTrayLangID() {
		// The long cast is exact only up to 2^53 (9007199254740992), since a Double cannot hold
		// every integer above that.
		double d = (Double) data.get(KEY_SET_TRAY_LANG_ID);
		return (long)d;
	}
	/**
     * Set this SET_TRAY_LANG_ID.
     * @param setTrayLangID
     *            new value of SET_TRAY_LANG_ID.
     */
	public void setSetTrayLangID(long setTrayLangID) {
		if (data != null) {
			data.put(KEY_SET_TRAY_LANG_ID, (double)setTrayLangID);
		}
	}

	/**
     * Returns MANUAL_FEED_TRAY.
     * 
     * @return int value of MANUAL_FEED_TRAY
     */
	public int getManualFeedTray() {
		double d = (Double) data.get(KEY_MANUAL_FEED_TRAY);
		return (int)d;
	}
	/**
     * Set this MANUAL_FEED_TRAY.
     * @param manualFeedTray
     *            new value of MANUAL_FEED_TRAY
     */
	public void setManualFeedTray(int manualFeedTray) {
		if (data != null) {
			data.put(KEY_MANUAL_FEED_TRAY, (double)manualFeedTray);
		}
	}

	/**
     * Returns INK_HEAD_HEIGHT.
     * 
     * @return int value of INK_HEAD_HEIGHT
     */
	public int getInkHeadHeight() {
		double d = (Double) data.get(KEY_INK_HEAD_HEIGHT);
		return (int)d;
	}
	/**
     * Set this INK_HEAD_HEIGHT.
     * @param inkHeadHeight
     *            new value of INK_HEAD_HEIGHT
     */
	public void setInkHeadHeight(int inkHeadHeight) {
		if (data != null) {
			data.put(KEY_INK_HEAD_HEIGHT, (double)inkHeadHeight);
		}
	}

	/**
     * Returns AUTH_CHECK.
     * 
     * @return int value of AUTH_CHECK
     */
	public int getAuthCheck() {
		double d = (Double) data.get(KEY_AUTH_CHECK);
		return (int)d;
	}
	/**
     * Set this AUTH_CHECK.
     * @param authCheck
     *            new value of AUTH_CHECK
     */
	public void setAuthCheck(int authCheck) {
		if (data != null) {
			data.put(KEY_AUTH_CHECK, (double)authCheck);
		}
	}

	/**
     * Returns PAPER_TYPE_LANG_ID.
     * 
     * @return long value of PAPER_TYPE_LANG_ID
     */
	public long getPaperTypeLangID() {
		double d = (Double) data.get(KEY_PAPER_TYPE_LANG_ID);
		return (long)d;
	}
	/**
     * Set this PAPER_TYPE_LANG_ID.
     * @param paperTypeLangID
     *            new value of PAPER_TYPE_LANG_ID.
     */
	public void setPaperTypeLangID(long paperTypeLangID) {
		if (data != null) {
			data.put(KEY_PAPER_TYPE_LANG_ID, (double)paperTypeLangID);
		}
	}

	/**
     * Returns PAPER_THICK_LANG_ID.
     * 
     * @return long value of PAPER_THICK_LANG_ID
     */
	public long getPaperThickLangID() {
		double d = (Double) data.get(KEY_PAPER_THICK_LANG_ID);
		return (long)d;
	}
	/**
     * Set this PAPER_THICK_LANG_ID.
     * @param paperThickLangID
     *            new value of PAPER_THICK_LANG_ID.
     */
	public void setPaperThickLangID(long paperThickLangID) {
		if (data != null) {
			data.put(KEY_PAPER_THICK_LANG_ID, (double)paperThickLangID);
		}
	}

	/**
     * Returns AUTO_PAPER_SELECTION.
     * 
     * @return int value of AUTO_PAPER_SELECTION
     */
	public int getAutoPaperSelection() {
		double d = (Double) data.get(KEY_AUTO_PAPER_SELECTION);
		return (int)d;
	}
	/**
     * Set this AUTO_PAPER_SELECTION.
     * @param autoPaperSelection
     *            new value of AUTO_PAPER_SELECTION
     */
	public void setAutoPaperSelection(int autoPaperSelection) {
		if (data != null) {
			data.put(KEY_AUTO_PAPER_SELECTION, (double)autoPaperSelection);
		}
	}
}
