/*
 * Waits until Firebase has a signed-in user, then collects the home view model's reminders flow,
 * requested with default Params, into a SyncRemindersCollector.
 */
package com.lorberia.thrive.screens.home

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.domain.usecase.reminder.GetAllUserRemindersUseCase
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchRemindersAfterAuth(
    private val authLoopDelay: Long,
    private val homeViewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) { RemindersAwaitingAuthLoop(authLoopDelay).invoke() }
        // Throws IllegalArgumentException if the user signed out after the loop finished.
        val userId = requireNotNull(FirebaseAuth.getInstance().currentUser).uid
        val params = GetAllUserRemindersUseCase.Params()
        val task = homeViewModel.getAllRemindersUseCase.invokeWithFlow(params)
        // This call suspends for as long as the flow keeps emitting, so invoke returns only when
        // the flow completes.
        task.collect(SyncRemindersCollector(EmptyCoroutineContext, homeViewModel))
    }
}
