/*
 * Exposes five entries of the wrapped data map: an operation kind (install, uninstall, activate,
 * deactivate and license update, codes 0 to 4), a product id, an OK/NG result and two error
 * strings. Kind and result are read as Double, while product_id accepts any Number.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class HybridAppMngResult extends ResourceMap {

	public HybridAppMngResult(HashMap<String, Object> data) {
		super(data);
	}

	private static final String KEY_KIND = "kind";
	private static final String KEY_PRODUCT_ID = "product_id";
	private static final String KEY_RESULT = "result";
	private static final String KEY_ERROR_CODE = "error_code";
	private static final String KEY_ERROR_INFO = "error_info";
	public static final int HYBRID_APP_MNG_INSTALL = 0;
	public static final int HYBRID_APP_MNG_UNINSTALL = 1;
	public static final int HYBRID_APP_MNG_ACTIVATE = 2;
	public static final int HYBRID_APP_MNG_DEACTIVATE = 3;
	public static final int HYBRID_APP_MNG_LICENSE_UPDATE = 4;

	public static final int HYBRID_APP_MNG_RESULT_OK = 0;
	public static final int HYBRID_APP_MNG_RESULT_NG = 1;

	/**
	 * Unboxes a Double and truncates, so 2.0 gives HYBRID_APP_MNG_ACTIVATE; an absent key throws
	 * NullPointerException and a non-Double value throws ClassCastException.
	 */
	public int getKind() {
		double kind = (Double) data.get(KEY_KIND);
		return (int) kind;
	}

	public void setKind(double kind) {
		if (data != null) {
			data.put(KEY_KIND, kind);
		}
	}

	/**
	 * A Double holds integers exactly only up to 2^53, so larger ids may arrive already rounded;
	 * longValue then truncates any fraction.
	 */
	public long getProductId() {
		// setProductId stores a Long, received data holds a Double
		Number productId = (Number) data.get(KEY_PRODUCT_ID);
		return productId.longValue();
	}

	public void setProductId(long productId) {
		if (data != null) {
			data.put(KEY_PRODUCT_ID, productId);
		}
	}

	public int getResult() {
		double result = (Double) data.get(KEY_RESULT);
		return (int) result;
	}

	/**
	 * Ignored when the map is null, as are all setters in this class.
	 */
	public void setResult(double result) {
		if (data != null) {
			data.put(KEY_RESULT, result);
		}
	}

	/**
	 * Both error getters return null when the key is absent and throw ClassCastException if the
	 * value is not a String.
	 */
	public String getErrorCode() {
		return (String) data.get(KEY_ERROR_CODE);
	}

	public void setErrorCode(String errorCode) {
		if (data != null) {
			data.put(KEY_ERROR_CODE, errorCode);
		}
	}

	public String getErrorInfo() {
		return (String) data.get(KEY_ERROR_INFO);
	}

	public void setErrorInfo(String errorInfo) {
		if (data != null) {
			data.put(KEY_ERROR_INFO, errorInfo);
		}
	}

	public static String getResourceName() {
		return HybridAppMngResult.class.getSimpleName();
	}

	@Override
	public String toString() {
		return HybridAppMngResult.class.getSimpleName() + "[" + data.toString() + "]";
	}

	@Override
	public boolean isSticky() {
		return false;
	}
}
