/*
 * Inflates each generated view binding under Robolectric and checks that the views it exposes are
 * found. All bindings share one inflater built from a Material Components themed context. Those
 * whose inflate takes a parent get a fresh FrameLayout each time.
 */
package com.dorsalin.sdk.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DorsalinBindingsTest {

    @Test
    fun `each binding inflates its layout and finds every view it binds`() {
        // Wraps the application in a Material Components theme, so theme attributes that the
        // layouts look up resolve during inflation.
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar
        )
        val inflater = LayoutInflater.from(context)
        // Makes a new parent on each call. The two-argument inflate, which view binding generates
        // for layouts with a merge root, attaches the views to that parent.
        fun parent() = FrameLayout(context)

        assertNotNull(InAppMessageWebviewBinding.inflate(inflater).contentHtml)
        assertNotNull(InappContentBlockCarouselBinding.inflate(inflater, parent()).contentBlockCarouselPager)
        InappContentBlockPlaceholderBinding.inflate(inflater, parent()).let {
            assertNotNull(it.contentBlockPlaceholder)
            assertNotNull(it.contentBlockWebview)
        }
        assertNotNull(MessageInboxActionButtonBinding.inflate(inflater).root)
        // The root view itself carries the messageInboxButton id, so both fields are the same
        // object.
        MessageInboxButtonBinding.inflate(inflater).let { assertSame(it.root, it.messageInboxButton) }
        MessageInboxDetailActivityBinding.inflate(inflater).let {
            assertNotNull(it.appBarLayout)
            assertNotNull(it.container)
            assertNotNull(it.toolbar)
        }
        MessageInboxListActivityBinding.inflate(inflater).let {
            assertNotNull(it.appBarLayout)
            assertNotNull(it.container)
            assertNotNull(it.toolbar)
        }
        // Here too, the root is the container.
        MessageInboxDetailFragmentBinding.inflate(inflater).let { assertSame(it.root, it.container) }
        assertNotNull(MessageInboxDetailHtmlBinding.inflate(inflater).messageDetailWebview)
        MessageInboxDetailPushBinding.inflate(inflater).let {
            assertNotNull(it.messageDetailActionsContainer)
            assertNotNull(it.messageDetailContent)
            assertNotNull(it.messageDetailImage)
            assertNotNull(it.messageDetailReceivedTime)
            assertNotNull(it.messageDetailTitle)
        }
        // Nested bindings for included layouts are reached through their own fields.
        MessageInboxDetailBinding.inflate(inflater, parent()).let {
            assertNotNull(it.messageDetailHtmlMode.messageDetailWebview)
            assertNotNull(it.messageDetailPushMode.messageDetailTitle)
        }
    }
}
