/*
 * Draws three theme rows inside the dialog's Compose view and routes every tap to select. select
 * stores the choice in SharedPrefManager and passes it to HomeViewModel. It then applies night
 * mode from Utils.getDarkModeSetting, closes the dialog and runs callback last. The view model
 * comes from getViewModelClass, and the layout comes from bindingFactory, which inflates
 * DialogComposeRootBinding.
 */
package com.lorberia.thrive.screens.home.account

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.databinding.DialogComposeRootBinding
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.screens.home.HomeViewModel
import com.lorberia.thrive.store.SharedPrefManager
import dagger.hilt.android.AndroidEntryPoint

/**
 * Lets the user pick light, dark or the system's theme. The choice is stored, sent to the user's
 * profile and applied; [callback] runs afterwards (the account screen recreates its activity).
 */
@AndroidEntryPoint
class DarkModeDialog : Hilt_DarkModeDialog<HomeViewModel, DialogComposeRootBinding>() {

    /**
     * Optional hook run at the very end of select, after dismiss. When it is null, nothing more
     * happens.
     */
    var callback: (() -> Unit)? = null

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> DialogComposeRootBinding
        get() = { inflater, parent, _ -> DialogComposeRootBinding.inflate(inflater, parent) }

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    override fun setUpBinding(viewModel: HomeViewModel, binding: DialogComposeRootBinding) {
        // true = dark, false = light, null = follow the system
        val current = SharedPrefManager.getInstance().getDarkModeStatus()
        // current is read once, as a plain value and not Compose state. The radio selection is
        // never redrawn while the dialog is open, and any choice closes it anyway.
        binding.composeView.setContent {
            Column(
                modifier = Modifier.fillMaxWidth().padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(text = "Theme", style = textStyle(textWeight = TextWeight.BOLD))
                // Each label is paired with the value it stores. Example: a stored true matches
                // only "Dark", and a stored null matches only "System default".
                listOf("Light" to false, "Dark" to true, "System default" to null).forEach { (label, status) ->
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable { select(viewModel, status) },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The whole row and the radio button both call select, so a tap anywhere
                        // on the row picks that option.
                        RadioButton(selected = current == status, onClick = { select(viewModel, status) })
                        Text(text = label, style = textStyle())
                    }
                }
            }
        }
    }

    private fun select(viewModel: HomeViewModel, isDarkMode: Boolean?) {
        // The steps run in order: store locally, send to the profile through the view model, apply
        // the night mode, close, then notify.
        SharedPrefManager.getInstance().setDarkModeStatus(isDarkMode)
        viewModel.toggleUserDarkModeStatus(isDarkMode)
        Utils.setNightModePreference(Utils.getDarkModeSetting())
        dismiss()
        callback?.invoke()
    }
}
