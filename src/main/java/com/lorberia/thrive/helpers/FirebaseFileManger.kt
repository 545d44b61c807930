/*
 * Downloads meditation audio and sound files from Firebase Storage into the app's files directory,
 * reusing copies bundled in assets or already on disk. getAudio turns a uri into a local path with
 * getAudioFile, then getAudioByUri copies a matching asset or downloads the file. Callers that ask
 * for the same file while a download is registered in pendingDownloads wait on that Deferred
 * instead of starting another. fetchAudioFile writes to a "temp-" file and renames it only after
 * success, while the deletion and pruning helpers run on the application scope with the IO
 * dispatcher.
 */
package com.lorberia.thrive.helpers

import android.content.Context
import android.net.Uri
import com.google.firebase.storage.FirebaseStorage
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.helpers.personalization.MedPersonalizer
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.Arrays
import java.util.Collections
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber

class FirebaseFileManger {


    /**
     * Returns "done" when the .ogg file already exists, the url after a successful download, or
     * "error" when the file is missing and url is empty; any thrown exception, including the
     * offline case, becomes Result.failed.
     */
    suspend fun getSounds(context: Context, name: String, url: String): Result<String> {
        try {
            val file = getSoundFile(context, name)
            file.parentFile?.let { parent ->
                parent.mkdirs()
            }
            val res = if (file.exists()) {
                "done"
            } else if (url.isNotEmpty()) {
                // A missing file while offline throws NoInternetException, which the catch below
                // turns into a failed result.
                if (ThriveApplication.isOnline())
                    fetchAudioFile(instance, url, file)
                else
                    throw AtomException.NoInternetException
                url
            } else {
                "error"
            }
            return Result.success(res)
        } catch (e: Exception) {
            Timber.e(e)
            return Result.failed(e)
        }
    }

    suspend fun getAudioByUri(file: File, uri: String): Result<File> {
        try {
            return Result.success(coroutineScope<File> {
                try{
                    // The asset name is the last path segment of uri, so "meds/calm.mp3" opens the
                    // asset "calm.mp3"; split always yields at least one element, so lastOrNull is
                    // never null here.
                    val assetStream = ThriveApplication.appContext.assets.open(uri.split('/').lastOrNull().toString())
                    val bytes = assetStream.readBytes()

                    // An existing file is never overwritten, and an empty asset is not written, so
                    // the lazy block below still downloads in that case.
                    if(!file.exists() && bytes.isNotEmpty()){
                        withContext(Dispatchers.IO){
                            val fileOutputStream = FileOutputStream(file)
                            fileOutputStream.write(bytes)
                            fileOutputStream.close()
                        }
                    }
                }catch (e: FileNotFoundException){
                    // not bundled in the assets, fall through to the download
                }

                // LAZY keeps the body from running until await below, after the map registration,
                // so the lookup inside sees this Deferred or an earlier caller's.
                val async = async(start = CoroutineStart.LAZY) {
                    // Looked up when the async starts, after registration; if another caller's
                    // Deferred is registered for this file, this caller waits on it instead of
                    // starting a second download.
                    val running = synchronized(pendingDownloads) { pendingDownloads[file] }
                    // Inside async the receiver is the same object as the returned Deferred, so
                    // the first caller finds itself in the map and does not wait on itself.
                    val currentDownload = running != null && running != this
                    if (file.exists() && !currentDownload) {
                        MedPersonalizer.pathCache.add(uri)
                        Timber.i("Meditation: $uri is already cached.")
                        file
                    } else if (currentDownload) {
                        // another download of the same file is running, wait for it
                        requireNotNull(running).await().let {
                            if (it.exists()) MedPersonalizer.pathCache.add(uri)
                        }
                        file
                    } else {
                        fetchAudioFile(instance, uri, file)
                        file
                    }
                }

                // Only the first caller for a file registers its Deferred; later callers still run
                // their own async, which waits on the stored one and does not replace it.
                synchronized(pendingDownloads) {
                    if (!pendingDownloads.containsKey(file)) {
                        pendingDownloads[file] = async
                        // The entry is removed on success, failure or cancellation, so a later
                        // call checks the disk afresh.
                        async.invokeOnCompletion {
                            synchronized(pendingDownloads) {
                                pendingDownloads.remove(file)
                            }
                        }
                    }
                }

                // Starts the lazy body and suspends until the file is present or an exception
                // propagates.
                async.await()
            })
        } catch (e: Exception) {
            Timber.e(e)
            return Result.failed(e)
        }
    }

