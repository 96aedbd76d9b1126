/*
 * Holds id, mode and detail_info as boxed Integers; each getter returns its value as stored, null
 * when unset.
 */
package jp.co.velralio.advop.cats.resources.command;

import jp.co.velralio.advop.cats.resources.Resource;

public class SuppressAns extends Resource {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private Integer mode;
	private Integer detail_info;

	public Integer getId() {
		return id;
	}

	public Integer getModeRaw() {
		return mode;
	}

	public Integer getDetailInfo() {
		return detail_info;
	}
}
