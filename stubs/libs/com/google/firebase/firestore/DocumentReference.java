/*
 * Stand-in for Firestore's DocumentReference: see FirebaseFirestore in this folder.
 */
package com.google.firebase.firestore;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {

    final FirebaseFirestore store;
    final String path;

    DocumentReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(store, path + "/" + name);
    }

    public Task<Void> set(Map<String, Object> data) {
        store.write(path, data);
        return Tasks.forResult(null);
    }

    /** Changes the given fields of an existing document; fails when there is none. */
    public Task<Void> update(Map<String, Object> fields) {
        synchronized (store) {
            Map<String, Object> data = store.read(path);
            if (data == null) {
                return Tasks.forException(new FirebaseFirestoreException("No document to update: " + path));
            }
            // Keys are stored exactly as given, while Firestore's update reads a dotted key such
            // as "a.b" as a path to a nested field.
            data.putAll(fields);
            store.write(path, data);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        store.write(path, null);
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    DocumentSnapshot snapshot() {
        return new DocumentSnapshot(this, (HashMap<String, Object>) store.read(path));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return addSnapshotListener(null, listener);
    }

    /** With an activity, the listener is removed when the activity stops. */
    public ListenerRegistration addSnapshotListener(Activity activity, final EventListener<DocumentSnapshot> listener) {
        final Map<String, Object>[] last = new Map[]{null};
        final boolean[] first = {true};
        return ListenerRegistration.watch(store, activity, () -> {
            DocumentSnapshot now = snapshot();
            if (first[0] || !java.util.Objects.equals(last[0], now.data)) {
                first[0] = false;
                last[0] = now.data;
                listener.onEvent(now, null);
            }
        });
    }
}
