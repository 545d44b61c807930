/*
 * Provides synchronous list, get-by-ID, create and update operations over Tree; IDs, inputs and
 * returned trees may be null.
 */
package com.lorberia.thrive.domain.repository

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.forest.Tree

interface OnBoardingTreeRepository {
    fun get(): Result<List<Tree>>
    fun getById(id: Int?): Result<Tree?>
    fun create(entity: Tree?): Result<Tree?>
    fun update(entity: Tree?): Result<Tree?>
}
