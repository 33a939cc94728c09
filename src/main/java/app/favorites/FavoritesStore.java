package app.favorites;

import android.content.Context;
import android.content.SharedPreferences;

import app.model2.Video;

import f.f.c.e0.d_2;
import f.f.c.j_2;
import f.f.c.p;
import f.f.c.w;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Keeps the favourites list as one JSON string under "favoritesListImage" in the
 * "MY_FAVORITE_IMAGE" preferences.
 */
public class FavoritesStore {

    public Context context;

    public SharedPreferences prefs;

    public FavoritesStore(Context context) {
        this.context = context;
    }

    public void saveFavorites(ArrayList<Video> imagePaths) {
        this.prefs = this.context.getSharedPreferences("MY_FAVORITE_IMAGE", 0);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("favoritesListImage", new j_2().a(imagePaths));
        // apply writes to disk later, but the in-memory preferences change at once, so an
        // immediate read returns the new list.
        editor.apply();
    }

    public ArrayList<Video> getFavorites() {
        this.prefs = this.context.getSharedPreferences("MY_FAVORITE_IMAGE", 0);
        j_2 gson = new j_2();
        String json = this.prefs.getString("favoritesListImage", null);
        Type type = new f.f.c.d0.a<ArrayList<Video>>() {

        }.b;
        // Null means nothing was ever saved, which is different from an empty list.
        if (json == null) {
            return null;
        }
        // Lenient parse; an empty document gives null
        Object result = null;
        f.f.c.e0.a reader = gson.a(new StringReader(json));
        boolean oldLenient = reader.r();
        // Lenient parsing is forced on for this read and restored in finally, even when parsing
        // throws.
        reader.c = true;
        boolean isEmpty = true;
        try {
            reader.B();
            isEmpty = false;
            result = gson.a(new f.f.c.d0.a(type)).a(reader);
        } catch (EOFException e) {
            if (!isEmpty) {
                throw new w(e);
            }
        } catch (IllegalStateException e) {
            throw new w(e);
        } catch (IOException e) {
            throw new w(e);
        } catch (AssertionError e) {
            throw new AssertionError("AssertionError (GSON 2.8.5): " + e.getMessage(), e);
        } finally {
            reader.c = oldLenient;
        }
        // The whole document must have been read
        if (result != null) {
            // Only checked when a list was parsed. Trailing content, as in "[] x", is rejected.
            try {
                if (reader.B() != f.f.c.e0.b.END_DOCUMENT) {
                    throw new p("JSON document was not fully consumed.");
                }
            } catch (d_2 e) {
                throw new w(e);
            } catch (IOException e) {
                throw new p(e);
            }
        }
        ArrayList<Video> arrayList = (ArrayList) result;
        return arrayList;
    }
}
