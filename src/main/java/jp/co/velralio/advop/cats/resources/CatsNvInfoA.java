/*
 * Exposes one integer, "value", kept in the inherited data map as a Double; the getter truncates
 * it to int and the setter stores it as a double.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class CatsNvInfoA extends ResourceMap {

    public static final String KEY_VALUE = "value";

    public CatsNvInfoA(HashMap<String, Object> data) {
        super(data);
    }

    public int getValue() {
        // Unboxing throws NullPointerException when "value" is absent, and ClassCastException if
        // it holds anything but a Double.
        double d = (Double) data.get(KEY_VALUE);
        return (int) d;
    }

    public void setValue(int value) {
        if (data == null) {
            return;
        }
        data.put(KEY_VALUE, (double)value);
    }

    @Override
    public boolean isSticky() {
        return false;
    }

    public static String getResourceName() {
        return CatsNvInfoA.class.getSimpleName();
    }

    @Override
    public String toString() {
        return "CatsNvInfoA[" + data.toString() + "]";
    }

}
