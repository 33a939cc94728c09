/*
 * Reads and writes strings in one SharedPreferences file, named after the app_name string
 * resource, through a single shared instance.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import valvovex.funnyvideomakerstatus.R;

public class PrefsManager {

    public static PrefsManager instance;
    public static Context context;
    public static String prefsName;


    /**
     * Each call replaces the static context and file name, even when the instance already exists,
     * so the latest caller's context is used.
     */
    public static PrefsManager getInstance(Context c) {
        context = c;
        prefsName = context.getString(R.string.app_name);
        if (instance == null) {
            instance = new PrefsManager();
        }
        return instance;
    }


    public String readString(String key) {
        if (null != context) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
            String data = sharedPreferences.getString(key, "");
            return data;
        } else {
            return "";
        }
    }


    /**
     * Unlike readString, this has no null check, so getInstance must run first; commit() writes
     * synchronously.
     */
    public void saveString(String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, 0).edit();
        editor.putString(key, value);
        editor.commit();
    }


}
