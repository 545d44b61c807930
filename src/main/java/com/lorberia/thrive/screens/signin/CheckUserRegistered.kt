package com.lorberia.thrive.screens.signin

/**
 * Collects the user flow of the home view model and handles every loaded user.
 */
suspend fun AuthMethodsFragment.checkUserRegistered() {
    // Suspends while the user flow keeps emitting, so the caller stays suspended for as long as it
    // collects.
    homeViewModel.user.collect(CheckUserRegisteredCollector(this))
}
