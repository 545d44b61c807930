/*
 * Gathers shared Kotlin helpers for the app. They launch the migration screen with an intent
 * extra, merge LiveData sources, copy text to the clipboard, and convert dp values using the
 * application context. They also pick a meditation or section variant from the user's silence and
 * skill levels, classify throwables by walking their cause chain, and cover coroutine, Compose and
 * eight-flow combine needs. Both variant pickers resolve each level in the same order: the user
 * preferences map first, then the value SharedPrefManager stores, then the enum default.
 */
package com.lorberia.thrive.common.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.home.SectionVariant
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.models.preferences.Silence
import com.lorberia.thrive.models.preferences.SkillLevel
import com.lorberia.thrive.screens.MigrationActivity
import com.lorberia.thrive.store.SharedPrefManager
import com.lorberia.thrive.waitForLogin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

fun Activity.startMigrationActivity(data: MigrationActivity.IntentData?) {
    val intent = Intent(this, MigrationActivity::class.java).apply {
        // The extra key is the class's canonical name followed by "IntentKey", so code reading
        // this extra has to build the same string.
        putExtra(MigrationActivity::class.java.canonicalName + "IntentKey", data)
    }
    startActivity(intent)
}

/** Opens the migration screen with [data] (as startMigrationActivity does). */
fun launchActivity(activity: Activity, data: MigrationActivity.IntentData?) = activity.startMigrationActivity(data)

/** Pairs the latest values of both live data, updated when either changes. */
fun <A, B> LiveData<A>.pairWith(liveData: LiveData<B>): MediatorLiveData<Pair<A?, B?>> =
    MediatorLiveData<Pair<A?, B?>>().also { result ->
        result.addSource(this) { result.value = this.value to liveData.value }
        // Either source firing emits the current values of both, so a side that has not been set
        // yet is null. For example, if only this emits 1, the result is (1, null).
        result.addSource(liveData) { result.value = this.value to liveData.value }
    }

/**
 * This is only an alias of pairWith: it emits on every change of either side and does not wait for
 * a fresh value from both.
 */
fun <A, B> LiveData<A>.zipWith(liveData: LiveData<B>): MediatorLiveData<Pair<A?, B?>> = pairWith(liveData)

fun <A, B> MutableLiveData<A>.combinePair(liveData: LiveData<B>): MediatorLiveData<Pair<A?, B?>> =
    combineWith(liveData) { a, b -> a to b }

fun <A, B, R> MutableLiveData<A>.combineWith(
    liveData: LiveData<B>,
    block: (A?, B?) -> R
): MediatorLiveData<R> = MediatorLiveData<R>().also { result ->
    result.addSource(this) { result.value = block(this.value, liveData.value) }
    // MediatorLiveData listens to its sources only while the result has an active observer, so
    // block runs only then.
    result.addSource(liveData) { result.value = block(this.value, liveData.value) }
}

fun copyTextToClipboard(text: String?, onCopied: () -> Unit) {
    val appContext = ThriveApplication.appContext
    // If the clipboard service is missing, the function returns early and onCopied is not called.
    val myClipboard = appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    if (myClipboard == null) return
    // "Atom" is the clip's label. A null text is passed through as the clip's content.
    val myClip = ClipData.newPlainText("Atom", text)
    myClipboard.setPrimaryClip(myClip)
    onCopied()
}

fun copyToClipboard(text: String?) {
    copyTextToClipboard(text) { }
}

fun dpToPx(dp: Int): Int {
    val metrics = ThriveApplication.appContext.resources.displayMetrics
    // The result is rounded to the nearest pixel. For example, 3 dp at density 2.75 is 8.25, which
    // becomes 8.
    return (dp * metrics.density).roundToInt()
}

fun dpToFloatPx(dp: Int): Float {
    val metrics = ThriveApplication.appContext.resources.displayMetrics
    // Unlike dpToPx, no rounding is done, so 3 dp at density 2.75 stays 8.25f.
    return dp * metrics.density
}

/**
 * A preference set in the user preferences map wins over the stored value, which wins over the
 * default. For example, a duration of "10m" gives 10. toInt throws if the text before "m" is
 * not a whole number.
 */
fun getDurationMinutes(
    meditation: MeditationTaskModel
): Int? {
    val userPrefs = SharedPrefManager.getInstance().getUserPreferences()

    val silenceLevel = userPrefs[UserModel.UserPreferencesKeys.Silence.key] as String?
        ?: SharedPrefManager.getInstance().getSilence() ?: Silence.DEFAULT.value

    val skillLevel: String = userPrefs[UserModel.UserPreferencesKeys.SkillLevel.key] as String?
        ?: SharedPrefManager.getInstance().getMeditationSkillLevel() ?: SkillLevel.DEFAULT.value

    // The variant must be active and match both levels exactly. Otherwise the first variant
    // flagged default is used, and if there is none, the result is null.
    val matchingVariant = meditation.variants.firstOrNull {
        it.active && it.skillLevel == skillLevel && it.silenceLevel == silenceLevel
    } ?: meditation.variants.firstOrNull {
        it.default
    }

    return matchingVariant?.getDurationMin()
}

