/*
 * Language option read from JSON by id, image and language name; active is unannotated client-side
 * state, false by default.
 */
package app.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Language {

    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("image")
    public String image;
    public boolean active;
    @Expose
    @SerializedName("language")
    public String language;
}
