/*
 * Holds the status of one application: its ID, status code, two message values, and details about
 * the optional application. All fields are primitives or Strings, so an unset number reads 0 and
 * an unset string reads null. toString prints every field in one line for logging. The resource is
 * reported as sticky.
 */
package jp.co.velralio.advop.cats.resources;

/**
 * Application status
 */
public class AppStat extends Resource {
	/**
	 * Several codes share a value: SYS and ERROR are 1, COPY and WARNING are 2, SCAN and RUNNING
	 * are 3, FAX and DATAIN are 4. A stat of 2 therefore matches both COPY and WARNING, and the
	 * number alone cannot tell them apart.
	 */
	public static final int APLI_STAT_NORMAL  = 0;
	public static final int APLI_STAT_SYS     = 1;
	public static final int APLI_STAT_ERROR   = 1;		// Generic application error
	public static final int APLI_STAT_COPY    = 2;
	public static final int APLI_STAT_WARNING = 2;
	public static final int APLI_STAT_SCAN    = 3;
	public static final int APLI_STAT_RUNNING = 3;
	public static final int APLI_STAT_FAX     = 4;
	public static final int APLI_STAT_DATAIN  = 4;
	public static final int APLI_STAT_PRINTER = 5;
	public static final int APLI_STAT_DOCBOX  = 6;
	public static final int APLI_STAT_BROWSER = 7;
	public static final int APLI_STAT_SDK1    = 8;
	public static final int APLI_STAT_SDK2    = 9;
	public static final int APLI_STAT_SDK3    = 10;
	public static final int APLI_STAT_CONNECT = 11;
	/**
	 * 255 sits well apart from the 0 to 11 range used by the other codes.
	 */
	public static final int APLI_STAT_DEFAULT = 255;

	/**
	 *	Application ID
	 */
	private int apli_id;
	
	/**
	 *	Application status
	 */
	private int stat;
	
	/**
	 * Startable application status message
	 */
	private long message;
	
	/**
	 * Non-startable application status message
	 */
	private long message2;

	/**
	 * Optional application ID
	 */
	private long sdk_product_id;
	
	/**
	 * Optional application name
	 */
	private String sdk_apli_name;

	/**
	 * Optional application icon code
	 */
	private int sdk_apli_icon_code;

	/**
	 * Message to inform the user of an error in the startable application
	 */
	private String sdk_apli_direct_msg;
	
	public int getApli_id() {
		return apli_id;
	}

	public void setApli_id(int apli_id) {
		this.apli_id = apli_id;
	}

	public int getStat() {
		return stat;
	}

	public void setStat(int stat) {
		this.stat = stat;
	}

	public long getMessage() {
		return message;
	}

	public void setMessage(long message) {
		this.message = message;
	}

	public long getMessage2() {
		return message2;
	}

	public void setMessage2(long message2) {
		this.message2 = message2;
	}

	public long getSdk_product_id() {
		return sdk_product_id;
	}

	public void setSdk_product_id(long sdk_product_id) {
		this.sdk_product_id = sdk_product_id;
	}

	public String getSdk_apli_name() {
		return sdk_apli_name;
	}

	public void setSdk_apli_name(String sdk_apli_name) {
		this.sdk_apli_name = sdk_apli_name;
	}

	public int getSdk_apli_icon_code() {
		return sdk_apli_icon_code;
	}

	public void setSdk_apli_icon_code(int sdk_apli_icon_code) {
		this.sdk_apli_icon_code = sdk_apli_icon_code;
	}

	public String getSdk_apli_direct_msg() {
		return sdk_apli_direct_msg;
	}

	public void setSdk_apli_direct_msg(String sdk_apli_direct_msg) {
		this.sdk_apli_direct_msg = sdk_apli_direct_msg;
	}

	@Override
	public String toString() {
		// Prints all eight fields; unset strings appear as "null" and unset numbers as 0.
		return "apli_id : " + apli_id
				+ ", stat : " + stat
				+ ", message : " + message
				+ ", message2: " + message2
				+ ", product_id: " + sdk_product_id
				+ ", apli_name: " + sdk_apli_name
				+ ", sdk_apli_icon_code: " + sdk_apli_icon_code
				+ ", apli_direct_msg: " + sdk_apli_direct_msg;
	}

	public static String getResourceName() {
		return AppStat.class.getSimpleName();
	}

	@Override
	public boolean isSticky() {
		return true;
	}

}
