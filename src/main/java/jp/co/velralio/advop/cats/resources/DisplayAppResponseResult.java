/*
 * Holds a response result code and a detail code as nullable Integers, with a Result enum listing
 * the named outcomes.
 */
package jp.co.velralio.advop.cats.resources;

public class DisplayAppResponseResult extends Resource {

	private static final long serialVersionUID = 1L;

	/**
	 * Ordinals run from 0 for SUCCESS to 13 for SUCCESS_FROM_UP; nothing in this class converts
	 * the Integer fields to or from these constants.
	 */
	public enum Result {
		SUCCESS, FAIL_ASK, FAIL_TIME, FAIL_APL, FAIL_INT, FAIL_UP, FAIL_SP, FAIL_JOB, FAIL_OP_OWNER_ASK, FAIL_STATE_ASK, FAIL_EVER_ASK, FAIL_NOT_READY, FAIL_SUPPRESS, SUCCESS_FROM_UP
	}

	private Integer result;

	private Integer result_detail;

	public Integer getResult() {
		return result;
	}

	public void setResult(Integer result) {
		this.result = result;
	}

	public Integer getDetail() {
		return result_detail;
	}

	public void setDetail(Integer result_detail) {
		this.result_detail = result_detail;
	}

	@Override
	public String toString() {
		return "DisplayAppResponseResult [result=" + result + ", detail" + result_detail + "]";
	}
}
