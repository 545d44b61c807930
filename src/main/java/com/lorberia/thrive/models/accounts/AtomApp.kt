/*
 * Plain record of an app's name, package name and hex code.
 */
package com.lorberia.thrive.models.accounts

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * Moshi generates its JSON adapter, and Parcelize writes its Parcelable code.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class AtomApp(
    val name: String,
    val packageName: String,
    val hexCode: String
) : Parcelable
