/*
 * Shows a referral screen whose buttons navigate to the upgrade or detail destinations or share a
 * referral link. Sharing marks the share button as loading and builds the link on the IO
 * dispatcher. On the main thread it then clears the loading state, logs an analytics event,
 * records the sender on the view model and opens a text share chooser. Once the view exists, it
 * collects referral data and counts this month's redeemed referrals to pick a sold-out panel (at 5
 * or more) or an available panel.
 */
package com.lorberia.thrive.screens.referral

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lorberia.thrive.R
import com.lorberia.thrive.common.BaseViewBindingFragment
import com.lorberia.thrive.databinding.FragmentReferralBinding
import com.lorberia.thrive.domain.model.referral.ReferralStatus
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.helpers.getMonthName
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class ReferralFragment : BaseViewBindingFragment<FragmentReferralBinding>() {

    companion object

    /**
     * Scoped to the activity, so every fragment of that activity using activityViewModels gets
     * this same view model instance.
     */
    private val viewModel: ReferralViewModel by activityViewModels()

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentReferralBinding
        get() = FragmentReferralBinding::inflate

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: FragmentReferralBinding) {

        binding.btnUpgrade.setOnClickListener {
            findNavController().navigate(R.id.upgradeFragment)
        }

        binding.btnDetails.setOnClickListener {
            findNavController().navigate(R.id.referralDetailFragment)
        }

        binding.btnShare.setOnClickListener {
            // The button stays in its loading state until createAndShareUrl turns it off on the
            // main thread.
            binding.btnShare.setLoading(true, null)
            createAndShareUrl()
        }

    }

    // Fetches a referral link off the main thread, then opens the share sheet for it
    private fun createAndShareUrl() {
        // Uses the fragment's lifecycleScope rather than the view's, so binding access below is
        // wrapped to swallow only uninitialized-property, null-pointer and illegal-state errors
        // and rethrow any other.
        lifecycleScope.launch(Dispatchers.IO) {
            // runBlocking holds this IO thread until createReferralLink returns.
            val referralLink = runBlocking(Dispatchers.IO) { Utils.createReferralLink() }
            withContext(Dispatchers.Main) {
                runCatching {
                    binding.btnShare.setLoading(false, null)
                }.exceptionOrNull()?.let { throwable ->
                    if (throwable !is UninitializedPropertyAccessException && throwable !is NullPointerException && throwable !is IllegalStateException) throw throwable
                }
                val url = referralLink.url
                // A null url skips the analytics event, the view model call and the chooser, but
                // the button's loading state has already been cleared.
                if (url != null) {
                    val referralId = referralLink.referralId
                    AnalyticsManager.logEvent("uC_share_referral", mapOf("url" to url, "referralId" to referralId))
                    viewModel.setUpSenderReferral(referralLink.userId, referralId)
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_TEXT, url.toString())
                    intent.type = "text/plain"
                    // createChooser shows the system picker even when a default app handles
                    // text/plain.
                    startActivity(Intent.createChooser(intent, "Share link!"))
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection stops when the view is destroyed, and collectLatest cancels handling of an
        // older emission when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.referralDataFlow.collectLatest { referralData ->
                runCatching {
                    binding.btnUpgrade.visibility = View.VISIBLE
                }.exceptionOrNull()?.let { throwable ->
                    if (throwable !is UninitializedPropertyAccessException && throwable !is NullPointerException && throwable !is IllegalStateException) throw throwable
                }
                val sentStatus = referralData.sentStatus
                // Counts only REDEEMED entries whose receiverRedeemedAt millis fall in the current
                // month and year. For example, a redemption in the same month a year earlier
                // matches MONTH but fails YEAR, so it is not counted.
                val thisMonthReferralCount = sentStatus.count { status ->
                    if (status.receiverStatus == ReferralStatus.Status.REDEEMED) {
                        // Both Calendars use the device's default time zone, so the month boundary
                        // follows local time.
                        val currentDateInstance = Calendar.getInstance()
                        val receiverInstance = Calendar.getInstance()
                        receiverInstance.timeInMillis = status.receiverRedeemedAt
                        return@count currentDateInstance[Calendar.MONTH] == receiverInstance[Calendar.MONTH] && currentDateInstance[Calendar.YEAR] == receiverInstance[Calendar.YEAR]
                    } else return@count false
                }
                runCatching {
                    binding.pbLoading.visibility = View.GONE
                    val calendarInstance = Calendar.getInstance()
                    // At 5 or more the text always shows 5, so 7 redemptions still read 5. Below
                    // that, 3 redemptions show 3 in the available panel, which uses the same
                    // string resource.
                    if (thisMonthReferralCount >= 5) {
                        // Keeps only the first three characters of the month name.
                        val monthName = calendarInstance.getMonthName().take(3)
                        binding.tvSoldOut.text = getString(R.string.x_sold_out, 5, monthName)
                        binding.llSoldOut.visibility = View.VISIBLE
                        binding.llAvailable.visibility = View.GONE
                    } else {
                        val monthName = calendarInstance.getMonthName().take(3)
                        binding.tvAvailable.text = getString(R.string.x_sold_out, thisMonthReferralCount, monthName)
                        binding.llSoldOut.visibility = View.GONE
                        binding.llAvailable.visibility = View.VISIBLE
                    }
                }.exceptionOrNull()?.let { throwable ->
                    if (throwable !is UninitializedPropertyAccessException && throwable !is NullPointerException && throwable !is IllegalStateException) throw throwable
                }
            }
        }
    }

}
