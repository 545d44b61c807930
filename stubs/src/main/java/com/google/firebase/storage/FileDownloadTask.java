// Stand-in for Firebase Storage's FileDownloadTask: holds the snapshot of a finished copy from the local storage folder.
package com.google.firebase.storage;

public class FileDownloadTask {

    private FileDownloadTask() {
    }

    public static class TaskSnapshot {
        TaskSnapshot() {
        }

        /** Null: a snapshot is only made for a finished copy; a failed one fails the task instead. */
        public Exception getError() {
            return null;
        }
    }
}
