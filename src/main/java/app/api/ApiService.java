/*
 * Declares the remote endpoints as a Retrofit interface: each method's annotations give the HTTP
 * verb and a relative path, and Retrofit builds a Call that, once executed or enqueued, sends the
 * request and converts the body into the app.model2 types. Reads use GET with values placed into
 * path segments, writes use POST with form fields, and the upload uses a multipart body. Every
 * path ends with the same two fixed segments, so changing them means editing each annotation. The
 * interface holds no state; the base URL and converter come from the Retrofit instance that
 * creates it.
 */
package app.api;

import app.model2.ApiResponse;
import app.model2.Category;
import app.model2.Comment;
import app.model2.Language;
import app.model2.Slide;
import app.model2.Transaction;
import app.model2.User;
import app.model2.Video;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface ApiService {
    /**
     * Takes no arguments; the body is converted to a list of Slide, each of which embeds a
     * Category and a Video.
     */
    @GET("slide/all/YOUR_API_KEY/YOUR_APP_ID/")
    Call<List<Slide>> getSlides();

    @FormUrlEncoded
    @POST("video/delete/like/YOUR_API_KEY/YOUR_APP_ID/")
    Call<Integer> deleteLike(@Field("id") Integer id);

    @GET("status/by/me/{page}/{user}/YOUR_API_KEY/YOUR_APP_ID/")
    Call<List<Video>> getMyStatuses(@Path("page") Integer limitFrom,
                                    @Path("user") Integer user);

    /**
     * All three values, key included, go into the URL path of a GET; Retrofit percent-encodes
     * reserved characters such as a slash before substituting them.
     */
    @GET("user/follow/{user}/{follower}/{key}/YOUR_API_KEY/YOUR_APP_ID/")
    Call<ApiResponse> followUser(@Path("user") Integer user,
                                 @Path("follower") Integer follower,
                                 @Path("key") String key);

    @GET("earning/by/user/{user}/{key}/YOUR_API_KEY/YOUR_APP_ID/")
    Call<ApiResponse> getEarnings(@Path("user") Integer user,
                                  @Path("key") String key);

    /**
     * Integer arguments are written with their toString form, and Retrofit rejects a null path
     * value with an exception when the call is built.
     */
    @GET("status/by/follow/{page}/{language}/{user}/YOUR_API_KEY/YOUR_APP_ID/")
    Call<List<Video>> getFollowingStatuses(
                                      @Path("page") Integer limitFrom,
                                      @Path("language") String language,
                                      @Path("user") Integer user);

    @GET("status/all/{page}/{order}/{language}/YOUR_API_KEY/YOUR_APP_ID/")
    Call<List<Video>> getAllStatuses(@Path("page") Integer limitFrom,
                                     @Path("order") String order,
                                     @Path("language") String language);

    @GET("status/by/category/{page}/{order}/{language}/{category}/YOUR_API_KEY/YOUR_APP_ID/")
    Call<List<Video>> getCategoryStatuses(
                                            @Path("page") Integer limitFrom,
                                            @Path("order") String order,
                                            @Path("language") String language,
                                            @Path("category") Integer category);

    @FormUrlEncoded
    @POST("request/withdrawal/YOUR_API_KEY/YOUR_APP_ID/")
    Call<ApiResponse> requestWithdrawal(@Field("user") Integer user,
                                        @Field("key") String key,
                                        @Field("method") String method,
                                        @Field("account") String account);

    @FormUrlEncoded
    @POST("user/edit/YOUR_API_KEY/YOUR_APP_ID/")
    Call<ApiResponse> editUser(@Field("user") Integer user,
                               @Field("key") String key,
                               @Field("name") String name,
                               @Field("email") String email,
                               @Field("facebook") String facebook,
                               @Field("twitter") String twitter,
                               @Field("instagram") String instagram);

    @GET("user/search/{query}/YOUR_API_KEY/YOUR_APP_ID/")
    Call<List<User>> searchUsers(@Path("query") String query);

    @FormUrlEncoded
    @POST("comment/add/YOUR_API_KEY/YOUR_APP_ID/")
    Call<ApiResponse> addComment(@Field("user") String user,
                                 @Field("id") Integer id,
                                 @Field("comment") String comment);

    @GET("status/by/user/{page}/{order}/{language}/{user}/YOUR_API_KEY/YOUR_APP_ID/")
    Call<List<Video>> getUserStatuses(
                                         @Path("order") String order,
                                         @Path("language") String language,
                                         @Path("user") Integer user,
                                         @Path("page") Integer limitFrom);

    /**
     * Here the page segment sits third and the free-text query last, so a query with spaces or
     * slashes is encoded into that single final segment.
     */
    @GET("status/by/query/{order}/{language}/{page}/{query}/YOUR_API_KEY/YOUR_APP_ID/")
    Call<List<Video>> searchStatuses(@Path("order") String order,
                                     @Path("language") String language,
                                     @Path("page") Integer limitFrom,
                                     @Path("query") String query);


    @FormUrlEncoded
    @POST("support/add/YOUR_API_KEY/YOUR_APP_ID/")
    Call<ApiResponse> addSupport(@Field("email") String email,
                                 @Field("name") String name,
                                 @Field("message") String message);

    @Multipart
    @POST("video/upload/YOUR_API_KEY/YOUR_APP_ID/")
    Call<ApiResponse> uploadVideo(@Part MultipartBody.Part video,
                                  @Part MultipartBody.Part thumbnail,
                                  @Part("id") String id,
                                  @Part("key") String key,
                                  @Part("title") String title,
                                  @Part("description") String description,
                                  @Part("language") String language,
                                  @Part("categories") String categories);

    @GET("category/popular/YOUR_API_KEY/YOUR_APP_ID/")
    Call<List<Category>> getPopularCategories();

    @GET("comment/list/{id}/YOUR_API_KEY/YOUR_APP_ID/")
    Call<List<Comment>> getComments(@Path("id") Integer id);

    /**
     * Both ids go into the path; the reply is the generic ApiResponse, whose values list carries
     * name/value pairs.
     */
    @GET("user/get/{user}/{me}/YOUR_API_KEY/YOUR_APP_ID/")
    Call<ApiResponse> getUser(@Path("user") Integer user,
                              @Path("me") Integer me);

    @FormUrlEncoded
    @POST("status/add/share/YOUR_API_KEY/YOUR_APP_ID/")
    Call<Integer> addShare(@Field("id") Integer id,
                           @Field("user") Integer user,
                           @Field("key") String key);

    @GET("transaction/by/user/{user}/{key}/YOUR_API_KEY/YOUR_APP_ID/")
    Call<List<Transaction>> getTransactions(@Path("user") Integer user,
                                            @Path("key") String key);

    @GET("status/by/random/{language}/YOUR_API_KEY/YOUR_APP_ID/")
    Call<List<Video>> getRandomStatuses(@Path("language") String language);

    @GET("language/all/YOUR_API_KEY/YOUR_APP_ID/")
    Call<List<Language>> getLanguages();
    @GET("user/followers/{user}/YOUR_API_KEY/YOUR_APP_ID/")
    Call<List<User>> getFollowers(@Path("user") Integer user);

    @GET("install/add/{id}/YOUR_API_KEY/YOUR_APP_ID/")
    Call<ApiResponse> addInstall(@Path("id") String id);

    @GET("category/all/YOUR_API_KEY/YOUR_APP_ID/")
    Call<List<Category>> getCategories();

    @GET("user/followings/{user}/YOUR_API_KEY/YOUR_APP_ID/")
    Call<List<User>> getFollowings(@Path("user") Integer user);

    @FormUrlEncoded
    @POST("video/add/like/YOUR_API_KEY/YOUR_APP_ID/")
    Call<Integer> addVideoLike(
                                           @Field("id") Integer id);
    @GET("user/followingstop/{user}/YOUR_API_KEY/YOUR_APP_ID/")
    Call<List<User>> getFollowingStop(@Path("user") Integer user);



}
