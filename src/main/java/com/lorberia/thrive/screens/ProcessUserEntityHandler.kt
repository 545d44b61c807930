/*
 * Passes each UserEntity it receives to ThriveApplication.saveUserEntity, together with the
 * application context obtained at the time of the call.
 */
package com.lorberia.thrive.screens

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.entity.user.UserEntity

internal object ProcessUserEntityHandler : (UserEntity) -> Unit {
    override fun invoke(entity: UserEntity) {
        ThriveApplication.saveUserEntity(
            ThriveApplication.getContext(),
            entity
        )
    }
}
