/*
 * Stand-in for Cloud Firestore (com.google.firebase.firestore), which is not served here: an
 * in-process document store holding the same collections, documents and sub-collections, shared
 * by every screen of the app in one run. Listeners fire on the main thread, at once and again on
 * every change. Only the members that the app calls.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /** Document path ("User/42", "Message/1/12/m7") to its fields. */
    final Map<String, Map<String, Object>> documents = new TreeMap<>();
    final List<Runnable> watchers = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : copy(data);
    }

    synchronized void write(String path, Map<String, Object> data) {
        if (data == null) documents.remove(path);
        else documents.put(path, copy(data));
        changed();
    }

    /** Documents directly inside a collection, in id order. */
    synchronized Map<String, Map<String, Object>> children(String collectionPath) {
        Map<String, Map<String, Object>> result = new TreeMap<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) {
            String rest = e.getKey().startsWith(prefix) ? e.getKey().substring(prefix.length()) : null;
            if (rest != null && !rest.contains("/")) result.put(rest, copy(e.getValue()));
        }
        return result;
    }

    void changed() {
        for (Runnable watcher : watchers) post(watcher);
    }

    void post(Runnable r) {
        main.post(r);
    }

    /** A deep copy with numbers widened as Firestore stores them: whole ones to Long, others to Double. */
    @SuppressWarnings("unchecked")
    static <T> T copy(T value) {
        if (value instanceof Map) {
            HashMap<String, Object> out = new HashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) out.put(e.getKey(), copy(e.getValue()));
            return (T) out;
        }
        if (value instanceof List) {
            ArrayList<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) value) out.add(copy(o));
            return (T) out;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return (T) Long.valueOf(((Number) value).longValue());
        if (value instanceof Float) return (T) Double.valueOf(((Float) value).doubleValue());
        if (value instanceof Date) return (T) new Date(((Date) value).getTime());
        return value;
    }
}
