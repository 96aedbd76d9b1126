/*
 * Declares no fields or methods, so isSticky stays false as inherited.
 */
package jp.co.velralio.advop.cats.resources;

public class AuthInputPassRequest extends Resource {

	private static final long serialVersionUID = 1L;
}
