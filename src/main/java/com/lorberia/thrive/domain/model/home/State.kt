/*
 * Defines a sealed, parcelable state with three singleton cases, each given a JSON label that is
 * read from a "state" type key.
 */
package com.lorberia.thrive.domain.model.home

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import dev.zacsweers.moshix.sealed.annotations.TypeLabel

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true, generator = "sealed:state")
sealed class State : Parcelable {
    @Parcelize
    @TypeLabel("complete")
    object COMPLETE : State()

    @Parcelize
    @TypeLabel("current")
    object CURRENT : State()

    @Parcelize
    @TypeLabel("locked")
    object LOCKED : State()
}
