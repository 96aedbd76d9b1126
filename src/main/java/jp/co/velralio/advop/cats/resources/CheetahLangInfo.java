/*
 * Reads a language code and three language lists from the inherited data map. Each list is a
 * nested map whose "array" key holds maps with a numeric "l" entry. The getters turn that shape
 * into a fresh SelectLangList of SelectLang objects on every call, while the setters store the raw
 * nested map so the getters can walk it again. getSelectLang2 falls back to the first list when
 * its own key is absent.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.ArrayList;
import java.util.HashMap;

public class CheetahLangInfo extends ResourceMap {
    
    private static final long serialVersionUID = 1L;
    
    private static final String KEY_LANGCODE = "langcode";
    private static final String KEY_SELECT_LANG = "select_lang";
    private static final String KEY_SELECT_LANG2 = "select_lang2";
    private static final String KEY_AVAILABLE_LANG = "available_lang";

    public CheetahLangInfo(HashMap<String, Object> data)
    {
        super(data);
    }
    
    public int getLangcode()
    {
        // Throws NullPointerException if "langcode" is missing, since the Double is unboxed
        // straight into a double.
        double d = (Double) data.get(KEY_LANGCODE);
        return (int) d;
    }
    
    public void setLangcode(int langcode)
    {
        if(data != null){
            data.put(KEY_LANGCODE, (double)langcode);
        }
    }
    
    public SelectLangList getSelectLang()
    {
        // There is no null check here, so a missing "select_lang" entry, or a missing "array"
        // inside it, throws NullPointerException.
        HashMap<String, Object> select_lang = (HashMap<String, Object>) data.get(KEY_SELECT_LANG);
        ArrayList<HashMap<String, Double>> array = (ArrayList<HashMap<String, Double>>) select_lang.get("array");
        ArrayList<SelectLang> selectLangArray = new ArrayList<SelectLang>();
        
        for(HashMap<String, Double> selectLangData : array){
            SelectLang selectLang = new SelectLang();
            // intValue truncates, so an "l" of 3.0 becomes 3 and so would 3.7; a missing "l"
            // throws NullPointerException.
            int l = selectLangData.get("l").intValue();
            selectLang.setL(l);
            
            selectLangArray.add(selectLang);
        }
        
        SelectLangList selectLangList = new SelectLangList();
        selectLangList.setArray(selectLangArray);
        return selectLangList;
    }
    
    public SelectLangList getSelectLang2()
    {
        HashMap<String, ArrayList<HashMap<String, Double>>> select_lang = (HashMap<String, ArrayList<HashMap<String, Double>>>) data.get(KEY_SELECT_LANG2);
                
        // When "select_lang2" is absent the result is built from "select_lang" instead, so the
        // caller gets the first list rather than null.
        if( select_lang != null ){
            ArrayList<HashMap<String, Double>> array = select_lang.get("array");
            ArrayList<SelectLang> selectLangArray = new ArrayList<SelectLang>();
        
            // For {"array":[{"l":1.0},{"l":4.0}]} this loop builds two SelectLang entries, set to
            // 1 and then 4, keeping the order of the array.
            for(HashMap<String, Double> selectLangData : array){
                SelectLang selectLang = new SelectLang();
                int l = selectLangData.get("l").intValue();
                selectLang.setL(l);
            
                selectLangArray.add(selectLang);
            }
        
            SelectLangList selectLangList = new SelectLangList();
            selectLangList.setArray(selectLangArray);
            return selectLangList;
        }else{
            return getSelectLang();
        }
    }
    
    /**
     * Takes the map as the gateway gives it (see the class comment), so that getSelectLang reads
     * back what is stored here; setAvailableLang likewise.
     */
    public void setSelectLang(HashMap<String, Object> selectLang)
    {
        if(data != null){
            data.put(KEY_SELECT_LANG, selectLang);
        }
    }
    
    public SelectLangList getAvailableLang()
    {
        // Walks "available_lang" the same way getSelectLang walks its list but has no fallback, so
        // a missing key throws NullPointerException.
        HashMap<String, Object> available_lang = (HashMap<String, Object>) data.get(KEY_AVAILABLE_LANG);
        
        ArrayList<HashMap<String, Double>> array = (ArrayList<HashMap<String, Double>>) available_lang.get("array");
        ArrayList<SelectLang> availableLangArray = new ArrayList<SelectLang>();
        
        for(HashMap<String, Double> availableLangData : array){
            SelectLang availableLang = new SelectLang();
            int l = availableLangData.get("l").intValue();
            availableLang.setL(l);
            
            availableLangArray.add(availableLang);
        }
        
        SelectLangList selectLangList = new SelectLangList();
        selectLangList.setArray(availableLangArray);
        return selectLangList;
    }
    
    public void setAvailableLang(HashMap<String, Object> availableLang)
    {
        if(data != null){
            data.put(KEY_AVAILABLE_LANG, availableLang);
        }
    }

    @Override
    public boolean isSticky()
    {
        // Returns true, as CtlKeyEvent and DfStateInfo do; the other map classes here return
        // false.
        return true;
    }

    public static String getResourceName()
    {
        return CheetahLangInfo.class.getSimpleName();
    }

    @Override
    public String toString()
    {
        return "CheetahLangInfo[" + data.toString() + "]";
    }

}
