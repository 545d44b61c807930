package com.lorberia.thrive.data.entity

import com.lorberia.thrive.models.BaseModel

/**
 * Entities share the id handling and other fields that come from BaseModel.
 */
abstract class BaseEntity() : BaseModel() {

    // A null id is stored as an empty string.
    constructor(id: String?) : this() {
        this.id = id ?: ""
    }
}
