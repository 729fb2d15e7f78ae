/*
 * Stores lists of int-keyed items in SharedPreferences under a prefix built from a version string,
 * and offers lookups over CardRecord lists. Each save removes every key named in the comma-joined
 * name record for that version, writes the new entries and a fresh name record, then commits. Each
 * load walks that record, parses each name as an int key and reads the matching entry. isArrayKey
 * chooses whether a key is held as one comma-joined string; its switch has only a default branch
 * that returns false, so every key takes the plain one-value path.
 */
package app.storage;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import app.model.Bundle2;
import app.model.CardRecord;
import app.model.InfoIntItem;

import app.util2.Logger;

public class InfoItemPrefs {

    static void saveStringItems(SharedPreferences prefs, String version, List<CardRecord> infoItems) {
        SharedPreferences.Editor editor = prefs.edit();
        // The version and key are joined with no separator; for example, version "3" and key 7
        // give the preference key "key_info_items_37".
        String prefsName = "key_info_items_" + version;
        String nameRecord = prefs.getString(prefsName + "key_name_record", null);
        if (nameRecord != null) {
            // String.split drops trailing empty strings, so the trailing comma in a record such as
            // "5,9," yields just "5" and "9".
            String[] keys = nameRecord.split(",");
            for (String key : keys) {
                // Removing every previously recorded key makes sure items left out of the new list
                // do not survive the save.
                editor.remove(prefsName + key);
            }
        }
        StringBuilder nameRecordBuilder = new StringBuilder();
        List<CardRecord> arrayItemInfos = new ArrayList<CardRecord>();
        for (CardRecord item : infoItems) {
            // Array keys are merged into one record per key by addStringItem and written after all
            // plain keys.
            if (isArrayKey(item.getKey())) {
                // Array类型需要个性化读写
                addStringItem(arrayItemInfos, item.getKey(), item.getValue());
            } else {
                // The name record ends with a comma; keys 5 and 9 give "5,9,".
                nameRecordBuilder.append(item.getKey()).append(",");
                editor.putString(prefsName + item.getKey(), item.getValue());
            }
        }
        for (CardRecord item : arrayItemInfos) {
            nameRecordBuilder.append(item.getKey()).append(",");
            editor.putString(prefsName + item.getKey(), item.getValue());
        }
        editor.putString(prefsName + "key_name_record", nameRecordBuilder.toString());
        editor.commit();
    }

    /**
     * Uses the same name record key as saveStringItems for the same version, so an int save
     * removes the string entries of that version, and a string save removes the int entries.
     */
    static void saveIntItems(SharedPreferences prefs, String version, List<InfoIntItem> infoItems) {
        SharedPreferences.Editor editor = prefs.edit();
        String prefsName = "key_info_items_" + version;
        String nameRecord = prefs.getString(prefsName + "key_name_record", null);
        if (nameRecord != null) {
            String[] keys = nameRecord.split(",");
            for (String key : keys) {
                editor.remove(prefsName + key);
            }
        }
        StringBuilder nameRecordBuilder = new StringBuilder();
        List<CardRecord> arrayItemInfos = new ArrayList<CardRecord>();
        for (InfoIntItem item : infoItems) {
            if (isArrayKey(item.getKey())) {
                // Array类型需要个性化读写
                addStringItem(arrayItemInfos, item.getKey(), String.valueOf(item.getValue()));
            } else {
                nameRecordBuilder.append(item.getKey()).append(",");
                // Ints are written with putInt, so they must be read back through loadIntItems or
                // getIntItem, not with getString.
                editor.putInt(prefsName + item.getKey(), item.getValue());
            }
        }
        for (CardRecord item : arrayItemInfos) {
            nameRecordBuilder.append(item.getKey()).append(",");
            editor.putString(prefsName + item.getKey(), item.getValue());
        }
        editor.putString(prefsName + "key_name_record", nameRecordBuilder.toString());
        editor.commit();
    }

    static List<CardRecord> loadStringItems(SharedPreferences prefs, String version) {
        ArrayList<CardRecord> infoItems = new ArrayList<CardRecord>();
        String prefsName = "key_info_items_" + version;
        String nameRecord = prefs.getString(prefsName + "key_name_record", null);
        if (nameRecord != null) {
            String[] keys = nameRecord.split(",");
            for (String key : keys) {
                // Names whose entry has since disappeared are skipped.
                if (prefs.contains(prefsName + key)) {
                    Integer iKey = null;
                    try {
                        // A name that does not parse as an int is logged and skipped, and the rest
                        // of the record is still read.
                        iKey = Integer.valueOf(key);
                    } catch (Exception e) {
                        Logger.logException(e);
                        continue;
                    }
                    if (isArrayKey(iKey)) {
                        // Array类型需要个性化读写
                        List<String> values = loadStringArray(prefs, version, iKey);
                        for (String value : values) {
                            // Each element of an array value becomes its own record with the same
                            // key.
                            appendStringItem(infoItems, iKey, value);
                        }
                    } else {
                        // SharedPreferences.getString throws ClassCastException if this key holds
                        // an int written by saveIntItems.
                        String value = prefs.getString(prefsName + key, null);
                        if (value != null) {
                            appendStringItem(infoItems, iKey, value);
                        }
                    }
                }
            }

        }
        return infoItems;
    }

