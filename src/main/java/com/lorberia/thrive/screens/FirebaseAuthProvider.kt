/*
 * Supplies the default FirebaseAuth instance, looked up on each invocation.
 */
package com.lorberia.thrive.screens

import com.google.firebase.auth.FirebaseAuth

internal object FirebaseAuthProvider : () -> FirebaseAuth {
    override fun invoke(): FirebaseAuth =
        FirebaseAuth.getInstance()
}
