/*
 * Binds one UserEntity to a callback; each invocation passes that same entity.
 */
package com.lorberia.thrive.screens

import com.lorberia.thrive.data.entity.user.UserEntity

internal class SetupNewUserAction(
    private val callback: (UserEntity) -> Unit,
    private val entity: UserEntity
) : () -> Unit {
    override fun invoke() {
        callback(entity)
    }
}
