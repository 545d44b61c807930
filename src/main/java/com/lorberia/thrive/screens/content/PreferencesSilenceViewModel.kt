/*
 * A Hilt-injected view model that adds nothing to what BaseViewModel provides.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.common.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PreferencesSilenceViewModel @Inject constructor() : BaseViewModel()
