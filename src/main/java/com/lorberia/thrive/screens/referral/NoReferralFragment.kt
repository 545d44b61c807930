/*
 * Builds a referral link off the main thread, then on the main thread clears the share button's
 * loading state. It then saves the sender's referral in the activity-scoped ReferralViewModel and
 * opens a plain-text share chooser with the link. The icon and the button start the same flow. If
 * the built link has no uri, nothing is saved or shared.
 */
package com.lorberia.thrive.screens.referral

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.lorberia.thrive.common.BaseViewBindingFragment
import com.lorberia.thrive.databinding.FragmentNoReferralBinding
import com.lorberia.thrive.helpers.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class NoReferralFragment : BaseViewBindingFragment<FragmentNoReferralBinding>() {

    private val referralViewModel by activityViewModels<ReferralViewModel>()

    /**
     * Only the button shows a loading state; tapping the icon runs the same flow without one.
     */
    override fun onBindingCreated(savedInstanceState: Bundle?, binding: FragmentNoReferralBinding) {
        with(binding) {
            shareIcon.setOnClickListener { createAndShareUrl() }
            shareButton.setOnClickListener {
                shareButton.setLoading(true, null)
                createAndShareUrl()
            }
        }
    }

    companion object {}

    private fun createAndShareUrl() {
        lifecycleScope.launch(Dispatchers.IO) {
            // runBlocking holds this IO worker until buildReferralUri returns, so referral is
            // complete before switching to the main thread.
            val referral = runBlocking(Dispatchers.IO) {
                Utils.buildReferralUri()
            }

            withContext(Dispatchers.Main) {
                // The view may be destroyed while the link is built; those three exception types
                // are swallowed and execution continues to the sharing step, while any other is
                // rethrown.
                try {
                    binding.run {
                        shareButton.setLoading(false, null)
                    }
                } catch (e: Throwable) {
                    when (e) {
                        is UninitializedPropertyAccessException,
                        is NullPointerException,
                        is IllegalStateException -> {
                            // view has been destroyed
                        }
                        else -> throw e
                    }
                }

                // A null uri ends the flow quietly, with the button already reset above.
                referral.dynamicLinkUri?.let { uri ->
                    with(referralViewModel) {
                        // The sender referral is saved before the chooser opens, so it is recorded
                        // even if the user cancels sharing.
                        setUpSenderReferral(referral.uid, referral.referralId)
                    }

                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        uri.toString()
                    )
                    intent.type = "text/plain"
                    startActivity(
                        Intent.createChooser(
                            intent,
                            "Share link!"
                        )
                    )
                }
            }
        }
    }

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentNoReferralBinding
        get() = FragmentNoReferralBinding::inflate

}
