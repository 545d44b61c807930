/*
 * Shows a web page in a full-screen container, reusing a WebView that the companion may have
 * created and started loading earlier. prepWebView returns the cached view for a url or builds one
 * on the application context, and onCreate moves that view into its own container. onDestroy only
 * detaches the view, so it stays in the cache for the next activity opened with the same url.
 */
package com.lorberia.thrive.screens

import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.utils.hideKeyboardInActivity
import com.lorberia.thrive.databinding.ActivityWebViewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class WebViewActivity : Hilt_WebViewActivity() {

    /**
     * NONE skips locking; the binding is read only from activity callbacks on the main thread.
     */
    private val binding: ActivityWebViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityWebViewBinding.inflate(
            layoutInflater,
        )
    }

    companion object {

        /**
         * Holds one WebView per url on the application context so a page can load before its
         * activity opens. A view whose renderer was killed is evicted.
         */
        private val webViewCache = mutableMapOf<String, WebView>()

        /**
         * A cached view is reused only while its current url still equals the key. Once the page
         * navigates or redirects elsewhere, it is replaced by a fresh view. Returns null when a
         * WebView cannot be created.
         */
        fun prepWebView(url: String): WebView? {
            val webChromeClient = WebChromeClient()
            // Check if a WebView already exists for this url
            val webViewData = webViewCache[url]

            val existingWebView = webViewData?.takeIf { it.url == url }
            if (existingWebView != null) {
                return existingWebView
            }

            // Drops the stale entry, so a failed creation below leaves no entry for this url.
            webViewCache.remove(url)
            // Create a new WebView if not exist
            val newWebView =
                runCatching {
                    // The view is built on the application context so it can outlive any one
                    // activity.
                    WebView(ThriveApplication.getInstance()).apply {
                        settings.javaScriptEnabled = true
                        settings.domStorageEnabled = true
                        settings.cacheMode = android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK

                        webViewClient = object : WebViewClient() {
                            // Reports a render process that was killed without crashing as handled.
                            override fun onRenderProcessGone(
                                view: WebView?,
                                detail: RenderProcessGoneDetail?,
                            ): Boolean {
                                // Only kills without a crash on API 26 and above are handled.
                                // Returning true keeps the app alive, while false lets the system
                                // kill the app.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && detail?.didCrash() == false) {
                                    // The identity check keeps a newer view cached under the same
                                    // url from being evicted.
                                    view?.let { dead ->
                                        if (webViewCache[url] === dead) webViewCache.remove(url)
                                        (dead.parent as? ViewGroup)?.removeView(dead)
                                        dead.destroy()
                                    }
                                    return true
                                }

                                return false
                            }
                        }

                        this.webChromeClient = webChromeClient
                        // Loading starts here, before any activity attaches the view.
                        loadUrl(url)
                    }
                }.getOrNull()

            // Cache the WebView
            newWebView?.let { webViewCache[url] = it }

            return newWebView
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.closeButton.setOnClickListener {
            onBackPressed()
        }

        // With no url extra, prepWebView is skipped and the activity finishes at once.
        val url = intent.getStringExtra("KEY_INTENT_URL")
        val webView =
            when (url) {
                null -> null
                else -> prepWebView(url)
            }

        if (webView == null) {
            finish()
        } else {
            // Set the parent of the web view to the container
            binding.webContainer.apply {
                removeAllViews()
                // A cached view may still sit in an earlier activity's container, and addView
                // throws if the child already has a parent.
                webView.parent?.let { (it as? ViewGroup)?.removeView(webView) }
                addView(webView)
                webView.layoutParams = webView.layoutParams?.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }
    }

    override fun onBackPressed() {
        hideKeyboardInActivity()
        finish()
        super.onBackPressed()
    }

   override fun onDestroy() {
        // Detach the WebView from the container during destroy
        binding.webContainer.removeAllViews()
        super.onDestroy()
    }
}
