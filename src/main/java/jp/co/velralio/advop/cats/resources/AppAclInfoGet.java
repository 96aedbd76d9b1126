/*
 * Map-backed resource that exposes its data only through toString and reports itself as not
 * sticky; it adds no accessors for any key.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class AppAclInfoGet extends ResourceMap {

	public AppAclInfoGet(HashMap<String, Object> data) {
		super(data);
	}

	@Override
	public String toString() {
		return "AppAclInfoGet[" + data.toString() + "]";
	}

	public static String getResourceName() {
		return AppAclInfoGet.class.getSimpleName();
	}

	@Override
	public boolean isSticky() {
		return false;
	}
}
