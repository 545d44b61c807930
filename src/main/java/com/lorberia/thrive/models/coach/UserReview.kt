/*
 * Holds one user review with a title, description, user label and a star count that defaults to 5;
 * it can be parceled and is marked for a Moshi JSON adapter.
 */
package com.lorberia.thrive.models.coach

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class UserReview(
    val title: String = "Changed my mind",
    val description: String = "This is a user review which will talk about a lot of different things that will be spoken in detail about stuff that written here, especially things, and other things",
    val user: String = "YelloThere, US",
    val starCount: Int = 5
): Parcelable
