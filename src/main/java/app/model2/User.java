/*
 * User entry returned by the search, follower and following endpoints.
 */
package app.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {
   @Expose @SerializedName("id") public Integer id;
   @Expose @SerializedName("image") public String image;
   @Expose @SerializedName("label") public String label;
   @Expose @SerializedName("name") public String name;

   /**
    * The field thumbnail is filled from the JSON key "thum", so renaming the Java field leaves
    * decoding unchanged as long as the annotation keeps that key.
    */
   @Expose @SerializedName("thum") public String thumbnail;
}