    static List<InfoIntItem> loadIntItems(SharedPreferences prefs, String version) {
        ArrayList<InfoIntItem> infoItems = new ArrayList<InfoIntItem>();
        String prefsName = "key_info_items_" + version;
        String nameRecord = prefs.getString(prefsName + "key_name_record", null);
        if (nameRecord != null) {
            String[] keys = nameRecord.split(",");
            for (String key : keys) {
                if (prefs.contains(prefsName + key)) {
                    Integer iKey = null;
                    try {
                        iKey = Integer.valueOf(key);
                    } catch (Exception e) {
                        Logger.logException(e);
                        continue;
                    }
                    if (isArrayKey(iKey)) {
                        // Array类型需要个性化读写
                        List<Integer> values = loadIntArray(prefs, version, iKey);
                        for (int value : values) {
                            appendIntItem(infoItems, iKey, value);
                        }
                    } else {
                        // Integer.MIN_VALUE is the sentinel for a missing value, so a stored
                        // MIN_VALUE cannot be told apart from a missing one and is dropped.
                        int value = prefs.getInt(prefsName + key, Integer.MIN_VALUE);
                        if (value != Integer.MIN_VALUE) {
                            appendIntItem(infoItems, iKey, value);
                        }
                    }
                }
            }
        }
        return infoItems;
    }

    /**
     * Returns an empty list for keys that are not array keys, and with the current isArrayKey that
     * is every key; otherwise it returns the comma-split parts of the stored string.
     */
    static ArrayList<String> loadStringArray(SharedPreferences prefs, String version, int key) {
        ArrayList<String> ret = new ArrayList<String>();
        if (isArrayKey(key)) {
            String prefsName = "key_info_items_" + version;
            String values = prefs.getString(prefsName + key, null);
            if (values != null) {
                String[] items = values.split(",");
                for (String item : items) {
                    ret.add(item);
                }
            }
        } else {
            Logger.d("非Array类型请使用getInfoItem读取");
        }
        return ret;
    }

    /**
     * Returns Integer.MIN_VALUE when the key is missing or is an array key.
     */
    static int getIntItem(SharedPreferences prefs, String version, int key) {
        int ret = Integer.MIN_VALUE;
        if (isArrayKey(key)) {
            Logger.d("Array类型请使用getArrayIntInfoItem读取");
        } else {
            String prefsName = "key_info_items_" + version;
            ret = prefs.getInt(prefsName + key, Integer.MIN_VALUE);
        }
        return ret;
    }

    static ArrayList<Integer> loadIntArray(SharedPreferences prefs, String version, int key) {
        ArrayList<Integer> ret = new ArrayList<Integer>();
        if (isArrayKey(key)) {
            String prefsName = "key_info_items_" + version;
            String values = prefs.getString(prefsName + key, null);
            if (values != null) {
                String[] items = values.split(",");
                for (String item : items) {
                    try {
                        // Parts that do not parse are logged and skipped; "4,x,6" gives [4, 6].
                        ret.add(Integer.valueOf(item));
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            }
        } else {
            Logger.d("非Array类型请使用getIntInfoItem读取");
        }
        return ret;
    }

    static boolean isArrayKey(int key) {
        // 一下进行区分
        switch (key) {
            default:
                // 不做个性化处理时，默认使用String读写，用","分隔
                return false;
        }
    }

    /**
     * Merges a value into an existing record with the same key, or adds a new one: key 3 with "a"
     * and then "b" gives one record holding "a,b".
     */
    static void addStringItem(List<CardRecord> items, int key, String value) {
        for (CardRecord item : items) {
            if (item.getKey() == key) {
                item.setValue(item.getValue() + "," + value);
                return;
            }
        }
        CardRecord item = new CardRecord();
        item.setKey(key);
        item.setValue(value);
        items.add(item);
    }

    public static void addItem(Bundle2 bundle, int key, String value) {
        CardRecord cardRecord = new CardRecord();
        cardRecord.setKey(key);
        cardRecord.setValue(value);
        bundle.addItem(cardRecord);
    }

    /**
     * Unlike addStringItem, this always adds a new record, so repeated keys give separate entries.
     */
    public static void appendStringItem(List<CardRecord> items, int key, String value) {
        CardRecord item = new CardRecord();
        item.setKey(key);
        item.setValue(value);
        items.add(item);
    }

    public static void appendIntItem(List<InfoIntItem> items, int key, int value) {
        InfoIntItem item = new InfoIntItem();
        item.setKey(key);
        item.setValue(value);
        items.add(item);
    }

    /**
     * Returns null when the bundle is null or has no record for the key.
     */
    public static String getItemValue(Bundle2 bundle, int key) {
        if (bundle == null) {
            return null;
        }
        List<CardRecord> items = bundle.getItemsList();
        return getStringValue(items, key);
    }

    public static String getStringValue(List<CardRecord> items, int key) {
        if (items != null) {
            CardRecord item = findItem(items, key);
            if (item != null) {
                return item.getValue();
            }
        }
        return null;
    }

    /**
     * Linear search that returns the first record with a matching key, or null when the list is
     * null or nothing matches.
     */
    public static CardRecord findItem(List<CardRecord> items, int key) {
        if (items != null) {
            for (CardRecord item : items) {
                if (item.getKey() == key) {
                    return item;
                }
            }
        }
        return null;
    }

}
