/*
 * Request wrapper over a map in which every number is stored as Double. apli_id, service_id,
 * request_kind and entry_id sit at the top level, while path and product_id sit in a nested
 * "param" map. Each setter writes the form its matching getter casts back, so values round-trip.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class AppInstallReq extends ResourceMap {

	public static final String KEY_APLI_ID = "apli_id";
	public static final String KEY_SERVICE_ID = "service_id";
	public static final String KEY_REQ_KIND = "request_kind";
	public static final String KEY_PARAM_ID = "param";
	public static final String KEY_PATH = "path";
	public static final String KEY_PRODUCT_ID = "product_id";
	public static final String KEY_ENTRY_ID = "entry_id";


	public AppInstallReq(HashMap<String, Object> data) {
		super(data);
	}

	public int getApliID() {
		// A missing apli_id fails here, because unboxing null throws NullPointerException; the
		// same holds for service_id and request_kind.
		double d =(Double)data.get(KEY_APLI_ID);
		return (int)d;
	}

	public void setApliID(int apliID) {
		if (data != null) {
			data.put(KEY_APLI_ID, (double)apliID);
		}
	}

	public int getServiceID() {
		double d =(Double)data.get(KEY_SERVICE_ID);
		return (int)d;
	}

	public void setServiceID(int serviceID) {
		if (data != null) {
			data.put(KEY_SERVICE_ID, (double)serviceID);
		}
	}

	public int getReqKind() {
		double d =(Double)data.get(KEY_REQ_KIND);
		return (int)d;
	}

	public void setReqKind(int reqKind) {
		if (data != null) {
			data.put(KEY_REQ_KIND, (double)reqKind);
		}
	}

	public String getPath() {
		// Reads through the nested "param" map, which must already exist; setPath or setProductID
		// creates it.
		return (String)((HashMap<String, Object>)data.get(KEY_PARAM_ID)).get(KEY_PATH);
	}

	public void setPath(String path) {
		if (data != null) {
			// Creates the nested map on first use, so path and product_id can be set in either
			// order without one overwriting the other.
			if (data.get(KEY_PARAM_ID) == null) {
				data.put(KEY_PARAM_ID, new HashMap<String, Object>());
			}
			((HashMap<String, Object>)data.get(KEY_PARAM_ID)).put(KEY_PATH, path);
		}
	}
	public String getproductID() {
		// Returns the product ID as a decimal string: "1234" stored as 1234.0 comes back as
		// "1234".
		double d =(Double)((HashMap<String, Object>)data.get(KEY_PARAM_ID)).get(KEY_PRODUCT_ID);
		int i = (int)(d);
		return Integer.toString(i);
	}

	public void setProductID(String pid) {
		if (data != null) {
			if (data.get(KEY_PARAM_ID) == null) {
				data.put(KEY_PARAM_ID, new HashMap<String, Object>());
			}
			((HashMap<String, Object>)data.get(KEY_PARAM_ID)).put(KEY_PRODUCT_ID, Double.valueOf(pid));
		}
	}

	public long getEntryId() {
		// A missing entry_id reads as 0 instead of failing.
		Double d = 0.0;
		if (data.get(KEY_ENTRY_ID) != null){
			d = (Double) data.get(KEY_ENTRY_ID);
		}
		return d.longValue();
	}

	public void setEntryId(long entryId) {
		if (data != null) {
			data.put(KEY_ENTRY_ID, (double)entryId);
		}
	}

	public static String getResourceName() {
		return AppInstallReq.class.getSimpleName();
	}

	@Override
	public String toString() {
		return "AppInstallReq[" + data.toString() + "]";
	}

	@Override
	public boolean isSticky() {
		return false;
	}
}
