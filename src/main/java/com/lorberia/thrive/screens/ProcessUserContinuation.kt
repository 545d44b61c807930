/*
 * Resumes SplashScreenViewModel.processUser: each invokeSuspend stores the resume value, sets the
 * sign bit of label while keeping its low bits, then calls processUser(false, this) and returns
 * its result. The other mutable fields are not touched here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lorberia.thrive.screens

import com.lorberia.thrive.domain.model.user.UserModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// ContinuationImpl is internal to the standard library, hence the file-level suppression.
internal class ProcessUserContinuation(
    private val viewModel2: SplashScreenViewModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var savedResult: Any? = null
    var label = 0
    var viewModel: SplashScreenViewModel? = null
    var flag: Boolean = false
    var resumeValue: Any? = null
    var user: UserModel? = null

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        this.resumeValue = `$result`
        this.label = Int.MIN_VALUE or this.label
        return viewModel2.processUser(false, this)
    }
}