    companion object {
        // running downloads, keyed by their target file
        val pendingDownloads: MutableMap<File, Deferred<File>> =
            Collections.synchronizedMap<File, Deferred<File>>(HashMap<File, Deferred<File>>())
        /**
         * Shared instance that getInstance and the one-argument getAudio use.
         */
        private val instance = FirebaseFileManger()

        fun getInstance(): FirebaseFileManger = instance

        // code points not allowed in a file name, sorted ascending for Arrays.binarySearch
        private val illegalChars = ((0..31) + listOf(34, 42, 47, 58, 60, 62, 63, 92, 124)).toIntArray()

        /**
         * The object path is appended to a fixed bucket url; await suspends until the task ends
         * and throws if it fails. The rename happens only after success, so an interrupted
         * download never sits under the final name.
         */
        private suspend fun fetchAudioFile(manger: FirebaseFileManger, it: String, file: File) {
            val task = FirebaseStorage.getInstance()

            file.parentFile?.mkdirs()

            // download into a temporary file first, renamed once complete
            val tempLocalFile = File(file.parentFile, "temp-${file.name}")
            // Set on the default FirebaseStorage instance, this allows up to 200 seconds of
            // retries.
            task.maxDownloadRetryTimeMillis = 200000L

            val storage = "gs://audio-storage.example/".plus(it)

            val startDownloadTask = task.getReferenceFromUrl(storage)
                .getFile(Uri.fromFile(tempLocalFile))

            val snapshot = startDownloadTask.await()

            if (snapshot.error != null) {
                throw snapshot.error as Throwable
            }

            MedPersonalizer.pathCache.add(it)
            tempLocalFile.renameTo(file)
        }


        /**
         * Builds the path by dropping listed code points, for example "meds/calm:v2.mp3" becomes
         * "medscalmv2.mp3" because '/' (47) and ':' (58) are in the table.
         */
        fun getAudioFile(audioUri: String): File {
            val appFolder = ThriveApplication.appContext.filesDir
            // drop every code point listed in the sorted illegal character table
            val safeName = buildString {
                for (i in 0 until audioUri.codePointCount(0, audioUri.length)) {
                    val element = audioUri.codePointAt(i)
                    if (Arrays.binarySearch(illegalChars, element) < 0) {
                        appendCodePoint(element)
                    }
                }
            }

            return File(appFolder, "meditationsAndArticlesAudio/$safeName")
        }

        suspend fun getAudio(uri: String): Result<File> = getAudio(instance, uri)

        /**
         * Takes a manger argument so callers can choose the instance whose getAudioByUri runs; the
         * overload above passes the shared one.
         */
        suspend fun getAudio(manger: FirebaseFileManger, uri: String): Result<File> {
            val file = getAudioFile(uri)
            return manger.getAudioByUri(file, uri)
        }

        /** Empties [directory] as deleteFileAndDir does. */
        fun clearDirectory(directory: File) = deleteFileAndDir(directory)

        /**
         * Returns the same path as getAudioFile without checking whether the file exists.
         */
        fun getLocalFile(audioUri: String): File = getAudioFile(audioUri)

        /**
         * Non-Sounds directories are emptied but kept, since only files reach delete. A directory
         * named "Sounds" goes to delete, which removes it only when empty, so its files survive.
         * Each child runs in its own coroutine, so the call returns before deletion finishes.
         */
        fun deleteFileAndDir(file: File) {
            ThriveApplication.appScope.launch(Dispatchers.IO) {
                    try {
                        if (file.isDirectory && file.name != "Sounds") {
                            for (child in file.listFiles() ?: emptyArray()) {
                                deleteFileAndDir(child)
                            }
                        } else {
                            val result = file.delete()
                            Timber.tag("FileManager").i("File deleted: ${file.absolutePath} : $result")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
            }
        }

        /**
         * Newest files come first, and deleted files still count toward the running total, so once
         * the limit is passed every older file is removed.
         */
        fun deleteOldMeds() {
            ThriveApplication.appScope.launch(Dispatchers.IO) {
                val meditationFolder = File(ThriveApplication.appContext.filesDir, "meditationsAndArticlesAudio")
                var totalSize: Long = 0

                // keep the newest files, delete once the running size passes the limit
                (meditationFolder.listFiles()?.sortedByDescending { it.lastModified() } ?: emptyList())
                    .forEach { file ->
                        totalSize += file.length()
                        // With files of 150, 60 and 10 MB from newest to oldest, the totals are
                        // 150, 210 and 220 MB, so the 60 and 10 MB files are deleted.
                        if (totalSize > 200000000) {
                            file.delete()
                        }
                    }
            }
        }

        /**
         * The context argument is not used; the path always resolves under the application
         * context's files directory.
         */
        fun getSoundFile(context: Context, soundName: String) = File(
            ThriveApplication.appContext.filesDir,
            "Sounds${File.separator}$soundName.ogg"
        )
    }
}
