// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served by the registry;
// a host service): one in-memory database of documents by path. Only what the retail-mode
// retailer lookup (app/provider/EmptyProvider) calls; documents exist only when a test sets them.
package com.google.firebase.firestore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    final Map<String, Map<String, Object>> documents = new ConcurrentHashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }
}