fun MeditationTaskModel.meditationMinutes(): Int? = getDurationMinutes(this)

fun selectVariant(variants: List<SectionVariant>?): SectionVariant? = findMatchingVariant(variants)

fun List<SectionVariant>?.selectedVariant(): SectionVariant? = findMatchingVariant(this)

/**
 * This uses the same preference lookup and variant rules as getDurationMinutes, but works on any
 * section variant list.
 */
fun findMatchingVariant(variants: List<SectionVariant>?): SectionVariant? {
    val sharedPrefManager = SharedPrefManager.getInstance()
    val userPrefs = sharedPrefManager.getUserPreferences()

    val silenceLevel = userPrefs[UserModel.UserPreferencesKeys.Silence.key] as String?
        ?: sharedPrefManager.getSilence() ?: Silence.DEFAULT.value

    val skillLevel: String = userPrefs[UserModel.UserPreferencesKeys.SkillLevel.key] as String?
        ?: sharedPrefManager.getMeditationSkillLevel() ?: SkillLevel.DEFAULT.value

    // A null list gives null. An empty list also gives null, because both searches find nothing.
    return variants?.let {
        variants.firstOrNull {
            it.active && it.skillLevel == skillLevel && it.silenceLevel == silenceLevel
        } ?: variants.firstOrNull {
            it.default
        }
    }
}

fun Throwable.hasCauseOfType(type: Class<*>?): Boolean {
    // The check compares the exact class, so a subclass of type does not match. It recurses
    // through each cause until one matches or the chain ends. For example, an IOException wrapping
    // a NoInternetException returns true.
    return this::class.java == type || this.cause?.hasCauseOfType(type) == true
}

fun Throwable.isNetworkError(): Boolean {
    // Both message checks ignore case. A null message skips them and leaves only the cause-chain
    // check.
    return message?.contains("The operation retry limit has been exceeded", ignoreCase = true) == true ||
            message?.contains("Failed to get documents from server", ignoreCase = true) == true ||
            hasCauseOfType(AtomException.NoInternetException::class.java)
}

/** True when [throwable] is of [type] or has a cause of it. */
fun isExceptionOfType(throwable: Throwable, type: Class<*>): Boolean =
    type.isInstance(throwable) || throwable.hasCauseOfType(type)

fun Throwable.isNoInternetError(): Boolean = AtomException.NoInternetException.isNoInternetException(this)

fun Throwable.isNoInternetCondition(): Boolean = isNoInternetError()

/** A cancelled coroutine or task, here or in the cause chain. */
fun Throwable.isCancellation(): Boolean =
    this is java.util.concurrent.CancellationException || cause?.isCancellation() == true

/** Failures no caller can recover from: the VM's own errors and broken class linkage. */
fun Throwable.isFatal(): Boolean = this is VirtualMachineError || this is LinkageError || this is InterruptedException

/** Launches [block] once a user is signed in (polled every 150 ms). */
fun CoroutineScope.launchAwaitingAuth(block: suspend CoroutineScope.() -> Unit): Job = launch {
    waitForLogin(150)
    block()
}

fun ComposeView.setComposeContent(content: @Composable () -> Unit) {
    // The composition is disposed when the view tree's lifecycle owner is destroyed. The strategy
    // is set before setContent so that the first composition already uses it.
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    setContent(content)
}

/**
 * The items are copied into a new ArrayList, so adding to or removing from the result leaves the
 * receiver unchanged.
 */
fun <T> List<T>.toArrayList() = ArrayList(this)

// Combines eight flows and passes their latest values to [transform].
internal inline fun <T1, T2, T3, T4, T5, T6, T7, T8, R> combine(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    flow6: Flow<T6>,
    flow7: Flow<T7>,
    flow8: Flow<T8>,
    crossinline transform: suspend (T1, T2, T3, T4, T5, T6, T7, T8) -> R
): Flow<R> {
    // The library combine emits only after each of the eight flows has emitted at least once.
    // After that it emits again whenever any of them emits.
    return kotlinx.coroutines.flow.combine(
        flow, flow2, flow3, flow4, flow5, flow6, flow7, flow8
    ) {
        // The array slots follow the argument order, so slot 0 holds the latest value of flow and
        // slot 7 that of flow8. The casts are unchecked.
        @Suppress("UNCHECKED_CAST")
        transform(
            it[0] as T1,
            it[1] as T2,
            it[2] as T3,
            it[3] as T4,
            it[4] as T5,
            it[5] as T6,
            it[6] as T7,
            it[7] as T8,
        )
    }
}
