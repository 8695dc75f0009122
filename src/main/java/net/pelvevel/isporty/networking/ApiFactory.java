package net.pelvevel.isporty.networking;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit proxies for ApiServices. Each call creates a new Retrofit instance and proxy.
 */
public class ApiFactory {
    /**
     * Backend client; the setting isporty.api.url points it elsewhere. Relative paths in ApiServices resolve under the api/ base URL, which needs
     * its trailing slash for Retrofit to accept it.
     */
    public static ApiServices get() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("isporty.api.url", "https://app-backend.example/adminpanel/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpProvider.getOkHttpClient())
                .build()
                .create(ApiServices.class);
    }

    /**
     * Same interface against FCM (or the setting isporty.fcm.url) with its own OkHttp client, so "send" resolves to fcm/send.
     */
    public static ApiServices sendNotification() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("isporty.fcm.url", "https://fcm.googleapis.com/fcm/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpProvider.getNotiHttpClient())
                .build()
                .create(ApiServices.class);
    }

}
