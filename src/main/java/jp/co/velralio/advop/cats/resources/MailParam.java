/*
 * Resource wrapping one MailSendInfo under mail_sendinfo, exposed read-only.
 */
package jp.co.velralio.advop.cats.resources;

public class MailParam extends Resource {

	private static final long serialVersionUID = 1L;

	private MailSendInfo mail_sendinfo;

	public MailSendInfo getMail_sendinfo() {
		return mail_sendinfo;
	}
}
