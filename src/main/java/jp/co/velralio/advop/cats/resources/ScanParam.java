/*
 * Resource wrapping one ScanSendInfo under scan_sendinfo, exposed read-only.
 */
package jp.co.velralio.advop.cats.resources;

public class ScanParam extends Resource {

	private static final long serialVersionUID = 1L;

	private ScanSendInfo scan_sendinfo;

	public ScanSendInfo getScan_sendinfo() {
		return scan_sendinfo;
	}
}
