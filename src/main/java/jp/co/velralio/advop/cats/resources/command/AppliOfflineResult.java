/*
 * Holds mode and appli_kind as boxed Integers that the Raw getters return unconverted; nothing
 * here assigns them, so they start null.
 */
package jp.co.velralio.advop.cats.resources.command;

import jp.co.velralio.advop.cats.resources.Resource;

public class AppliOfflineResult extends Resource {

	private static final long serialVersionUID = 1L;

	private Integer mode;
	private Integer appli_kind;

	public Integer getModeRaw() {
		return mode;
	}

	public Integer getAppliKindRaw() {
		return appli_kind;
	}
}
