/*
 * Stand-in for Firestore's ListenerRegistration: see FirebaseFirestore in this folder.
 */
package com.google.firebase.firestore;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * A class here, while Firestore's ListenerRegistration is an interface with only remove(), so code
 * that implements it will not compile against this stub.
 */
public class ListenerRegistration {

    private final FirebaseFirestore store;
    private final Runnable watcher;
    private Application.ActivityLifecycleCallbacks scope;
    private Activity activity;
    private volatile boolean removed;

    private ListenerRegistration(FirebaseFirestore store, Runnable watcher) {
        this.store = store;
        this.watcher = () -> {
            if (!removed) watcher.run();
        };
    }

    /** Runs the watcher now and after every write, until removed. */
    static ListenerRegistration watch(FirebaseFirestore store, Activity activity, Runnable watcher) {
        final ListenerRegistration registration = new ListenerRegistration(store, watcher);
        store.watchers.add(registration.watcher);
        store.post(registration.watcher);
        if (activity != null) {
            registration.activity = activity;
            registration.scope = new Application.ActivityLifecycleCallbacks() {
                public void onActivityStopped(Activity a) {
                    if (a == activity) registration.remove();
                }
                public void onActivityCreated(Activity a, Bundle b) { }
                public void onActivityStarted(Activity a) { }
                public void onActivityResumed(Activity a) { }
                public void onActivityPaused(Activity a) { }
                public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                public void onActivityDestroyed(Activity a) { }
            };
            activity.getApplication().registerActivityLifecycleCallbacks(registration.scope);
        }
        return registration;
    }

    public void remove() {
        removed = true;
        store.watchers.remove(watcher);
        if (scope != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(scope);
            scope = null;
        }
    }
}
