/*
 * Transaction record returned by getTransactions; amount and points arrive as strings, so any
 * arithmetic needs parsing first, and created is kept unparsed.
 */
package app.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Transaction {

    @Expose
    @SerializedName("amount")
    public String amount;
    @Expose
    @SerializedName("created")
    public String created;
    @Expose
    @SerializedName("image")
    public String image;
    @Expose
    @SerializedName("label")
    public String label;
    @Expose
    @SerializedName("points")
    public String points;

}
