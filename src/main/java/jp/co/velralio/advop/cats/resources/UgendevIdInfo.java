/*
 * Turns the list stored under "array" in the inherited map into DeviceIdInfo objects, each holding
 * the vendor and product ID read from one list element. IDs arrive as Double and are truncated to
 * Integer; an absent ID stays null rather than 0. The list is rebuilt on each call to
 * getDeviceIdInfo, so changes to the returned list do not reach the map.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * USB機器の製品ID、ベンダーIDを管理するリソース
 *
 */
public class UgendevIdInfo extends ResourceMap {
	private static final long serialVersionUID = 1L;
	
	private static final String KEY_ARRAY = "array";

	public UgendevIdInfo(HashMap<String, Object> data) {
		super(data);
	}

	/**
	 * @return the DeviceIdInfo
	 */
	@SuppressWarnings("unchecked")
	public List<DeviceIdInfo> getDeviceIdInfo() {
		// The loop needs a non-null list: a missing "array" key throws NullPointerException, while
		// an empty list gives an empty result.
		List<HashMap<String,Object>> array = (List<HashMap<String,Object>>) data.get(KEY_ARRAY);

		List<DeviceIdInfo> deviceIdInfoList = new ArrayList<DeviceIdInfo>();
		for (HashMap<String,Object> deviceIdMap : array) {
			DeviceIdInfo deviceIdInfo = new DeviceIdInfo(deviceIdMap);
			deviceIdInfoList.add(deviceIdInfo);
		}
		
		return deviceIdInfoList;
	}

	public static String getResourceName() {
		return UgendevIdInfo.class.getSimpleName();
	}
	
	@Override
	public String toString() {
		return "UgendevIdInfo[" + data.toString() + "]";
	}
	
	/* 本リソースのメンバー要素 */
	public class DeviceIdInfo {
		private static final String KEY_VENDOR_ID = "vendor";
		private static final String KEY_PRODUCT_ID = "product";
		
		/**
		 * Null marks an ID missing from the source map; for example, {vendor: 1234.0} gives
		 * vendorId 1234 and productId null.
		 */
		Integer vendorId = null;
		Integer productId = null;
		
		public DeviceIdInfo(HashMap<String,Object> deviceIdMap) {
			if (deviceIdMap != null) {
				Double vendorIdD = (Double) deviceIdMap.get(KEY_VENDOR_ID);
				if (vendorIdD != null) {
					this.vendorId = vendorIdD.intValue();
				}
				Double productIdD = (Double) deviceIdMap.get(KEY_PRODUCT_ID);
				if (productIdD != null) {
					this.productId = productIdD.intValue();
				}
			}
		}

		/**
		 * @return the vendorId
		 */
		public Integer getVendorId() {
			return vendorId;
		}
		/**
		 * @param vendorId the vendorId to set
		 */
		private void setVendorId(int vendorId) {
			this.vendorId = vendorId;
		}
		/**
		 * @return the productId
		 */
		public Integer getProductId() {
			return productId;
		}
		/**
		 * @param productId the productId to set
		 */
		private void setProductId(int productId) {
			this.productId = productId;
		}

		@Override
		public String toString() {
			return "DeviceIdInfo VendorId[" + vendorId + "] ProductId[" + productId + "]";
		}

	}
}
