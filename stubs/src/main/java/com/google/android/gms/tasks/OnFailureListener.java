/* STAND-IN for Google Play services Tasks: OnFailureListener. */
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
