package com.seldatro.english.learn.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.seldatro.english.learn.BuildConfig;
import com.seldatro.english.learn.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The chat API client. init must run first: MainActivity calls it at start.
 */
public class RetrofitClient {

    private static RetrofitClient instance;
    public final Retrofit retrofit;

    private RetrofitClient(String baseUrl) {
        // Replies are handled on the main thread, where the screens update their views.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * The base URL is the string release_url, or debug_url in a debug build.
     */
    public static void init(Context context) {
        instance = new RetrofitClient(context.getString(
                BuildConfig.DEBUG ? R.string.debug_url : R.string.release_url));
    }

    public static RetrofitClient getInstance() {
        return instance;
    }
}
