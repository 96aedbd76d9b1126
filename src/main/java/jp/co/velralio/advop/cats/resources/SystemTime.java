/*
 * Holds a local time string and a daylight-saving flag in plain fields, with a toString that
 * prints both.
 */
package jp.co.velralio.advop.cats.resources;

/**
 * ローカルタイムを返却するリソース
 *
 */
public class SystemTime extends Resource {

	private String local_time;
	private int    isdst;
	

	public String getlocalTime() {
		return local_time;
	}

	public void setlocalTime(String localTime) {
		this.local_time = localTime;
	}

	public int getIsDst() {
		return isdst;
	}

	/**
	 * The Integer is unboxed into an int field, so passing null throws NullPointerException.
	 */
	public void setIsDst(Integer isDst) {
		this.isdst = isDst;
	}

	@Override
	public String toString() {
		return "SystemTime : [" +
				"local_time=" + local_time +
				" isdst=" + isdst + "]";
	}
	public static String getResourceName() {
		return SystemTime.class.getSimpleName();
	}
	
	@Override
	public boolean isSticky() {
		return false;
	}
}
