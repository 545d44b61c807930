/*
 * Converts a section variant between the domain SectionVariant and a Realm embedded object that
 * Moshi can also serialize; toEntity and from copy the same six fields in opposite directions.
 */
package com.lorberia.thrive.domain.model.home

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModelRealm
import io.realm.kotlin.types.EmbeddedRealmObject

@JsonClass(generateAdapter = true)
open class SectionVariantRealmEmbedded(

    var active: Boolean = true,
    var skillLevel: String = "sl1",
    var silenceLevel: String = "15",
    var duration: String = "4m",
    var default: Boolean = false,
    var subscriptionType: String = "FREE",
    override var lastUpdatedMs: Long = 0L

) : BaseModelRealm(), EmbeddedRealmObject {


    /**
     * lastUpdatedMs is not carried into the entity, so that timestamp is dropped on conversion.
     */
    fun toEntity(): SectionVariant = SectionVariant(
        active = this.active,
        skillLevel = this.skillLevel,
        silenceLevel = this.silenceLevel,
        duration = this.duration,
        default = this.default,
        subscriptionType = this.subscriptionType,

        )

    companion object {

        // The new object's lastUpdatedMs stays at its default 0L, since the entity supplies no
        // timestamp.
        fun from(entity: SectionVariant): SectionVariantRealmEmbedded =
            SectionVariantRealmEmbedded(
                active = entity.active,
                skillLevel = entity.skillLevel,
                silenceLevel = entity.silenceLevel,
                duration = entity.duration,
                default = entity.default,
                subscriptionType = entity.subscriptionType
            )
    }
}
