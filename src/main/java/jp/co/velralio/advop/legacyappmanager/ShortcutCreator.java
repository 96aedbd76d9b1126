/*
 * Builds Intents that install a home-screen shortcut launching LegacyAppActivity, which reads
 * type, icon_code and info_0 extras from the inner Intent. createShortcut uses the
 * INSTALL_SHORTCUT action with the standard Intent.EXTRA_SHORTCUT_* extras and a "duplicate" flag.
 * createShortcutBooted uses the INSTALL_SHORTCUT_BOOTED action with the plain keys INTENT, NAME
 * and ICON_RESOURCE or ICON. Each comes in a resource form, where the title and icon are looked up
 * in ShortcutData by icon code and info_0 is 0, and a named form, where the caller supplies the
 * label, number and bitmap.
 */
package jp.co.velralio.advop.legacyappmanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

public class ShortcutCreator {
    public final static String INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    public final static String INSTALL_SHORTCUT_BOOTED = "jp.co.velralio.isdk.sdkservice.launcher.NOTIFY_SHORTCUT_INFO_OF_BOOTED_APPLICATION";
    private static final String INTENT = "INTENT";
    private static final String NAME = "NAME";
    private static final String ICON_RESOURCE = "ICON_RESOURCE";
    private static final String ICON = "ICON";
    static final String TAG = "ShortcutCreator";

    /**
     * Resource form used for APL entries; icon_code must be a valid row of
     * ShortcutData.mShortcutArray or the lookup throws.
     */
    public static Intent createShortcut(Context context, int type, int icon_code) {
        Intent shortcutIntent = new Intent(Intent.ACTION_VIEW);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        shortcutIntent.setClassName(context, LegacyAppActivity.class.getName());
        shortcutIntent.putExtra("type", type);
        shortcutIntent.putExtra("icon_code", icon_code);
        shortcutIntent.putExtra("info_0", 0);
        // The data URI carries the icon code, e.g. 12 becomes "12". Intent equality compares data
        // but not extras, so shortcuts for different icons count as different Intents.
        shortcutIntent.setData(Uri.parse(String.valueOf(icon_code)));
        int tytleid = ShortcutData.mShortcutArray[icon_code][ShortcutData.TITLE];
        int iconid = ShortcutData.mShortcutArray[icon_code][ShortcutData.ICON];
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(tytleid));
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, iconid));
        //全く同じものが無い場合のみ登録
        intent.putExtra("duplicate", false);
        intent.setAction(INSTALL_SHORTCUT);
        Log.i(TAG, "##### INTENT -> " + intent.toString());
        return intent;
    }

    /**
     * Same inner Intent as the resource form of createShortcut, but wrapped under the plain
     * INTENT, NAME and ICON_RESOURCE keys for the booted-notification action, with no duplicate
     * flag.
     */
    public static Intent createShortcutBooted(Context context, int type, int icon_code) {
        Intent shortcutIntent = new Intent(Intent.ACTION_VIEW);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        shortcutIntent.setClassName(context, LegacyAppActivity.class.getName());
        shortcutIntent.putExtra("type", type);
        shortcutIntent.putExtra("icon_code", icon_code);
        shortcutIntent.putExtra("info_0", 0);
        shortcutIntent.setData(Uri.parse(String.valueOf(icon_code)));
        int tytleid = ShortcutData.mShortcutArray[icon_code][ShortcutData.TITLE];
        int iconid = ShortcutData.mShortcutArray[icon_code][ShortcutData.ICON];
        Intent intent = new Intent();
        intent.putExtra(INTENT, shortcutIntent);
        intent.putExtra(NAME, context.getString(tytleid));
        intent.putExtra(ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, iconid));
        intent.setAction(INSTALL_SHORTCUT_BOOTED);
        Log.i(TAG, "##### INTENT -> " + intent.toString());
        return intent;
    }

    /**
     * Named form used for PRG, BRW and SDK entries; the label and bitmap come from the picker
     * entry rather than resources.
     */
    public static Intent createShortcut(Context context, int type, int icon_code, String name, int info_0, Drawable image, boolean duplicate) {
        Intent shortcutIntent = new Intent(Intent.ACTION_VIEW);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        shortcutIntent.setClassName(context, LegacyAppActivity.class.getName());
        shortcutIntent.putExtra("type", type);
        shortcutIntent.putExtra("icon_code", icon_code);
        shortcutIntent.putExtra("info_0", info_0);
        // The data is "icon_code,info_0", e.g. icon 12 with number 5 gives "12,5". This matches
        // the program store's key format and keeps same-icon shortcuts with different numbers
        // distinct.
        String prg_code = String.valueOf(icon_code) + "," + String.valueOf(info_0);
        shortcutIntent.setData(Uri.parse(prg_code));
        // image must be a BitmapDrawable; any other Drawable throws ClassCastException, and null
        // throws NullPointerException.
        Bitmap prg_icon = ((BitmapDrawable)image).getBitmap();
        int iconid = ShortcutData.mShortcutArray[icon_code][ShortcutData.ICON];
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        // Both the rendered bitmap and the table's resource icon are attached, so the numbered
        // bitmap travels alongside the plain icon.
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, prg_icon);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, iconid));
        //全く同じものが無い場合のみ登録
        intent.putExtra("duplicate", duplicate);
        intent.setAction(INSTALL_SHORTCUT);
        Log.i(TAG, "##### INTENT -> " + intent.toString());
        return intent;
    }

    /**
     * Booted named form: carries the caller's bitmap under ICON and attaches no resource icon.
     */
    public static Intent createShortcutBooted(Context context, int type, int icon_code, String name, int info_0, Drawable image, boolean duplicate) {
        Intent shortcutIntent = new Intent(Intent.ACTION_VIEW);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        shortcutIntent.setClassName(context, LegacyAppActivity.class.getName());
        shortcutIntent.putExtra("type", type);
        shortcutIntent.putExtra("icon_code", icon_code);
        shortcutIntent.putExtra("info_0", info_0);
        String prg_code = String.valueOf(icon_code) + "," + String.valueOf(info_0);
        shortcutIntent.setData(Uri.parse(prg_code));
        Bitmap prg_icon = ((BitmapDrawable)image).getBitmap();
        int iconid = ShortcutData.mShortcutArray[icon_code][ShortcutData.ICON];
        Intent intent = new Intent();
        intent.putExtra(INTENT, shortcutIntent);
        intent.putExtra(NAME, name);
        intent.putExtra(ICON, prg_icon);
        intent.setAction(INSTALL_SHORTCUT_BOOTED);
        Log.i(TAG, "##### INTENT -> " + intent.toString());
        return intent;
    }

}
