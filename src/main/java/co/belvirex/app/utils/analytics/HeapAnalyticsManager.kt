/*
 * Sends selected app analytics events to Heap, and starts or stops Heap recording based on stored
 * preferences and a tracking opt-out flag. Every public call first checks `enabled`, which
 * combines the preference toggle, a non-blank stored key and the opt-out flag held in a mutable
 * field. `setup` and `setIsOptedOutOfTracking` overwrite that field before they check it. Events
 * go through `trackEvent`, which converts the parameters, picks a builder from
 * `AnalyticsPropertyProvider` for each event and forwards the result to the companion's
 * `trackEvent`. The companion's session helpers read the instance's `sessionId` so that recording
 * and autocapture registration are not repeated.
 */
package co.belvirex.app.utils.analytics

import android.content.Context
import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.extensions.asMapOfStrings
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface
import co.belvirex.app.analytics.propertyproviders.AnalyticsPropertyProvider
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import dagger.Lazy
import io.heap.autocapture.ViewAutocaptureSDK
import io.heap.autocapture.compose.ComposeAutocaptureSDK
import io.heap.autocapture.notification.NotificationAutocaptureSDK
import io.heap.core.Heap

/**
 * `heap.get()` may return null; every operation then quietly does nothing.
 */
class HeapAnalyticsManager(
    private val applicationContext: Context,
    private val heap: Lazy<Heap?>,
    private val preferencesHelper: PreferencesHelperInterface
) : AnalyticsManagerInterface {

    /**
     * Created on first access, which happens only when an event with a parameter builder is
     * tracked.
     */
    private val analyticsPropertyProvider by lazy { AnalyticsPropertyProvider() }

    /**
     * Seeded from preferences at construction. Later writes from `setup` and
     * `setIsOptedOutOfTracking` stay in memory and are not saved back to preferences.
     */
    private var isDisabledFromOptOut = preferencesHelper.isOptedOutOfThirdPartyTracking

    /**
     * Recomputed on every read, so preference changes take effect on the next call. For example,
     * `isHeapEnabled` true with `heapKey` "  " gives false.
     */
    val enabled: Boolean
        get() = preferencesHelper.isHeapEnabled
            && !preferencesHelper.heapKey.isNullOrBlank()
            && !isDisabledFromOptOut

    override fun setup(
        context: Context,
        appId: String,
        appLauncherSource: String?,
        externalBuild: String,
        gitCommitHash: String,
        prevPushEnabled: Boolean?,
        isPushEnabled: Boolean,
        pushToken: String?,
        segmentId: String?,
        isOptedOutOfTracking: Boolean,
        isProd: Boolean,
        onSessionIdChanged: ((String) -> Unit)?
    ) {
        // Assigned before the check so that the caller's opt-out value decides, not the value read
        // at construction. The other setup parameters are not used here.
        isDisabledFromOptOut = isOptedOutOfTracking
        if (enabled.not()) {
            return
        }

        // `setup` only ever starts recording; when disabled it returns without stopping anything
        // already running.
        startSession()
    }

    override fun setIsOptedOutOfTracking(isOptedOut: Boolean) {
        isDisabledFromOptOut = isOptedOut
        // Any reason for being disabled (preference off, blank key or opt-out) leads to a stop,
        // not only the opt-out itself.
        if (enabled) {
            startSession()
        } else {
            stopSession()
        }
    }

    override fun trackEvent(
        event: AnalyticsEvents,
        parameters: Map<String, Any?>
    ) {
        if (enabled.not()) {
            return
        }
        // A null Heap instance drops the event.
        val heapInstance = heap.get() ?: return
        // The builders below are extension functions on this converted map.
        val parsedParams = parameters.asMapOfStrings()

        // Each event, or group of events, maps to exactly one parameter builder. Events not listed
        // reach `else` and are not sent.
        when (event) {
            AnalyticsEvents.SIGNIN_SIGNUP,
            AnalyticsEvents.SEARCH_BAR_BLOCK_TAPPED,
            AnalyticsEvents.LEFT_MENU_TAPPED,
            AnalyticsEvents.OPENED_CART,
            AnalyticsEvents.BROWSE_OPENED,
            AnalyticsEvents.ADDED_PAYMENT_INFO -> {
                // No props are passed, so the companion sends an empty map.
                trackEvent(heapInstance, event.title)
            }
            AnalyticsEvents.LOGGED_OUT -> {
                trackEvent(heapInstance, event.title)
                // The identity is reset after tracking, so the logout event is still recorded
                // before the identity is cleared.
                Heap.resetIdentity()
            }
            AnalyticsEvents.ADDED_SHIPPING_INFO -> {
                // `with` brings the provider's builder extensions into scope for `parsedParams`.
                with(analyticsPropertyProvider) {
                    trackEvent(heapInstance, event.title, parsedParams.buildAddedShippingInfoParams())
                }
            }
            AnalyticsEvents.USER_ENTERED_EMAIL_ADDRESS -> {
                with(analyticsPropertyProvider) {
                    trackEvent(heapInstance, event.title, parsedParams.buildUserEnteredEmailAddressParams())
                }
            }
            AnalyticsEvents.DISCOUNT_APPLIED -> {
                with(analyticsPropertyProvider) {
                    trackEvent(heapInstance, event.title, parsedParams.buildDiscountAppliedParams())
                }
            }
            AnalyticsEvents.FAVORITED_LOCATION -> {
                with(analyticsPropertyProvider) {
                    trackEvent(heapInstance, event.title, parsedParams.buildFavoritedLocationParams())
                }
            }
            // All three product-tap events share one builder and keep their own titles.
            AnalyticsEvents.SINGLE_COLLECTION_CARD_PRODUCT_TAPPED,
            AnalyticsEvents.SINGLE_COLLECTION_CAROUSEL_PRODUCT_TAPPED,
            AnalyticsEvents.FEATURED_PRODUCTS_GRID_PRODUCT_TAPPED -> {
                with(analyticsPropertyProvider) {
                    trackEvent(heapInstance, event.title, parsedParams.buildBlockProductParams())
                }
            }
            // All three collection-tap events share one builder.
            AnalyticsEvents.SINGLE_COLLECTION_CAROUSEL_COLLECTION_TAPPED,
            AnalyticsEvents.COLLECTIONS_CAROUSEL_COLLECTION_TAPPED,
            AnalyticsEvents.MULTIPLE_COLLECTIONS_CIRCLES_COLLECTION_TAPPED -> {
                with(analyticsPropertyProvider) {
                    trackEvent(heapInstance, event.title, parsedParams.buildBlockCollectionParams())
                }
            }
            AnalyticsEvents.BROWSE_SUB_MENU_COLLECTION_OPENED -> {
                with(analyticsPropertyProvider) {
                    trackEvent(
                        heapInstance,
                        event.title,
                        parsedParams.buildBrowseSubMenuCollectionOpenedParams()
                    )
                }
            }
            AnalyticsEvents.BROWSE_COLLECTION_TAPPED -> {
                with(analyticsPropertyProvider) {
                    trackEvent(heapInstance, event.title, parsedParams.buildBrowseCollectionTappedParams())
                }
            }
            AnalyticsEvents.COLLECTION_VIEWED -> {
                with(analyticsPropertyProvider) {
                    trackEvent(heapInstance, event.title, parsedParams.buildCollectionViewedParams())
                }
            }
            AnalyticsEvents.COLLECTION_PRODUCT_TAPPED -> {
                with(analyticsPropertyProvider) {
                    trackEvent(heapInstance, event.title, parsedParams.buildCollectionProductTappedParams())
                }
            }
            AnalyticsEvents.COLLECTION_BLOCK_TAPPED -> {
                with(analyticsPropertyProvider) {
                    trackEvent(heapInstance, event.title, parsedParams.buildCollectionBlockTappedParams())
                }
            }
            AnalyticsEvents.PRODUCT_VIEWED -> {
                with(analyticsPropertyProvider) {
                    trackEvent(heapInstance, event.title, parsedParams.buildProductViewedParams())
                }
            }
            AnalyticsEvents.FAVORITED_ITEM -> {
                with(analyticsPropertyProvider) {
                    trackEvent(heapInstance, event.title, parsedParams.buildFavoritedItemParams())
                }
            }
            // Account creation and login send the same property set.
            AnalyticsEvents.CREATE_ACCOUNT,
            AnalyticsEvents.LOGGED_IN -> {
                with(analyticsPropertyProvider) {
                    trackEvent(heapInstance, event.title, parsedParams.buildAccountParams())
                }
            }
            AnalyticsEvents.LEFT_MENU_ITEM_TAPPED -> {
                with(analyticsPropertyProvider) {
                    trackEvent(heapInstance, event.title, parsedParams.buildLeftMenuItemTappedParams())
                }
            }
            AnalyticsEvents.WEB_BLOCK_TAPPED -> {
                with(analyticsPropertyProvider) {
                    trackEvent(heapInstance, event.title, parsedParams.buildWebPageBlockTappedParams())
                }
            }
            AnalyticsEvents.PRODUCT_SEARCH -> {
                with(analyticsPropertyProvider) {
                    trackEvent(heapInstance, event.title, parsedParams.buildProductSearchedParams())
                }
            }
            AnalyticsEvents.CART_VALUES -> {
                with(analyticsPropertyProvider) {
                    trackEvent(heapInstance, event.title, parsedParams.buildCartValuesParams())
                }
            }
            AnalyticsEvents.CHECKOUT_CREATED -> {
                with(analyticsPropertyProvider) {
                    trackEvent(heapInstance, event.title, parsedParams.buildCheckoutCreatedParams())
                }
            }
            else -> {
                // Other events are not sent to Heap
            }
        }
    }

    /**
     * Only `userEmail` becomes the Heap identity; the name and user id arguments are not used.
     */
    override fun setupLoggedInUser(userEmail: String, firstName: String, lastName: String, shopifyUserId: String) {
        if (enabled.not()) {
            return
        }
        // The value is discarded; the line only stops identification when no Heap instance is
        // available.
        heap.get() ?: return

        Heap.identify(userEmail)
    }

    private fun startSession() {
        // `run` supplies the instance as `this`. The key is read from preferences at call time,
        // not cached.
        heap.get()?.run {
            startSession(
                this,
                applicationContext,
                preferencesHelper.heapKey
            )
        }
    }

    /**
     * Returns null when Heap is unavailable; callers ignore the result.
     */
    private fun stopSession() = heap.get()?.run { stopSession(this) }

    companion object {
        /**
         * Session state comes from the instance's `sessionId`, while starting and stopping are
         * static calls on `Heap`.
         */
        private fun sessionStarted(heap: Heap) = !heap.sessionId.isNullOrBlank()

        private fun sessionStopped(heap: Heap) = heap.sessionId.isNullOrBlank()

        private fun startSession(
            heap: Heap,
            context: Context,
            heapEnvId: String?
        ) {
            // This guard prevents a second `startRecording` and duplicate autocapture
            // registration, for example when `setup` and then an opt-in both call this.
            if (sessionStarted(heap)) {
                return
            }
            // Callers reach here only after `enabled` has rejected blank keys, but the key is read
            // again, so this check stands on its own.
            if (heapEnvId.isNullOrBlank()) {
                return
            }

            Heap.startRecording(context, heapEnvId)

            // The View, Compose and notification autocapture modules are registered only after
            // recording has started.
            ViewAutocaptureSDK.register()
            ComposeAutocaptureSDK.register()
            NotificationAutocaptureSDK.register()
        }

        private fun stopSession(heap: Heap) {
            // With a blank or null session id there is nothing to stop, so deregistration is
            // skipped as well.
            if (sessionStopped(heap)) {
                return
            }

            // Recording stops first, then the autocapture modules are deregistered, the reverse of
            // `startSession`.
            Heap.stopRecording()

            ViewAutocaptureSDK.deregister()
            ComposeAutocaptureSDK.deregister()
            NotificationAutocaptureSDK.deregister()
        }

        private fun trackEvent(
            heap: Heap,
            title: String,
            props: Map<String, Any>? = null
        ) {
            // Null props become an empty map, so `Heap.track` always receives a map.
            Heap.track(title, props ?: mapOf())
        }
    }
}
