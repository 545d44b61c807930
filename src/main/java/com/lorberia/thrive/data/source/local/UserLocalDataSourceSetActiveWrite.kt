/*
 * Sets one entry of a user's active journey map inside a Realm write transaction, keyed by the
 * journey type's type string and holding the given id. It finds the row by id and turns it into
 * UserEntity. It edits the active object in JSON form, parses it back and upserts a new
 * UserEntityRealm with UpdatePolicy.ALL.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsertWithPolicy
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.data.entity.user.UserEntityRealm
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import org.json.JSONObject

internal class UserLocalDataSourceSetActiveWrite(
    private val documentId: String,
    private val journeyTypeModel: JourneyTypeModel,
    private val id: String
) : (MutableRealm) -> Result<Unit> {
    override fun invoke(realm: MutableRealm): Result<Unit> {
        val entity: UserEntity? = realm.query<UserEntityRealm>("id == $0", documentId).first().find()
            ?.toUserEntity()
        return if (entity != null) {
            val json =
                MoshiConverter.getInstance().moshi.adapter(UserEntity::class.java).toJson(entity)
            val jsonObject = JSONObject(json)
            val activeObject = jsonObject.getJSONObject("active") ?: JSONObject()
            // Only this key is replaced or added; every other active entry, including other
            // primary habit journeys, is left as it was.
            activeObject.put(journeyTypeModel.type, id)
            jsonObject.put("active", activeObject)
            val data = MoshiConverter.getInstance().convertFromJson(
                jsonObject.toString(),
                UserEntity::class.java
            )
            realm.upsertWithPolicy(
                UserEntityRealm.from(data),
                UpdatePolicy.ALL
            )
            // The parsed UserEntity, not a Realm object, is what SharedPrefManager receives.
            SharedPrefManager.getInstance().saveUserEntity(data)
            return Result.success(Unit)
        } else {
            Result.failed("User not found with id $documentId")
        }
    }
}
