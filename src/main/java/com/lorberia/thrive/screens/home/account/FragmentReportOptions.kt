/*
 * Shows three clickable text rows under a header, each leading to a different feedback channel.
 * "Report a problem" logs an event and asks HomeActivity to show FragmentReportIssue in the
 * overlay container. The other two rows go through openWebPage. It opens WebViewActivity with
 * either the feedback board address from SharedPrefManager or TermsHelper's fixed support address.
 * The screen event is logged each time the view is created.
 */
package com.lorberia.thrive.screens.home.account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.common.ui.compose.views.BasicHeader
import com.lorberia.thrive.common.utils.setComposeContent
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.screens.WebViewActivity
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.store.SharedPrefManager

/**
 * The feedback choices of the home screen: report a problem, suggest a feature on the feedback
 * board, or write to support.
 */
class FragmentReportOptions : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This runs in onCreateView, so the event fires again whenever the view is rebuilt, for
        // example on returning from the back stack.
        AnalyticsManager.logEvent("sL_feedbackOptionsScreen")
        return ComposeView(requireContext()).apply {
            setComposeContent {
                Surface(modifier = Modifier.fillMaxSize(), color = resolveAttrColor(android.R.attr.colorBackground)) {
                    Column(modifier = Modifier.fillMaxSize()) {
                        BasicHeader(
                            headerTitleText = "Feedback",
                            onHeaderIconClick = { parentFragmentManager.popBackStack() },
                        )
                        OptionRow("Report a problem") { reportProblem() }
                        // The board address is read from preferences at tap time, so a value
                        // stored after the screen opened is still used.
                        OptionRow("Suggest a feature") { openWebPage(SharedPrefManager.getInstance().getCannyUrl()) }
                        OptionRow("Contact support") { openWebPage(TermsHelper.SUPPORT_FEEDBACK) }
                    }
                }
            }
        }
    }

    @Composable
    private fun OptionRow(text: String, onClick: () -> Unit) {
        // clickable comes before padding, so the padded area also responds to taps.
        Text(
            text = text,
            style = textStyle(TextSize.LARGE),
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 24.dp, vertical = 16.dp),
        )
        // A divider follows every row, the last one included.
        HorizontalDivider()
    }

    private fun reportProblem() {
        // The event is logged before navigating, so it is recorded even if the navigation does not
        // happen.
        AnalyticsManager.logEvent("uC_feedbackOptionsScreen_reportProblem")
        (requireActivity() as HomeActivity).navigateToFragment(R.id.overlayFragment, true, "FragmentReportIssue", true)
    }

    // A missing address (no feedback board configured) opens nothing.
    private fun openWebPage(url: String?) {
        // isNullOrBlank covers null, an empty string and a whitespace-only address; all three
        // leave the tap without effect.
        if (url.isNullOrBlank()) return
        // The address travels under the extra name "KEY_INTENT_URL", which WebViewActivity has to
        // read under the same name.
        startActivity(Intent(requireContext(), WebViewActivity::class.java).putExtra("KEY_INTENT_URL", url))
    }

    companion object {
        const val TAG = "FragmentReportOptions"
    }
}
