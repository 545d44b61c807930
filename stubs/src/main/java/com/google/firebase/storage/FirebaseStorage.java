// Stand-in for FirebaseStorage: objects are files under the local folder named by the system property thrive.storage.dir.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    static final String DIR_PROPERTY = "thrive.storage.dir";
    private static FirebaseStorage instance;
    private long maxDownloadRetryTimeMillis = 600000;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage();
        return instance;
    }

    public long getMaxDownloadRetryTimeMillis() {
        return maxDownloadRetryTimeMillis;
    }

    public void setMaxDownloadRetryTimeMillis(long maxDownloadRetryTimeMillis) {
        this.maxDownloadRetryTimeMillis = maxDownloadRetryTimeMillis;
    }

    /** gs://bucket/some/path is the file some/path under the storage folder. */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        if (!fullUrl.startsWith("gs://")) throw new IllegalArgumentException("The storage Uri could not be parsed.");
        String rest = fullUrl.substring("gs://".length());
        int slash = rest.indexOf('/');
        // The bucket name is dropped, so every bucket maps to one folder. Firebase Storage rejects
        // a bucket other than its instance's.
        String path = slash < 0 ? "" : rest.substring(slash + 1);
        String dir = System.getProperty(DIR_PROPERTY);
        return new StorageReference(dir == null ? null : new File(dir, path), path);
    }
}
