/*
 * Holds three date strings, start, end and next, in the inherited data map; each is stored and
 * returned as given text, with no parsing and no check of how the dates relate to each other.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class CheckPullFwuResult extends ResourceMap {
	
	private static final long serialVersionUID = 1L;
	
    private static final String KEY_START_DATE = "start_date";
    private static final String KEY_END_DATE = "end_date";
    private static final String KEY_NEXT_DATE = "next_date";

    public CheckPullFwuResult(HashMap<String, Object> data)
    {
        super(data);
    }
    
    public String getStartDate()
    {  
        // Yields null if "start_date" is missing; a non-String value there makes the cast throw
        // ClassCastException, and the other two getters behave the same way.
        return (String) data.get(KEY_START_DATE);
    }
    
    public void setStartDate(String startDate)
    {
        // A null data map makes the call do nothing rather than throw, as in the other two
        // setters.
        if(this.data != null){
            this.data.put(KEY_START_DATE, startDate);
        }
    }
    
    public String getEndDate()
    {
        return (String) data.get(KEY_END_DATE);
    }
    
    public void setEndDate(String endDate)
    {
        if(this.data != null){
            this.data.put(KEY_END_DATE, endDate);
        }
    }
    
    public String getNextDate()
    {
        return (String) data.get(KEY_NEXT_DATE);
    }
    
    public void setNextDate(String nextDate)
    {
        if(this.data != null){
            this.data.put(KEY_NEXT_DATE, nextDate);
        }
    }

    @Override
    public boolean isSticky()
    {
        return false;
    }

    public static String getResourceName()
    {
        return CheckPullFwuResult.class.getSimpleName();
    }

    @Override
    public String toString()
    {
        return "CheckPullFwuResult[" + data.toString() + "]";
    }

}
