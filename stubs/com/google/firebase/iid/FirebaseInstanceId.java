// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId. This build has no push
// service, so there is never a push token to hand out.
package com.google.firebase.iid;

/** The push-registration identity. Without a push service it has no token. */
public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Always null: no push token exists without a push service. */
    public String getToken() {
        return null;
    }
}
