/*
 * Hosts a web page on a toolbar screen. It reads the "url", "title" and "showPageTitle" extras
 * from the launching intent and places a WebViewFragment in the container. onCreate inflates the
 * binding before setupView runs, because setupView reads binding.toolbar. Any title passed to
 * onSetTitle replaces the toolbar title.
 */
package co.belvirex.app.modules.webview

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import co.belvirex.app.R
import co.belvirex.app.databinding.ActivityWebViewBinding
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.utils.extensions.updateBackgroundColor
import co.belvirex.app.utils.extensions.updateToolbarItemsColor
import co.belvirex.commonandroid.extensions.setupToolbar
import co.belvirex.commonandroid.extensions.setupToolbarTitle
import co.belvirex.commonui.extensions.activity.setSlideAnimation
import co.belvirex.commonui.listeners.TitleListener

/**
 * Activity for displaying a webview with custom ui in Belvirex.
 */
class WebViewActivity : BaseToolbarActivity(), TitleListener {

    private lateinit var binding: ActivityWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The slide animation setup runs before the base activity's onCreate.
        setSlideAnimation()
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupView()
    }

    override fun onSetTitle(title: String) {
        setupToolbarTitle(title)
    }

    private fun setupView() {
        // Without a "url" extra no fragment is added, so the container stays empty while the
        // toolbar is still set up.
        intent?.getStringExtra("url")?.apply { setupUrl(this) }

        with(binding.toolbar) {
            setupToolbar(this, intent?.getStringExtra("title"))
            updateToolbarItemsColor()
            updateBackgroundColor()
        }
    }

    fun setupUrl(url: String) {
        // A missing extra gives false.
        val showPageTitle = intent.getBooleanExtra("showPageTitle", false)

        val fragment = WebViewFragment.newInstance(url, showPageTitle)
        // Using replace rather than add means a second setupUrl call swaps out the earlier
        // fragment instead of stacking another on top of it.
        supportFragmentManager.beginTransaction().replace(R.id.webview_activity_container, fragment).commit()
    }
}
