/*
 * Realm-stored counterpart of Content with referenceId as primary key. The secondary constructor
 * and toEntity copy only content and referenceId between the two types.
 */
package com.lorberia.thrive.models.content

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModelRealm
import io.realm.kotlin.types.annotations.PrimaryKey

@JsonClass(generateAdapter = true)
open class ContentRealm(
    var content: String = "",
    @PrimaryKey var referenceId: String = ""
) : BaseModelRealm() {
    constructor(content: Content) : this(
        content = content.content,
        referenceId = content.referenceId
    )

    fun toEntity(): Content {
        return Content(
            content = this.content,
            referenceId = this.referenceId
        )
    }
}
