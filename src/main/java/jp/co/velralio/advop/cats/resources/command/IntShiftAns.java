/*
 * Holds id, stop_unit and result as boxed Integers, returned unconverted; unset ones read as null,
 * not 0.
 */
package jp.co.velralio.advop.cats.resources.command;

import jp.co.velralio.advop.cats.resources.Resource;

public class IntShiftAns extends Resource {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private Integer stop_unit;
	private Integer result;

	public Integer getId() {
		return id;
	}

	public Integer getStopUnitRaw() {
		return stop_unit;
	}

	public Integer getResultRaw() {
		return result;
	}
}
