/*
 * Resource holding the machine serial, exposed read-only through getMachineSerial.
 */
package jp.co.velralio.advop.cats.resources;

public class MachineInfo extends Resource {

	private static final long serialVersionUID = 1L;

	private String machine_serial;

	public String getMachineSerial() {
		return machine_serial;
	}
}
