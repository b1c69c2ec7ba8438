// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (a host service, not rebuilt here):
// an Android service whose callbacks the app overrides. No message arrives from Firebase here; a test
// hands one to deliver(...) (or a token to deliverNewToken(...)) and the service handles it as FCM would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called for each message delivered to this service. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when the registration token is created or rotated. */
    public void onNewToken(String token) {
    }

    /** Called when pending messages were deleted on the server. */
    public void onDeletedMessages() {
    }

    /** Hands a message to this service, as FCM does when one arrives (for tests). */
    public final void deliver(RemoteMessage message) {
        onMessageReceived(message);
    }

    /** Hands a new registration token to this service (for tests). */
    public final void deliverNewToken(String token) {
        onNewToken(token);
    }
}
