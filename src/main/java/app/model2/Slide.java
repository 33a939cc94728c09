/*
 * Slide entry returned by getSlides; Gson nests a full Category and a Video inside it, alongside
 * the image, title, type and url strings.
 */
package app.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Slide {

    @Expose
    @SerializedName("category")
    public Category category;
    @Expose
    @SerializedName("image")
    public String image;
    @Expose
    @SerializedName("status")
    public Video status;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("url")
    public String url;
}
