/*
 * Stand-in for Firestore's QuerySnapshot: see FirebaseFirestore in this folder.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

/**
 * Not Iterable, unlike Firestore's QuerySnapshot, so it can't be looped over directly.
 */
public class QuerySnapshot {

    private final ArrayList<DocumentSnapshot> documents;
    private final List<DocumentChange> changes;

    QuerySnapshot(ArrayList<DocumentSnapshot> documents, List<DocumentChange> changes) {
        this.documents = documents;
        this.changes = changes;
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }

    public List<DocumentChange> getDocumentChanges() {
        return changes;
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public int size() {
        return documents.size();
    }
}
