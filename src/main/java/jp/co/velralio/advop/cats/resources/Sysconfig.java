/*
 * Resource whose ext_info map is returned by reference, so changes made through getExtInfo alter
 * this object's map.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class Sysconfig extends Resource {

	private static final long serialVersionUID = 1L;

	/**
	 * Parsed untyped, so numbers in it arrive as Double.
	 */
	private HashMap<String, Object> ext_info;

	public HashMap<String, Object> getExtInfo() {
		return ext_info;
	}
}
