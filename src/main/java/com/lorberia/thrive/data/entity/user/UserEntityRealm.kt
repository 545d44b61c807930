/*
 * Copies the user between UserEntity and its Realm record. Dictionaries and lists go into Realm
 * collections in from and come back as HashMap and List in toUserEntity. The two cohort status
 * maps pass through Moshi both ways. from always writes them as JSON text. toUserEntity parses
 * them back and falls back to UserConst defaults when the text is null or parses to null. Defaults
 * such as darkModeStatus "default" and userMeditationPrefTime "0:0" apply only when those
 * constructor arguments are omitted.
 */
package com.lorberia.thrive.data.entity.user

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.models.BaseModelRealm
import io.realm.kotlin.ext.realmDictionaryOf
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmDictionary
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmDictionary
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Realm record of the user, keyed by id. The two cohort status maps are stored as JSON strings.
 */
@JsonClass(generateAdapter = true)
open class UserEntityRealm(
    var active: RealmDictionary<String> = realmDictionaryOf(),
    var createdAtMs: Long = 0,
    var darkModeStatus: String? = "default",
    var name: String = "",
    var email: String? = "",
    @PrimaryKey override var id: String? = "",
    var userZoneId: String = "",
    var uid: String = "",
    var photoUrl: String? = "",
    var updatedAtMs: Long = 0,
    var userPreferences: RealmDictionary<String> = realmDictionaryOf(),
    var userMeditationPrefTime: String? = "0:0",
    var utcOffset: Long = 0,
    var subscriber: String? = "",
    var articleCohortStatus: String? = null,
    var meditationCohortStatus: String? = null,
    var selectedGoals: RealmList<String> = realmListOf(),
    var customAnchors: RealmList<String> = realmListOf(),
    var customLocations: RealmList<String> = realmListOf(),
    override var lastUpdatedMs: Long = 0,
) : BaseModelRealm() {

    /**
     * HashMap(active) and HashMap(userPreferences) copy the Realm dictionaries into new maps. A
     * null articleCohortStatus, or the text "null", yields DEFAULT_ARTICLE_COHORT, and the
     * meditation cohort falls back to its own default the same way.
     */
    fun toUserEntity(): UserEntity = UserEntity(
        active = HashMap(active),
        createdAtMs = createdAtMs,
        darkModeStatus = darkModeStatus,
        name = name,
        email = email,
        id = id,
        userZoneId = userZoneId,
        uid = uid,
        photoUrl = photoUrl,
        updatedAtMs = updatedAtMs,
        userPreferences = HashMap(userPreferences),
        userMeditationPrefTime = userMeditationPrefTime,
        utcOffset = utcOffset,
        subscriber = subscriber,
        articleCohortStatus = articleCohortStatus.toStatusMap() ?: UserConst.DEFAULT_ARTICLE_COHORT,
        meditationCohortStatus = meditationCohortStatus.toStatusMap() ?: UserConst.DEFAULT_MEDITATION_COHORT,
        selectedGoals = selectedGoals.toList(),
        customAnchors = customAnchors.toList(),
        customLocations = customLocations.toList(),
        lastUpdatedMs = lastUpdatedMs,
    )

    companion object {
        // Both cohort maps are serialized on every call, so after from these fields hold JSON text
        // such as {"group":"A"} rather than null. entity.id becomes the primary key.
        fun from(entity: UserEntity): UserEntityRealm = UserEntityRealm(
            active = entity.active.toRealmDictionary(),
            createdAtMs = entity.createdAtMs,
            darkModeStatus = entity.darkModeStatus,
            name = entity.name,
            email = entity.email,
            id = entity.id,
            userZoneId = entity.userZoneId,
            uid = entity.uid,
            photoUrl = entity.photoUrl,
            updatedAtMs = entity.updatedAtMs,
            userPreferences = entity.userPreferences.toRealmDictionary(),
            userMeditationPrefTime = entity.userMeditationPrefTime,
            utcOffset = entity.utcOffset,
            subscriber = entity.subscriber,
            articleCohortStatus = MoshiConverter.instance.moshi.adapter(Map::class.java).toJson(entity.articleCohortStatus),
            meditationCohortStatus = MoshiConverter.instance.moshi.adapter(Map::class.java).toJson(entity.meditationCohortStatus),
            selectedGoals = entity.selectedGoals.toRealmList(),
            customAnchors = entity.customAnchors.toRealmList(),
            customLocations = entity.customLocations.toRealmList(),
            lastUpdatedMs = entity.lastUpdatedMs,
        )

        // A null receiver returns null without calling Moshi, which lets toUserEntity use its
        // default. Malformed JSON makes fromJson throw instead of returning null, so it never
        // reaches that fallback.
        @Suppress("UNCHECKED_CAST")
        private fun String?.toStatusMap(): Map<String, Any>? =
            this?.let { MoshiConverter.instance.moshi.adapter(Map::class.java).fromJson(it) as Map<String, Any>? }
    }
}
