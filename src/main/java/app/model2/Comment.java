/*
 * Comment entry as returned by the comment list endpoint, with every field mapped from a JSON key
 * of the same name. trusted and user are kept as strings as received, and getContent returns
 * content unchanged.
 */
package app.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Comment {

    @Expose
    @SerializedName("content")
    public String content;
    @Expose
    @SerializedName("created")
    public String created;
    @Expose
    @SerializedName("enabled")
    public Boolean enabled;
    @Expose
    @SerializedName("image")
    public String image;
    @Expose
    @SerializedName("trusted")
    public String trusted;
    @Expose
    @SerializedName("user")
    public String user;

    public String getContent() {
        return content;
    }
}
