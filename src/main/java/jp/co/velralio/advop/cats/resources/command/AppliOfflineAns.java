/*
 * Holds four boxed answer fields, id, mode, appli_kind and ans; nothing here assigns them, so the
 * getters return them unconverted, null unless filled.
 */
package jp.co.velralio.advop.cats.resources.command;

import jp.co.velralio.advop.cats.resources.Resource;

public class AppliOfflineAns extends Resource {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private Integer mode;
	private Integer appli_kind;
	private Integer ans;

	public Integer getId() {
		return id;
	}

	public Integer getModeRaw() {
		return mode;
	}

	public Integer getAppliKindRaw() {
		return appli_kind;
	}

	public Integer getAnsRaw() {
		return ans;
	}
}
