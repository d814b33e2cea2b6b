/*
 * Shows a tab's content in a WebView through the ContentFragment loading flow. On view creation it
 * gives the view model a provider that wraps the page's WebView, then asks for the content if it
 * is not yet loaded. The provider's load suspends until the WebView reports its first finished
 * page. It then yields Unit, because the loaded page stays inside the WebView itself.
 */
package com.valnenix.gun_mod.basicui

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valnenix.data.base.IBaseHttpProvider
import com.valnenix.gun_mod.R
import com.valnenix.gun_mod.databinding.WebviewFragmentBinding
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

open class WebViewFragment: ContentFragment<Unit, WebViewFragment.WebViewContentProvider>(R.layout.webview_fragment) {
    class WebViewContentProvider(val webView: WebView): IBaseHttpProvider<Unit> {
        override suspend fun load(url: String) {
            // This is needed because onPageFinished can fire again for later navigations in the
            // same WebView, and resuming a continuation a second time throws.
            var once = true
            // Each call installs a new client on the WebView, so only the latest load's
            // continuation is resumed.
            return suspendCancellableCoroutine { cont ->
                webView.webViewClient = object : WebViewClient() {
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        // resume the continuation only on the first finished page
                        super.onPageFinished(view, url)
                        if (once) {
                            cont.resume(Unit)
                            once = false
                        }
                    }
                }
                // The call suspends until the first page finishes loading, or a timeout cancels it.
                webView.loadUrl(url)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is saved.
    }

    private var _binding: WebviewFragmentBinding? = null
    private val binding: WebviewFragmentBinding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The provider built below captures this binding's WebView, so binding must come first.
        _binding = WebviewFragmentBinding.bind(view)

        setupContentProvider()
        loadContentIfNotLoaded()
    }

    private fun setupContentProvider() {
        viewModel.configureContentProvider(WebViewContentProvider(binding.webview))
    }
}
