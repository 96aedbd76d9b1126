/*
 * Describes a request to show or hide a manual-tray popup: an integer request code plus two
 * optional paper descriptions, current and next_print, held as nested maps in the inherited data
 * map. The paper getters wrap each nested map in a new PaperInfo on every call and return null
 * when the map is absent, while the setters take the raw nested map. PaperInfo reads size, type,
 * thickness and custom dimensions as strings, and its auto and duplex flags as doubles truncated
 * to int.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class DispManualTrayPopupReq extends ResourceMap {

	private static final String KEY_REQUEST = "request";
	private static final String KEY_CURRENT = "current";
	private static final String KEY_NEXT_PRINT = "next_print";
	
	public static final int MAN_TRAY_POPUP_HIDE_REQ = 0;
	public static final int MAN_TRAY_POPUP_DISP_REQ = 1;
	
	private static final long serialVersionUID = 1L;
	
	public DispManualTrayPopupReq(HashMap<String, Object> data)
	{
		super(data);
	}
	
	public int getRequest()
	{
		// Unlike the paper getters, this throws NullPointerException when "request" is missing
		// instead of returning null or a default.
		double d = (Double) data.get(KEY_REQUEST);
		return (int) d;
	}
	
	public void setRequest(int request)
	{
		if(data != null){
			data.put(KEY_REQUEST, (double)request);
		}
	}
	
	public PaperInfo getCurrent()
	{
		HashMap<String, Object> values = (HashMap<String, Object>)data.get(KEY_CURRENT);
		// The null test comes before wrapping, so an absent "current" gives null rather than a
		// PaperInfo, and callers must check for it.
		return values == null ? null : new PaperInfo(values);
	}
	
	/**
	 * Pass a nested map in the layout PaperInfo reads: String size, type and thickness, and Double
	 * auto and duplex_forbidden. Any other layout makes its getters throw ClassCastException.
	 */
	public void setCurrent(HashMap<String, Object> current)
	{
		if(data != null){
			data.put(KEY_CURRENT, current);
		}
	}
	
	public PaperInfo getNextPrint()
	{
		HashMap<String, Object> values = (HashMap<String, Object>)data.get(KEY_NEXT_PRINT);
		return values == null ? null : new PaperInfo(values);
	}
	
	public void setNextPrint(HashMap<String, Object> nextPrint)
	{
		if(data != null){
			data.put(KEY_NEXT_PRINT, nextPrint);
		}
	}
	
	public static String getResourceName()
	{
		return DispManualTrayPopupReq.class.getSimpleName();
	}

	@Override
	public String toString()
	{
		return "DispManualTrayPopupReq[" + data.toString() + "]";
	}

	@Override
	public boolean isSticky()
	{
		return false;
	}
	
	public static class PaperInfo extends ResourceMap
	{
		private static final String KEY_SIZE = "size";
		private static final String KEY_TYPE = "type";
		private static final String KEY_THICKNESS = "thickness";
		private static final String KEY_AUTO = "auto";
		private static final String KEY_DUPLEX_FORBIDDEN = "duplex_forbidden";
		private static final String KEY_CUSTOM_HORIZON = "custom_horizon";
		private static final String KEY_CUSTOM_VERTICAL = "custom_vertical";
		
		private static final long serialVersionUID = 1L;

		public PaperInfo(HashMap<String, Object> values)
		{
			super(values);
		}

		public String getSize()
		{
			return (String) data.get(KEY_SIZE);
		}
		
		public void setSize(String size)
		{
			if(data != null){
				data.put(KEY_SIZE, size);
			}
		}
		
		public String getType()
		{
			return (String) data.get(KEY_TYPE);
		}
		
		public void setType(String type)
		{
			if(data != null){
				data.put(KEY_TYPE, type);
			}
		}
		
		public String getThickness()
		{
			return (String) data.get(KEY_THICKNESS);
		}
		
		public void setThickness(String thickness)
		{
			if(data != null){
				data.put(KEY_THICKNESS, thickness);
			}
		}
		
		public int getAuto()
		{
			// Needs a Double under "auto"; a value of 1.0 reads as 1, and an absent key throws
			// NullPointerException.
			double d = (Double) data.get(KEY_AUTO);
			return (int) d;
		}
		
		public void setAuto(int auto)
		{
			if(data != null){
				data.put(KEY_AUTO, (double)auto);
			}
		}
		
		public int getDuplexForbidden()
		{
			double d = (Double) data.get(KEY_DUPLEX_FORBIDDEN);
			return (int) d;
		}

		public void setDuplexForbidden(int duplexForbidden)
		{
			if(data != null){
				data.put(KEY_DUPLEX_FORBIDDEN, (double)duplexForbidden);
			}
		}

		/**
		 * Returned as text exactly as stored; custom dimensions are never converted to numbers.
		 */
		public String getCustomHorizon()
		{
			return (String) data.get(KEY_CUSTOM_HORIZON);
		}

		public void setCustomHorizon(String customHorizon)
		{
			if(data != null){
				data.put(KEY_CUSTOM_HORIZON, customHorizon);
			}
		}

		public String getCustomVertical()
		{
			return (String) data.get(KEY_CUSTOM_VERTICAL);
		}

		public void setCustomVertical(String customVertical)
		{
			if(data != null){
				data.put(KEY_CUSTOM_VERTICAL, customVertical);
			}
		}
	}
}
