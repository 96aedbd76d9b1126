/*
 * Empty Resource subclass: no state, no behaviour, only a serialVersionUID.
 */
package jp.co.velralio.advop.cats.resources;

public class AuthLogoutFailReason extends Resource {

	private static final long serialVersionUID = 1L;
}
