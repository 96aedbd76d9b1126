/*
 * Base for map-backed resources: subclasses such as DisplayAppEndResult read values from data by
 * key and convert the Double numbers themselves.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

/**
 * A resource kept as the raw map it arrives in. Gson and the monitor service deliver numbers in
 * the map as Double and nested objects as maps.
 */
public class ResourceMap extends Resource {

	private static final long serialVersionUID = 1L;

	/**
	 * The caller's map itself, not a copy; it may be null.
	 */
	protected HashMap<String, Object> data;

	public ResourceMap(HashMap<String, Object> data) {
		this.data = data;
	}
}
