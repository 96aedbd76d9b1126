/*
 * Models a display system information record as plain public fields rather than a key map. It
 * holds a type number, one object for each display area (machine, trays, external trays, finisher,
 * toner, maintenance parts, supply names, waste toner, recovery) and named integer constants. Most
 * areas nest a container, then a detail object, then a List of entry objects, and only the entry
 * classes extend Resource. Every nested class is a non-static inner class, so each instance is
 * tied to an enclosing DispSystemInfo.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.List;

public class DispSystemInfo extends Resource {

    /**
     * Stays 0, and each object field stays null, until something assigns it, since no constructor
     * or setter is declared here.
     */
    public int type;
    public MachineDispInfo machine_disp_info;
    public PltFdTraysDispInfo plt_fd_trays_disp_info;
    public ExttraysDispInfo exttrays_disp_info;
    public FinisherDispInfo finisher_disp_info;
    public RemainDispInfoToner remain_disp_info_tonner;
    public RemainDispInfoPmParts remain_disp_info_pm_parts;
    public SupplyNameDispInfo supply_name_disp_info;
    public WastetonerDispInfo wasttoner_disp_info;
    public RecoveryDispInfo recovery_disp_info;

    /**
     * The query kinds are distinct numbers, 1, 2, 252 (0xfc), 255 (0xff) and 256 (0x100), so
     * QUERY_KIND_MACHINE is the only one above QUERY_KIND_ALL.
     */
    public static final int QUERY_KIND_FDTRAY = 1;
    public static final int QUERY_KIND_EXTRAY = 2; // external tray
    public static final int QUERY_KIND_PLT_SPLY = 0xfc;
    public static final int QUERY_KIND_MACHINE = 0x100;
    public static final int QUERY_KIND_ALL = 0xff;

    /**
     * Colors run from NONE at 0 to FIVE at 6; a new color needs a number not already used here.
     */
    public static final int REMAIN_TONER_COLOR_NONE = 0;
    public static final int REMAIN_TONER_COLOR_BLACK = 1;
    public static final int REMAIN_TONER_COLOR_CYAN = 2;
    public static final int REMAIN_TONER_COLOR_MAGENTA = 3;
    public static final int REMAIN_TONER_COLOR_YELLOW = 4;
    public static final int REMAIN_TONER_COLOR_RED = 5;
    public static final int REMAIN_TONER_COLOR_FIVE = 6;

    /**
     * Both remain constants equal -1, as do the three FD_*_NOT_DISPLAYED constants below, so a
     * comparison against -1 cannot tell them apart.
     */
    public static final int REMAIN_TONER_REMAIN_NOT_DISPLAYED = -1;
    public static final int REMAIN_TONER_REMAIN_MAX_NOT_DISPLAYED = -1;

    /**
     * These ids are not declared in numeric order. They cover 1 to 20, with FUSEROFF_PATHCOPY 9,
     * FUSEROFF 10, FUSEROILOFF 11, DEVELOPER 12, PCU 13, DEVCLEANER 14 and TRIMMER 20, so check
     * every value before adding one.
     */
    public static final int REMAIN_TONER_ID_TONER = 1;
    public static final int REMAIN_TONER_ID_STAPLE = 2;
    public static final int REMAIN_TONER_ID_RING = 3;
    public static final int REMAIN_TONER_ID_PASTE = 4;
    public static final int REMAIN_TONER_ID_STAMP = 5;
    public static final int REMAIN_TONER_ID_WASTE_TONER = 6;
    public static final int REMAIN_TONER_ID_PATHCOPY = 7;

    public static final int REMAIN_TONER_ID_BELT = 8;
    public static final int REMAIN_TONER_ID_FUSEROILOFF = 11;
    public static final int REMAIN_TONER_ID_DEVCLEANER = 14;
    public static final int REMAIN_TONER_ID_FUSEROFF = 10;
    public static final int REMAIN_TONER_ID_PCU = 13;
    public static final int REMAIN_TONER_ID_TRIMMER = 20;

    public static final int REMAIN_TONER_ID_DEVELOPER = 12;

    public static final int REMAIN_TONER_ID_MAINTENANCE = 15;
    public static final int REMAIN_TONER_ID_FUSEROFF_PATHCOPY = 9;
    public static final int REMAIN_TONER_ID_FIX_PIRIOD_PARTS = 16;
    public static final int REMAIN_TONER_ID_DRAM = 17;
    public static final int REMAIN_TONER_ID_MAINTENANCE_A = 18;
    public static final int REMAIN_TONER_ID_MAINTENANCE_B = 19;

    /**
     * Each SUPPLY_TONER_ID has the same number as the REMAIN_TONER_ID with the same suffix, from 1
     * to 17; only the remain set adds 18, 19 and 20.
     */
    public static final int SUPPLY_TONER_ID_TONER = 1;
    public static final int SUPPLY_TONER_ID_STAPLE = 2;
    public static final int SUPPLY_TONER_ID_RING = 3;
    public static final int SUPPLY_TONER_ID_PASTE = 4;
    public static final int SUPPLY_TONER_ID_STAMP = 5;
    public static final int SUPPLY_TONER_ID_WASTE_TONER = 6;
    public static final int SUPPLY_TONER_ID_PATHCOPY = 7;

    public static final int SUPPLY_TONER_ID_BELT = 8;
    public static final int SUPPLY_TONER_ID_FUSEROFF_PATHCOPY = 9;
    public static final int SUPPLY_TONER_ID_FUSEROFF = 10;
    public static final int SUPPLY_TONER_ID_FUSEROILOFF = 11;
    public static final int SUPPLY_TONER_ID_DEVELOPER = 12;
    public static final int SUPPLY_TONER_ID_PCU = 13;
    public static final int SUPPLY_TONER_ID_DEVCLEANER = 14;
    public static final int SUPPLY_TONER_ID_MAINTENANCE = 15;
    public static final int SUPPLY_TONER_ID_FIX_PIRIOD_PARTS = 16;
    public static final int SUPPLY_TONER_ID_DRAM = 17;

    /**
     * Icon display states run 0 to 2 and icon types 0 to 3, while the recovery, waste toner,
     * machine category and fax pairs below all use 0 and 1, so a bare number does not show which
     * set it came from.
     */
    public static final int REMAIN_TONER_ICON_DISP_OFF = 0;
    public static final int REMAIN_TONER_ICON_DISP_FLASH = 1;
    public static final int REMAIN_TONER_ICON_DISP_ON = 2;

    public static final int REMAIN_TONER_ICON_TYPE_NONE = 0;
    public static final int REMAIN_TONER_ICON_TYPE_REMAIN = 1;
    public static final int REMAIN_TONER_ICON_TYPE_SPNNR = 2;
    public static final int REMAIN_TONER_ICON_TYPE_REMAIN_INK = 3;

    public static final int RECOVERY_NOT_DISP = 0;
    public static final int RECOVERY_DISP = 1;

    public static final int WASTTONER_DISP_NOT_DISPLAYED = 0;
    public static final int WASTTONER_DISP_DISPLAYED = 1;

    public static final int MACHINE_CATEGORY_NORMAL = 0;
    public static final int MACHINE_CATEGORY_WIDE = 1;
    public static final int MACHINE_FAX_UNSUPPORTED = 0;
    public static final int MACHINE_FAX_SUPPORTED = 1;

    public static final int FD_REMAIN_NOT_DISPLAYED = -1;

    public static final int FD_TANDEM_REMAIN_NOT_DISPLAYED = -1;

    public static final int FD_REMAIN_MAX_NOT_DISPLAYED = -1;

    public static final int FD_ICON_NORMAL = 0;
    public static final int FD_ICON_TANDEM = 1;
    public static final int FD_ICON_MANUAL = 2;
    public static final int FD_ICON_ROLL = 3;

    /**
     * Nine int fields, all 0 until assigned; no method here reads or checks them.
     */
    public class RecoveryDispInfo {
        public int staple;
        public int punch_cut;
        public int paper_cut;
        public int wst_paper_cut;
        public int ring;
        public int paste;
        public int staple_cut;

        public int toner;
        public int wst_toner;
    }

    public class WastetonerDispInfo {
        public int disp;
        public int lang_id;
        public int message;
        public int button_name_lang_id;
    }

    /**
     * Reached as supply_name_disp_info.detail.array, where each element carries both a numeric
     * name_langid and a String name.
     */
    public class SupplyNameDispInfo {
        public SupplyNameDispInfoDetail detail;
    }

    public class SupplyNameDispInfoDetail {
        public List<SupplyNameDispInfoArray> array;
    }

    public class SupplyNameDispInfoArray extends Resource {
        public int id;
        public int title;
        public int name_langid;
        public String name;
    }

    public class RemainDispInfoPmParts {
        public RemainDispInfoPmPartsDetail detail;
    }

    /**
     * Unlike the toner entries, this carries a title and a String parts_name alongside the remain
     * and remain_max counts.
     */
    public class RemainDispInfoPmPartsArray extends Resource {
        public int id;
        public int title;
        public int remain;
        public int remain_max;
        public int color;
        public String parts_name;
        public int msg_lang_id;
        public int button_name_lang_id;
    }

    public class RemainDispInfoPmPartsDetail {
        public List<RemainDispInfoPmPartsArray> array;
    }

    /**
     * The toner container holds title and button_name_lang_id next to its detail list, whereas the
     * pm parts container holds only detail.
     */
    public class RemainDispInfoToner {
        public RemainDispInfoTonerDetail detail;
        public int title;
        public int button_name_lang_id;
    }

    public class RemainDispInfoTonerArray extends Resource {
        public int id;
        public int remain;
        public int remain_max;
        public int color;
        public int msg_lang_id;
        public int icon_stat;
        public int icon_type;
    }

    public class RemainDispInfoTonerDetail {
        public List<RemainDispInfoTonerArray> array;
    }

    public class FinisherDispInfo {
        public FinisherDispInfoDetail detail;
    }

    public class FinisherDispInfoDetail {
        public List<FinisherDispInfoArray> array;
    }

    public class FinisherDispInfoArray extends Resource {
        public int lang_id;
    }

    /**
     * A title sits at container level, and each entry holds only a tray_name number.
     */
    public class ExttraysDispInfo {
        public int title;
        public ExttraysDispInfoDetail detail;
    }

    public class ExttraysDispInfoDetail {
        public List<ExttraysDispInfoArray> array;
    }

    public class ExttraysDispInfoArray extends Resource {
        public int tray_name;
    }

    public class PltFdTraysDispInfo {
        public PltFdTraysDispInfoDetail detail;
    }

    public class PltFdTraysDispInfoDetail {
        public List<PltFdTraysDispInfoArray> array;
    }

    /**
     * length and width are doubles while every other number here is an int, so a fractional size
     * such as 210.5 can be kept only in those two.
     */
    public class PltFdTraysDispInfoArray extends Resource {
        public int tray_name;
        public int paper_type;
        public int icon_type;
        public double length;
        public double width;
        public int remain;
        public int remain_max;
        public int paper_size;
        public String custom_name;
        public int custom_id;
        public int tray_name_sub;
        public int tandem_remain;
    }

    /**
     * The MACHINE_CATEGORY_* and MACHINE_FAX_* constants name only 0 and 1, but these fields take
     * any int.
     */
    public class MachineDispInfo {
        public int layout_type;
        public int fax_func;
    }

}
