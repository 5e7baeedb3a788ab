/* STAND-IN for Google Play services tasks (com.google.android.gms.tasks.OnCompleteListener). */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
