/*
 * Wraps a map with three numeric entries: wait state, copy/printer target and ready flag. Each
 * setter stores its value as a Double, and each getter reads it back truncated to int. Setters
 * skip a null map, while getters need both the map and the key to be present.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class MemWaitStat extends ResourceMap {
    private static final long serialVersionUID = 1L;

    private static final String KEY_STAT = "stat";              // 待ち受け状態
    private static final String KEY_TARGET = "target";          // コピー/プリンタモード
    private static final String KEY_READY = "ready";            // 処理準備完了

    public MemWaitStat(HashMap<String, Object> data) {
        super(data);
    }

    /**
     * A missing ready entry throws NullPointerException when unboxed; a stored 1.0 reads back as
     * 1.
     */
    public int getReady() {
        double d = (double) data.get(KEY_READY);
        return (int) d;
    }

    public void setReady(int ready) {
        if(data != null)
            data.put(KEY_READY, (double)ready);
    }

    public int getStat() {
        double d = (double) data.get(KEY_STAT);
        return (int) d;
    }

    public void setStat(int stat) {
        if(data != null)
            data.put(KEY_STAT, (double)stat);
    }

    public int getTarget() {
        double d = (double) data.get(KEY_TARGET);
        return (int) d;
    }

    public void setTarget(int target) {
        if(data != null)
            data.put(KEY_TARGET, (double)target);
    }

    public static String getResourceName(){
        return MemWaitStat.class.getSimpleName();
    }

    @Override
    public String toString() {
        return "MemWaitStat[" + data.toString() + "]";
    }

    /**
     * Returns true, while LimitCountScreenInfo, ManualTraySettingChangeResult and NfsMountInfo
     * return false.
     */
    @Override
    public boolean isSticky() {
        return true;
    }
}
