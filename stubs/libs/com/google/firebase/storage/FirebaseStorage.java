/*
 * Stand-in for Firebase Storage (com.google.firebase.storage), which is not served here: uploads
 * are kept as files in the app's own storage on the device, and their download URL is that file's
 * Uri. Only the members that the app calls.
 */
package com.google.firebase.storage;

import android.app.ActivityThread;

import java.io.File;

public class FirebaseStorage {

    private static FirebaseStorage instance;
    final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage(new File(ActivityThread.currentApplication().getFilesDir(), "firebase-storage"));
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
