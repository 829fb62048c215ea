/*
 * Builds a WebView in code, turns on JavaScript and DOM storage, and loads the URL from its
 * arguments. Create it with newInstance, since onCreateView calls requireArguments and throws
 * without a bundle.
 */
package co.belvirex.app.modules.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import co.belvirex.commonui.listeners.TitleListener

/**
 * Shows the web page at its URL; when asked, hands the page's title to the hosting [TitleListener].
 */
class WebViewFragment : Fragment() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webViewClient = WebViewClient()
            if (requireArguments().getBoolean(ARG_SHOW_PAGE_TITLE)) {
                webChromeClient = object : WebChromeClient() {
                    override fun onReceivedTitle(view: WebView?, title: String?) {
                        // The title reaches the host only if the activity implements
                        // TitleListener; otherwise it is dropped, and null titles are ignored.
                        title?.let { (activity as? TitleListener)?.onSetTitle(it) }
                    }
                }
            }
            // If no URL is given, the page stays blank.
            requireArguments().getString(ARG_URL)?.let { loadUrl(it) }
        }

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_SHOW_PAGE_TITLE = "showPageTitle"

        fun newInstance(url: String, showPageTitle: Boolean) = WebViewFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_URL, url)
                putBoolean(ARG_SHOW_PAGE_TITLE, showPageTitle)
            }
        }
    }
}
