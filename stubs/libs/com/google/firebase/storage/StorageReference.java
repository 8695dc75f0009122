/*
 * Stand-in for Firebase Storage's StorageReference: see FirebaseStorage in this folder.
 */
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String name) {
        String child = name.startsWith("/") ? name.substring(1) : name;
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    private File file() {
        return new File(storage.root, path);
    }

    public UploadTask putBytes(byte[] bytes) {
        try {
            File file = file();
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(bytes.length)));
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(e));
        }
    }

    /** Copies what the Uri points at: a content or file Uri, or a plain path. */
    public UploadTask putFile(Uri uri) {
        try {
            InputStream in = uri.getScheme() == null
                    ? new java.io.FileInputStream(uri.getPath())
                    : ActivityThread.currentApplication().getContentResolver().openInputStream(uri);
            if (in == null) throw new FileNotFoundException(String.valueOf(uri));
            try (InputStream input = in) {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = input.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                return putBytes(bytes.toByteArray());
            }
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(e));
        }
    }

    /** The stored file's Uri; fails when nothing was uploaded here. */
    public Task<Uri> getDownloadUrl() {
        File file = file();
        // Fails with FileNotFoundException, and putFile and putBytes fail with IOException, where
        // Firebase gives a StorageException, so code that checks the exception type sees a
        // different class.
        if (!file.exists()) return Tasks.forException(new FileNotFoundException(path));
        return Tasks.forResult(Uri.fromFile(file));
    }
}
