/*
 * Runs UserProgressRepoImpl over the real local and remote data sources for a signed-in user. The
 * test creates the progress metadata, writes one day at offset 4, and waits for Firestore to show
 * each write. It then empties the local store and reads the day back through the repository. The
 * waits are needed because the repository writes to Firestore in the background, and the final
 * read only succeeds if the remote copy exists.
 */
package com.lorberia.thrive.data

import com.google.firebase.firestore.FirebaseFirestore
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import com.lorberia.thrive.data.entity.user.UserProgressTaskEntity
import com.lorberia.thrive.data.repository.remote.UserProgressRepoImpl
import com.lorberia.thrive.data.source.local.UserProgressLocalDataSource
import com.lorberia.thrive.data.source.remote.UserProgressRemoteDataSource
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A day's progress written through the repository lands in Realm and, in the background, in
 * Firestore; with the local copy gone (a cache miss) the repository reads it back from Firestore.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserProgressRepoImplTest {

    @Test
    fun dayProgressIsReadBackFromFirestoreAfterACacheMiss() = runBlocking {
        val uid = DataTestSetup.signedInUid()
        val local = UserProgressLocalDataSource()
        val repo = UserProgressRepoImpl(local, UserProgressRemoteDataSource())
        val meditation = UserProgressTaskEntity(journeyId = "journey-1", title = "Breathe", type = "MEDITATION").apply { id = "task-1" }

        // The metadata document has to show up first, because the test then looks for the day in
        // the userDayProgress collection under that same document.
        repo.createUserProgress(UserProgressMetaDataEntity(uid = uid).apply { id = "progress-$uid" })
        awaitRemote { userDocument(uid) != null }
        val written = repo.createOffsetDocument(uid, UserProgressEntity(offset = 4, tasks = mapOf("task-1" to meditation), uid = uid))
        assertTrue(written is Result.Success)
        awaitRemote { userDocument(uid)?.reference?.collection("userDayProgress")?.get()?.await()?.isEmpty == false }

        // Once deleteAll has run, the local source reports CacheEmpty for offset 4. This shows
        // that the read below cannot be answered from the local store.
        local.deleteAll()
        assertEquals(AtomException.CacheEmpty, local.getUserDayProgressSectionByOffset(uid, 4).firstSuccessOrFailure().exceptionOrNull())

        // The repository falls back to Firestore here, and the offset and the task title must come
        // back as they were written.
        val readBack = requireNotNull(repo.getUserDayProgressSectionByOffset(uid, 4).firstSuccessOrFailure().requireData())
        assertEquals(4L, readBack.offset)
        assertEquals("Breathe", readBack.tasks.getValue("task-1").title)
    }

    /**
     * Looks up the user's progress document by its uid field, and gives null while the background
     * write has not yet landed.
     */
    private suspend fun userDocument(uid: String) =
        FirebaseFirestore.getInstance().collection("userProgress").whereEqualTo("uid", uid).get().await().documents.firstOrNull()

    /** The repository writes Firestore on the application scope; waits until that write shows. */
    private suspend fun awaitRemote(written: suspend () -> Boolean) {
        // Checks up to 100 times, 50 ms apart, which gives about five seconds before the test
        // fails.
        repeat(100) {
            if (written()) return
            Thread.sleep(50)
        }
        error("the remote write did not land")
    }
}
