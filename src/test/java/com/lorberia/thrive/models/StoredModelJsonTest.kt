/*
 * Checks that Area survives two round trips. The first goes through a Moshi adapter built with no
 * added factories, which on reading skips unknown keys and leaves missing fields at their
 * defaults. The second writes it into a Parcel and reads it back.
 */
package com.lorberia.thrive.models

import android.os.Parcel
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StoredModelJsonTest {

    @Test
    fun areaSurvivesItsGeneratedJsonAdapterAndParcel() {
        val adapter = Moshi.Builder().build().adapter(Area::class.java)
        val json = adapter.toJson(Area(id = "sleep", name = "Sleep"))
        assertEquals("""{"id":"sleep","name":"Sleep"}""", json)
        assertEquals(Area(id = "sleep"), adapter.fromJson("""{"id":"sleep","unknown":1}"""))

        val parcel = Parcel.obtain()
        parcel.writeParcelable(Area(id = "focus", name = "Focus"), 0)
        // Rewinding is needed because writing leaves the position at the end, where a read would
        // find nothing.
        parcel.setDataPosition(0)
        assertEquals(Area(id = "focus", name = "Focus"), parcel.readParcelable<Area>(Area::class.java.classLoader))
    }
}
