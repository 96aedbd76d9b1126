/*
 * A static lookup table of shortcut entries: each row holds a string resource for the app name, a
 * drawable for its icon and a drawable for its pressed icon, with -1 where a row has no pressed
 * icon. TITLE, ICON and PRGICON name the three column positions inside each row.
 */
package jp.co.velralio.advop.legacyappmanager;

public class ShortcutData {
	/**
	 * These constants are column indices within a row, so mShortcutArray[4][ICON] is
	 * sys_icon_app_legfax and mShortcutArray[4][PRGICON] is sys_icon_applegpro_fax.
	 */
	public static final int TITLE = 0;		//アプリ名
	public static final int ICON = 1;		//アイコン
	public static final int PRGICON = 2;	//アイコン（押下時）

	/**
	 * A row's meaning comes only from its position: 36 rows, indices 0 to 35, and any other index
	 * throws ArrayIndexOutOfBoundsException. Only rows 1, 4, 5 and 6 have a pressed icon, so any
	 * reader of PRGICON must handle -1. Placeholder rows reuse legnon1, and some rows share an
	 * icon; rows 18, 22 and 24 all use sys_icon_app_legkantanprint. Inserting a row shifts every
	 * index after it.
	 */
	public static final int[][] mShortcutArray = {
		{R.string.up1,  R.drawable.sys_icon_app_up1, -1},		// 登録なし
		{R.string.legcopy,  R.drawable.sys_icon_app_legcopy, R.drawable.sys_icon_applegpro_copy},	// コピー
		{R.string.legdocu,  R.drawable.sys_icon_app_legdocu, -1},									// ドキュメント
		{R.string.legprint,  R.drawable.sys_icon_app_legprint, -1},									// プリント
		{R.string.legfax,  R.drawable.sys_icon_app_legfax, R.drawable.sys_icon_applegpro_fax}, 		// FAX
		{R.string.legscan,  R.drawable.sys_icon_app_legscan, R.drawable.sys_icon_applegpro_scan},	// スキャン
		{R.string.legbrows,  R.drawable.sys_icon_app_legbrows, R.drawable.sys_icon_app_legbrowspro},// ブラウザー
		{R.string.legnon1,  R.drawable.sys_icon_app_legnon1, -1},									// 未定
		{R.string.legnon1,  R.drawable.sys_icon_app_legnon1, -1},									// 未定
		{R.string.legnon1,  R.drawable.sys_icon_app_legnon1, -1},									// 未定
		{R.string.legfaxcoo,  R.drawable.sys_icon_app_legfaxcoo, -1},// FAXクーラ
		{R.string.legnon1,  R.drawable.sys_icon_app_legnon1, -1},									// 未定
		{R.string.legnon1,  R.drawable.sys_icon_app_legnon1, -1},									// 未定
		{R.string.legsdk1,  R.drawable.sys_icon_app_legsdk1, -1},									// SDK1
		{R.string.legsdk2,  R.drawable.sys_icon_app_legsdk2, -1},									// SDK2
		{R.string.legsdk3,  R.drawable.sys_icon_app_legsdk3, -1},									// SDK3
		{R.string.legkantanscan,  R.drawable.sys_icon_app_legkantanscan, -1},						// 簡単スキャン
		{R.string.legkantanmoji,  R.drawable.sys_icon_app_legkantanmoji, -1},// 簡単文字認識
		{R.string.legkantanprint,  R.drawable.sys_icon_app_legkantanprint, -1},// 簡単プリント
		{R.string.legapp2me,  R.drawable.sys_icon_app_legapp2me, -1},								// App2Me
		{R.string.legkan4,  R.drawable.sys_icon_app_legnon2, -1},									// kantan4 Accounting Agent
		{R.string.legglobalscan,  R.drawable.sys_icon_app_legglobalscan, -1},						// Global文字認識
		{R.string.legelp,  R.drawable.sys_icon_app_legkantanprint, -1},								// Elp大利加
		{R.string.legintegrated,  R.drawable.sys_icon_app_legnon2, -1},								// 統合アカウント
		{R.string.leggloria,  R.drawable.sys_icon_app_legkantanprint, -1},							// GloriaEmedia
		{R.string.legcon1,  R.drawable.sys_icon_app_legcon1, -1},					//コンカーロゴ
		{R.string.legfiery,  R.drawable.sys_icon_app_legfiery, -1},					//FIERYロゴ
		{R.string.legaddress,  R.drawable.sys_icon_app_legaddress, -1},				//アドレスコピー
		{R.string.legnon1,  R.drawable.sys_icon_app_legnon1, -1},					//未定
		{R.string.legnon1,  R.drawable.sys_icon_app_legnon1, -1},					//未定
		{R.string.legnon1,  R.drawable.sys_icon_app_legnon1, -1},					//未定
		{R.string.legcloudfax,  R.drawable.sys_icon_app_legcloudfax, -1},			//クラウドFAX
		{R.string.legnon1,  R.drawable.sys_icon_app_legnon1, -1},					//未定
		{R.string.legnon1,  R.drawable.sys_icon_app_legnon1, -1},					//未定
		{R.string.legnon1,  R.drawable.sys_icon_app_legnon1, -1},					//未定
		{R.string.legmaintenance,  R.drawable.sys_icon_app_legmaintenance, -1},		//メンテナンス
	};

}
