package com.lorberia.thrive

import com.google.firebase.auth.FirebaseAuth

/**
 * The signed-in Firebase user's uid, read at each call; empty while nobody is signed in.
 */
object CurrentUserIdProvider {
    @JvmStatic
    fun getCurrentUserId(): String = FirebaseAuth.getInstance().currentUser?.uid.orEmpty()
}
