/*
 * A Hilt-injected view model holding observable String-to-Boolean preference flags. The map starts
 * empty and is shared through LiveData.
 */
package com.lorberia.thrive.screens.content

import androidx.lifecycle.MutableLiveData
import com.lorberia.thrive.common.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PreferencesSoundViewModel @Inject constructor() : BaseViewModel() {
    val soundPreferences = MutableLiveData<HashMap<String, Boolean>>(
        hashMapOf()
    )
}
