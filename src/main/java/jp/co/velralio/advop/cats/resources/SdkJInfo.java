/*
 * Resource subclass with no fields of its own; its type alone distinguishes it.
 */
package jp.co.velralio.advop.cats.resources;

public class SdkJInfo extends Resource {

	private static final long serialVersionUID = 1L;
}
