/*
 * Generic reply decoded by Gson into a code, a message and a list of NameValue pairs; values stays
 * null when the reply omits it.
 */
package app.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiResponse {

    @Expose
    @SerializedName("code")
    public Integer code;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("values")
    public List<NameValue> values = null;

}
