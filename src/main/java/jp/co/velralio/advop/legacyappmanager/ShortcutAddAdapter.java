/*
 * Builds, once at construction, the list of shortcut choices shown in a picker dialog, and serves
 * each entry to the list as a TextView with its icon on the left. Entries come from three private
 * SharedPreferences stores and are added in a fixed order: "DefSharedPref" entries in key order,
 * then "SdkSharedPref" entries in key order, then "PrgSharedPref" entries sorted by icon code and
 * then by number. Each entry is kept only when canMachineManage(MACHINE_MANAGER) is true, or when
 * the customize setting and login are both on and the per-entry checks pass. mItems is filled only
 * in the constructor, so every position-based accessor reads the same stable order that getView
 * shows.
 */
package jp.co.velralio.advop.legacyappmanager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jp.co.velralio.advop.cats.resources.ShortcutDetail;

public class ShortcutAddAdapter extends BaseAdapter
{
    public final static String TAG = "ShortcutAddAdapter";

    /**
     * Display order of all entries; a position from the dialog indexes straight into this list.
     */
    private final ArrayList<ListItem> mItems = new ArrayList<ListItem>();
    private final LayoutInflater mInflater;

    public ShortcutAddAdapter(Activity shortcutActivity)
    {
        mInflater = (LayoutInflater)shortcutActivity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);


        Resources res = shortcutActivity.getResources();

        boolean isCustomize = AuthReceiver.isUserCustomizeSetting(shortcutActivity);
        boolean isUserLogin = AuthReceiver.getInstance().isUserLogin();
        // True only when both the customize setting and the login state are on; every branch below
        // needs it unless the machine-manager check already passed.
        boolean isCustomizeUserLogin = false;
        if(isCustomize && isUserLogin )
        {
            isCustomizeUserLogin = true;
        }
        Log.i(TAG, "isCustomizeUserLogin=" + isCustomizeUserLogin + ",isCustomize=" + isCustomize + ",isUserLogin=" + isUserLogin);
        // default
        SharedPreferences sharedPref = shortcutActivity.getSharedPreferences("DefSharedPref", Context.MODE_PRIVATE);
        // Keys are icon codes as decimal strings and values are on/off flags; only entries set to
        // true are shown. A value that is not a Boolean throws ClassCastException at the cast
        // below.
        Map<String,?> iconMap = sharedPref.getAll();
        // TreeMap orders the keys as strings, not numbers, so "10" sorts before "2".
        Map<String,Boolean> treeMap = new TreeMap<String, Boolean>();
        treeMap.putAll((Map<String,Boolean>)iconMap);
        List<Integer> disableIconCodeLsit = AuthReceiver.getInstance().createDisableIconCodeList();
        for (Map.Entry<String,?> entry : treeMap.entrySet()) {
            Log.i(TAG, "Key:" + entry.getKey() + ",Value:" + entry.getValue());
            if (((Boolean)entry.getValue()).booleanValue()) {
                // A key that is not a decimal number throws NumberFormatException here and the
                // adapter is not built.
                int icon_code = Integer.valueOf(entry.getKey() );
                // The address and maintenance user-tools icons are never offered from this store,
                // whatever their flag says.
                if( icon_code != (ShortcutDetail.Icon.USER_TOOLS_ADDRESS.ordinal()) && icon_code != (ShortcutDetail.Icon.USER_TOOLS_MAINTENANCE.ordinal())){
                    int type = ShortcutDetail.Type.APL.ordinal();
                    // icon_code indexes the ShortcutData table directly, so a stored code beyond
                    // the table's rows throws ArrayIndexOutOfBoundsException.
                    int tytleid = ShortcutData.mShortcutArray[icon_code][ShortcutData.TITLE];
                    int iconid =  ShortcutData.mShortcutArray[icon_code][ShortcutData.ICON];

                    // カスタマイズされたUIの場合は認証OK、且つ、アプリ制御もOKの場合だけ表示
                    // もしくは本体管理者の場合は全て表示
                    if(AuthReceiver.canMachineManage(AuthReceiver.MACHINE_MANAGER) || (isCustomizeUserLogin && AuthReceiver.enableApp(type, icon_code, -1)&&!disableIconCodeLsit.contains(new Integer(icon_code))))
                    {
                        // Besides enableApp, this branch and the program branch also skip codes
                        // found in disableIconCodeLsit; the SDK branch below does not consult that
                        // list.
                        mItems.add(new ListItem(res, type, tytleid, iconid, icon_code));
                    }
                }
            }
        }
        // sdk classic
        SharedPreferences sdkSharedPref = shortcutActivity.getSharedPreferences("SdkSharedPref", Context.MODE_PRIVATE);
        Map<String,?> sdkIconMap = sdkSharedPref.getAll();
        Map<String,String> sdkTreeMap = new TreeMap<String,String>();
        sdkTreeMap.putAll((Map<String,String>)sdkIconMap);
        // Entries come from a TreeMap, so they are visited in ascending string order of their
        // keys.
        for (Iterator<Map.Entry<String, String>> iterator = sdkTreeMap.entrySet().iterator();iterator.hasNext();)
        {
            Map.Entry<String, ?> entry = iterator.next();
            Log.i(TAG, "Key:" + entry.getKey() + ",Value:" + entry.getValue());
            // The key holds "type,icon_code,info_0"; for example "3,12,5" gives type 3, icon code
            // 12 and info_0 5. A key with fewer than three fields throws
            // ArrayIndexOutOfBoundsException.
            String prg_st_array[] = entry.getKey().split(",");
            int type = Integer.valueOf(prg_st_array[0]);
            int icon_code = Integer.valueOf(prg_st_array[1]);
            int info_0 = Integer.valueOf(prg_st_array[2]);
            // The boot map is looked up by the raw third field ("5" in the example), and an entry
            // with no mapping or a false mapping is skipped.
            Boolean boot = LegacyAppManagerService.mSdkAppBootMap.get(prg_st_array[2]);
            if (boot != null && boot == true) {
                int iconid =  ShortcutData.mShortcutArray[icon_code][ShortcutData.ICON];
                // For SDK entries the stored value is the display name, used in place of a string
                // resource.
                String  name = (String)entry.getValue();

                // カスタマイズされたUIの場合は認証OK、且つ、アプリ制御もOKの場合だけ表示
                // もしくは本体管理者の場合は全て表示
                if(AuthReceiver.canMachineManage(AuthReceiver.MACHINE_MANAGER) || (isCustomizeUserLogin && AuthReceiver.enableApp(type, icon_code, info_0)))
                {
                    mItems.add(new ListItem(res, type, name, iconid, info_0, icon_code));
                }
            }
        }

