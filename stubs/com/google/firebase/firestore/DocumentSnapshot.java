// Stand-in for com.google.firebase.firestore.DocumentSnapshot (firebase-firestore, not served):
// the fields of one in-memory document, or a snapshot of a missing one.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final String path;
    private final Map<String, Object> data;

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getString(String field) {
        if (data == null) return null;
        Object value = data.get(field);
        return value == null ? null : value.toString();
    }
}
