package com.lorberia.thrive.screens.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorberia.thrive.common.BaseViewBindingFragment
import com.lorberia.thrive.databinding.DiscordContainerBinding

/**
 * The Discord community screen HomeActivity opens under the tag "FragmentDiscordCommunity" (from
 * the calendar's Discord tile and the account screen). The class itself was missing from the tree;
 * only its layout (discord_container: a card and a button) was. The invite link it opened is not
 * in the tree either, so the button only closes the screen again.
 */
class FragmentDiscordCommunity : BaseViewBindingFragment<DiscordContainerBinding>() {

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> DiscordContainerBinding
        get() = DiscordContainerBinding::inflate

    override fun getAnalyticsScreen(): String = "Discord Community"

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: DiscordContainerBinding) {
        binding.button.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
