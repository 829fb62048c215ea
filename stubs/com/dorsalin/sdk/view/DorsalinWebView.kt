// Stand-in for the web view of the Exponea SDK (named com.dorsalin.sdk here), which no registry
// serves: a plain WebView, so that the SDK's layouts inflate and show their HTML.
package com.dorsalin.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class DorsalinWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs)
