/*
 * Fragment base built on a view binding. onCreateView hides the host toolbar, hands the binding to
 * the subclass, copies a non-empty analytics screen name into the action bar title, and returns
 * the binding's root. Subclasses list ComposeViews whose compositions are disposed on each start.
 */
package com.lorberia.thrive.common

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate

abstract class BaseViewBindingFragment<B : ViewBinding> : BaseFragment() {
    protected abstract val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> B

    // The factory is read when the binding is first built: a subclass's override has no value yet
    // while this base class is being constructed.
    private val bindingDelegate: FragmentViewBindingDelegate<B> =
        FragmentViewBindingDelegate(this) { inflater, parent, attach -> bindingFactory(inflater, parent, attach) }
    val binding: B by bindingDelegate

    abstract fun onBindingCreated(savedInstanceState: Bundle?, binding: B)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each new view hides the toolbar again, so a fragment that wants it must call
        // updateToolbar itself from onBindingCreated.
        activityListener?.updateToolbar(View.GONE, null)
        onBindingCreated(savedInstanceState, binding)
        val activity = activity
        if (activity is AppCompatActivity) {
            // The title changes only if the host has a support action bar and the screen name is
            // not empty.
            if (activity.supportActionBar != null && !TextUtils.isEmpty(getAnalyticsScreen())) {
                activity.supportActionBar?.title = getAnalyticsScreen()
            }
        }
        return binding.getRoot()
    }

    open val composeViews: List<ComposeView>
        get() = emptyList()

    override fun onStart() {
        super.onStart()
        // The default list is empty, so nothing is disposed unless a subclass overrides
        // composeViews.
        composeViews.forEach {
            it.disposeComposition()
        }
    }
}
