/*
 * Persists a list of Video objects as one JSON string in a private SharedPreferences file and
 * reads it back. Both methods open the same preferences file and use the same key, so a list
 * written by saveFavorites is what getFavorites later decodes. The whole list is replaced on each
 * save.
 */
package app.favorites;

import android.content.Context;
import android.content.SharedPreferences;

import app.model2.Video;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FavoritesStore {

    public Context context;

    public SharedPreferences prefs;

    public FavoritesStore(Context context) {
        this.context = context;
    }

    public void saveFavorites(ArrayList<Video> videos) {
        this.prefs = this.context.getSharedPreferences("MY_FAVORITE_IMAGE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = this.prefs.edit();
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.putString("favoritesListImage", new Gson().toJson(videos));
        editor.apply();
    }

    public ArrayList<Video> getFavorites() {
        this.prefs = this.context.getSharedPreferences("MY_FAVORITE_IMAGE", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = this.prefs.getString("favoritesListImage", null);
        // The TypeToken keeps the generic element type, so Gson builds Video objects instead of
        // generic maps.
        Type type = new TypeToken<ArrayList<Video>>() {

        }.getType();
        // Returns null, not an empty list, when nothing has been saved yet, so callers must check
        // for it.
        if (json == null) {
            return null;
        }
        ArrayList<Video> arrayList = gson.fromJson(json, type);
        return arrayList;
    }
}
