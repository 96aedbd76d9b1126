/*
 * Wraps a HashMap message carrying kind, module ID, export target, request kind, version and mode,
 * each read and written under a fixed string key in the map inherited from ResourceMap. Every
 * numeric getter goes through convertToInt, which accepts a Double, a decimal string or a
 * 0x-prefixed hex string and falls back to 0. Because of this, Integer values written by the
 * setters and Double values already in the map both read back. The version is kept as a nested map
 * and is wrapped in a new Version on each read.
 */
package jp.co.velralio.advop.cats.resources;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

public class PrefsExportMsg extends ResourceMap {
	
	private static final String KEY_MESSAGE_KIND = "message_kind";
	private static final String KEY_MOD_ID = "module_id";
	private static final String KEY_EXPORT_TARGET = "export_target";
	private static final String KEY_REQUEST_KIND = "request_kind";
	private static final String KEY_VERSION = "version";
	private static final String KEY_MODE = "mode";

	
	public static final int TARGET_CH_SP = 0xC0000010; /* CH_SP */
	public static final int TARGET_CH_RESOURCE = 0x80000001; /* CH_RESOURCE */

	public static final int TARGET_CH_DEF = 0x00001000;	/* CH_DEF */

	public static final int TARGET_CH_RESOURCE_VER = 0x40000001; /* CH_RESOURCE(only ver file) */

	
	/**
	 * Request values occupy distinct bits (1, 2 and 4).
	 */
	public static final int REQ_NONE				= 0x00;			/* none */
	public static final int REQ_SECRET_ON			= 0x01;			/* export(secret on) */
	public static final int REQ_UNIQUE_ON			= 0x02;			/* export(unique on) */
	public static final int REQ_RES_DATA_ONLY_ON	= 0x04;			/* export(res data only on) */
	
	public static final int EXT_REQ_READY = 0x00; 				/* ready */
	public static final int EXT_REQ_FINISH = 0x01; 				/* finish */

	public PrefsExportMsg(HashMap<String, Object> data) {
		super(data);
	}	
	
	public int getMsgKind() {
		return convertToInt(data.get(KEY_MESSAGE_KIND),0);
	}

	public void setMsgKind(int msgKind) {
		data.put(KEY_MESSAGE_KIND, msgKind);
	}
	
	public int getModuleID() {
		return convertToInt(data.get(KEY_MOD_ID),0);
	}
	
	public void setModuleID(int moduleID) {
		data.put(KEY_MOD_ID, moduleID);
	}
	
	public int getTarget() {
		return convertToInt(data.get(KEY_EXPORT_TARGET),0);
	}
	
	public void setTarget(int target) {
		data.put(KEY_EXPORT_TARGET, target);
	}
	
	public int getReqKind() {
		return convertToInt(data.get(KEY_REQUEST_KIND),0);
	}
	
	public void setReqKind(int reqKind) {
		data.put(KEY_REQUEST_KIND, reqKind);
	}
	
	public Version getVersion() {
		return new Version((HashMap<String, Object>)data.get(KEY_VERSION));
	}
	
	/**
	 * A Version whose getData() is null is ignored, so any version already stored stays in place.
	 */
	public void setVersion(Version version) {
		HashMap<String, Object> d = version.getData();
		if (d != null) {
			data.put(KEY_VERSION, d);
		}
	}
	
	public int getMode() {
		return convertToInt(data.get(KEY_MODE),0);
	}
	
	public void setMode(int mode) {
		data.put(KEY_MODE, mode);
	}
	
	public static String getResourceName() {
		return PrefsExportMsg.class.getSimpleName();
	}	
	
	@Override
	public String toString() {
		return "PrefsExportMsg[" + data.toString() + "]";
	}
		
	/**
	 * Converts a map value to int. A Double is truncated toward zero, so 3.9 gives 3. Anything
	 * else goes through toString(): a "0x" prefix selects hex, and other text is parsed as
	 * decimal. For example, the Integer 4096 stored by setMode becomes "4096" and reads back as
	 * 4096. Any exception, including the one raised for a null obj, leaves defaultValue as the
	 * result.
	 */
	public static int convertToInt(Object obj, int defaultValue) {
		int val = defaultValue;
		try {
			if (obj instanceof Double) {
				double dbl = ((Double) obj);
				val = (int) dbl;
			} else {
				String str = obj.toString();
				if (str.startsWith("0x")) {
					str = str.substring(2);
					// Exactly 8 digits are assembled byte by byte because
					// Integer.valueOf("FFFFFFFF", 16) exceeds Integer.MAX_VALUE and throws. Here
					// "0xFFFFFFFF" gives the bytes FF FF FF FF, and getInt returns -1.
					if (str.length() == 8) {
						// 8 hex digits: read as a big-endian 32-bit value so the sign bit is kept
						ByteBuffer bb = ByteBuffer.allocate(4);
						bb.order(ByteOrder.BIG_ENDIAN);
						
						for (int i = 0; i < 8; i+=2) {
							String hex = str.substring(i, i+2);
							int b = Integer.valueOf(hex, 16);
							bb.put( (byte)(b & 0xFF) );
						}
						((Buffer) bb).rewind();
						// getInt reads from position 0, which the rewind above restores after four
						// puts; without it the read would underflow.
						val = bb.getInt();
					} else {
						// Shorter hex such as "0x1000" fits a positive int directly, giving 4096.
						val = Integer.valueOf(str, 16);					
					}
				} else {
					val = Integer.valueOf(str);
				}
			}
			
		} catch (Exception e) {}
		
		return val;
	}

	@Override
	public boolean isSticky() {
		return false;
	}

}
