/*
 * Resource carrying one int result that stays an int; callers match it against the nested enum by
 * ordinal.
 */
package jp.co.velralio.advop.cats.resources;

public class DisplayAppResult extends Resource {

	private static final long serialVersionUID = 1L;

	/**
	 * The first eight constants of DisplayAppResponseResult.Result, in the same order: the
	 * callers compare ordinals of both enums in one int space.
	 */
	public enum Result {
		SUCCESS, FAIL_ASK, FAIL_TIME, FAIL_APL, FAIL_INT, FAIL_UP, FAIL_SP, FAIL_JOB
	}

	/**
	 * Reads as 0 (SUCCESS) when the answer carries no result.
	 */
	private int result;

	/**
	 * Compare with a constant's ordinal: a result of 3 equals FAIL_APL.ordinal(), because SUCCESS
	 * through FAIL_TIME hold 0 to 2.
	 */
	public int getResult() {
		return result;
	}
}
