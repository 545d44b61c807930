/*
 * Converts cohort records between an in-memory CohortEntity and this Realm-stored form, where
 * condition maps and cohortApplication values are kept as JSON strings. from() encodes with the
 * shared Moshi instance, and toCohortEntity() decodes with the same adapters.
 */
package com.lorberia.thrive.data.entity.cohort

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.common.realm.transformValuesNotNull
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.models.BaseModelRealm
import io.realm.kotlin.ext.realmDictionaryOf
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmDictionary
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmDictionary
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.annotations.PrimaryKey

@JsonClass(
    generateAdapter = true
)
/**
 * Keeps the class from being removed or renamed by code shrinking.
 */
@Keep
open class CohortEntityRealm(
    var active: Boolean = true,

    /** Each entry is a condition map encoded as a JSON string */
    var conditions: RealmList<String> = realmListOf(),

    var baseJourneyIds: RealmList<String> = realmListOf(),

    var journeyPrefix: String = "",

    /** Each value is stored as a JSON string */
    var cohortApplication: RealmDictionary<String?> =
        realmDictionaryOf("cohortType" to "\"journeySectionVariant\"", "journeyPrefix" to "\"cohort_anchor_habit\""),

    @PrimaryKey
    override var id: String? = "",

    override var lastUpdatedMs: Long = 0L
) : BaseModelRealm() {

    /**
     * Any malformed JSON makes Moshi throw, and a stored literal null fails requireNotNull.
     */
    fun toCohortEntity(): CohortEntity {
        val conditionMaps = conditions.map { json ->
            requireNotNull(MoshiConverter.instance.moshi.adapter(Map::class.java).fromJson(json)) as Map<String, Any>
        }

        return CohortEntity(
            active = active,
            conditions = conditionMaps,
            baseJourneyIds = baseJourneyIds.toMutableList(),
            journeyPrefix = journeyPrefix,
            cohortApplication = cohortApplication.toMap().transformValuesNotNull {
                // Values are parsed as plain JSON, so the default "\"journeySectionVariant\""
                // comes back as the bare string journeySectionVariant, and a stored 3 comes back
                // as the Double 3.0.
                requireNotNull(MoshiConverter.instance.moshi.adapter(Any::class.java).fromJson(it))
            },
            id = id
        )
    }

    companion object {

        /**
         * Encodes each condition map and each cohortApplication value with Moshi. It copies id and
         * lastUpdatedMs unchanged.
         */
        fun from(entity: CohortEntity): CohortEntityRealm {
            return CohortEntityRealm(
                active = entity.active,
                conditions = entity.conditions.map { cond ->
                    MoshiConverter.instance.moshi.adapter(Map::class.java).toJson(cond)
                }.toRealmList(),
                baseJourneyIds = entity.baseJourneyIds.toRealmList(),
                journeyPrefix = entity.journeyPrefix,
                cohortApplication = entity.cohortApplication.mapValues {
                    // A String value is written with quotes, so abc is stored as "abc", matching
                    // the quoted defaults above.
                    MoshiConverter.instance.moshi.adapter(Any::class.java).toJson(it.value)
                }.toRealmDictionary(),
                id = entity.id,
                lastUpdatedMs = entity.lastUpdatedMs
            )
        }
    }
}
