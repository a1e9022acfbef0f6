/*
 * Creates the API interface proxy from the shared Retrofit client bound to BASE_URL.
 */
package com.galvonor.najem.Controller.networking;

public class RetroFitUtilits {
    public static final String BASE_URL = "https://app-server.example/public/api/";

    public static RetrofitServices getRetrofitServices(){

        return RetrofitClient.getClient(BASE_URL).create(RetrofitServices.class);
    }
}
