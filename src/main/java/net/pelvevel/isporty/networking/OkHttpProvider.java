package net.pelvevel.isporty.networking;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The OkHttp clients behind ApiFactory.
 */
public class OkHttpProvider {

    /**
     * FCM's legacy server key. The setting isporty.fcm.key supplies it; with none, the FCM
     * server refuses the call.
     */
    private static final String FCM_SERVER_KEY = System.getProperty("isporty.fcm.key", "");

    private static OkHttpClient okHttpClient;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * The backend client, plus the JSON and key headers that FCM's send needs.
     */
    public static OkHttpClient getNotiHttpClient() {
        return getOkHttpClient().newBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", "key=" + FCM_SERVER_KEY)
                        .header("Content-Type", "application/json")
                        .build()))
                .build();
    }
}
