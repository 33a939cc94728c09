/*
 * Wraps one private SharedPreferences file and a single editor that every write reuses.
 */
package app.favorites;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and sign-in state, in one preferences file. Absent keys read as "".
 */
public class AppPrefs {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public AppPrefs(Context context) {
        this.prefs = context.getSharedPreferences("status_app", Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, so the value is stored when putString
        // returns.
        editor.commit();
    }
}
