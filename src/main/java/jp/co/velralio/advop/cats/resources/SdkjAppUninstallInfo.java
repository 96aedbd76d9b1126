/*
 * Reads and writes four integer fields (apliid, type, info_0 and info_1) of the inherited map.
 * Each is stored as a Double so that the getters' Double cast and truncation to int work on values
 * set here. The key constants are public, so other code can address the same map entries directly.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class SdkjAppUninstallInfo extends ResourceMap {
		
	public static final String KEY_APLIID = "apliid";
	public static final String KEY_TYPE = "type";
	public static final String KEY_INFO_0 = "info_0";
	public static final String KEY_INFO_1 = "info_1";

	public SdkjAppUninstallInfo(HashMap<String, Object> data) {
		super(data);
	}

	public int getApliId() {
		
		double d = (Double) data.get(KEY_APLIID);
		return (int)d;
	}
	
	public int getType() {
		
		double d = (Double) data.get(KEY_TYPE);
		return (int)d;
	}	
	
	public int getInfo0() {
		
		double d = (Double) data.get(KEY_INFO_0);
		return (int)d;
	}

	public int getInfo1() {
		
		double d = (Double) data.get(KEY_INFO_1);
		return (int)d;
	}
	public void setApliId(int apliId) {
		if (data != null) 
			data.put(KEY_APLIID,(double)apliId);
	}
	
	public void setType(int type) {
		if (data != null) 
			data.put(KEY_TYPE,(double)type);
	}

	public void setInfo0(int info0) {
		if (data != null) 
			data.put(KEY_INFO_0,(double)info0);
	}

	public void setInfo1(int info1) {
		if (data != null) 
			data.put(KEY_INFO_1,(double)info1);
	}
	
	@Override
	public String toString() {
		// Calls all four getters, so toString throws when any of the keys is missing, unlike the
		// map-dump toString of the sibling classes.
		return "SdkjAppUninstallInfo : [apliid=" + getApliId()
			+ " type=" + getType()
			+ " info_0=" + getInfo0()
			+ " info_1=" + getInfo1() + "]";
	}
	
	public static String getResourceName() {
		return SdkjAppUninstallInfo.class.getSimpleName();
	}
	
	@Override
	public boolean isSticky() {
		return false;
	}
}
