/*
 * Resource whose nested Request pairs a job id and a reservation id as public ints, set directly
 * without accessors.
 */
package jp.co.velralio.advop.cats.resources;

public class JobDeleteRequest extends Resource {

	private static final long serialVersionUID = 1L;

	/**
	 * One job of a stop/resume or delete request: a "job_id,rsv_id" line of the body.
	 */
	public static class Request {
		public int job_id;
		public int rsv_id;
	}
}
