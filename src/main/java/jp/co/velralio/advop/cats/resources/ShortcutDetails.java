/*
 * Resource listing ShortcutDetail entries, read only through getArray.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.ArrayList;
import java.util.List;

public class ShortcutDetails extends Resource {

	private static final long serialVersionUID = 1L;

	private List<ShortcutDetail> array;

	/**
	 * An answer without an array gives an empty list, never null.
	 */
	public List<ShortcutDetail> getArray() {
		if (array == null) {
			// A new empty list on each call, so adding to it never reaches the stored field.
			return new ArrayList<ShortcutDetail>();
		}
		return array;
	}
}
