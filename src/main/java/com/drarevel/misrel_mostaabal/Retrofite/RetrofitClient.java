/*
 * Builds one shared Retrofit instance on first use, pointed at the domain in Info and converting
 * JSON bodies with Gson; later calls return that same instance.
 */
package com.drarevel.misrel_mostaabal.Retrofite;

import com.drarevel.misrel_mostaabal.Utils.Info;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit retrofit;

    public static Retrofit getInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Info.Domain)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
