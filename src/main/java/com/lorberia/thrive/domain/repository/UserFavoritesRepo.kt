/*
 * Declares how a user's favorite tasks are stored and read, keyed by uid, with every result
 * wrapped in Result: reads come back as a Flow, and writes return Result<Unit>. The companion
 * turns an entity into a field-name-to-value map, using the same field-name constants it exposes
 * for queries.
 */
package com.lorberia.thrive.domain.repository

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.favorites.UserFavoriteEntity
import com.lorberia.thrive.domain.model.favorites.FavoriteTask
import kotlinx.coroutines.flow.Flow

interface UserFavoritesRepo : BaseRepo {

    suspend fun getUserFavorite(uid : String): Flow<Result<UserFavoriteEntity?>>

    suspend fun createUserFavorites(entity: UserFavoriteEntity) : Result<Unit>

    suspend fun updateUserFavorites(uid : String,userFavorites : UserFavoriteEntity) : Result<Unit>

    suspend fun addFavoriteTask(uid : String,favoriteTasks: List<FavoriteTask>):Result<Unit>

    suspend fun removeFavoriteTask(uid:String,taskIds:List<String>):Result<Unit>

    /**
     * The default body calls error, so it throws IllegalStateException unless an implementation
     * overrides it.
     */
    suspend fun deleteAll(){
        error("only required implementations should implement")
    }

    companion object{
        /**
         * The id is stored as its toString form, while uid and both task collections go into the
         * map unchanged.
         */
        fun getDataMap(userFavoriteEntity: UserFavoriteEntity):Map<String, Any>{
            return mapOf(
                FIELD_ID to userFavoriteEntity.id.toString(),
                FIELD_UID to userFavoriteEntity.uid,
                FIELD_ARTICLE_TASKS to userFavoriteEntity.articleTasks,
                FIELD_MEDITATION_TASKS to userFavoriteEntity.meditationTasks
            )
        }

        const val COLLECTION_REF = "userFavorites"
        /**
         * This is private, so outside code can't query by this key.
         */
        private const val FIELD_ID = "id"
        const val FIELD_UID = "uid"
        const val FIELD_ARTICLE_TASKS = "articleTasks"
        const val FIELD_MEDITATION_TASKS = "meditationTasks"
    }
}
