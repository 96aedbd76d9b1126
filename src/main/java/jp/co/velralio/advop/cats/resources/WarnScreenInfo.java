/*
 * Reads a screen display value and a list of message language IDs from the inherited map,
 * converting Double numbers to int.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WarnScreenInfo extends ResourceMap {
	private static final String SCREEN_DISP = "screen_disp";
	private static final String MSG_LANG_ID = "msg_lang_id";
	private static final String ARRAY = "array";
	private static final String ID = "id";
	
	public WarnScreenInfo(HashMap<String, Object> data) {
		super(data);
	}

	public static String getResourceName() {
		return WarnScreenInfo.class.getSimpleName();
	}
	
	public int getScreenDisp() {
		double d = (Double)data.get(SCREEN_DISP);
		return (int) d;
	}
	
	@SuppressWarnings("unchecked")
	public List<Integer> getMsgLangId() {
		List<Integer> targetList = new ArrayList<Integer>();
		// Follows msg_lang_id, then its array, then each element's id. If either map level is
		// missing, or an element lacks id, a NullPointerException is thrown; an id of 12.0 becomes
		// 12.
		List<HashMap<String, Object>> messageLangIdMapList = (List<HashMap<String, Object>>)((HashMap<String, Object>)data.get(MSG_LANG_ID)).get(ARRAY);
		
		for (HashMap<String, Object> map : messageLangIdMapList) {
			double d = (Double)map.get(ID);
			Integer i = (int)d;
			targetList.add(i);
		}
		
		return targetList;
	}

}
