/*
 * Lets the user edit their display name. The screen fills in the saved name and enables save only
 * when the text differs from the stored name and is not blank. On save it writes the name to
 * SharedPrefManager, launches a user-field update through the view model and navigates back. Setup
 * runs in onViewModelReady, which hides the bottom navigation and wires the listeners, while
 * onAttach registers a back callback that sends system back through the on-screen back button.
 */
package com.lorberia.thrive.screens.home.account

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.lorberia.thrive.R
import com.lorberia.thrive.common.VMBaseViewBindingFragment
import com.lorberia.thrive.databinding.FragmentEditNameBinding
import com.lorberia.thrive.domain.usecase.user.UpdateUserFieldUseCase
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.lorberia.thrive.models.User
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.home.HomeViewModel
import com.lorberia.thrive.store.SharedPrefManager
import com.lorberia.thrive.store.user.UserStore

class FragmentEditName : VMBaseViewBindingFragment<HomeViewModel, FragmentEditNameBinding>() {
    private var isButtonEnabled = false
    private var sharedPrefManager: SharedPrefManager? = null
    private var userStore: UserStore? = null
    private var user: User? = null

    override fun onViewModelReady(
        savedInstanceState: Bundle?,
        viewModel: HomeViewModel,
        binding: FragmentEditNameBinding,
    ) {
        (requireActivity() as HomeActivity).refreshBottomNav(false)
        sharedPrefManager = SharedPrefManager.getInstance()
        userStore = UserStore.getInstance()
        userStore?.loadUser { user = userStore?.user }
        // Save starts disabled, and only the text watcher below turns it on.
        setSaveEnabled(false)
        binding.backButton.setOnClickListener { v -> requireActivity().onBackPressed() }
        if (sharedPrefManager!!.getUserName().isEmpty()) {
            binding.titleText.text = resources.getString(R.string.profileNameTitle)
        } else {
            binding.titleText.text = resources.getString(R.string.profileNameWelcomeBackTitle)
            binding.nameEditText.setText(sharedPrefManager!!.getUserName())
        }
        // Places the cursor after any prefilled text, or at 0 when the field is empty.
        binding.nameEditText.setSelection(binding.nameEditText.text.length)
        // The watcher is added after the prefill, so setting the saved name does not fire it and
        // save stays disabled until the user edits.
        binding.nameEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {}

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {}

                override fun afterTextChanged(s: Editable) {
                    // With stored name Ana, the text Ana disables save, Anna enables it, and three
                    // spaces disable it because trimming leaves nothing.
                    if (sharedPrefManager!!.getUserName() != s.toString()) {
                        // The trim drops every character up to and including space, so control
                        // characters alone also count as blank.
                        if (s.toString().trim { it <= ' ' }.isNotEmpty()) {
                            setSaveEnabled(true)
                        } else {
                            setSaveEnabled(false)
                        }
                    } else {
                        setSaveEnabled(false)
                    }
                }
            },
        )
        binding.saveButton.setOnClickListener { v ->
            val name = binding.nameEditText.text.toString()
            // The name is stored exactly as typed, without trimming.
            sharedPrefManager!!.saveUserName(requireContext(), name)
            // Launching in viewModelScope lets the update go on after the back call below pops
            // this fragment.
            viewModel.viewModelScope.launch {
                viewModel.updateUserFieldUseCase(UpdateUserFieldUseCase.Params(viewModel.getUserId(), "name", name))
            }
            requireActivity().onBackPressed()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val callback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // System back follows the same path as the on-screen back button, which then
                    // goes back past this callback.
                    isEnabled = false
                    binding.backButton.performClick()
                }
            }
        // Passing this as the owner ties the callback to the fragment's lifecycle, so the
        // dispatcher removes it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentEditNameBinding
        get() = EditNameBindingInflater

    /**
     * Keeps the flag, the button's enabled look and its focusability in step, so a disabled save
     * cannot take focus.
     */
    private fun setSaveEnabled(enabled: Boolean) {
        isButtonEnabled = enabled
        binding.saveButton.isButtonEnable = enabled
        binding.saveButton.isFocusable = enabled
    }

    companion object {
        const val DEFAULT_CODE: Int = 0
    }
}
