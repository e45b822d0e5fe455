package com.fentavel.pad.machine.dubstep.bass.electro.trap.common;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the music API.
 */
public class ApiClient {
    /**
     * The music server; the "electropad.api.url" system property points it elsewhere (tests, the launcher).
     */
    public static String baseUrl = System.getProperty("electropad.api.url", "http://127.0.0.1:8080/");

    public static Retrofit buildHttpClient() {
        // Callbacks on the main thread, as Retrofit does on a device (it tells one by the VM's name).
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
