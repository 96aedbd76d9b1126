/*
 * Resource pairing resend_num, which has only a getter, with resend, which has only a setter, so
 * resend is set from outside.
 */
package jp.co.velralio.advop.cats.resources;

public class Resend extends Resource {

	private static final long serialVersionUID = 1L;

	private int resend_num;
	private int resend;

	public int getResend_num() {
		return resend_num;
	}

	public void setResend(int resend) {
		this.resend = resend;
	}
}
