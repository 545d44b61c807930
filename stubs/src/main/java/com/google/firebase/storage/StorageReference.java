// Stand-in for Firebase Storage's StorageReference: a file under the local storage folder.
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final File file;
    private final String path;

    StorageReference(File file, String path) {
        this.file = file;
        this.path = path;
    }

    /** Copies the file to the destination; a missing one fails with the not-found StorageException. */
    public Task<FileDownloadTask.TaskSnapshot> getFile(Uri destinationUri) {
        if (file == null || !file.isFile()) {
            return Tasks.forException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND,
                    "Object does not exist at location: " + path));
        }
        try {
            Files.copy(file.toPath(), new File(destinationUri.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Tasks.forResult(new FileDownloadTask.TaskSnapshot());
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
