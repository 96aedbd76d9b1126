/*
 * Resource carrying one optional status; nothing here assigns it, so getStatus returns whatever
 * parsing left, possibly null.
 */
package jp.co.velralio.advop.cats.resources;

public class AllJobStopStatus extends Resource {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so it stays null when the notification carries no status.
	 */
	private Integer status;

	public Integer getStatus() {
		return status;
	}
}
