/*
 * Stand-in for Google Play services' Task, for work that has already ended. Listeners are called
 * on the main looper after the call that adds them.
 */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Task<T> addOnCompleteListener(Activity activity, final OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Called even after the activity stops, unlike Play services.
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
