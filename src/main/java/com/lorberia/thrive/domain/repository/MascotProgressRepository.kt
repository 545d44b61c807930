/*
 * Updates and reads mascot progress as an Int; both methods declare that they throw IOException.
 */
package com.lorberia.thrive.domain.repository

import java.io.IOException

interface MascotProgressRepository {
    @Throws(IOException::class)
    fun updateMascotProgress()
    @Throws(IOException::class)
    fun getMascotProgress():Int
}
