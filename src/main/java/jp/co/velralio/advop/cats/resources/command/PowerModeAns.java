/*
 * Holds id, save_mode and ans as boxed Integers, each returned as stored and null when unset.
 */
package jp.co.velralio.advop.cats.resources.command;

import jp.co.velralio.advop.cats.resources.Resource;

public class PowerModeAns extends Resource {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private Integer save_mode;
	private Integer ans;

	public Integer getId() {
		return id;
	}

	public Integer getSaveModeRaw() {
		return save_mode;
	}

	public Integer getAnsRaw() {
		return ans;
	}
}
