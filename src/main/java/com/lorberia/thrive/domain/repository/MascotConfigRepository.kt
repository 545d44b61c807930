/*
 * Synchronously returns all MascotData, or a single entry by Int ID, each wrapped in Result.
 */
package com.lorberia.thrive.domain.repository

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.maff.MascotData

interface MascotConfigRepository {
    fun get(): Result<List<MascotData>>
    fun getById(id: Int): Result<MascotData>
}
