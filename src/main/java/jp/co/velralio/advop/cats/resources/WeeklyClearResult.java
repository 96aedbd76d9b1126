/*
 * Adds nothing to Resource but its own type and serial version.
 */
package jp.co.velralio.advop.cats.resources;

public class WeeklyClearResult extends Resource {

	private static final long serialVersionUID = 1L;
}
