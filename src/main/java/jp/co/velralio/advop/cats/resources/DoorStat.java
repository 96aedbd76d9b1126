/*
 * Fieldless Resource type; an instance carries nothing beyond its class.
 */
package jp.co.velralio.advop.cats.resources;

public class DoorStat extends Resource {

	private static final long serialVersionUID = 1L;
}
