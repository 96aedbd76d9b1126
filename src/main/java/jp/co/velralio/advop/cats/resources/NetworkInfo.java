/*
 * ResourceMap without accessors; its content stays in the inherited raw map.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class NetworkInfo extends ResourceMap {

	private static final long serialVersionUID = 1L;

	public NetworkInfo(HashMap<String, Object> data) {
		super(data);
	}
}
