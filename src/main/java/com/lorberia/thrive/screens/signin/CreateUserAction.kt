/*
 * Sets up a newly signed-in anonymous user. The view model builds the user model, and its name, id
 * and UTC offset go into shared preferences. Analytics then gets the user and a starting property.
 * A level-1 game progress record with a random id is stored locally and then created through the
 * view model on a background thread. A stored install referrer, if present, is reported once with
 * the new user id and then cleared.
 */
package com.lorberia.thrive.screens.signin

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

class CreateUserAction(val fragment: SignInFragment) : () -> Unit {
    override fun invoke() {
        // The callback hands the new user to ThriveApplication.setupNewUser; requireNotNull below
        // throws IllegalArgumentException if the view model leaves userModel null, so none of the
        // later steps run.
        fragment.userModel = fragment.viewModel.setupNewUser(createRealm = { user ->
            ThriveApplication.setupNewUser(ThriveApplication.getInstance(), user)
        })
        val userModel = requireNotNull(fragment.userModel)

        fragment.sharedPrefManager.saveUserName(ThriveApplication.getInstance(), userModel.name)
        fragment.sharedPrefManager.saveString(
            "PREF_USER_ID",
            userModel.id
        )
        fragment.sharedPrefManager.saveUtcOffset(userModel.utcOffset, ThriveApplication.getInstance())
        // The same offset is stored twice, once as the current offset and once as the initial one.
        fragment.sharedPrefManager.saveInitUtcOffset(userModel.utcOffset)
        fragment.activityHelper.restartApp(ThriveApplication.getInstance())
        //Analytics
        if (fragment.userModel != null) {
            AnalyticsManager.setUser(requireNotNull(fragment.userModel))
        }
        val userProperties: HashMap<String, Any> = hashMapOf(
            "darkModeStatus" to "disabled"
        )
        AnalyticsManager.setUserProperties(userProperties)

        val gameProgress = UserGameProgress(level = 1, id = UUID.randomUUID().toString())
        fragment.sharedPrefManager.saveGameProgress(gameProgress)

        // This runs on the application-wide scope rather than the fragment's lifecycleScope, so
        // the remote create does not depend on this screen staying alive.
        ThriveApplication.applicationScope.launch(Dispatchers.IO) {
            fragment.viewModel.createUserGameProgress(gameProgress)
        }

        if(SharedPrefManager.readString(ThriveApplication.getInstance(),
                "referrer_id").isNullOrBlank().not()){
            AnalyticsManager.trackEvent("INSTALL_REFERRER", hashMapOf(
                "Referrer id" to requireNotNull(SharedPrefManager.readString(ThriveApplication.getInstance(),
                    "referrer_id"
                )),
                "User id" to fragment.userModel!!.id))
            // Overwriting with an empty string makes the blank check fail next time, so the
            // referrer event is sent only once for a stored referrer.
            SharedPrefManager.saveString(ThriveApplication.getInstance(),
                "referrer_id", "")
        }
    }
}
