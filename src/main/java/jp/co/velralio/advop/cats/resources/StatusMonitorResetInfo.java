/*
 * Wraps a HashMap under the name StatusMonitorResetInfo with no typed accessors, and reports
 * isSticky as false.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class StatusMonitorResetInfo extends ResourceMap {
	
	public StatusMonitorResetInfo(HashMap<String, Object> data) {
		super(data);
	}
	
	public static String getResourceName() {
		return StatusMonitorResetInfo.class.getSimpleName();
	}
	
	@Override
	public boolean isSticky() {
		return false;
	}
}
