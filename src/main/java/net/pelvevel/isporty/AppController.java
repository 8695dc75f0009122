/*
 * Application subclass that owns the app-wide services: it starts Crashlytics and the API client
 * when the process starts. Activities and fragments reach it through static lookups that cast the
 * application context. It hands out the API client, a lazily built Room database and session
 * managers. Callers need no setup order, because getApiServices and getDatabase build their
 * objects on first use if they are still missing.
 */
package net.pelvevel.isporty;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.room.Room;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import net.pelvevel.isporty.database.AppDatabase;
import net.pelvevel.isporty.networking.ApiFactory;
import net.pelvevel.isporty.networking.ApiServices;
import net.pelvevel.isporty.utils.SessionManager;

public class AppController extends Application {

    private SessionManager sessionManager;

    private ApiServices mApiServices;
    private AppDatabase mDatabase;


    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        mApiServices = ApiFactory.get();
    }

    /**
     * getApplicationContext returns the Application object, so this cast succeeds only when this
     * class is the app's Application; otherwise it throws ClassCastException.
     */
    private static AppController get(Context context) {
        return (AppController) context.getApplicationContext();
    }

    public static AppController getInstance(Context context) {
        return get(context);
    }

    public static AppController getInstance(Fragment fragment) {
        return get(fragment.requireContext());
    }

    public ApiServices getApiServices() {
        if (mApiServices == null) mApiServices = ApiFactory.get();
        return mApiServices;
    }

    public AppDatabase getDatabase() {
        // The first call builds the Room instance named after the app_name string; later calls
        // share it.
        if (mDatabase == null) mDatabase = Room
                .databaseBuilder(this, AppDatabase.class, getString(R.string.app_name))
                .build();
        return mDatabase;
    }

    public SessionManager getSessionManager() {
        // Each call builds a new SessionManager; the sessionManager field is never filled or
        // reused.
        return new SessionManager(this);
    }
}
