/*
 * Shares one lazily created FirebaseAuth and a sign-in result LiveData that starts in the loading
 * state.
 */
package com.lorberia.thrive.screens.signin

import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.data.Result

/**
 * Singleton for sign in helpers
 *
 */
object SignInHelper {
    val firebaseAuth by lazy { FirebaseAuth.getInstance() }
    val resultLiveData = MutableLiveData<Result<Any>>(Result.loading())
}
