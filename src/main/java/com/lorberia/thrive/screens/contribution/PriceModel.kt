/*
 * Holds a formatted price, its micros amount used for sorting, and a currency code.
 */
package com.lorberia.thrive.screens.contribution

data class PriceModel(val price: String, val priceMicros: Long, val currencyCode: String)