        // program
        SharedPreferences prgSharedPref = shortcutActivity.getSharedPreferences("PrgSharedPref", Context.MODE_PRIVATE);
        Map<String,?> prgIconMap = prgSharedPref.getAll();
        Map<String,String> prgTreeMap = new TreeMap<String,String>();
        prgTreeMap.putAll((Map<String,String>)prgIconMap);
        ArrayList<ListItem> list = new ArrayList<ListItem>();
        for (Iterator<Map.Entry<String, String>> iterator = prgTreeMap.entrySet().iterator();iterator.hasNext();)
        {
            Map.Entry<String, ?> entry = iterator.next();
            Log.i(TAG, "Key:" + entry.getKey() + ",Value:" + entry.getValue());
            // Program keys hold only "icon_code,info_0"; the type is set to PRG unless the icon is
            // the browser one.
            String prg_st_array[] = entry.getKey().split(",");
            int type = ShortcutDetail.Type.PRG.ordinal();
            int icon_code = Integer.valueOf(prg_st_array[0]);
            int info_0 = Integer.valueOf(prg_st_array[1]);
            if (icon_code == ShortcutDetail.Icon.MFPBROWSER.ordinal()) {
                // Setting BRW here means ListItem does not draw a number over the browser icon,
                // since it does that only for PRG.
                type = ShortcutDetail.Type.BRW.ordinal();
            }
            // Program entries use the PRGICON column, which ListItem then decodes as a bitmap base
            // for the numbered icon.
            int iconid =  ShortcutData.mShortcutArray[icon_code][ShortcutData.PRGICON];

            // カスタマイズされたUIの場合は認証OK、且つ、アプリ制御もOKの場合だけ表示
            // もしくは本体管理者の場合は全て表示
            if(AuthReceiver.canMachineManage(AuthReceiver.MACHINE_MANAGER) || (isCustomizeUserLogin && AuthReceiver.enableApp(type, icon_code, -1)&&!disableIconCodeLsit.contains(new Integer(icon_code))))
            {
                String  name = (String)entry.getValue();
                list.add(new ListItem(res, type, name, iconid, info_0, icon_code));
            }


        }
        // Program entries are collected apart so they can be sorted as a group without reordering
        // the default and SDK entries already in mItems.
        Collections.sort(list, new Comparator<ListItem>()
             {
                 @Override
                 public int compare(ListItem o1, ListItem o2)
                 {
                     // Orders by icon code first and then by number, e.g. two entries with icon
                     // code 7 and info_0 3 and 10 give 3 - 10 = -7, so number 3 comes first.
                     int result = o1.actionTag - o2.actionTag;
                     if(result == 0)
                     {
                         result = o1.info_0 - o2.info_0;
                     }
                     return result;
                 }
             });

