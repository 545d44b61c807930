/*
 * Builds a read-only list of remote config keys beside their current string values, under a header
 * and a link to LogViewerActivity. remoteConfigKeys parses the app's XML defaults resource for the
 * key names. Each key is looked up once in ThriveApplication.remoteConfig when the view is
 * created, so later config changes appear only after the view is rebuilt. onResume asks the
 * hosting HomeActivity to refresh its bottom navigation with false.
 */
package com.lorberia.thrive.screens.home.account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import org.xmlpull.v1.XmlPullParser
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.common.ui.compose.views.BasicHeader
import com.lorberia.thrive.common.utils.setComposeContent
import com.lorberia.thrive.screens.home.HomeActivity

/**
 * Lists the remote config values the app runs with (its feature flags), one row per key of its
 * defaults, for checking a build's setup; the values cannot be changed here.
 */
class FragmentFeatureFlags : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val config = ThriveApplication.remoteConfig()
        // Sorting gives a stable alphabetical order. The pairs are built before composition, so
        // recomposition never reads the config again.
        val flags = remoteConfigKeys().sorted().map { key -> key to config.getString(key) }
        return ComposeView(requireContext()).apply {
            setComposeContent {
                Surface(modifier = Modifier.fillMaxSize(), color = resolveAttrColor(android.R.attr.colorBackground)) {
                    Column(modifier = Modifier.fillMaxSize()) {
                        BasicHeader(
                            headerTitleText = "Feature flags",
                            onHeaderIconClick = { parentFragmentManager.popBackStack() },
                        )
                        // The app's recorded crashes and log lines, for the same kind of checks.
                        Text(
                            text = "View logs",
                            style = textStyle(TextSize.MEDIUM),
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { startActivity(Intent(requireContext(), LogViewerActivity::class.java)) }
                                .padding(horizontal = 12.dp, vertical = 12.dp),
                        )
                        // LazyColumn composes only the rows on screen, so a long key list costs
                        // little.
                        LazyColumn(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
                            // items destructures each Pair into the key and its value.
                            items(flags) { (key, value) ->
                                Row(
                                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                ) {
                                    Text(text = key, style = textStyle(TextSize.MEDIUM))
                                    Text(text = value, style = textStyle(TextSize.MEDIUM))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // The keys of the app's remote config defaults (res/xml/remote_config.xml).
    private fun remoteConfigKeys(): List<String> {
        // Keys are collected in the order the XML lists them and are sorted later by the caller.
        val keys = mutableListOf<String>()
        // getXml returns a parser over the compiled resource, which is read here one event at a
        // time.
        val parser = resources.getXml(R.xml.remote_config)
        // inKey is true only while the parser is directly inside a key element. Only text seen in
        // that state is kept.
        var inKey = false
        // next() advances before the check, so the START_DOCUMENT event is passed over and the
        // loop stops at END_DOCUMENT.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                // Every start tag resets the flag, so text under a value tag is skipped. Example:
                // an entry of key "a" and value "1" yields just ["a"].
                XmlPullParser.START_TAG -> inKey = parser.name == "key"
                // trim strips the whitespace and line breaks around the key name.
                XmlPullParser.TEXT -> if (inKey) keys += parser.text.trim()
                // A closing tag clears the flag, so whitespace text after a key's end tag is not
                // collected.
                XmlPullParser.END_TAG -> inKey = false
            }
        }
        return keys
    }

    override fun onResume() {
        // The cast assumes HomeActivity is the host. Under any other activity it throws
        // ClassCastException.
        super.onResume()
        (requireActivity() as HomeActivity).refreshBottomNav(false)
    }

    companion object {
        const val TAG = "FragmentFeatureFlags"
    }
}
