/*
 * Cycles a stored mascot index through the entries of the bundled mascot JSON. The index is kept
 * in shared preferences under MAFF_MASCOT_NUMBER.
 */
package com.lorberia.thrive.data.repository.local

import com.lorberia.thrive.R
import com.lorberia.thrive.data.repository.LocalBaseRepository
import com.lorberia.thrive.domain.repository.MascotProgressRepository
import com.lorberia.thrive.models.maff.MascotDataListWrapper
import com.lorberia.thrive.store.SharedPrefManager
import javax.inject.Inject

class MascotProgressRepoImpl @Inject constructor() :
        MascotProgressRepository,
        LocalBaseRepository<MascotDataListWrapper> {

    override val sharedPrefKey: String = "not-used"
    override val baseEntityClass: Class<MascotDataListWrapper> = MascotDataListWrapper::class.java

    override fun getMascotProgress(): Int {
        // Each call advances the index before reading it, so it returns the new value. With
        // nothing stored and at least two mascots, the default 0 becomes 1 on the first call.
        updateMascotProgress()
        return SharedPrefManager.readInt(
                "MAFF_MASCOT_NUMBER",
                0,
                sharedPrefManager.context
        )
    }

    override fun updateMascotProgress() {
        val mascotProgress = SharedPrefManager.readInt(
                "MAFF_MASCOT_NUMBER",
                0,
                sharedPrefManager.context
        )
        val mascotData = getAllResData(R.raw.json_mascot_data)[0]
        // Wrap around to the first mascot after the last one
        if (mascotProgress == mascotData.data.size - 1) {
            // With 4 mascots, a stored 3 equals size - 1 and is reset to 0; any other value, such
            // as 1, is incremented to 2 in the else branch.
            SharedPrefManager.saveInt(
                    "MAFF_MASCOT_NUMBER",
                    0,
                    sharedPrefManager.context
            )
        } else {
            SharedPrefManager.saveInt(
                    "MAFF_MASCOT_NUMBER",
                    mascotProgress + 1,
                    sharedPrefManager.context
            )
        }
    }
}
