/*
 * Declares the app's HTTP endpoints for Retrofit; every method returns a raw ResponseBody call, so
 * callers parse the JSON themselves. Most methods take the endpoint as a @Url argument resolved
 * against the client's base URL, plus the Authorization token and Accept-Language value as
 * per-call headers.
 */
package com.galvonor.najem.Controller.networking;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Fixed headers are declared with @Headers;
 * headers that change per call are passed as method parameters.
 */
public interface RetrofitServices {

    /**
     * Sends form fields and a language header, but no Authorization header.
     */
    @Headers({
            "Accept: application/json",
    })
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postlogin(@Url String endString, @FieldMap Map<String, String> params, @Header("Accept-Language") String lang);




    /**
     * Multipart upload with neither Authorization nor the JSON Accept header; text fields go in
     * params and files in the parts array.
     */
    @Multipart
    @POST
    Call<ResponseBody> postImagessignup(@Url String endString, @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part[] files, @Header("Accept-Language") String lang);

    /**
     * Same multipart upload as above, but it sends the token and asks for a JSON reply.
     */
    @Headers({
            "Accept: application/json",
    })
    @Multipart
    @POST
    Call<ResponseBody> postImages(@Url String endString, @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part[] files, @Header("Authorization") String token, @Header("Accept-Language") String lang);

    @Headers({
            "Accept: application/json",
    })
    @GET
    Call<ResponseBody> getpri( @Url String endString,@Header("Accept-Language") String lang);



    /**
     * Each query map entry becomes a query parameter; Retrofit converts the Object values to
     * strings.
     */
    @Headers({
            "Accept: application/json",
    })
    @GET
    Call<ResponseBody> get(@Url String endStrings, @QueryMap Map<String, Object> allParmater, @Header("Authorization") String token, @Header("Accept-Language") String lang);

   /**
    * Form-encoded POST; Object values are converted to strings the same way as in get.
    */
   @Headers({
            "Accept: application/json",
    })
    @FormUrlEncoded
    @POST
    Call<ResponseBody> post(@Url String endString, @FieldMap Map<String, Object> allParmater, @Header("Authorization") String token, @Header("Accept-Language") String lang);





    /**
     * These paths are resolved relative to BASE_URL, which already ends in "api/", so they leave it out.
     */
    @Headers({
            "Accept: application/json",
    })
    @DELETE("user/my-data/{id}")
    Call<ResponseBody> deletemydata(@Path("id") int id, @Header("Authorization") String token);


    @Headers({
            "Accept: application/json",
    })
    @DELETE("user/reminder/{id}")
    Call<ResponseBody> deleteremminder(@Path("id") int id, @Header("Authorization") String token);



    @Headers({
            "Accept: application/json",
    })
    @DELETE("user/notification/{id}")
    Call<ResponseBody> deleteNotification(@Path("id") int id, @Header("Authorization") String token);


    /**
     * Takes no id, because the endpoint path is fixed.
     */
    @Headers({
            "Accept: application/json",
    })
    @DELETE("user/avatar")
    Call<ResponseBody> deleteprofilepic( @Header("Authorization") String token);

    /**
     * Unlike the others, it sends its body as JSON through the Gson converter and sets no headers.
     */
    @PUT
    Call<ResponseBody> put(@Url String endString, @Body Object allParmater);

}
