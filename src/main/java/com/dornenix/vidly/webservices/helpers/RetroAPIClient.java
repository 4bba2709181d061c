/*
 * Builds and caches one Retrofit instance per base URL. Each getter reads a system property,
 * falling back to a local address, and goes through client, which builds an instance on first use
 * and reuses it afterwards. Every instance adds a bearer header to each request and calls back on
 * the main thread.
 */
package com.dornenix.vidly.webservices.helpers;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit clients of the app's servers. Each base URL is a setting (the system properties
 * vidly.api.url, vidly.number.url, vidly.iplookup.url) whose default points at this machine. Answers
 * are delivered on the main thread.
 */
public class RetroAPIClient {
    private static final Map<String, Retrofit> clients = new HashMap<>();

    public static Retrofit getApiClient() {
        return client(System.getProperty("vidly.api.url", "http://127.0.0.1:8700/"));
    }

    public static Retrofit getNumberApiClient() {
        return client(System.getProperty("vidly.number.url", "http://127.0.0.1:8701/"));
    }

    public static Retrofit getIpLookUpClient() {
        return client(System.getProperty("vidly.iplookup.url", "http://127.0.0.1:8702/"));
    }

    /**
     * This is synchronized because HashMap is not thread-safe, so concurrent callers asking for
     * one URL share one instance. If a property changes later, a second client is added beside the
     * first.
     */
    private static synchronized Retrofit client(String baseUrl) {
        Retrofit client = clients.get(baseUrl);
        if (client == null) {
            client = build(baseUrl);
            clients.put(baseUrl, client);
        }
        return client;
    }

    private static Retrofit build(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    // The token is read on each request, so a new or cleared access token applies
                    // without rebuilding the client; a null or empty token means no Authorization
                    // header is sent.
                    String token = AuthTokenAccess.getAccessToken();
                    if (!TextUtils.isEmpty(token)) request.header("Authorization", "Bearer " + token);
                    return chain.proceed(request.build());
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
