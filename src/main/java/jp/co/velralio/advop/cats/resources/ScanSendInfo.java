/*
 * Resource holding one Resend, null when the answer carries none, reached only through getResend.
 */
package jp.co.velralio.advop.cats.resources;

public class ScanSendInfo extends Resource {

	private static final long serialVersionUID = 1L;

	private Resend resend;

	/**
	 * Returns the stored object itself, so changes made through it are kept.
	 */
	public Resend getResend() {
		return resend;
	}
}
