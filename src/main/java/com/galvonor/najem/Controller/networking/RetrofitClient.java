/*
 * Holds one lazily built Retrofit instance with a Gson converter, shared by all callers.
 */
package com.galvonor.najem.Controller.networking;

import android.util.Log;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static Retrofit retrofit = null;

    /**
     * Only the first call's baseUrl takes effect; later calls return the cached instance whatever
     * URL they pass.
     */
    public static   Retrofit getClient(String baseUrl) {
        // Lazily builds the shared Retrofit instance
        if (retrofit == null) {

            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();


            Log.e("0",retrofit.toString());
        }
        return retrofit;
    }
}
