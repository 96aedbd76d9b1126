/*
 * Plain map holder outside the Resource hierarchy, so it is neither Serializable nor sticky;
 * getData returns the map by reference.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

/**
 * Wraps the "version" map directly, without copying; the map may be null.
 */
public class Version {

	private HashMap<String, Object> data;

	public Version(HashMap<String, Object> d) {
		data = d;
	}

	public HashMap<String, Object> getData() {
		return data;
	}
}
