/*
 * Status item decoded by Gson from the list endpoints, mixing server fields with client-side
 * state. Several Java names differ from their JSON keys: like fills likes, comment fills
 * commentEnabled, userid fills userId, font fills fontSize and review fills reviewed. Because the
 * class has an implicit no-arg constructor, fontSize 0, shares 0 and reviewed false stay in place
 * when the key is absent, while an explicit JSON null overwrites them with null.
 */
package app.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video {

    @Expose
    @SerializedName("views")
    public Integer views;
    @Expose
    @SerializedName("color")
    public String color;
    @Expose
    @SerializedName("comment")
    public Boolean commentEnabled;
    @Expose
    @SerializedName("comments")
    public Integer comments;
    @Expose
    @SerializedName("created")
    public String created;
    @Expose
    @SerializedName("description")
    public String description;
    @Expose
    @SerializedName("downloads")
    public Integer downloads;
    @Expose
    @SerializedName("extension")
    public String extension;
    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("kind")
    public String kind;
    @Expose
    @SerializedName("like")
    public Integer likes;
    /**
     * localPath, downloadedPath, preview, position, quality and pinned carry no annotations; they hold client-side
     * state.
     */
    public String localPath;
    public String downloadedPath;
    @Expose
    @SerializedName("original")
    public String original;
    public String preview;
    public int position;
    @Expose
    @SerializedName("tags")
    public String tags;
    @Expose
    @SerializedName("thumbnail")
    public String thumbnail;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("user")
    public String user;
    @Expose
    @SerializedName("userid")
    public Integer userId;
    @Expose
    @SerializedName("userimage")
    public String userImage;
    public boolean pinned = false;
    @Expose
    @SerializedName("font")
    public Integer fontSize = 0;

    @Expose
    @SerializedName("review")
    public Boolean reviewed = false;
    @Expose
    @SerializedName("shares")
    public Integer shares = 0;

    /**
     * quality starts at 2 and, like position, carries no annotations.
     */
    public int quality = 2;
    /**
     * setPosition and setLocalPath only assign the value, with no checks.
     */
    public void setPosition(int position) {
        this.position = position;
    }
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
