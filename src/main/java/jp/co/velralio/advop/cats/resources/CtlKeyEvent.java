/*
 * Wraps a single integer key code from the inherited data map, stored as a double and read back
 * truncated to int.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class CtlKeyEvent extends ResourceMap {

    private static final String KEY = "key";

    public static final int GW_SCS_CTL_KEY_SOFT_SUPPLY_LEFT = 0;

    public CtlKeyEvent(HashMap<String, Object> data) {
        super(data);
    }

    public static String getResourceName() {
        return CtlKeyEvent.class.getSimpleName();
    }

    public int getKey() {
        // A missing "key" entry makes the unboxing throw NullPointerException.
        double d = (Double) data.get(KEY);
        return (int) d;
    }

    public void setKey(int key) {
        if (null == data) {
            return;
        }
        data.put(KEY, (double)key);
    }

    @Override
    public boolean isSticky() {
        return true;
    }

}
