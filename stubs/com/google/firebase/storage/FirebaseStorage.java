// Stand-in for Firebase Cloud Storage (com.google.firebase:firebase-storage, not served by the
// registry; a host service): one in-memory bucket. Only what firebase/cms/FirebaseStorage calls:
// getInstance() and getReference(). Objects exist only when a test stores them (putBytes).
package com.google.firebase.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
