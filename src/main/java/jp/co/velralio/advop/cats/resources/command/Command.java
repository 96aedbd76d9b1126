/*
 * Empty Resource subclass in the command package: no fields, no methods.
 */
package jp.co.velralio.advop.cats.resources.command;

import jp.co.velralio.advop.cats.resources.Resource;

public class Command extends Resource {

	private static final long serialVersionUID = 1L;
}
