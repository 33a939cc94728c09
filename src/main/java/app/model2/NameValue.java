/*
 * One name/value string pair, as carried in the values list of ApiResponse.
 */
package app.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NameValue {

    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("value")
    public String value;

}