        // Appending after the other two groups keeps program entries always at the end of the
        // list.
        for (Iterator<ListItem> iterator = list.iterator();iterator.hasNext();)
        {
            ListItem item = iterator.next();
            mItems.add(item);
        }

    }

    /**
     * One picker entry, fixed at construction: label, icon (may be null), icon code as actionTag,
     * type ordinal, and a number (info_0).
     */
    public class ListItem
    {
        public final CharSequence text;
        public final Drawable image;
        public final int actionTag;
        public final int type;
        public final int info_0;

        public int getActionTag()
        {
            return actionTag;
        }

        /**
         * Resource-based entry: the label comes from a string resource, imageResourceId -1 means
         * no icon, and info_0 is always 0.
         */
        public ListItem(Resources res, int type, int textResourceId, int imageResourceId, int actionTag)
        {
           this.type = type;
            text = res.getString(textResourceId);
            if (imageResourceId != -1) {
                image = res.getDrawable(imageResourceId);
            } else {
                image = null;
            }
            info_0 = 0;
            this.actionTag = actionTag;
        }

        /**
         * Named entry for SDK and program items, with the label given as text; only PRG type gets
         * a numbered icon, while other types use the plain drawable.
         */
        public ListItem(Resources res, int type, String name, int imageResourceId, int info_0, int actionTag)
        {
           this.type = type;
            text = name;
            if (imageResourceId != -1) {
                if (type == ShortcutDetail.Type.PRG.ordinal()) {
                    // iconid is apl_icon
                    Bitmap apl_icon = BitmapFactory.decodeResource(res, imageResourceId);
                    // Canvas draws only into a mutable bitmap, so the decoded icon is copied onto
                    // a fresh ARGB_8888 bitmap of the same size.
                    Bitmap prg_icon = Bitmap.createBitmap(apl_icon.getWidth(), apl_icon.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(prg_icon);
                    canvas.drawBitmap(apl_icon, 0, 0, null);
                    // num for PRG
                    Paint paint = new Paint();
                    paint.setColor(Color.WHITE);
                    paint.setTextSize(16);
                    paint.setTextAlign(Paint.Align.CENTER);
                    // Writes info_0 as centered white 16px text whose baseline sits at pixel (36,
                    // 56), e.g. info_0 12 draws "12".
                    canvas.drawText(Integer.toString(info_0), 36, 56, paint);
                    image = new BitmapDrawable(res, prg_icon);
                } else {
                    image = res.getDrawable(imageResourceId);
                }
            } else {
                image = null;
            }
            this.info_0 = info_0;
            this.actionTag = actionTag;
        }
    }

    /**
     * Reuses convertView when the list recycles one and inflates add_list_item only when it is
     * null; the layout's root must be a TextView for the cast below.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ListItem item = (ListItem) getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.add_list_item, parent, false);
        }
        TextView textView = (TextView) convertView;
        // The tag carries the whole ListItem, so any code holding the view can reach the entry
        // without its position.
        textView.setTag(item);
        textView.setText(item.text);
        textView.setCompoundDrawablesWithIntrinsicBounds(item.image, null, null, null);
        return convertView;
    }

    @Override
    public int getCount()
    {
        return mItems.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Positions double as ids because the list never changes after construction.
        return position;
    }

    /**
     * Returns the icon code held in actionTag, not a drawable resource id.
     */
    public int getIcon(int position)
    {
        return mItems.get(position).getActionTag();
    }

    public int getTypeOrdinal(int position)
    {
        return mItems.get(position).type;
    }

    public CharSequence getText(int position)
    {
        return mItems.get(position).text;
    }

    public int getInfo_0(int position)
    {
        return mItems.get(position).info_0;
    }

    public Drawable getImage(int position)
    {
        return mItems.get(position).image;
    }
}
