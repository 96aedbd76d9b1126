package jp.co.velralio.advop.cats.resources;

/**
 * do_apl_offline_param_complete_flag Resource
 */

public class AppliOfflineParamCompleteExecute extends Resource {
	
	/** parameters of the result */
	private Integer result;

	/**
	 * Parameter retrieval results
	 */
	public Integer getResult() {
		// result is a boxed Integer that stays null until setResult is called; toString then
		// prints "null".
		return result;
	}

	/**
	 * Parameter retrieval result setting
	 */
	public void setResult(Integer result) {
		this.result = result;
	}
	
	@Override
	public String toString() {
		return "do_apl_offline_param_complete : [ result : "+ result  + "]";
	}

	public static String getResourceName() {
		return AppliOfflineParamCompleteExecute.class.getSimpleName();
	}

}
