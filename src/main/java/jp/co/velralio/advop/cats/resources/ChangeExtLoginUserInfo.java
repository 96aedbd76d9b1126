/*
 * Carries a user id string and an integer kind in the inherited data map; each getter reads its
 * key, and each setter writes it or returns silently when the map is null.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class ChangeExtLoginUserInfo extends ResourceMap {

    private static final String KEY_USERID = "userid";
    private static final String KEY_KIND = "kind";

    public static final int CA_EXT_LOGIN_USER_INFO_ID_BILLINGCODE = 0;

    public ChangeExtLoginUserInfo(
            HashMap<String, Object> data) {
        super(data);
    }

    public String getUserid() {
        // Returns null when "userid" is absent, since casting null to String succeeds.
        return (String) data.get(KEY_USERID);
    }

    public void setUserid(String userid) {
        if (null == this.data) {
            return;
        }

        this.data.put(KEY_USERID, userid);
    }

    public int getKind() {
        double d = (Double) data.get(KEY_KIND);
        return (int) d;
    }

    public void setKind(int kind) {
        if (null == this.data) {
            return;
        }

        // Stored as a double so the cast to Double in getKind holds; for example 0 is kept as 0.0
        // and read back as 0.
        this.data.put(KEY_KIND, (double)kind);
    }

    @Override
    public boolean isSticky() {
        return false;
    }

    public static String getResourceName() {
        return ChangeExtLoginUserInfo.class.getSimpleName();
    }

    @Override
    public String toString() {
        return "ChangeExtLoginUserInfo[" + data.toString() + "]";
    }
}
