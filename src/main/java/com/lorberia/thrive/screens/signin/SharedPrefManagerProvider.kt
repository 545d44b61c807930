/*
 * Exposes SharedPrefManager.getInstance() as a no-argument function object for code that takes a
 * provider.
 */
package com.lorberia.thrive.screens.signin

import com.lorberia.thrive.store.SharedPrefManager

internal object SharedPrefManagerProvider : () -> SharedPrefManager {
    override fun invoke(): SharedPrefManager {
        return SharedPrefManager.getInstance()
    }
}
