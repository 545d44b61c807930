/*
 * Pairs one contribution's display texts and price with its optional billing product details.
 */
package com.lorberia.thrive.screens.contribution

import com.android.billingclient.api.ProductDetails

class ContributionModel(
    val title: String, val subtitle: String, val price: PriceModel,
    val productDetails: ProductDetails?
)
