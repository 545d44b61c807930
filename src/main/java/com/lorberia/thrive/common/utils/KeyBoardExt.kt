/*
 * Extension functions that hide the soft keyboard from an activity, a dialog, a fragment or a
 * view, each one ending in InputMethodManager.hideSoftInputFromWindow with a window token.
 * restrictKeyboard builds a pipeline: every pre-draw pass of the given layout emits a tick, each
 * tick becomes the current IME visibility, and repeated values are dropped. The fragment then
 * hides the keyboard whenever it becomes visible. Because it uses viewLifecycleOwner, it must be
 * called only while the fragment's view exists.
 */
package com.lorberia.thrive.common.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * When nothing has focus, a new View is created; it is not attached to any window.
 */
fun Activity.hideKeyboardInActivity() {
    (currentFocus ?: View(this)).hideKeyboard()
}

fun DialogFragment.hideKeyboardInDialog() {
    // Uses the dialog's own window root view, because the dialog's views live in a separate window
    // from the host activity.
    dialog
        ?.window
        ?.decorView
        ?.rootView
        ?.let {
            val imm = dialog?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(it.windowToken, 0)
        }
}

fun Fragment.hideKeyboardInFragment() {
    // Does nothing when the fragment has no view or is not attached to an activity.
    view?.let { if (activity != null) it.hideKeyboard() }
}

fun Fragment.hideKeyboard() = hideKeyboardInFragment()

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

@ExperimentalCoroutinesApi
fun Fragment.restrictKeyboard(keyboardBackgroundView: ConstraintLayout) {
    // Collection runs for the fragment's view lifecycle scope, so the pre-draw listener is removed
    // when that scope is cancelled.
    viewLifecycleOwner.lifecycleScope.launch {
        // distinctUntilChanged makes the hide fire only when visibility changes to true: per-frame
        // values false, false, true, true trigger it once.
        keyboardBackgroundView
            .onPreDrawFlow()
            .keyboardVisibilityChanges(keyboardBackgroundView)
            .distinctUntilChanged()
            .collect { isVisible ->
                if (isVisible && isAdded) hideKeyboardInFragment()
            }
    }
}

private fun Flow<Unit>.keyboardVisibilityChanges(keyboardBackgroundView: View): Flow<Boolean> =
    map {
        // Null root insets, for example on a detached view, count as hidden.
        ViewCompat.getRootWindowInsets(keyboardBackgroundView)?.isVisible(WindowInsetsCompat.Type.ime())
            ?: false
    }

@ExperimentalCoroutinesApi
private fun View.onPreDrawFlow(): Flow<Unit> =
    callbackFlow {
        // Returning true lets the draw continue, and trySend does not suspend on the UI thread.
        val listener = ViewTreeObserver.OnPreDrawListener {
            trySend(Unit)
            true
        }
        viewTreeObserver.addOnPreDrawListener(listener)
        // Removing the listener on close stops the view tree observer from holding it after
        // collection ends.
        awaitClose {
            viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }
