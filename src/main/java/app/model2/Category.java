/*
 * Category with id and title read from JSON; active has no annotations and starts false, so it
 * holds client-side state.
 */
package app.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {

    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("title")
    public String title;
    public boolean active = false;
}
