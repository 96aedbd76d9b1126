package jp.co.velralio.advop.cats.resources;

/**
 *	Do_apl_offline_paper_flag Resources
 */

public class AppliOfflinePaperExecute{

	/** result */
	private Integer result;

	/** get result */
	public Integer getResult() {
		return result;
	}

	/** set result */
	public void setResult(Integer result) {
		this.result = result;
	}
	
	@Override
	public String toString() {
		return "do_apl_offline_paper : [ result : "+ result  + "]";
	}

	/**
	 * This class does not extend Resource.
	 */
	public static String getResourceName() {
		return AppliOfflinePaperExecute.class.getSimpleName();
	}

}
