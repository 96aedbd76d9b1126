/*
 * Resource holding a list of ApliRegistInfoDetail entries that can be set but not read back
 * through this class.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.ArrayList;

public class ApliRegistInfoList extends Resource {

	private static final long serialVersionUID = 1L;

	private ArrayList<ApliRegistInfoDetail> array;

	public void setArray(ArrayList<ApliRegistInfoDetail> array) {
		this.array = array;
	}
}
