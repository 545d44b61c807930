package com.lorberia.thrive.onboarding

import androidx.lifecycle.MutableLiveData
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.helpers.performance.PerformanceTrace
import com.lorberia.thrive.models.content.Content
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Singleton that holds onboarding data in memory.
 */
object OnboardingDataHandler {

    /**
     * Typed as Any, so observers must check the posted value's type themselves.
     */
    val routineLiveData = MutableLiveData<Any>()

    val onboardingContentLiveData: MutableLiveData<Content> = MutableLiveData<Content>()
    /**
     * Same instance as onboardingContentLiveData, so observing either sees identical values.
     */
    val onboardingContentLiveDataRef = onboardingContentLiveData

    val loadingLiveData = MutableLiveData(false)

    /*
     * Eagerly loads the onboarding content from a bundled raw resource
     * and posts it to [onboardingContentLiveData].
     */
    fun fetchOnboardingContentEager() {
        // Reading the raw resource is file I/O, so it runs off the main thread; postValue is used
        // because this is a background thread.
        ThriveApplication.applicationScope.launch(Dispatchers.Default) {
            PerformanceTrace.traceAs("fetchOnboardingContentEager") {
                val context = ThriveApplication.instance
                val content = context.resources.openRawResource(R.raw.routine_onboarding)
                    .bufferedReader().use { it.readText() }
                // The content is tagged with a fixed name that callers may key on, independent of
                // the resource file name.
                onboardingContentLiveData.postValue(Content(content, "routine_onboarding_without_anchor_v8"))
            }
        }
    }

    /** Currently chosen goal label; looked up lowercased in [goalPhrasePairs]. */
    var currentGoal = ""

    /**
     * Phrase pairs for each goal label, keyed by the lowercased label.
     */
    private val goalPhrasePairs = mapOf(
        "reduce\nstress" to Pair("to reduce", "stress levels"),
        "improve\nsleep" to Pair("to improve", "sleep quality"),
        "increase\nfocus" to Pair("to increase", "your productivity"),
        "improve\nmood" to Pair("to improve", "your mood"),
    )

    /**
     * Returns the phrase pair for [currentGoal] (e.g. "to improve" / "your mood").
     * Falls back to ("", "") if currentGoal doesn't match any key.
     */
    fun currentGoalPair(): Pair<String, String> =
        goalPhrasePairs[currentGoal.lowercase()] ?: Pair("", "")
}
