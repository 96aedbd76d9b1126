/*
 * Resource with one int, l, which can be set but not read here.
 */
package jp.co.velralio.advop.cats.resources;

public class SelectLang extends Resource {

	private static final long serialVersionUID = 1L;

	private int l;

	public void setL(int l) {
		this.l = l;
	}
}
