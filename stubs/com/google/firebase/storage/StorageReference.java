// Stand-in for com.google.firebase.storage.StorageReference (firebase-storage, not served): a path
// in the in-memory bucket of the FirebaseStorage stand-in. getBytes fails (object not found) unless
// a test stored the object with putBytes, and also when it is larger than maxDownloadSizeBytes.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        // Only one leading slash is dropped; the library also drops trailing and repeated slashes.
        String child = pathString.startsWith("/") ? pathString.substring(1) : pathString;
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    public String getPath() {
        return "/" + path;
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        byte[] bytes = storage.objects.get(path);
        if (bytes == null) {
            // The library fails here with a StorageException (object not found).
            return Tasks.forException(new IllegalStateException("Object does not exist at location: " + getPath()));
        }
        if (bytes.length > maxDownloadSizeBytes) {
            return Tasks.forException(new IndexOutOfBoundsException("the maximum allowed buffer size was exceeded"));
        }
        return Tasks.forResult(bytes.clone());
    }

    /** Test hook: stores the object at this path. */
    public Task<Void> putBytes(byte[] bytes) {
        storage.objects.put(path, bytes.clone());
        return Tasks.forResult(null);
    }

    @Override
    public String toString() {
        return "gs://stand-in" + getPath();
    }
}
