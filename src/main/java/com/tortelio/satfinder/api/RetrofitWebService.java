package com.tortelio.satfinder.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitWebService {
    private static final Map<String, RetrofitService> mServices = new HashMap<>();

    private RetrofitWebService(String baseUrl) {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Request URLs carry credentials, so nothing is logged
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(interceptor).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .client(okHttpClient)
                // Answers reach the main thread, as on a device, also under a host where Retrofit doesn't detect Android
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mServices.put(baseUrl, retrofit.create(RetrofitService.class));
    }

    public static RetrofitService getService(String baseUrl) {
        // The setting satfinder.server (e.g. http://127.0.0.1:8080) points every base URL, its path kept, at that server
        String server = System.getProperty("satfinder.server");
        if (server != null)
            baseUrl = server + baseUrl.replaceFirst("^https?://[^/]+", "");
        if (mServices.get(baseUrl) == null)
            new RetrofitWebService(baseUrl);
        return mServices.get(baseUrl);
    }

}
