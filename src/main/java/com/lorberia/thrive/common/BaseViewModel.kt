/*
 * Base Hilt ViewModel whose errorLiveData carries exceptions to observers, with the shared
 * preferences singleton reachable through its companion.
 */
package com.lorberia.thrive.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorberia.thrive.store.SharedPrefManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * This class extends Android's Support [ViewModel].
 */
@HiltViewModel
open class BaseViewModel @Inject internal constructor() : ViewModel() {

    val errorLiveData = MutableLiveData<Exception>()

    companion object {
        internal val sharedPrefs: SharedPrefManager
            get() = SharedPrefManager.getInstance()

        fun getSharedPrefs(): SharedPrefManager = sharedPrefs
    }
}
