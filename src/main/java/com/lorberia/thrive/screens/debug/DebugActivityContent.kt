/*
 * Builds the debug screen's editable state and hands it to DebugScreen together with the view
 * model. Starting values come from shared preferences (subscription level, unlock options,
 * unlock-all-trees flag) and from the view model's journey-duration map and saving flag, which are
 * collected with lifecycle awareness. Each remember block reads its preference once, when the
 * composable first enters composition, so later preference writes do not reset the choices already
 * on screen. A launched effect listens to the view model's completion flow to show a toast.
 */
package com.lorberia.thrive.screens.debug

import com.lorberia.thrive.R
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.domain.model.debug.UnlockOption
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.store.SharedPrefManager

@Composable
internal fun DebugActivityContent(
    viewModel: DebugViewModel,
    activity: DebugActivity
) {
    val userJourneys by viewModel.userJourneysDurationMap.collectAsStateWithLifecycle()
    // Stored levels map as 2 to Plus and 3 to PlusLifetime. Any other stored number, such as 0 or
    // 1, falls to Free. A stored -1, or release mode, gives null.
    val debugSubscriptionLevel = remember {
        val sharedPrefManager = SharedPrefManager.getInstance()
        // The stored debug level only counts in debug mode; -1 means no override
        val level = if (ThriveApplication.isDebugMode) {
            sharedPrefManager.sharedPreferences.getInt("DEBUG_SUBSCRIPTION_LEVEL", -1)
        } else {
            -1
        }
        mutableStateOf<SubscriptionTier?>(
            when (level) {
                -1 -> null
                2 -> SubscriptionTier.Plus
                3 -> SubscriptionTier.PlusLifetime
                else -> SubscriptionTier.Free
            }
        )
    }
    // Starts empty each time the composable enters composition; nothing here fills it from
    // preferences.
    val savedUnlockOptions = remember {
        mutableStateListOf<String>()
    }
    val isSaving by viewModel.isSavingState.collectAsStateWithLifecycle()

    val unlockedJourneysDurationMap = mutableMapOf<String, Long>()

    // Filled once from the stored unlock options. Each key and value is cast, so an entry of
    // another type throws a ClassCastException here.
    val selectedActiveJourneys = remember {
        mutableStateMapOf<UnlockOption, Boolean>(
            *SharedPrefManager.getInstance().getDebugUnlockOptions().entries
                .map { (key, value) -> key as UnlockOption to value as Boolean }
                .toTypedArray()
        )
    }
    // The HC amount always starts at 0; unlike the other choices, it is not read from preferences.
    val selectedDebugUnlockedHC = remember {
        mutableIntStateOf(0)
    }
    val selectedDebugUnlockAllTrees = remember {
        val sharedPrefManager = SharedPrefManager.getInstance()
        mutableStateOf(
            if (ThriveApplication.isDebugMode) {
                sharedPrefManager.sharedPreferences.getBoolean("DEBUG_UNLOCK_ALL_TREES", false)
            } else {
                false
            }
        )
    }

    // Keyed on Unit, so the collector starts once and runs as long as this composable stays in
    // composition. Only true values show the toast.
    LaunchedEffect(key1 = Unit) {
        viewModel.showCompleteToastFlow.collect { showToast ->
            if (showToast) {
                Toast.makeText(activity, "Debug cases saved", Toast.LENGTH_SHORT).show()
            }
        }
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = resolveAttrColor(R.attr.debugBackgroundColor)
    ) {
        DebugScreen(
            activity,
            debugSubscriptionLevel,
            selectedActiveJourneys,
            userJourneys,
            unlockedJourneysDurationMap,
            savedUnlockOptions,
            selectedDebugUnlockedHC,
            selectedDebugUnlockAllTrees,
            isSaving,
            viewModel
        )
    }
}
