/*
 * Exposes the df_man_feed flag from the inherited data map as an int, with named constants for its
 * two defined values.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class DfStateInfo extends ResourceMap {
    
    private static final long serialVersionUID = 1L;
    
    private static final String KEY_DF_MAN_FEED = "df_man_feed";

    public DfStateInfo(HashMap<String, Object> data) { super(data); }

    public static final int DF_MAN_FEED_NONE = 0;
    public static final int DF_MAN_FEED_SET  = 1;

    public int getDfManFeed()
	{
		// Returns whatever number is stored, truncated; nothing limits it to DF_MAN_FEED_NONE (0)
		// or DF_MAN_FEED_SET (1).
		double d = (Double) data.get(KEY_DF_MAN_FEED);
		return (int) d;
	}

	public void setDfManFeed(int dfManFeed)
	{
		if(data != null){
			data.put(KEY_DF_MAN_FEED, (double)dfManFeed);
		}
	}
	
	public static String getResourceName()
	{
	    return DfStateInfo.class.getSimpleName();
	}

	@Override
	public boolean isSticky()
	{
	    return true;
	}

	@Override
	public String toString()
	{
	    return "DfStateInfo[" + data.toString() + "]";
	}

}
