/*
 * Wraps a HashMap import message with kind, module ID, request kind, version and mode, mirroring
 * PrefsExportMsg without the export target. Its numeric getters call PrefsExportMsg.convertToInt,
 * so a change to that parser changes how both message types read their fields. A missing or
 * unparsable value reads as 0.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class PrefsImportMsg extends ResourceMap {
	
	private static final String KEY_MESSAGE_KIND = "message_kind";
	private static final String KEY_MOD_ID = "module_id";
	private static final String KEY_REQUEST_KIND = "request_kind";
	private static final String KEY_VERSION = "version";
	private static final String KEY_MODE = "mode";

	
	/**
	 * These are the same bit values as PrefsExportMsg's request constants: 0x01, 0x02 and 0x04
	 * occupy distinct bits.
	 */
	public static final int REQ_NONE				= 0x00;			/* none */
	public static final int REQ_SECRET_ON			= 0x01;			/* export(secret on) */
	public static final int REQ_UNIQUE_ON			= 0x02;			/* export(unique on) */
	public static final int REQ_RES_DATA_ONLY_ON	= 0x04;			/* export(res data only on) */

	
	public static final int EXT_REQ_READY = 0x00; 				/* ready */
	public static final int EXT_REQ_FINISH = 0x01; 				/* finish */	

	public PrefsImportMsg(HashMap<String, Object> data) {
		super(data);
	}	
	
	public int getMsgKind() {
		return PrefsExportMsg.convertToInt(data.get(KEY_MESSAGE_KIND),0);
	}

	public void setMsgKind(int msgKind) {
		data.put(KEY_MESSAGE_KIND, msgKind);
	}
	
	public int getModuleID() {
		return PrefsExportMsg.convertToInt(data.get(KEY_MOD_ID),0);
	}
	
	public void setModuleID(int moduleID) {
		data.put(KEY_MOD_ID, moduleID);
	}
	
	public int getRequestKind() {
		return PrefsExportMsg.convertToInt(data.get(KEY_REQUEST_KIND),0);
	}
	
	public void setRequestKind(int reqKind) {
		data.put(KEY_REQUEST_KIND, reqKind);
	}
	
	/**
	 * Wraps whatever map sits under "version" in a new Version on every call; the cast is
	 * unchecked.
	 */
	public Version getVersion() {
		return new Version((HashMap<String, Object>)data.get(KEY_VERSION));
	}
	
	/**
	 * Skips the put when the Version has no data map, leaving an earlier entry untouched.
	 */
	public void setVersion(Version version) {
		HashMap<String, Object> d = version.getData();
		if (d != null) {
			data.put(KEY_VERSION, d);
		}
	}
	
	public int getMode() {
		return PrefsExportMsg.convertToInt(data.get(KEY_MODE),0);
	}
	
	public void setMode(int mode) {
		data.put(KEY_MODE, mode);
	}
	
	public static String getResourceName() {
		return PrefsImportMsg.class.getSimpleName();
	}	
	
	@Override
	public String toString() {
		return "PrefsImportMsg[" + data.toString() + "]";
	}
		
	@Override
	public boolean isSticky() {
		return false;
	}

}
