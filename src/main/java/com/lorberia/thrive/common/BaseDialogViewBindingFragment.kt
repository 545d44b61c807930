package com.lorberia.thrive.common

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate

abstract class BaseDialogViewBindingFragment<B : ViewBinding> : BaseDialogFragment() {
    protected abstract val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> B

    /**
     * Binds the view through the delegate using the subclass's bindingFactory.
     */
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
        // Reading binding here creates it, and subclasses get it before the root view is returned.
        onBindingCreated(savedInstanceState, binding)
        val activity = activity
        if (activity is AppCompatActivity) {
            // The action bar title is replaced only when an action bar exists and analyticsScreen
            // is not empty.
            if (activity.supportActionBar != null && !TextUtils.isEmpty(analyticsScreen)) {
                activity.supportActionBar?.title = analyticsScreen
            }
        }
        return binding.getRoot()
    }


}
