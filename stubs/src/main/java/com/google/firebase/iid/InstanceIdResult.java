/* STAND-IN for Firebase instance id (com.google.firebase.iid.InstanceIdResult): the instance id and its messaging token. */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
