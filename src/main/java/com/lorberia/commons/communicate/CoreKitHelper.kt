package com.lorberia.commons.communicate

/**
 * Referencing it only loads this singleton.
 */
object CoreKitHelper {
    fun getInstance(): CoreKitHelper = this
}
