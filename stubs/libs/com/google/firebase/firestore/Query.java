/*
 * Stand-in for Firestore's Query: see FirebaseFirestore in this folder. Filters and the order
 * are applied to the documents of one collection as they are at the time of the read.
 */
package com.google.firebase.firestore;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    public enum Direction {ASCENDING, DESCENDING}

    private interface Condition {
        boolean test(Map<String, Object> data);
    }

    final FirebaseFirestore store;
    final String path;
    private final List<Condition> conditions = new ArrayList<>();
    private String orderField;
    private Direction direction = Direction.ASCENDING;

    Query(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(store, path);
        q.conditions.addAll(conditions);
        q.orderField = orderField;
        q.direction = direction;
        return q;
    }

    public Query whereEqualTo(String field, Object value) {
        Query q = copy();
        final Object wanted = FirebaseFirestore.copy(value);
        q.conditions.add(data -> data.containsKey(field) && compare(data.get(field), wanted) == 0);
        return q;
    }

    public Query whereGreaterThan(String field, Object value) {
        Query q = copy();
        final Object bound = FirebaseFirestore.copy(value);
        q.conditions.add(data -> data.get(field) != null && compare(data.get(field), bound) > 0);
        return q;
    }

    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        // A later orderBy replaces the sort field instead of adding a tie-breaker as in Firestore,
        // though the not-null filter of the earlier field stays.
        q.orderField = field;
        q.direction = direction;
        q.conditions.add(data -> data.get(field) != null);
        return q;
    }

    public Task<QuerySnapshot> get() {
        // A one-time read gives no document changes here, while Firestore's get lists every
        // returned document as ADDED.
        return Tasks.forResult(new QuerySnapshot(run(), new ArrayList<>()));
    }

    ArrayList<DocumentSnapshot> run() {
        ArrayList<DocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : store.children(path).entrySet()) {
            boolean ok = true;
            for (Condition c : conditions) ok &= c.test(e.getValue());
            if (ok) {
                result.add(new DocumentSnapshot(new DocumentReference(store, path + "/" + e.getKey()), (HashMap<String, Object>) e.getValue()));
            }
        }
        if (orderField != null) {
            Collections.sort(result, (a, b) -> compare(a.get(orderField), b.get(orderField)));
            if (direction == Direction.DESCENDING) Collections.reverse(result);
        }
        return result;
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return addSnapshotListener(null, listener);
    }

    /**
     * Fires at once with every matching document ADDED, then on each change with what was added,
     * modified or removed since. With an activity, the listener is removed when it stops.
     */
    public ListenerRegistration addSnapshotListener(Activity activity, final EventListener<QuerySnapshot> listener) {
        final Map<String, Map<String, Object>> seen = new LinkedHashMap<>();
        final boolean[] first = {true};
        return ListenerRegistration.watch(store, activity, () -> {
            ArrayList<DocumentSnapshot> now = run();
            List<DocumentChange> changes = new ArrayList<>();
            Map<String, Map<String, Object>> current = new LinkedHashMap<>();
            for (DocumentSnapshot doc : now) {
                current.put(doc.getId(), doc.data);
                if (!seen.containsKey(doc.getId())) changes.add(new DocumentChange(DocumentChange.Type.ADDED, doc));
                else if (!Objects.equals(seen.get(doc.getId()), doc.data)) changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, doc));
            }
            for (Map.Entry<String, Map<String, Object>> old : seen.entrySet()) {
                if (!current.containsKey(old.getKey())) {
                    DocumentSnapshot gone = new DocumentSnapshot(new DocumentReference(store, path + "/" + old.getKey()), (HashMap<String, Object>) old.getValue());
                    changes.add(new DocumentChange(DocumentChange.Type.REMOVED, gone));
                }
            }
            seen.clear();
            seen.putAll(current);
            if (first[0] || !changes.isEmpty()) {
                first[0] = false;
                listener.onEvent(new QuerySnapshot(now, changes), null);
            }
        });
    }

    /** Numbers by value, dates by time, anything else by its natural or string order. */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == b ? 0 : (a == null ? -1 : 1);
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Date && b instanceof Date) return ((Date) a).compareTo((Date) b);
        if (a.getClass() == b.getClass() && a instanceof Comparable) return ((Comparable<Object>) a).compareTo(b);
        // Values of different types fall to their string forms, so Long 5 equals String "5" here,
        // while Firestore orders values by type and never matches a filter across types other than
        // numbers.
        return Objects.equals(a, b) ? 0 : String.valueOf(a).compareTo(String.valueOf(b));
    }
}
