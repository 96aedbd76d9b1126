/*
 * Root type of all resources: subclasses inherit Serializable and a non-sticky default, and
 * override isSticky only where a resource must be sticky.
 */
package jp.co.velralio.advop.cats.resources;

import java.io.Serializable;

/**
 * Base of every resource. It holds no instance fields, because Gson parses its subclasses and a
 * field here would clash with theirs. Each subclass declares its own static getResourceName().
 */
public class Resource implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Resources are not sticky unless a subclass says otherwise.
	 */
	public boolean isSticky() {
		return false;
	}
}
