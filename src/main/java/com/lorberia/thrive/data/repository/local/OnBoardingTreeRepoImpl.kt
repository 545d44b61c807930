/*
 * Stores and reads one onboarding Tree through sharedPrefManager and wraps each outcome in Result.
 * get returns the saved tree as a one-element list, or an empty list when none is saved. getById
 * ignores its id and returns the same saved tree, which may be null. create and update both
 * overwrite that single tree and echo the entity back. Every method catches any Exception, logs it
 * with Timber and returns Result.failed instead of throwing.
 */
package com.lorberia.thrive.data.repository.local

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.repository.LocalBaseRepository
import com.lorberia.thrive.domain.repository.OnBoardingTreeRepository
import com.lorberia.thrive.models.forest.Tree
import com.lorberia.thrive.models.onboarding.OnBoardingData
import javax.inject.Inject
import timber.log.Timber

class OnBoardingTreeRepoImpl @Inject constructor() : OnBoardingTreeRepository,
    LocalBaseRepository<OnBoardingData> {
    override val sharedPrefKey: String = "null"

    override fun get(): Result<List<Tree>> {
        return try {
            val tree = sharedPrefManager.getOnboardingTree()
            // A missing tree is reported as success with an empty list, so callers need not treat
            // it as an error.
            return if (tree != null)
                Result.success(listOf(tree))
            else
                Result.success(emptyList())
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override fun create(entity: Tree?): Result<Tree?> {
        return try {
            // A null entity is passed straight to saveOnboardingTree.
            sharedPrefManager.saveOnboardingTree(entity)
            Result.success(entity)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override fun getById(id: Int?): Result<Tree?> {
        return try {
            Result.success(sharedPrefManager.getOnboardingTree())
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override fun update(entity: Tree?): Result<Tree?> {
        return try {
            sharedPrefManager.saveOnboardingTree(entity)
            Result.success(entity)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override val baseEntityClass: Class<OnBoardingData>
        get() = OnBoardingData::class.java
}
