/*
 * Holds mount state for four storage kinds (HDD, RAM disk, microSD, eMMC) plus a mount path, all
 * in one string-keyed map. Each storage kind sits under its own key as a nested HashMap, and each
 * of the four static nested classes is a thin view over one such nested map: a mount-ready flag
 * stored as a Double, plus a path string. The getters build a new view only when the nested map
 * exists and return null otherwise. Each view keeps the same map object it was given, so changes
 * made through a view appear in this object's data. The setters take a view and store that view's
 * map.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class NfsMountInfo extends ResourceMap {
    private static final long serialVersionUID = 1L;

    private static final String KEY_HDD_INFO = "hdd_info";  // HDDマウント情報
    private static final String KEY_RAM_DISK_INFO = "ram_disk_info";   // RAMディスクマウント情報
    private static final String KEY_MICROSD_INFO = "microsd_info";   // マイクロSDマウント情報
    private static final String KEY_EMMC_INFO = "emmc_info";   // EMMCマウント情報
    /**
     * Top-level String entry, kept outside the four nested storage maps.
     */
    private static final String KEY_MOUNT_PATH = "mount_path";          // マウントポイント

    public NfsMountInfo(HashMap<String, Object> data) {
        super(data);
    }

    /**
     * Returns null when no nested HDD map is stored, so callers must check for null. A stored
     * value that is not a HashMap throws ClassCastException. The returned view writes straight
     * into the nested map held here.
     */
    public HddInfo getHddInfo() {
        HddInfo res = null;
        HashMap<String, Object> d = (HashMap<String, Object>) data.get(KEY_HDD_INFO);
        if(d != null)
            res = new HddInfo((HashMap<String, Object>)data.get(KEY_HDD_INFO));
        return res;
    }

    /**
     * Stores the view's own map object, not a copy made here. A view that wraps null leaves any
     * existing entry unchanged, and a null argument throws NullPointerException.
     */
    public void setHddInfo(HddInfo hddInfo) {
        HashMap<String, Object> d = hddInfo.getData();
        if(d != null)
            data.put(KEY_HDD_INFO, d);
    }

    /**
     * Same lookup as getHddInfo, under the RAM disk key; returns null when that entry is absent.
     */
    public RamDiskInfo getRamDiskInfo() {
        RamDiskInfo res = null;
        HashMap<String, Object> d = (HashMap<String, Object>) data.get(KEY_RAM_DISK_INFO);
        if(d != null)
            res = new RamDiskInfo((HashMap<String, Object>) data.get(KEY_RAM_DISK_INFO));
        return res;
    }

    /**
     * Same as setHddInfo for the RAM disk entry; a view wrapping null changes nothing.
     */
    public void setRamDiskInfo(RamDiskInfo ramDiskInfo) {
        HashMap<String, Object> d = ramDiskInfo.getData();
        if (d != null)
            data.put(KEY_RAM_DISK_INFO, d);
    }

    /**
     * Same lookup as getHddInfo, under the microSD key; returns null when that entry is absent.
     */
    public MicroSdInfo getMicroSdInfo() {
        MicroSdInfo res = null;
        HashMap<String, Object> d = (HashMap<String, Object>) data.get(KEY_MICROSD_INFO);
        if(d != null)
            res = new MicroSdInfo((HashMap<String, Object>)data.get(KEY_MICROSD_INFO));
        return res;
    }

    public void setMicroSdInfo(MicroSdInfo microSdInfo) {
        HashMap<String, Object> d = microSdInfo.getData();
        if(d != null)
            data.put(KEY_MICROSD_INFO, d);
    }

    /**
     * Same lookup as getHddInfo, under the eMMC key; returns null when that entry is absent.
     */
    public EmmcInfo getEmmcInfo() {
        EmmcInfo res = null;
        HashMap<String, Object> d = (HashMap<String, Object>) data.get(KEY_EMMC_INFO);
        if (d != null)
            res = new EmmcInfo((HashMap<String, Object>) data.get(KEY_EMMC_INFO));
        return res;
    }

    public void setEmmcInfo(EmmcInfo emmcInfo) {
        HashMap<String, Object> d = emmcInfo.getData();
        if (d != null)
            data.put(KEY_EMMC_INFO, d);
    }

    public String getMountPath() {
        return (String) data.get(KEY_MOUNT_PATH);
    }

    /**
     * Writes without a null check on the backing map, so a null map throws NullPointerException
     * here.
     */
    public void setMountPath(String mountPath) {
        data.put(KEY_MOUNT_PATH, mountPath);
    }

    public static String getResourceName(){
        return NfsMountInfo.class.getSimpleName();
    }

    @Override
    public String toString() {
        return "NfsMountInfo[" + data.toString() + "]";
    }

    @Override
    public boolean isSticky() {
        return false;
    }

    /**
     * View over one nested RAM disk map. It keeps no state beyond the map reference, and getData
     * returns that same reference for NfsMountInfo.setRamDiskInfo to store.
     */
    public static class RamDiskInfo {
        private static final String KEY_MOUNT_READY = "mount_ready";    // マウント完了：1
        private static final String KEY_PATH = "path";  											// マウントパス

        /**
         * Values for mount_ready; the setter stores any int and does not restrict it to these two.
         */
        public static final int VALUE_MOUNT_READY_NG = 0;
        public static final int VALUE_MOUNT_READY_OK = 1;

        private HashMap<String, Object> data;

        public RamDiskInfo(HashMap<String, Object> d) {
            data = d;
        }

        public HashMap<String, Object> getData() {
            return data;
        }

        /**
         * Unboxes the stored Double and truncates it, so 1.0 gives VALUE_MOUNT_READY_OK. A missing
         * key, or a view over a null map, throws NullPointerException.
         */
        public int getMountReady() {
            double t = (double) data.get(KEY_MOUNT_READY);
            return (int) t;
        }
        /**
         * Stores a Double, which is the type getMountReady's cast expects; does nothing when the
         * view wraps null.
         */
        public void setMountReady(int ready) {
            if(data != null)
                data.put(KEY_MOUNT_READY, (double)ready);
        }

        public String getPath() {
            return (String)data.get(KEY_PATH);
        }
        public void setPath(String path) {
            if(data != null)
                data.put(KEY_PATH, path);
        }

        /**
         * Throws NullPointerException when the view wraps a null map.
         */
        @Override
        public String toString() {
            return "RamDiskInfo[" + data.toString() + "]";
        }
    }

    /**
     * Same shape and rules as RamDiskInfo, used for the eMMC entry through getEmmcInfo and
     * setEmmcInfo.
     */
    public static class EmmcInfo {
        private static final String KEY_MOUNT_READY = "mount_ready";    // マウント完了：1
        private static final String KEY_PATH = "path";  											// マウントパス

        public static final int VALUE_MOUNT_READY_NG = 0;
        public static final int VALUE_MOUNT_READY_OK = 1;

        private HashMap<String, Object> data;

        public EmmcInfo(HashMap<String, Object> d) {
            data = d;
        }

        public HashMap<String, Object> getData() {
            return data;
        }

        /**
         * A missing mount_ready throws NullPointerException; a stored 0.0 gives
         * VALUE_MOUNT_READY_NG.
         */
        public int getMountReady() {
            double t = (double) data.get(KEY_MOUNT_READY);
            return (int) t;
        }
        public void setMountReady(int ready) {
            if (data != null)
                data.put(KEY_MOUNT_READY, (double)ready);
        }

        public String getPath() {
            return (String)data.get(KEY_PATH);
        }

        public void setPath(String path) {
            if (data != null)
                data.put(KEY_PATH, path);
        }

        @Override
        public String toString() {
            return "EmmcInfo[" + data.toString() + "]";
        }
    }

    /**
     * Same shape and rules as RamDiskInfo, used for the HDD entry through getHddInfo and
     * setHddInfo.
     */
    public static class HddInfo {
        private static final String KEY_MOUNT_READY = "mount_ready";    // マウント完了：1
        private static final String KEY_PATH = "path";  											// マウントパス

        public static final int VALUE_MOUNT_READY_NG = 0;
        public static final int VALUE_MOUNT_READY_OK = 1;

        private HashMap<String, Object> data;

        public HddInfo(HashMap<String, Object> d) {
            data = d;
        }

        public HashMap<String, Object> getData() {
            return data;
        }

        /**
         * Truncates the stored Double to int, so 1.0 gives VALUE_MOUNT_READY_OK; fails if the key
         * is absent.
         */
        public int getMountReady() {
            double t = (double) data.get(KEY_MOUNT_READY);
            return (int) t;
        }

        public void setMountReady(int ready) {
            if(data != null)
                data.put(KEY_MOUNT_READY, (double)ready);
        }

        public String getPath() {
            return (String)data.get(KEY_PATH);
        }
        public void setPath(String path) {
            if(data != null)
                data.put(KEY_PATH, path);
        }

        @Override
        public String toString() {
            return "HddInfo[" + data.toString() + "]";
        }
    }

    /**
     * Same shape and rules as RamDiskInfo, used for the microSD entry through getMicroSdInfo and
     * setMicroSdInfo.
     */
    public static class MicroSdInfo {
        private static final String KEY_MOUNT_READY = "mount_ready";    // マウント完了：1
        private static final String KEY_PATH = "path";  					// マウントパス

        public static final int VALUE_MOUNT_READY_NG = 0;
        public static final int VALUE_MOUNT_READY_OK = 1;

        private HashMap<String, Object> data;

        public MicroSdInfo(HashMap<String, Object> d) {
            data = d;
        }

        public HashMap<String, Object> getData() {
            return data;
        }

        /**
         * Truncates the stored Double to int; fails if the key is absent or the wrapped map is
         * null.
         */
        public int getMountReady() {
            double t = (double) data.get(KEY_MOUNT_READY);
            return (int) t;
        }

        public void setMountReady(int ready) {
            if(data != null)
                data.put(KEY_MOUNT_READY, (double)ready);
        }

        public String getPath() {
            return (String)data.get(KEY_PATH);
        }

        public void setPath(String path) {
            if(data != null)
                data.put(KEY_PATH, path);
        }

        @Override
        public String toString() {
            return "MicroSdInfo[" + data.toString() + "]";
        }
    }
}
