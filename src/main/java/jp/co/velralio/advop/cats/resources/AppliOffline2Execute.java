/*
 * Holds a single Integer result, null until set, and prints it in the do_apl_offline2 form; the
 * resource is named by its simple class name.
 */
package jp.co.velralio.advop.cats.resources;

/**
 *	do_apl_offline2_flag Resource
 */

public class AppliOffline2Execute extends Resource {

	/** result */
	private Integer result;

	/**
	 * get result
	 */
	public Integer getResult() {
		return result;
	}

	/**
	 * set result
	 */
	public void setResult(Integer result) {
		this.result = result;
	}
	
	@Override
	public String toString() {
		return "do_apl_offline2 : [ result : "+ result  + "]";
	}

	public static String getResourceName() {
		return AppliOffline2Execute.class.getSimpleName();
	}

}
