/*
 * Stand-in for Firebase Storage's UploadTask: see FirebaseStorage in this folder. It is a
 * finished task that hands on to a real play-services Task.
 */
package com.google.firebase.storage;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Only Task's abstract methods are passed on, so addOnCompleteListener, continueWith and the like
 * fall to Task's defaults, which throw UnsupportedOperationException, while the real UploadTask
 * supports them.
 */
public class UploadTask extends Task<UploadTask.TaskSnapshot> {

    public static class TaskSnapshot {
        private final long bytes;

        TaskSnapshot(long bytes) {
            this.bytes = bytes;
        }

        public long getBytesTransferred() {
            return bytes;
        }
    }

    private final Task<TaskSnapshot> task;

    UploadTask(Task<TaskSnapshot> task) {
        this.task = task;
    }

    public boolean isComplete() { return task.isComplete(); }
    public boolean isSuccessful() { return task.isSuccessful(); }
    public boolean isCanceled() { return task.isCanceled(); }
    public TaskSnapshot getResult() { return task.getResult(); }
    public <X extends Throwable> TaskSnapshot getResult(@NonNull Class<X> type) throws X { return task.getResult(type); }
    @Nullable public Exception getException() { return task.getException(); }
    @NonNull public Task<TaskSnapshot> addOnSuccessListener(@NonNull OnSuccessListener<? super TaskSnapshot> l) { return task.addOnSuccessListener(l); }
    @NonNull public Task<TaskSnapshot> addOnSuccessListener(@NonNull Executor e, @NonNull OnSuccessListener<? super TaskSnapshot> l) { return task.addOnSuccessListener(e, l); }
    @NonNull public Task<TaskSnapshot> addOnSuccessListener(@NonNull Activity a, @NonNull OnSuccessListener<? super TaskSnapshot> l) { return task.addOnSuccessListener(a, l); }
    @NonNull public Task<TaskSnapshot> addOnFailureListener(@NonNull OnFailureListener l) { return task.addOnFailureListener(l); }
    @NonNull public Task<TaskSnapshot> addOnFailureListener(@NonNull Executor e, @NonNull OnFailureListener l) { return task.addOnFailureListener(e, l); }
    @NonNull public Task<TaskSnapshot> addOnFailureListener(@NonNull Activity a, @NonNull OnFailureListener l) { return task.addOnFailureListener(a, l); }
}
