// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (a host service, not rebuilt here): the
// registration token is fetched as a gms Task. No device is registered with Firebase here, so the
// task fails unless a test has set a token with setToken.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private volatile String token;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        String current = token;
        if (current == null) {
            return Tasks.forException(new IllegalStateException("No Firebase registration token on this device"));
        }
        return Tasks.forResult(current);
    }

    /** Sets the registration token getToken() answers with (for tests); null means none. */
    public void setToken(String token) {
        this.token = token;
    }
}
