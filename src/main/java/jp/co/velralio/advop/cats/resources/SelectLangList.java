/*
 * Resource holding a list of SelectLang entries, settable through setArray but not read back here.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.ArrayList;

public class SelectLangList extends Resource {

	private static final long serialVersionUID = 1L;

	private ArrayList<SelectLang> array;

	public void setArray(ArrayList<SelectLang> array) {
		this.array = array;
	}
}
