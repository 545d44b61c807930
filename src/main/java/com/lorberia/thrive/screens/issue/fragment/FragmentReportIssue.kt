/*
 * Runs the report-an-issue screen: typed text is mirrored into IssueViewModel, submit sends it,
 * and the view model's results and enabled state drive the submit button and two dialogs shown as
 * child fragments. The host must be HomeActivity, whose bottom navigation is hidden while this
 * screen is resumed. System back and the on-screen back button both end in popping the back stack.
 */
package com.lorberia.thrive.screens.issue.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.common.VMBaseViewBindingFragment
import com.lorberia.thrive.common.ui.view.RoundedIconButton
import com.lorberia.thrive.common.utils.hideKeyboard
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.databinding.FragmentReportIssueBinding
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.issue.IssueViewModel

class FragmentReportIssue : VMBaseViewBindingFragment<IssueViewModel, FragmentReportIssueBinding>(),
        ContentFlowActivity.OnBackPressedListener,
        IssueSuccessDialog.OnDoneClickListener {


    /**
     * Removes this screen from HomeActivity's fragment cache under FRAGMENT_TAG, then leaves
     * through the same path as the back button, popping the back stack.
     */
    override fun onDoneClick() {
        (activity as HomeActivity).fragmentCache.remove(FRAGMENT_TAG)
        binding.btnBack.performClick()
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as HomeActivity).refreshBottomNav(false)
        // Refills the field from the view model; setText fires both text watchers, which hand the
        // same text straight back to the view model.
        binding.inputIssue.setText(viewModel.description)
    }

    // Left (done or back), the report gives home its bottom navigation again as home's rules allow.
    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as HomeActivity).refreshBottomNav(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnBack.setOnClickListener { parentFragmentManager.popBackStack() }
        // Sends the full text to the view model on every change, including the change made by
        // setText in onResume.
        binding.inputIssue.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, before: Int) {
                viewModel.onDescriptionChanged(s.toString())
            }
        })
        binding.btnSubmit.setOnClickListener {
            // Submits what the field shows now, not the view model's stored description.
            viewModel.submitIssue(binding.inputIssue.text.toString())
        }
        val imm =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.inputIssue, InputMethodManager.SHOW_IMPLICIT)
        binding.inputIssue.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.onDescriptionChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, before: Int) {}
        })

        // Loading turns the button's spinner on and hides the keyboard; both end states turn it
        // off before opening their dialog on childFragmentManager, which makes this fragment the
        // dialog's parentFragment.
        viewModel.results.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Loading -> {
                    binding.btnSubmit.setLoading(true, null)
                    binding.root.hideKeyboard()
                }
                is Result.Failure -> {
                    binding.btnSubmit.setLoading(false, null)
                    IssueFailedDialog().show(childFragmentManager, FAILED_DIALOG_TAG)
                }
                is Result.Success -> {
                    binding.btnSubmit.setLoading(false, null)
                    IssueSuccessDialog().show(childFragmentManager, SUCCESS_DIALOG_TAG)
                }
            }
        }

        viewModel.submitEnabledState.observe(viewLifecycleOwner) {
            binding.btnSubmit.setButtonState(if (it) RoundedIconButton.ButtonState.ACTIVE else RoundedIconButton.ButtonState.INACTIVE)
        }

        val params = HashMap<String, String>()
        // "No" is sent only when the current user is anonymous. A null current user gives "yes".
        params["isLoggedIn"] = if (FirebaseAuth.getInstance().currentUser?.isAnonymous == true) "No" else "yes"
        // Both events are sent on every view creation, so coming back to a screen whose view was
        // rebuilt logs them again.
        AnalyticsManager.trackEventWithProperties("sL_reportIssue", params)
        AnalyticsManager.trackEvent("uC_reportIssue")
    }

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentReportIssueBinding =
        FragmentReportIssueBinding::inflate

    override fun getViewModelClass(): Class<IssueViewModel> {
        return IssueViewModel::class.java
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner and always enabled, so while the
        // fragment lives the system back press is taken from the activity and routed to the back
        // button's popBackStack.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                binding.btnBack.performClick()
            }
        })
    }

    /**
     * Returns true and does nothing else; the dispatcher callback from onAttach performs the
     * actual back navigation.
     */
    override fun handleBackPress(): Boolean {
        return true
    }

    companion object {
        const val FRAGMENT_TAG = "FragmentReportIssue"
        /**
         * Public because IssueFailedDialog looks up and shows itself under this tag.
         */
        const val FAILED_DIALOG_TAG = "dialog_report_issue_failed"
        private const val SUCCESS_DIALOG_TAG = "dialog_report_issue_success"

    }
}
