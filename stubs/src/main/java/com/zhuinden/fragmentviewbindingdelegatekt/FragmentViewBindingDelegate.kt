// Stand-in for Zhuinden's fragmentviewbindingdelegate-kt (com.zhuinden.fragmentviewbindingdelegatekt): a fragment's view binding held for the life of its view.
package com.zhuinden.fragmentviewbindingdelegatekt

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Inflates the binding with the fragment's layout inflater the first time it is read, and drops it when the
 * fragment's view is destroyed, so the next view gets a new one.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    val viewBindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> T,
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            binding = null
                        }
                    })
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        binding ?: viewBindingFactory(fragment.layoutInflater, null, false).also { binding = it }
}

fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> T) =
    FragmentViewBindingDelegate(this, viewBindingFactory)
