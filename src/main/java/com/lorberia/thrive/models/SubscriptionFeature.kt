package com.lorberia.thrive.models

import com.google.gson.annotations.SerializedName

/**
 * data class for a subscription feature card
 */
data class SubscriptionFeature(
    @SerializedName("id")
    var id : Int = 0,
    @SerializedName("image_uri")
    var imageUri : String = "",
    @SerializedName("description")
    var description : String = "",
    @SerializedName("card_color")
    var cardColor : String = "#FFFFFF"
)
