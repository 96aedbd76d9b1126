package jp.co.velralio.advop.legacyappmanager;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black_back=0x7f040000;

        public static final int exp_char=0x7f040001;

        public static final int bt_char=0x7f040002;

    }
    public static final class drawable {
        public static final int com_back_dialog_bluemiddle=0x7f020000;

        public static final int com_bt_dialogdone_n=0x7f020001;

        public static final int com_bt_dialogdone_w=0x7f020002;

        public static final int com_icon_blueexclamation=0x7f020003;

        public static final int ic_launcher=0x7f020004;

        public static final int selector_bt_dialog_done=0x7f020005;

        public static final int sys_icon_app_legaddress=0x7f020006;

        public static final int sys_icon_app_legapp2me=0x7f020007;

        public static final int sys_icon_app_legbrows=0x7f020008;

        public static final int sys_icon_app_legbrowspro=0x7f020009;

        public static final int sys_icon_app_legcloudfax=0x7f02000a;

        public static final int sys_icon_app_legcon1=0x7f02000b;

        public static final int sys_icon_app_legcopy=0x7f02000c;

        public static final int sys_icon_app_legdocu=0x7f02000d;

        public static final int sys_icon_app_legfax=0x7f02000e;

        public static final int sys_icon_app_legfaxcoo=0x7f02000f;

        public static final int sys_icon_app_legfiery=0x7f020010;

        public static final int sys_icon_app_legglobalscan=0x7f020011;

        public static final int sys_icon_app_legkantanmoji=0x7f020012;

        public static final int sys_icon_app_legkantanprint=0x7f020013;

        public static final int sys_icon_app_legkantanscan=0x7f020014;

        public static final int sys_icon_app_legkarachi=0x7f020015;

        public static final int sys_icon_app_legmaintenance=0x7f020016;

        public static final int sys_icon_app_legnon1=0x7f020017;

        public static final int sys_icon_app_legnon2=0x7f020018;

        public static final int sys_icon_app_legprint=0x7f020019;

        public static final int sys_icon_app_legscan=0x7f02001a;

        public static final int sys_icon_app_legsdk1=0x7f02001b;

        public static final int sys_icon_app_legsdk2=0x7f02001c;

        public static final int sys_icon_app_legsdk3=0x7f02001d;

        public static final int sys_icon_app_legstream=0x7f02001e;

        public static final int sys_icon_app_up1=0x7f02001f;

        public static final int sys_icon_applegpro_copy=0x7f020020;

        public static final int sys_icon_applegpro_fax=0x7f020021;

        public static final int sys_icon_applegpro_scan=0x7f020022;

        public static final int sys_icon_homemenu_app=0x7f020023;

    }
    public static final class id {
        public static final int login_fail_screen=0x7f070000;

        public static final int text_exp1=0x7f070001;

        public static final int text_exp2=0x7f070002;

        public static final int bt_fail_ok=0x7f070003;

        public static final int bt_fail_ok_text=0x7f070004;

    }
    public static final class layout {
        public static final int activity_main=0x7f030000;

        public static final int add_list_item=0x7f030001;

        public static final int no_action_finish_dialog=0x7f030002;

        public static final int no_boot_finish_dialog=0x7f030003;

        public static final int wait_dialog=0x7f030004;

    }
    public static final class string {
        public static final int app_name=0x7f050000;

        public static final int title_activity_main=0x7f050001;

        public static final int title_shortcut=0x7f050002;

        public static final int menu_item_add_item=0x7f050003;

        public static final int up1=0x7f050004;

        public static final int legcopy=0x7f050005;

        public static final int legdocu=0x7f050006;

        public static final int legprint=0x7f050007;

        public static final int legfax=0x7f050008;

        public static final int legscan=0x7f050009;

        public static final int legbrows=0x7f05000a;

        public static final int legfaxcoo=0x7f05000b;

        public static final int legsdk1=0x7f05000c;

        public static final int legsdk2=0x7f05000d;

        public static final int legsdk3=0x7f05000e;

        public static final int legkantanscan=0x7f05000f;

        public static final int legkantanmoji=0x7f050010;

        public static final int legkantanprint=0x7f050011;

        public static final int legapp2me=0x7f050012;

        public static final int legkan4=0x7f050013;

        public static final int legglobalscan=0x7f050014;

        public static final int legelp=0x7f050015;

        public static final int legintegrated=0x7f050016;

        public static final int leggloria=0x7f050017;

        public static final int legcon1=0x7f050018;

        public static final int legfiery=0x7f050019;

        public static final int legaddress=0x7f05001a;

        public static final int legcloudfax=0x7f05001b;

        public static final int legnon1=0x7f05001c;

        public static final int leg_no_change_no_action_finish=0x7f05001d;

        public static final int leg_no_change_no_action_finish_1=0x7f05001e;

        public static final int leg_no_change_no_action_finish_2=0x7f05001f;

        public static final int leg_no_change_no_regist=0x7f050020;

        public static final int leg_no_change_no_boot_finish=0x7f050021;

        public static final int leg_no_change_no_boot_finish_1=0x7f050022;

        public static final int leg_no_change_no_boot_finish_2=0x7f050023;

        public static final int leg_no_change_no_action_finish_confirm=0x7f050024;

        public static final int title_shortcut_app_program=0x7f050025;

        public static final int title_classic_shortcut=0x7f050026;

        public static final int menu_item_add_classic_item=0x7f050027;

        public static final int title_classic_shortcut_app_program=0x7f050028;

        public static final int limit_func_up1=0x7f050029;

        public static final int limit_func_legcopy=0x7f05002a;

        public static final int limit_func_legdocu=0x7f05002b;

        public static final int limit_func_legprint=0x7f05002c;

        public static final int limit_func_legfax=0x7f05002d;

        public static final int limit_func_legscan=0x7f05002e;

        public static final int limit_func_legbrows=0x7f05002f;

        public static final int limit_func_legfaxcoo=0x7f050030;

        public static final int limit_func_legsdk1=0x7f050031;

        public static final int limit_func_legsdk2=0x7f050032;

        public static final int limit_func_legsdk3=0x7f050033;

        public static final int limit_func_legkantanscan=0x7f050034;

        public static final int limit_func_legkantanmoji=0x7f050035;

        public static final int limit_func_legkantanprint=0x7f050036;

        public static final int limit_func_legapp2me=0x7f050037;

        public static final int limit_func_legkan4=0x7f050038;

        public static final int limit_func_legglobalscan=0x7f050039;

        public static final int limit_func_legelp=0x7f05003a;

        public static final int limit_func_legintegrated=0x7f05003b;

        public static final int limit_func_leggloria=0x7f05003c;

        public static final int limit_func_legcon1=0x7f05003d;

        public static final int limit_func_legfiery=0x7f05003e;

        public static final int limit_func_legaddress=0x7f05003f;

        public static final int limit_func_legcloudfax=0x7f050040;

        public static final int limit_func_legnon1=0x7f050041;

        public static final int legmaintenance=0x7f050043;

        public static final int limit_func_legmaintenance=0x7f050042;

    }
    public static final class style {
        public static final int AppTheme=0x7f060000;

    }
}
