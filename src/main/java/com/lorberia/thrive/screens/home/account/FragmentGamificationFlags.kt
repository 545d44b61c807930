/*
 * Shows a settings screen with two switches that turn the sunshine-boost and tree-grown pop-ups on
 * or off, stored as a GamificationFlags value in SharedPrefManager. The fragment supplies
 * bindingFactory and composeViews to its base class, and onBindingCreated fills the root
 * ComposeView with a header, a spacer and a lazy list of SettingsRow entries. Flags are read once
 * into Compose state when the content first composes. Each switch change writes a copied value
 * back to that state and saves it at once. onResume asks HomeActivity to refresh its bottom
 * navigation with false.
 */
package com.lorberia.thrive.screens.home.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.R
import com.lorberia.thrive.common.BaseViewBindingFragment
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.common.ui.compose.views.BasicHeader
import com.lorberia.thrive.common.ui.compose.views.atomSwitch
import com.lorberia.thrive.databinding.FragmentGamificationFlagsBinding
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.store.SharedPrefManager

class FragmentGamificationFlags : BaseViewBindingFragment<FragmentGamificationFlagsBinding>() {

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: FragmentGamificationFlagsBinding) {
        // Returns the current state value; reading it during composition makes each row recompose
        // when toggle.value changes.
        fun readFlags(key: MutableState<SharedPrefManager.GamificationFlags>) =
            key.value

        binding.rootComposeView.setContent {
            // remember keeps the loaded flags across recompositions, so preferences are read when
            // this content first composes, not again on every toggle.
            val toggle =
                remember { mutableStateOf(SharedPrefManager.getInstance().getGamificationFlags()) }

            Surface(
                modifier = Modifier.fillMaxSize(),
                color = resolveAttrColor(android.R.attr.colorBackground)
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // The header's icon pops the parent fragment manager's back stack rather than
                    // finishing the activity.
                    BasicHeader(headerTitleText = stringResource(R.string.gamification), onHeaderIconClick = {
                        parentFragmentManager.popBackStack()
                    })

                    Spacer(modifier = Modifier.height(16.dp))

                    LazyColumn(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
                        item() {
                            SettingsRow(
                                text = "Show sunshine boost pop-up",
                                value = readFlags(toggle).sunshineDialog
                            ) {
                                // copy replaces only the sunshine flag and keeps treeDialog as it
                                // was, e.g. {sunshine=true, tree=false} switched off becomes
                                // {false, false}; the state is set first so the switch redraws,
                                // then that same value is saved.
                                toggle.value = readFlags(toggle).copy(sunshineDialog = it)
                                SharedPrefManager.getInstance().saveGamificationFlags(toggle.value)
                            }
                        }
                        item() {
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                        item() {
                            SettingsRow(
                                text = "Show tree grown pop-up",
                                value = readFlags(toggle).treeDialog
                            ) {
                                // Works like the sunshine row but copies only treeDialog, so
                                // neither switch overwrites the other's value.
                                toggle.value = readFlags(toggle).copy(treeDialog = it)
                                SharedPrefManager.getInstance().saveGamificationFlags(toggle.value)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stateless row: the switch shows value and reports taps through onToggle, so it only moves
     * when the caller updates the state it passes in.
     */
    @Composable
    fun SettingsRow(
        text: String,
        value: Boolean,
        onToggle: (Boolean) -> Unit
    ) {
        // SpaceBetween keeps the label at the left edge and the switch at the right.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = text,
                style = textStyle(TextSize.LARGE),
            )
            atomSwitch(
                checked = value,
                onCheckedChanged = onToggle
            )
        }
    }

    /**
     * Hands the base fragment the compose views of this screen, which here is only the root one.
     */
    override val composeViews: List<ComposeView>
        get() = listOf(binding.rootComposeView)

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentGamificationFlagsBinding
        get() = FragmentGamificationFlagsBinding::inflate

    override fun onResume() {
        // The cast requires the fragment to be hosted by HomeActivity; any other host throws
        // ClassCastException.
        super.onResume()
        (requireActivity() as HomeActivity).refreshBottomNav(false)
    }

    companion object
}
