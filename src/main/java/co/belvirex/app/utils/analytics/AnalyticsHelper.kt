/*
 * Sends each app analytics event to a list of analytics managers, turning products, carts,
 * checkouts, wishlists and screen actions into maps of string keys to values. startIntegrations
 * builds that list once from the enabled integrations and always puts the Belvirex tracker last.
 * The list is stored in the companion object, so every AnalyticsHelper instance shares it. Until
 * startIntegrations runs, the list is empty and log calls reach no manager. Each log method builds
 * its map, often through shared private builders, and passes it to runOnAllClients or
 * runOnSpecificClients. Those methods honour an analytics kill switch and push the active feature
 * experiments before each dispatch.
 */
package co.belvirex.app.utils.analytics

import android.app.Application
import android.content.Context

import co.belvirex.analyticsmodels.ProductAnalyticsModel
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.analytics.enums.AdTrackingOptIn
import co.belvirex.app.analytics.enums.AppLauncherSourceType
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface
import co.belvirex.app.analytics.managers.AppsFlyerEventManager
import co.belvirex.app.analytics.managers.FacebookAnalyticsManager
import co.belvirex.app.analytics.managers.FirebaseAnalyticsManager
import co.belvirex.app.analytics.managers.GoogleAnalyticsEcommerceManager
import co.belvirex.app.analytics.managers.BelvirexTrackerAnalyticsManager
import co.belvirex.app.analytics.models.CartItemAnalyticsModel
import co.belvirex.app.analytics.models.CollectionAnalyticsModel
import co.belvirex.app.analytics.models.VariantAnalyticsModel
import co.belvirex.app.analytics.models.WishlistItemAnalytics
import co.belvirex.app.models.CartAnalyticsParams
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.CheckoutType
import co.belvirex.app.models.checkout.Discount
import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.models.settings.integrations.appsflyer.AppsFlyerIntegration
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.extensions.shopify.getPrice
import co.belvirex.app.utils.helpers.BuildConfigUtil
import co.belvirex.app.utils.helpers.NotificationManagerHelper
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.repositories.appconfig.AppConfigRepository
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepositoryInterface
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.commondomain.commerce.BelvirexCollection
import co.belvirex.commondomain.featureflags.FeatureFlagRepository
import co.belvirex.commondomain.featureflags.FeatureFlagRepositoryInterface
import co.belvirex.commondomain.featureflags.LaunchDarklyFeatureFlag
import co.belvirex.commondomain.featureflags.LaunchDarklyFeatureFlagInterface
import co.belvirex.commondomain.integrations.Integration
import co.belvirex.commondomain.integrations.IntegrationValues
import co.belvirex.commondomain.interfaces.AppConfigRepositoryInterface
import co.belvirex.commondomain.repositories.AppSwitchRepositoryInterface
import co.belvirex.commondomain.settings.FilterCategory
import co.belvirex.commonui.pokos.ProductBadges
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import co.belvirex.datamodel.models.analytics.BlockAnalytics
import co.belvirex.datamodel.models.wishlist.Wishlist
import co.belvirex.multiplatform.models.productbadges.ProductBadge
import co.belvirex.utilities.extensions.kotlin.joinStringToLogString
import co.belvirex.utilities.extensions.kotlin.joinToLogString
import co.belvirex.utilities.extensions.kotlin.numbers.orZero
import co.belvirex.utilities.extensions.kotlin.strings.getIfNotBlank

import com.shopify.checkoutsheetkit.pixelevents.PixelEvent
import com.shopify.checkoutsheetkit.pixelevents.StandardPixelEvent
import com.belvirex.tracker.events.AccountCreateSource
import com.belvirex.tracker.events.CartViewSource
import com.belvirex.tracker.events.CheckoutSourceType
import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.CustomBlockInteractionType
import com.belvirex.tracker.events.CustomBlockLocation
import com.belvirex.tracker.events.DiscountType
import com.belvirex.tracker.events.NavTypeSource
import com.belvirex.tracker.events.NavigationType
import com.belvirex.tracker.events.NotificationType
import com.belvirex.tracker.events.ProductBadgePosition
import com.belvirex.tracker.events.ProductBadgeSource
import com.belvirex.tracker.events.ProductViewSource
import com.belvirex.tracker.events.SearchType
import com.belvirex.tracker.events.StaticPosition
import com.belvirex.tracker.events.WishlistAddType
import com.belvirex.tracker.events.WishlistHomeViewSource
import com.belvirex.tracker.events.WishlistSource
import com.belvirex.tracker.events.WishlistType
import com.belvirex.tracker.events.WishlistUpdateSource
import com.belvirex.tracker.events.WishlistUpdateType
import com.belvirex.tracker.events.WishlistViewSource

import java.math.BigDecimal
import java.util.Locale

/**
 * Implements AnalyticsInterface by fanning calls out to the companion's clients. Only appId has no
 * default. belvirexDeveloperVersion and gitCommitHash default to values read from the
 * buildConfigUtil parameter, so a test that passes its own BuildConfigUtil also changes those two
 * defaults unless they are given too.
 */
class AnalyticsHelper
constructor(
    private val preferencesHelper: PreferencesHelperInterface = PreferencesHelper.instance,
    private val cartRepository: CartRepositoryInterface = CartRepository,
    private val multiCurrencyRepository: MultiCurrencyRepositoryInterface = MultiCurrencyRepository,
    internal val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val application: Application = BelvirexBaseApplication.instance,
    private val appId: String,
    private val buildConfigUtil: BuildConfigUtil = BuildConfigUtil(),
    private val belvirexDeveloperVersion: String = buildConfigUtil.getInternalVersionName(),
    private val gitCommitHash: String = buildConfigUtil.getGitCommitHash(),
    private val notificationManagerHelper: NotificationManagerHelper = NotificationManagerHelper(),
    private val featureFlagRepository: FeatureFlagRepositoryInterface = FeatureFlagRepository,
    private val launchDarklyFeatureFlag: LaunchDarklyFeatureFlagInterface = LaunchDarklyFeatureFlag(),
    private val locale: Locale = Locale.getDefault(),
    private val appConfigRepository: AppConfigRepositoryInterface = AppConfigRepository
) : AnalyticsInterface {

    // State here is per process, not per helper. Two helpers made with newInstance dispatch to the
    // same clients list, and a later startIntegrations on either one replaces the list for both.
    companion object {
        /**
         * Reads PreferencesHelper.instance directly rather than the constructor's
         * preferencesHelper, because the companion has no instance. An injected preferences helper
         * therefore does not affect which clients are visible or which integrations are built.
         */
        private fun isOptedOutOfThirdPartyTracking() =
            PreferencesHelper.instance.isOptedOutOfThirdPartyTracking

        /**
         * Provides the list of Third Party Analytics tools enabled for this app.
         */
        fun getEnabledThirdPartyAnalyticsIntegrations(): List<Integration> =
            if (isOptedOutOfThirdPartyTracking()) {
                // Opting out yields no third-party integrations, so initClients then builds only
                // the Belvirex tracker. Otherwise listOfNotNull drops integrations for which
                // getIntegrationIfEnabled returns null, and the order listed here becomes the
                // order in which managers receive events.
                emptyList()
            } else listOfNotNull(
                IntegrationHelper.getIntegrationIfEnabled(IntegrationValues.APPSFLYER),
                IntegrationHelper.getIntegrationIfEnabled(IntegrationValues.FACEBOOK_SDK),
                IntegrationHelper.getIntegrationIfEnabled(IntegrationValues.FIREBASE_ANALYTICS),
                IntegrationHelper.getIntegrationIfEnabled(IntegrationValues.GOOGLE_ANALYTICS_ECOMMERCE),
                IntegrationHelper.getIntegrationIfEnabled(IntegrationValues.HEAP),
                IntegrationHelper.getIntegrationIfEnabled(IntegrationValues.KLAVIYO),
                IntegrationHelper.getIntegrationIfEnabled(IntegrationValues.ITERABLE),
                IntegrationHelper.getIntegrationIfEnabled(IntegrationValues.BRANCH_IO),
                IntegrationHelper.getIntegrationIfEnabled(IntegrationValues.OMETRIA),
                IntegrationHelper.getIntegrationIfEnabled(IntegrationValues.BRAZE),
                IntegrationHelper.getIntegrationIfEnabled(IntegrationValues.CORDIAL),
                IntegrationHelper.getIntegrationIfEnabled(IntegrationValues.RADAR),
                IntegrationHelper.getIntegrationIfEnabled(IntegrationValues.BLOOMREACH),
            )

        /**
         * Takes the app id from the app switch repository at creation time. All other dependencies
         * use the constructor defaults, so the result shares the global singletons and the
         * companion clients list.
         */
        fun newInstance(
            appSwitchRepository: AppSwitchRepositoryInterface = AppSwitchRepository()
        ): AnalyticsHelper = AnalyticsHelper(
            appId = appSwitchRepository.getCurrentAppId()
        )

        /** Filled by [initClients]. If opted out of third party tracking,
         *  only the Belvirex client is provided, otherwise all clients */
        var clients: List<AnalyticsManagerInterface> = emptyList()
            get() = when {
                // The opt-out check runs on every read of clients, not only at init. Opting out
                // after initClients hides third-party managers at once, leaving only the Belvirex
                // tracker, without rebuilding the list. The stored field keeps all managers, so
                // opting back in shows them again.
                isOptedOutOfThirdPartyTracking() -> field.filterIsInstance<BelvirexTrackerAnalyticsManager>()
                else -> field
            }

        /** Removes all clients */
        fun resetClients() {
            // Assigns the backing field, so the opt-out getter filters an empty list. Log calls
            // made before the next startIntegrations reach no manager. getTracker then falls back
            // to a fresh tracker for device and session ids.
            clients = emptyList()
        }

        /**
         * Builds one manager per enabled integration whose name matches a branch below and stores
         * the result in clients. A branch that yields null, such as a missing build key or a
         * disabled AppsFlyer, simply leaves that integration out.
         */
        private fun initClients(buildConfigUtil: BuildConfigUtil) {
            // mapNotNull keeps the order of getEnabledThirdPartyAnalyticsIntegrations and drops
            // every null branch result, so thirdPartyClients can be shorter than the integration
            // list.
            val thirdPartyClients = getEnabledThirdPartyAnalyticsIntegrations()
                .mapNotNull {

                    // Matching is by the integration's name string against each IntegrationValues
                    // value. An integration whose name matches none of these values falls through
                    // to else and is skipped.
                    when (it.name) {
                        IntegrationValues.FACEBOOK_SDK.value -> {
                            // The Facebook manager is built only when getIfNotBlank returns a
                            // value for the build's Facebook app id. Otherwise let is skipped and
                            // the branch yields null.
                            buildConfigUtil.getFacebookAppId().getIfNotBlank()?.let {
                                FacebookAnalyticsManager()
                            }
                        }

                        // Firebase has no build-config key gate here. Once the integration is
                        // enabled and tracking is not opted out, a manager is created.
                        IntegrationValues.FIREBASE_ANALYTICS.value -> {
                            FirebaseAnalyticsManager()
                        }

                        IntegrationValues.GOOGLE_ANALYTICS_ECOMMERCE.value -> {
                            // The non-blank Google ecommerce id from the build config is passed to
                            // the manager as its key. A blank id leaves this manager out.
                            buildConfigUtil.getGoogleEcommerceId().getIfNotBlank()?.let { googleAnalyticsKey ->
                                GoogleAnalyticsEcommerceManager(googleAnalyticsKey)
                            }
                        }

                        IntegrationValues.KLAVIYO.value -> {
                            // Klaviyo, Iterable, Branch and Braze managers are read as properties
                            // of the application's integration component. Heap, Ometria, Cordial,
                            // Radar and Bloomreach are obtained through a provider's get() call.
                            BelvirexBaseApplication.instance.integrationComponent.klaviyoAnalyticsManager
                        }

                        IntegrationValues.HEAP.value -> {
                            BelvirexBaseApplication.instance.integrationComponent.heapAnalyticsManagerProvider.get()
                        }

                        IntegrationValues.APPSFLYER.value -> {
                            // The constructor flag is true only when the integration is an
                            // AppsFlyerIntegration whose customerID equals "shopifyID". Any other
                            // subtype makes the safe cast null, so the flag is false. The manager
                            // is built before the enablement check below.
                            val appsFlyerEventManager = AppsFlyerEventManager(
                                (it as? AppsFlyerIntegration)?.customerID == "shopifyID"
                            )

                            // Both the integration's own enabled flag and the build
                            // configuration's AppsFlyer switch must be true. If either is false,
                            // the manager built above is discarded and the branch yields null.
                            if (it.enabled && buildConfigUtil.isAppsFlyerEnabled()) {
                                appsFlyerEventManager
                            } else {
                                null
                            }
                        }
                        IntegrationValues.ITERABLE.value -> {
                            BelvirexBaseApplication.instance.integrationComponent.iterableAnalyticsManager
                        }
                        IntegrationValues.BRANCH_IO.value -> {
                            BelvirexBaseApplication.instance.integrationComponent.branchAnalyticsManager
                        }
                        IntegrationValues.OMETRIA.value -> {
                            BelvirexBaseApplication.instance.integrationComponent.ometriaAnalyticsManagerProvider.get()
                        }
                        IntegrationValues.BRAZE.value -> {
                            BelvirexBaseApplication.instance.integrationComponent.brazeAnalyticsManager
                        }
                        IntegrationValues.CORDIAL.value -> {
                            BelvirexBaseApplication.instance.integrationComponent.cordialAnalyticsManagerProvider.get()
                        }
                        IntegrationValues.RADAR.value -> {
                            BelvirexBaseApplication.instance.integrationComponent.radarAnalyticsManagerProvider.get()
                        }
                        IntegrationValues.BLOOMREACH.value -> {
                            BelvirexBaseApplication.instance.integrationComponent.bloomreachAnalyticsManagerProvider.get()
                        }
                        else -> {
                            // Names with no branch produce no manager.
                            null
                        }
                    }
                }

            // The Belvirex tracker is always appended after the third-party managers.
            // getBelvirexTracker depends on it being the last element. It is added even when the
            // integration list is empty or opted out, so clients is never empty after init.
            clients = thirdPartyClients + BelvirexTrackerAnalyticsManager(BelvirexBaseApplication.instance)
        }

        /** The [BelvirexTrackerAnalyticsManager] is always last in [clients] */
        private fun getBelvirexTracker(): BelvirexTrackerAnalyticsManager? =
            clients.lastOrNull() as? BelvirexTrackerAnalyticsManager
    }

    // Read from the multi-currency repository on every access, so each event carries the currency
    // selected at the moment it is logged, not at setup.
    val currencyCode get() = multiCurrencyRepository.getCurrentSelectedCurrency()

    // The order of steps matters. Clients are built first, then the push permission values are
    // compared and saved. Next every client is set up, the session id is emitted once, and only
    // then is consent applied, so setAdTrackingOptIn reaches managers that are already set up.
    override fun startIntegrations(
        context: Context,
        registrationToken: String?,
        segmentId: String?,
        onSessionIdChanged: ((String) -> Unit)?
    ) {
        // Each call rebuilds clients from the current integrations and opt-out state, replacing
        // any earlier list, including for other helper instances.
        initClients(buildConfigUtil)

        // The first value is the value saved on a previous launch and can be null on the first
        // run. The second is the current state reported by notificationManagerHelper.
        val (
            lastSavedPushNotificationsEnabledValue,
            currentPushNotificationsEnabledValue
        ) = getPushNotificationEnabledValues()
        // Saves the current value before setup. The next launch then compares against this launch,
        // while setup below still receives the earlier value as pushNotificationPermissions.
        preferencesHelper.lastPushNotificationsEnabled = currentPushNotificationsEnabledValue

        runOnAllClients {
            // Each client gets its own sessionIdListener. When a client reports a new session id,
            // it is stored on that same client and forwarded to the caller's onSessionIdChanged.
            // optedOut reflects the stored preference, so managers know the state even though
            // third-party ones are then hidden by the clients getter.
            it.setup(
                context = application,
                appId = appId,
                appLaunchSource = preferencesHelper.appLauncherSourceType?.rawValue,
                belvirexDeveloperVersion = belvirexDeveloperVersion,
                gitCommitHash = gitCommitHash,
                pushNotificationPermissions = lastSavedPushNotificationsEnabledValue,
                pushNotificationsEnabled = currentPushNotificationsEnabledValue,
                registrationToken = registrationToken,
                segmentId = segmentId,
                // Flag for Belvirex optout analytics logging
                optedOut = preferencesHelper.isOptedOutOfThirdPartyTracking,
                isRelease = !buildConfigUtil.isDebugBuild(),
                sessionIdListener = { sessionId: String ->
                    it.setSessionId(sessionId)
                    onSessionIdChanged?.invoke(sessionId)
                }
            )
        }
        // Trigger session id, once
        getBelvirexTracker()?.sessionId?.let { sessionId ->
            onSessionIdChanged?.invoke(sessionId)
        }
        // Runs last so that any setAdTrackingOptIn(true) it triggers is dispatched to managers
        // that are already set up.
        setupAdTrackingConsent()
    }

    override fun setupLoggedInUser(
        userEmail: String,
        shopifyUserId: String,
        firstName: String,
        lastName: String
    ) = runOnAllClients {
        // The manager call takes first and last name before the Shopify user id, a different order
        // from this method's parameters. Changing either signature must keep these positional
        // arguments matched.
        it.setupLoggedInUser(userEmail, firstName, lastName, shopifyUserId)
    }

    override fun setNotificationData(
        id: String?,
        notificationType: NotificationType,
        externalNotificationId: String?,
        notificationSegmentId: String?
    ) = runOnAllClients {
        // Passed through unchanged to every visible client, including any null ids.
        it.setNotificationData(id, notificationType, externalNotificationId, notificationSegmentId)
    }

    // Every visible client receives the same token.
    override fun setNewPushToken(pushToken: String) = runOnAllClients { it.setNewPushToken(pushToken) }

    // Forwards the flag to the managers only. The stored preference read by the clients getter is
    // not changed here.
    override fun setIsOptedOutOfTracking(isOptedOut: Boolean) =
        runOnAllClients { it.setIsOptedOutOfTracking(isOptedOut) }

    // Also called from setupAdTrackingConsent when consent is granted or not required.
    override fun setAdTrackingOptIn(isOptIn: Boolean) =
        runOnAllClients { it.setAdTrackingOptIn(isOptIn) }

    // getTracker falls back to a new tracker when clients has none, for example before
    // startIntegrations. The device id then comes from that separate instance.
    override fun getDeviceIdFromBelvirexTracker() = getTracker().getDeviceId()

    // Reads the session id from whichever tracker getTracker returns. This is not the value sent
    // through onSessionIdChanged.
    override fun getSessionIdFromBelvirexTracker() = getTracker().sessionId

    // Dispatched to the clients visible at call time. Managers hidden by an opt-out do not receive
    // this call.
    override fun clearUserData() = runOnAllClients { it.clearUserData() }

    // The code is passed as given. currencyCode, which other events read from the multi-currency
    // repository, is not changed.
    override fun setShopCurrency(currencyCode: String) = runOnAllClients {
        it.setShopCurrency(currencyCode)
    }

    // region Analytics App Launch
    override fun updateAppLaunchSource() {
        // Send App Launch Source
        val appLaunchSource = preferencesHelper.appLauncherSourceType?.rawValue
        // appLaunchSource is null when no launcher source is stored, and the null is forwarded as
        // is.
        runOnAllClients { it.updateAppLaunchSource(appLaunchSource) }

        // Send App Launch UTM Source
        if (preferencesHelper.appLauncherSourceType == AppLauncherSourceType.DEEPLINK) {
            // UTM parameters are sent as a second dispatch, only when the launch came from a deep
            // link and parameters were saved.
            preferencesHelper.utmParams?.let { params ->
                runOnAllClients { it.updateAppLaunchSourceUtm(params) }
            }
        }
    }
    // endregion

    // region Analytics Home Blocks
    override fun logCollectionBlockClicked(
        blockAnalytics: BlockAnalytics,
        collection: BelvirexCollection
    ) {
        // Starts from the common block keys and adds the collection's display title and id, which
        // are the same extra keys used by logCollectionBlockViewed.
        val attributes = buildActionBlockAttributes(blockAnalytics)
            .apply {
                put("Collection Title", collection.displayTitle)
                put("Collection ID", collection.id)
            }
        // Every visible client gets the same map instance.
        runOnAllClients { it.collectionBlockClicked(attributes) }
    }

    override fun logWebPageBlockClicked(blockAnalytics: BlockAnalytics) {

        // "Url" duplicates the block destination that buildActionBlockAttributes already stores as
        // "Block Destination".
        val attributes = buildActionBlockAttributes(blockAnalytics)
            .apply {
                put("Url", blockAnalytics.destination)
            }

        // Klaviyo and Heap managers receive the full web-page block attributes. Every other
        // manager, including the Belvirex tracker, receives the fallback call, which carries no
        // attributes. Partitioning the getter's result keeps the opt-out filtering.
        val (clientsThatSupportWebBlocks, classicClients) = clients.partition { it is KlaviyoAnalyticsManager || it is HeapAnalyticsManager }

        // Each runOnSpecificClients call checks the kill switch and pushes the experiments on its
        // own, so this split event does both twice.
        runOnSpecificClients(clientsThatSupportWebBlocks) {
            it.webPageBlockClicked(attributes)
        }

        // classicClients holds every visible manager not matched by the partition above.
        runOnSpecificClients(classicClients) {
            it.webPageBlockClickedFallback()
        }
    }

    // Product blocks carry only the common block keys. The product id is added only in the viewed
    // variant.
    override fun logProductBlockClicked(blockAnalytics: BlockAnalytics) {
        val attributes = buildActionBlockAttributes(blockAnalytics)

        runOnAllClients { it.productBlockClicked(attributes) }
    }

    override fun logCollectionBlockViewed(
        blockAnalytics: BlockAnalytics,
        collection: BelvirexCollection
    ) {
        // Same keys as logCollectionBlockClicked. Only the manager method differs.
        val attributes = buildActionBlockAttributes(blockAnalytics)
            .apply {
                put("Collection Title", collection.displayTitle)
                put("Collection ID", collection.id)
            }
        runOnAllClients { it.collectionBlockViewed(attributes) }
    }

    override fun logWebPageBlockViewed(blockAnalytics: BlockAnalytics) {

        val attributes = buildActionBlockAttributes(blockAnalytics)
            .apply {
                put("Url", blockAnalytics.destination)
            }

        // Same Klaviyo and Heap versus fallback split as logWebPageBlockClicked.
        val (clientSpecificImplementation, classicClients) = clients.partition { it is KlaviyoAnalyticsManager || it is HeapAnalyticsManager }

        runOnSpecificClients(clientSpecificImplementation) {
            it.webPageBlockViewed(attributes)
        }

        runOnSpecificClients(classicClients) {
            it.webPageBlockViewedFallback()
        }
    }

    override fun logProductBlockViewed(blockAnalytics: BlockAnalytics, productRawId: String) {

        // The raw product id is added under "Product ID" on top of the common block keys.
        val attributes = buildActionBlockAttributes(blockAnalytics)
            .apply {
                put("Product ID", productRawId)
            }

        runOnAllClients { it.productBlockViewed(attributes) }
    }

    override fun logStaticBlockViewed(blockAnalytics: BlockAnalytics) {
        // Static blocks send only the common block keys.
        val attributes = buildActionBlockAttributes(blockAnalytics)

        runOnAllClients { it.staticBlockViewed(attributes) }
    }

    // No attributes are built. Each visible manager is simply notified.
    override fun logSearchBarBlockClicked() = runOnAllClients { it.searchBarBlockClicked() }

    override fun logSingleCollectionCardProductClicked(
        blockType: String,
        productTitle: String,
        productId: String
    ) {
        // The three card and carousel product-click events share this three-key map and differ
        // only in the manager method called.
        val attributes = buildBlockProductAttributes(blockType, productTitle, productId)

        runOnAllClients { it.singleCollectionCardProductClicked(attributes) }
    }

    override fun logSingleCollectionCarouselCollectionClicked(
        blockType: String,
        collection: BelvirexCollection
    ) {
        // The collection click events share buildBlockCollectionAttributes, which uses the
        // collection's display title and id.
        val attributes = buildBlockCollectionAttributes(blockType, collection)

        runOnAllClients { it.singleCollectionCarouselCollectionClicked(attributes) }
    }

    override fun logSingleCollectionCarouselProductClicked(
        blockType: String,
        productTitle: String,
        productId: String
    ) {
        val attributes = buildBlockProductAttributes(blockType, productTitle, productId)

        runOnAllClients { it.singleCollectionCarouselProductClicked(attributes) }
    }

    override fun logFeaturedProductsGridProductClicked(
        blockType: String,
        productTitle: String,
        productId: String
    ) {
        val attributes = buildBlockProductAttributes(blockType, productTitle, productId)

        runOnAllClients { it.featuredProductsGridProductClicked(attributes) }
    }

    override fun logCollectionsCarouselCollectionClicked(
        blockType: String,
        collection: BelvirexCollection
    ) {
        val attributes = buildBlockCollectionAttributes(blockType, collection)

        runOnAllClients { it.collectionsCarouselCollectionClicked(attributes) }
    }

    override fun logMultipleCollectionsCirclesCollectionClicked(
        blockType: String,
        collection: BelvirexCollection
    ) {
        val attributes = buildBlockCollectionAttributes(blockType, collection)

        runOnAllClients { it.multipleCollectionsCirclesCollectionClicked(attributes) }
    }

    // Forwards the variant id unchanged to every visible client.
    override fun subscribeToBackInStock(variantId: String) =
        runOnAllClients { it.subscribeToBackInStock(variantId) }

    // endregion

    // region Analytics Product Detail Modal
    override fun logPdpCollectionClicked(
        assetLink: String,
        collectionId: String,
        productTitle: String,
        blockIndex: String,
        blockType: String,
    ) {
        // On the product page, "Block Destination" carries the product title passed in, not a
        // block destination.
        val attributes = mutableMapOf(
            "ImageUrl" to assetLink,
            "Collection ID" to collectionId,
            "Block Destination" to productTitle,
            "Block Index" to blockIndex,
            "Block Type" to blockType,
        )
        runOnAllClients { it.pdpCollectionClicked(attributes) }
    }

    override fun logPdpWebPageClicked(
        assetLink: String,
        url: String,
        productTitle: String,
        blockIndex: String,
        blockType: String,
    ) {
        // Same keys as the collection case, except "Url" takes the place of "Collection ID".
        val attributes = mutableMapOf(
            "ImageUrl" to assetLink,
            "Url" to url,
            "Block Destination" to productTitle,
            "Block Index" to blockIndex,
            "Block Type" to blockType,
        )
        runOnAllClients { it.pdpWebPageClicked(attributes) }
    }

    override fun logPdpVideoClicked(
        assetLink: String,
        url: String,
        productTitle: String,
        blockIndex: String,
        blockType: String,
    ) {
        // Video events use "VideoUrl" for the asset link and "Product Title" where image events
        // use "Block Destination".
        val attributes = mutableMapOf(
            "VideoUrl" to assetLink,
            "Url" to url,
            "Product Title" to productTitle,
            "Block Index" to blockIndex,
            "Block Type" to blockType,
        )
        runOnAllClients { it.pdpVideoClicked(attributes) }
    }

    override fun logPdpCollectionViewed(
        assetLink: String,
        collectionId: String,
        productTitle: String,
        blockIndex: String,
        blockType: String,
    ) {
        // Same five keys as logPdpCollectionClicked, sent through the viewed method.
        val attributes = mutableMapOf(
            "ImageUrl" to assetLink,
            "Collection ID" to collectionId,
            "Block Destination" to productTitle,
            "Block Index" to blockIndex,
            "Block Type" to blockType,
        )
        runOnAllClients { it.pdpCollectionViewed(attributes) }
    }

    override fun logPdpWebPageViewed(
        assetLink: String,
        url: String,
        productTitle: String,
        blockIndex: String,
        blockType: String,
    ) {
        // Same keys as logPdpWebPageClicked.
        val attributes = mutableMapOf(
            "ImageUrl" to assetLink,
            "Url" to url,
            "Block Destination" to productTitle,
            "Block Index" to blockIndex,
            "Block Type" to blockType,
        )
        runOnAllClients { it.pdpWebPageViewed(attributes) }
    }

    override fun logPdpVideoViewed(
        assetLink: String,
        url: String,
        productTitle: String,
        blockIndex: String,
        blockType: String,
    ) {
        // Same keys as logPdpVideoClicked.
        val attributes = mutableMapOf(
            "VideoUrl" to assetLink,
            "Url" to url,
            "Product Title" to productTitle,
            "Block Index" to blockIndex,
            "Block Type" to blockType,
        )
        runOnAllClients { it.pdpVideoViewed(attributes) }
    }

    override fun logPdpStaticImageViewed(
        assetLink: String,
        productTitle: String,
        blockIndex: String,
        blockType: String,
    ) {
        // There is no separate URL parameter, so the asset link is stored under both "ImageUrl"
        // and "Url".
        val attributes = mutableMapOf(
            "ImageUrl" to assetLink,
            "Url" to assetLink,
            "Product Title" to productTitle,
            "Block Index" to blockIndex,
            "Block Type" to blockType,
        )
        runOnAllClients { it.pdpStaticImageViewed(attributes) }
    }
    // endregion

    // region Analytics Browse view
    override fun logBrowseOpened() = runOnAllClients { it.browseOpened() }

    override fun logBrowseSubMenuCollectionOpened(submenuTitle: String) {
        // A single-key map built from the submenu title.
        val attributes = mapOf(
            "SubMenu Collection Title" to submenuTitle
        )
        runOnAllClients { it.browseSubMenuCollectionOpened(attributes) }
    }

    override fun logBrowseCollectionClicked(collection: BelvirexCollection) {
        // No view source is passed, so the map has only the collection title, id and
        // CollectionAnalyticsModel.
        val attributes = buildCollectionAttributes(
            collection = collection,
            collectionViewSource = null
        )
        runOnAllClients { it.browseCollectionClicked(attributes) }
    }

    override fun logCollectionViewed(
        collection: BelvirexCollection,
        collectionViewSource: CollectionViewSource?
    ) {
        // "Collection View Source" is added only when a source is given.
        val attributes = buildCollectionAttributes(collection, collectionViewSource)
        runOnAllClients { it.collectionViewed(attributes) }
    }

    override fun logCollectionProductClicked(
        product: ProductAnalyticsModel,
        collectionRawId: String?,
        collectionTitle: String?,
    ) {
        // Product keys are prefixed with "Collection Product". The collection keys are added only
        // for the non-null id and title.
        val attributes = buildCollectionProductAttributes(product, collectionRawId, collectionTitle)

        runOnAllClients { it.collectionProductClicked(attributes) }
    }

    override fun logProductViewed(
        product: ProductAnalyticsModel,
        variant: VariantAnalyticsModel?,
        collectionRawId: String?,
        collectionTitle: String?,
        source: ProductViewSource?,
        productBadges: ProductBadges
    ) {
        // Converts the badges into three parallel lists. A badge with null text or id becomes ""
        // so that the title and id lists stay the same length as allBadges. The currently selected
        // currency is passed explicitly.
        logProductViewed(
            product = product,
            variant = variant,
            collectionRawId = collectionRawId,
            collectionTitle = collectionTitle,
            source = source,
            productBadgeTitlesList = productBadges.allBadges.map { it.text ?: "" },
            productBadgeIdsList = productBadges.allBadges.map { it.id ?: "" },
            productBadgePositioningList = productBadges.positions,
            multiCurrencyCode = currencyCode,
        )
    }

    override fun logProductViewed(
        product: ProductAnalyticsModel,
        variant: VariantAnalyticsModel?,
        collectionRawId: String?,
        collectionTitle: String?,
        source: ProductViewSource?,
        productBadgeTitlesList: List<String>?,
        productBadgeIdsList: List<String>?,
        productBadgePositioningList: List<ProductBadgePosition>?,
        multiCurrencyCode: String?
    ) {
        // Builds the shared product map, then layers badge keys and variant keys on top. For
        // example, with a null variant, "Variant Id" and "Variant Price" become "" and the
        // availability keys are left out.
        val attributes = buildProductAttributes(
            product = product,
            collectionRawId = collectionRawId,
            collectionTitle = collectionTitle,
            productViewSource = source,
            multiCurrencyCode = multiCurrencyCode,
        )

        // Badge keys are always present. Null lists become empty lists in buildBadgeAttributes.
        attributes.putAll(
            buildBadgeAttributes(
                productBadgeTitlesList = productBadgeTitlesList,
                productBadgeIdsList = productBadgeIdsList,
                productBadgePositioningList = productBadgePositioningList,
            )
        )

        attributes["Variant Id"] = variant?.rawId ?: ""
        // Formatted with toPlainString, so no exponent notation appears. A missing variant or
        // price gives "".
        attributes["Variant Price"] = variant?.price?.toPlainString() ?: ""
        attributes["Variant Compare At Price"] =
            product.compareAtPrice?.asCurrency() ?: ""
        // An empty string stands for a signed-out user, so the key is always present.
        attributes["Customer ID"] = UserRepository.getBelvirexCustomer()?.id ?: ""
        attributes["Vendor"] = product.vendor ?: ""
        // "Vendor" and "Brand" carry the same product vendor value.
        attributes["Brand"] = product.vendor ?: ""

        // Added only when known. A false availability is still sent, because only null is skipped.
        variant?.isAvailable?.let {
            attributes["Is Available"] = it
        }

        // Added only when the variant reports a quantity.
        variant?.quantityAvailable?.let {
            attributes["Quantity Available"] = it
        }

        runOnAllClients { it.productViewed(attributes) }
    }
    // endregion

    // region Analytics Wishlists
    override fun logFavoritedItem(
        product: ProductAnalyticsModel,
        variant: VariantAnalyticsModel?,
        wishlistAddType: WishlistAddType?,
        wishlistType: WishlistType?,
        wishlist: Wishlist,
        collectionRawId: String?,
        collectionTitle: String?,
    ) {
        // The three unnamed arguments are matched by position to wishlistAddType, wishlistType and
        // wishlist, so reordering the builder's parameters would silently change this call.
        val attributes = buildWishlistItemAddedAttributes(
            product = product,
            variant = variant,
            collectionRawId = collectionRawId,
            collectionTitle = collectionTitle,
            wishlistAddType,
            wishlistType,
            wishlist
        )
        runOnAllClients { it.favoritedItem(attributes) }
    }
    // endregion

    // region Analytics Accounts
    override fun logCreateAccount(
        product: ProductAnalyticsModel?,
        accountCreateSource: AccountCreateSource?,
        email: String?,
    ) {
        // Copies the account keys into a mutable map and adds the selected currency. The product
        // map added below sets "Currency Code" to the same selected currency, because it passes a
        // null multiCurrencyCode.
        val attributes = buildAccountAttributes().toMutableMap().apply { put("Currency Code", currencyCode) }
        // Product keys are merged only when a product triggered account creation. No key other
        // than "Currency Code" overlaps with the account keys.
        if (product != null) {
            attributes.putAll(
                buildProductAttributes(
                    product = product,
                    collectionRawId = null,
                    collectionTitle = null,
                    productViewSource = null,
                    multiCurrencyCode = null,
                )
            )
        }
        if (accountCreateSource != null) {
            // The enum value itself is stored, not its string form.
            attributes["Account Create Source"] = accountCreateSource
        }
        // A non-null email replaces the stored customer's email that buildAccountAttributes put
        // under "Email".
        if (email != null) {
            attributes["Email"] = email
        }
        runOnAllClients { it.createAccount(attributes) }
    }
    override fun logLoggedIn() {
        // Login and logout send only the four account keys, read at the time of the call.
        val attributes = buildAccountAttributes()
        runOnAllClients { it.loggedIn(attributes) }
    }

    override fun logLoggedOut() {
        val attributes = buildAccountAttributes()
        // Logout sends the same account keys as login, read when the call is made.
        runOnAllClients { it.loggedOut(attributes) }
    }

    // Both calls carry no attributes.
    override fun logSignInSignUp() = runOnAllClients { it.signInSignUp() }
    override fun logLeftMenuTapped() = runOnAllClients { it.leftMenuTapped() }
    // endregion

    // region Analytics Cart
    override fun logCartOpened(
        cartItems: List<CartItem>,
        checkout: Checkout?,
        cartViewSource: CartViewSource?,
        cartViewSourceId: String?,
        cartViewSourceTitle: String?,
    ) {
        // Counts and subtotal come from the given cartItems. Totals and discounts come from
        // checkout when one is given.
        val attributes = buildCartViewedAttributes(
            cartItems = cartItems,
            checkout = checkout,
            cartViewSource = cartViewSource,
            cartViewSourceId = cartViewSourceId,
            cartViewSourceTitle = cartViewSourceTitle
        )
        runOnAllClients { it.cartOpened(attributes) }
    }

    override fun logCartClosed(cartRepository: CartRepositoryInterface) {
        // Uses the repository passed in, not the constructor's cartRepository.
        val attributes = buildCartItemsAttributes(cartRepository)
        runOnAllClients { it.cartClosed(attributes) }
    }

    override fun logAddedToCart(
        product: ProductAnalyticsModel,
        variant: VariantAnalyticsModel,
        cartAnalyticsParams: CartAnalyticsParams,
        cartRepository: CartRepositoryInterface
    ) {
        // Built from the given repository's current contents, so it reflects the cart after the
        // caller's change if the caller updates the repository first.
        val attributes = buildCartChangedParams(
            cartRepository,
            product,
            variant,
            cartAnalyticsParams
        )
        runOnAllClients { it.addedToCart(attributes) }
    }

    override fun logIncreasedCartItemQuantity(
        product: ProductAnalyticsModel,
        variant: VariantAnalyticsModel,
        cartAnalyticsParams: CartAnalyticsParams,
        cartRepository: CartRepositoryInterface
    ) {
        // Same map as logAddedToCart. Both the direct and the fallback groups receive it.
        val attributes = buildCartChangedParams(
            cartRepository,
            product,
            variant,
            cartAnalyticsParams
        )

        // Unlike the web-block split, the Belvirex tracker is in the direct group here. It gets the
        // direct increment event, not the fallback.
        val (clientsThatSupportDirectIncrement, classicClients) = clients.partition {
            // The Belvirex tracker joins Klaviyo and Heap in the direct group here.
            it is KlaviyoAnalyticsManager || it is HeapAnalyticsManager || it is BelvirexTrackerAnalyticsManager
        }

        runOnSpecificClients(clientsThatSupportDirectIncrement) {
            // Direct increment event for Klaviyo, Heap and the Belvirex tracker.
            it.increasedCartItemQuantity(attributes)
        }

        // Clients without a direct increment event get the fallback
        runOnSpecificClients(classicClients) {
            // Receives the same attributes as the direct group.
            it.increasedCartItemQuantityFallback(attributes)
        }
    }

    override fun logProductRemoved(
        product: ProductAnalyticsModel,
        variant: VariantAnalyticsModel,
        cartRepository: CartRepositoryInterface,
        quantity: Int
    ) {
        // No CartAnalyticsParams are passed, so no add source, type, cart id, collection or badge
        // keys are present. "Quantity" is added afterwards from the argument.
        val attributes = buildCartChangedParams(
            cartRepository,
            product,
            variant,
            cartAnalyticsParams = null
        ).apply { put("Quantity", quantity) }
        runOnAllClients { it.productRemoved(attributes) }
    }

    override fun logCartUpdated(
        product: ProductAnalyticsModel,
        variant: VariantAnalyticsModel,
        cartAnalyticsParams: CartAnalyticsParams,
        cartItems: List<CartItem>,
        quantity: Int,
        cartWasEmpty: Boolean
    ) {
        // Counts and subtotal come from cartItems rather than a repository. The quantity, the item
        // models and whether the cart was empty before are added afterwards.
        val attributes = buildCartUpdateParams(cartItems, product, variant, cartAnalyticsParams)
            .apply {
                put("Quantity", quantity)
                // Every CartItem is converted, so the list matches cartItems in order and size.
                put("Cart items", cartItems.map { it.toCartItemAnalyticsModel() })
                put("Cart Was Empty", cartWasEmpty)
            }
        runOnAllClients { it.cartUpdated(attributes) }
    }

    /** Uses cart data, and checkout data for the fallback clients when a checkout exists */
    override fun logCheckoutCreated(
        cartRepository: CartRepositoryInterface,
        checkoutRepository: CheckoutRepositoryInterface
    ) {
        // Lazy, so the cart map is built only if a Klaviyo or Heap client actually runs. When the
        // kill switch is on or no such client exists, it is never built.
        val checkoutAttributes by lazy { buildCheckoutAttributes(cartRepository) }

        // Klaviyo and Heap get the cart-based event. All other clients, including the Belvirex
        // tracker, get the checkout-based fallback.
        val (clientSpecificImplementation, classicClients) = clients.partition { it is KlaviyoAnalyticsManager || it is HeapAnalyticsManager }

        runOnSpecificClients(clientSpecificImplementation) {
            // The first read of checkoutAttributes builds the map. Later clients reuse the same
            // instance.
            it.checkoutCreated(checkoutAttributes)
        }

        // Classic clients get the fallback only while a checkout exists. With no checkout, they
        // receive nothing for this event.
        checkoutRepository.checkout?.let {
            // Lazy, so CheckoutParameters is invoked at most once, on the first classic client's
            // dispatch, and the result is shared with the remaining classic clients.
            val parameters by lazy { CheckoutParameters(it, this@AnalyticsHelper).invoke() }
            runOnSpecificClients(classicClients) { manager -> manager.checkoutCreatedFallback(parameters) }
        }
    }

    // Combines the checkout with the constructor's cartRepository, which provides "Cart items" and
    // product titles, rather than with a repository argument.
    override fun logCheckoutCreatedV2(
        checkout: Checkout,
        checkoutType: CheckoutType,
        checkoutSourceType: CheckoutSourceType,
        checkoutSourceId: String?,
        checkoutSourceTitle: String?,
    ) {
        // Titles come from the cart repository, while "Product Count" below counts the checkout's
        // products. The two can differ if the cart and the checkout disagree.
        val productTitles = cartRepository.products.map { it.toCartItemAnalyticsModel().productName }.joinToLogString()

        // An empty string when the checkout has no subtotal.
        val subtotal = checkout.subtotalPrice?.amountAsDecimal?.toPlainString().orEmpty()

        // "Cart Total" prefers the payment due amount. For example, if paymentDue is null and the
        // subtotal is 25.50, both "Cart Total" and "Cart Subtotal" become "25.50". "Currency Code"
        // prefers the checkout's currency over the selected one.
        val standardAttributes = mutableMapOf(
            "Checkout" to checkout.toCheckoutAnalyticsModel(rawIdHelper),
            "Checkout Type" to checkoutType.rawValue,
            "Cart items" to getCartItems(),
            "Currency Code" to (checkout.currencyCode ?: currencyCode),
            "Checkout Source Type" to checkoutSourceType,
            "Cart Id" to (checkout.cartRawId ?: ""),
            "Cart Total" to (checkout.paymentDue?.amount ?: subtotal),
            "Cart Subtotal" to subtotal,
            "Product Count" to checkout.products.size,
            "Product Titles" to productTitles,
            "Total Discount Amount" to checkout.totalDiscountsValue.toPlainString(),
            "Customer ID" to (UserRepository.getBelvirexCustomer()?.id ?: ""),
        )


        // Source id and title are added only when given, so absent values produce no key rather
        // than an empty string.
        if (checkoutSourceId != null) {
            standardAttributes["Checkout Source ID"] = checkoutSourceId
        }

        if (checkoutSourceTitle != null) {
            standardAttributes["Checkout Source Title"] = checkoutSourceTitle
        }

        runOnAllClients { it.checkoutCreatedV2(standardAttributes) }
    }

    /**
     * Logs standard checkout pixel events that carry a name and checkout data.
     */
    override fun logCheckoutEvent(event: PixelEvent) {
        // Only standard pixel events are logged. Any other PixelEvent subtype is ignored.
        if (event is StandardPixelEvent) {
            val name = event.name
            val checkout = event.data?.checkout
            // Both a non-empty event name and checkout data are required. Otherwise nothing is
            // dispatched.
            if (!name.isNullOrEmpty() && checkout != null) {
                // Missing amounts become zero through orZero, and missing text fields become empty
                // strings. A sparse checkout still sends every key.
                val parameters = mutableMapOf(
                    "Checkout Step" to name,
                    // Total cost of the checkout
                    "Cart Total" to checkout.totalPrice?.amount.orZero(),
                    // Currency the total is displayed in
                    "Currency Code" to checkout.totalPrice?.currencyCode.orEmpty(),
                    // Shipping destination of user
                    "ShippingCountry" to checkout.shippingAddress?.country.orEmpty(),
                    // Shipping destination of user
                    "ShippingCity" to checkout.shippingAddress?.city.orEmpty(),
                    // Costs of selected shipping rate
                    "ShippingCost" to checkout.shippingLine?.price?.amount.orZero()
                )
                // The checkout step name lets managers tell the pixel steps apart, since all of
                // them use the same checkoutEvent call.
                runOnAllClients { it.checkoutEvent(parameters) }
            }
        }
    }
    // endregion

    // region Discounts
    override fun logManualDiscountApplied(
        checkout: Checkout,
        cartItems: List<CartItem>,
        discount: Discount.CodeDiscount
    ) {
        // Manual discounts are tagged DiscountType.manual and carry the code and value from the
        // code discount.
        val attributes = buildDiscountAttributes(
            checkout,
            cartItems,
            discountCode = discount.code,
            discountType = DiscountType.manual,
            discount.value
        )
        // Dispatched once to every visible client, with no client split.
        runOnAllClients { it.manualDiscountApplied(attributes) }
    }

    override fun logAutomaticDiscountApplied(
        checkout: Checkout,
        cartItems: List<CartItem>,
        discount: Discount.AutomaticDiscount
    ) {
        // Automatic discounts use the same builder with DiscountType.automatic.
        val attributes = buildDiscountAttributes(
            checkout,
            cartItems,
            discountCode = discount.code,
            discountType = DiscountType.automatic,
            discountValue = discount.value
        )
        runOnAllClients { it.automaticDiscountApplied(attributes) }
    }

    override fun logDiscountFailed(
        checkout: Checkout,
        cartItems: List<CartItem>,
        discountCode: String,
        cartErrorCode: String?,
        checkoutErrorCode: String?
    ) {
        // A failure has no applied value, so "Discount Amount" becomes 0.0 through orZero. It is
        // tagged manual because only a typed code can fail here.
        val attributes = buildDiscountAttributes(
            checkout,
            cartItems,
            discountCode,
            discountType = DiscountType.manual,
            discountValue = null
        ).apply {
            // Each error code is added only when present, so a failure can carry one, both or
            // neither.
            cartErrorCode?.let { put("Cart Error Code", it) }
            checkoutErrorCode?.let { put("Checkout Error Code", it) }
        }
        runOnAllClients { it.discountFailed(attributes) }
    }
    // endregion

    // region Checkout
    override fun logAddedShippingInfo(address: String) {
        // The address string is sent as given under "ShippingAddress".
        val attributes = mapOf(
            "ShippingAddress" to address
        )
        runOnAllClients { it.addedShippingInfo(attributes) }
    }

    override fun logUserEnteredEmailAddress(email: String) {
        // The email is sent as given under "Email".
        val attributes = mapOf(
            "Email" to email
        )
        runOnAllClients { it.userEnteredEmailAddress(attributes) }
    }

    override fun logAddedPaymentInfo() {
        // Only the customer id is sent, or "" for a signed-out user.
        val attributes =
            mapOf("Customer ID" to (UserRepository.getBelvirexCustomer()?.id ?: ""))
        runOnAllClients { it.addedPaymentInfo(attributes) }
    }

    override fun logPurchaseCompleted(
        checkout: Checkout,
        cartRepository: CartRepositoryInterface,
        transactionId: String,
        pdpBadgesForAllProducts: List<ProductBadges>,
        plpBadgesForAllProducts: List<ProductBadges>,
    ) {
        // Combines cart lists, transaction details, purchase params and badge sources into one
        // map. See buildCheckoutFinishedAttributes.
        val attributes = buildCheckoutFinishedAttributes(
            cartRepository = cartRepository,
            transactionId = transactionId,
            checkout = checkout,
            pdpBadgesForAllProducts = pdpBadgesForAllProducts,
            plpBadgesForAllProducts = plpBadgesForAllProducts,
        )
        runOnAllClients { it.purchaseCompleted(attributes) }
    }

    override fun logFirstPurchase(checkout: Checkout) {
        // First purchase sends only the checkout model, the cart item models and the currency.
        val attributes = buildPurchaseParams(checkout)
        runOnAllClients { it.firstPurchase(attributes) }
    }
    // endregion

    // region Search
    override fun logProductSearch(
        searchTerm: String,
        totalResults: Int,
        searchResultsList: List<String>,
        filterCategories: List<FilterCategory>
    ) {

        // Collects the titles of selected filters across all categories into one flat list. For
        // example, categories [Size: M selected, L not] and [Color: Red selected] give ["M",
        // "Red"].
        val activeFiltersList = filterCategories.map {
            it.filters.filter { it.isSelected }.map { it.title }
        }.flatten()

        // The result count is sent as a string. The active filters are joined into one log string,
        // while the result list stays a list.
        val attributes = mapOf(
            "Search Query" to searchTerm,
            "Search Results" to totalResults.toString(),
            "Source" to "Mobile App",
            "Search Results List" to searchResultsList,
            "Filter List" to activeFiltersList.joinToLogString(),
            "Customer ID" to (UserRepository.getBelvirexCustomer()?.id ?: ""),
        )
        runOnAllClients { it.productSearch(attributes) }
    }

    override fun logProductSelectedAfterSearch(product: ProductAnalyticsModel, searchType: SearchType) {
        // Product keys without collection or view source, plus the search type enum.
        val attributes = buildProductAttributes(
            product = product,
            collectionRawId = null,
            collectionTitle = null,
            productViewSource = null,
            multiCurrencyCode = null
        ).apply {
            put("Search Type", searchType)
        }

        runOnAllClients { it.productSelectedAfterSearch(attributes) }
    }
    // endregion

    //  region Location
    override fun logFavoritedLocation(newStore: String?, oldStore: String?) {
        // A missing store becomes "", so both keys are always present.
        val attributes = mapOf(
            "New Store" to (newStore ?: ""),
            "Old Store" to (oldStore ?: "")
        )

        runOnAllClients { it.favoritedLocation(attributes) }
    }
    // endregion

    //  region Custom Block
    override fun logCustomBlockViewed(
        customBlockId: String,
        customBlockSourceUrl: String,
        customBlockIndex: Int?,
        customBlockLocation: CustomBlockLocation,
        customBlockStaticPosition: StaticPosition?
    ) {
        // The id, URL and location are always sent. The index and static position are added only
        // when known.
        val attributes: MutableMap<String, Any?> = mutableMapOf(
            "Custom Block Id" to customBlockId,
            "Custom Block Source Url" to customBlockSourceUrl,
            "Custom Block Location" to customBlockLocation
        )

        customBlockIndex?.let {
            attributes["Custom Block Index"] = it
        }
        customBlockStaticPosition?.let {
            attributes["Custom Block Static Position"] = it
        }

        runOnAllClients { it.customBlockViewed(attributes) }
    }

    override fun logCustomBlockInteracted(
        customBlockId: String,
        customBlockSourceUrl: String?,
        customBlockIndex: Int?,
        customBlockInteractionType: CustomBlockInteractionType,
        customBlockLocation: CustomBlockLocation,
        customBlockStaticPosition: StaticPosition?
    ) {
        // Unlike the viewed event, the source URL is optional here and is added only when
        // non-null.
        val attributes: MutableMap<String, Any?> = mutableMapOf(
            "Custom Block Id" to customBlockId,
            "Custom Block Interaction Type" to customBlockInteractionType,
            "Custom Block Location" to customBlockLocation
        )

        customBlockSourceUrl?.let {
            attributes["Custom Block Source Url"] = it
        }
        customBlockIndex?.let {
            attributes["Custom Block Index"] = it
        }
        customBlockStaticPosition?.let {
            attributes["Custom Block Static Position"] = it
        }

        runOnAllClients { it.customBlockInteracted(attributes) }
    }
    // endregion

    // region Notifications
    override fun logPushNotificationReceived(
        notificationTitle: String,
        notificationMessage: String,
        notificationImage: String?,
        targetId: String?
    ) {
        // The title and message are always present. The image and target id keys appear only when
        // those values are non-null.
        val attributes: MutableMap<String, Any?> = mutableMapOf(
            "Notification Title" to notificationTitle,
            "Notification Message" to notificationMessage
        )

        notificationImage?.let {
            attributes["Notification Image"] = notificationImage
        }
        targetId?.let {
            attributes["Target Id"] = targetId
        }
        runOnAllClients { it.pushNotificationReceived(attributes) }
    }

    override fun logPushNotificationPermissionChanged(permissionGranted: Boolean) {
        // A one-key map with the permission value.
        val attributes: Map<String, Any?> = mapOf(
            "Permission Granted" to permissionGranted
        )

        runOnAllClients { it.pushNotificationPermissionChanged(attributes) }
    }
    // endregion

    // region In App Review
    override fun logInApReviewPrompted(inAppReviewHasPrompted: Boolean) {
        // The flag is passed directly, with no attribute map.
        runOnAllClients { it.inAppReviewPrompted(inAppReviewHasPrompted) }
    }
    // endregion

    //  region Navigation
    override fun logNavigationInteracted(
        navigationType: NavigationType?,
        navItemText: String?,
        navItemIndex: Int?,
        navImageUrl: String?,
        navImageType: String?,
        navItemDestinationTitle: String?,
        navItemDestinationType: String?,
        navItemDestinationId: String?,
        destinationSourceTitle: String?,
        destinationSourceType: String?,
        destinationSourceId: String?,
        navItemCount: Int?,
        navItemTitleList: List<String>
    ) {

        // Only the title list is always present. Every other key is added only when its argument
        // is non-null, so the map size varies with the call.
        val standardAttributes: MutableMap<String, Any?> = mutableMapOf(
            "Nav Item Title List" to navItemTitleList
        )
        // Section
        navigationType?.let { standardAttributes["Navigation Type"] = it }
        // Item
        navItemText?.let { standardAttributes["Nav Item Text"] = it }
        // Each of these lines adds a key only when its value is non-null, so an absent value sends
        // no key rather than an empty one.
        navItemIndex?.let { standardAttributes["Nav Item Index"] = it }
        navImageUrl?.let { standardAttributes["Nav Image URL"] = it }
        navImageType?.let { standardAttributes["Nav Image Type"] = it }
        navItemDestinationTitle?.let { standardAttributes["Nav Item Destination Title"] = it }
        navItemDestinationType?.let { standardAttributes["Nav Item Destination Type"] = it }
        navItemDestinationId?.let { standardAttributes["Nav Item Destination ID"] = it }
        // Source
        destinationSourceTitle?.let { standardAttributes["Destination Source Title"] = it }
        destinationSourceType?.let { standardAttributes["Destination Source Type"] = it }
        destinationSourceId?.let { standardAttributes["Destination Source ID"] = it }
        // General
        navItemCount?.let { standardAttributes["Nav Item Count"] = it }

        runOnAllClients { it.navigationInteracted(standardAttributes) }
    }

    override fun logCountryChanged(
        navTypeSource: NavTypeSource?,
        isCountryChanged: Boolean?,
        countrySetType: String?,
        countryChangedTo: String?,
        countryChangedFrom: String?,
    ) {
        // Every key is optional. With all arguments null, an empty map is still dispatched.
        val standardAttributes: MutableMap<String, Any?> = mutableMapOf()
        navTypeSource?.let { standardAttributes.put("Nav Type Source", it) }
        isCountryChanged?.let {
            standardAttributes.put(
                "Is Country Changed",
                it
            )
        }
        countrySetType?.let {
            standardAttributes.put(
                "Country Set Type",
                it
            )
        }
        countryChangedTo?.let {
            standardAttributes.put(
                "Country Change To",
                it
            )
        }
        countryChangedFrom?.let {
            standardAttributes.put(
                "Country Changed From",
                it
            )
        }

        runOnAllClients { it.countryChanged(standardAttributes) }
    }

    override fun logMultiPageInteracted(
        multiPageTitle: String?,
        multiPageIndex: Int?,
        multiPageCount: Int?,
        multiPageList: List<String>
    ) {
        // The page list is always sent. The title, index and count are added only when non-null.
        val standardAttributes: MutableMap<String, Any?> = mutableMapOf(
            "Multi Page List" to multiPageList,
        )
        multiPageTitle?.let { standardAttributes["Multi Page Title"] = it }
        multiPageIndex?.let { standardAttributes["Multi Page Index"] = it }
        multiPageCount?.let { standardAttributes["Multi Page Count"] = it }

        runOnAllClients { it.multiPageInteracted(standardAttributes) }
    }
    // endregion

    override fun logWishlistCreated(
        wishlistTitle: String?,
        wishlistId: String?,
        wishlistSource: WishlistSource?
    ) {
        // filterValues removes null entries, so absent wishlist fields send no key. The keys are
        // snake_case, unlike most events here.
        val attributes = mapOf(
            "wishlist_title" to wishlistTitle,
            "wishlist_id" to wishlistId,
            "wishlist_source" to wishlistSource,
        ).filterValues { it != null }

        runOnAllClients { it.wishlistCreated(attributes) }
    }

    override fun logWishlistHomeViewed(
        countOfWishlists: Int?,
        wishlistTitles: List<String>,
        wishlistIds: List<String>,
        wishlistHomeViewSource: WishlistHomeViewSource?,
        wishlistHomeViewSourceId: String?
    ) {

        // The two lists are non-null and so always kept. The count and view source keys disappear
        // when null.
        val attributes = mapOf(
            "count_of_wishlists" to countOfWishlists,
            "wishlist_titles_list" to wishlistTitles,
            "wishlist_ids_list" to wishlistIds,
            "wishlist_home_view_source" to wishlistHomeViewSource,
            "wishlist_home_view_source_id" to wishlistHomeViewSourceId,
        ).filterValues { it != null }

        runOnAllClients { it.wishlistHomeViewed(attributes) }
    }

    override fun logWishlistViewed(
        wishlistTitle: String?,
        countOfWishlistItems: Int?,
        wishlistTotalItemsIds: List<String>,
        wishlistViewSource: WishlistViewSource?,
        viewSourceId: String?
    ) {
        // Same null filtering. The item id list is always present.
        val params = mapOf(
            "wishlist_title" to wishlistTitle,
            "count_of_wishlist_items" to countOfWishlistItems,
            "wishlist_total_items_id_list" to wishlistTotalItemsIds,
            "wishlist_view_source" to wishlistViewSource,
            "wishlist_view_source_id" to viewSourceId,
        ).filterValues { it != null }
        runOnAllClients { it.wishlistViewed(params) }
    }

    override fun logWishlistUpdated(
        wishlistUpdateType: WishlistUpdateType?,
        wishlistUpdateSource: WishlistUpdateSource?,
        wishlistUpdateSourceId: String?,
        wishlistType: WishlistType?,
        wishlistTotalItemsCount: Int?,
        wishlistTitle: String?,
        wishlistId: String?,
        itemWishlistTitlesList: List<String>,
        itemWishlistIdsList: List<String>,
        productId: String?,
        variantId: String?,
        variantOptionNames: List<String>,
        variantOptionValues: List<String>,
        productTitle: String?,
        variantName: String?,
        variantPrice: Double?,
        variantCompareAtPrice: Double?,
        wishlistItems: List<WishlistItemAnalytics>,
        email: String,
        productImageUrl: String,
        productUrl: String
    ) {

        // Nulls are dropped by filterValues. The lists, image URL, product URL and email are
        // non-nullable, so they are always sent. "multi_currency_code" is dropped if the
        // repository has no selected currency.
        val params = mapOf(
            "wishlist_update_type" to wishlistUpdateType,
            "wishlist_update_source" to wishlistUpdateSource,
            "wishlist_update_source_id" to wishlistUpdateSourceId,
            "wishlist_type" to wishlistType,
            "wishlist_total_items_count" to wishlistTotalItemsCount,
            "wishlist_title" to wishlistTitle,
            "wishlist_id" to wishlistId,
            "item_wishlist_titles_list" to itemWishlistTitlesList,
            "item_wishlist_ids_list" to itemWishlistIdsList,
            "Product ID" to productId,
            // Product Image URL
            "ImageUrl" to productImageUrl,
            "Url" to productUrl,
            // Variant
            "Variant Id" to variantId,
            "variant_option_names" to variantOptionNames,
            "variant_option_values" to variantOptionValues,
            "Product Title" to productTitle,
            "Variant Name" to variantName,
            "Variant Price" to variantPrice,
            "Variant Compare At Price" to variantCompareAtPrice,
            // Multi-currency
            "multi_currency_code" to currencyCode,
            "wishlist_items" to wishlistItems,
            "Email" to email
        ).filterValues { it != null }

        runOnAllClients { it.wishlistUpdated(params) }
    }

    // Passes the getter's result, so every dispatch re-applies the opt-out filter at the moment of
    // the call.
    private fun runOnAllClients(action: (AnalyticsManagerInterface) -> Unit) =
        runOnSpecificClients(clients, action)

    // The clients parameter shadows the companion property. Only the loop uses it, while
    // setActiveFeatureExperiments reads the companion list. A null list dispatches nothing but
    // still sets experiments.
    private fun runOnSpecificClients(
        clients: List<AnalyticsManagerInterface>?,
        action: (AnalyticsManagerInterface) -> Unit
    ) {
        // If all clients are disabled, return
        if (featureFlagRepository.disableAnalytics()) return

        // The kill switch is checked first, so when analytics is disabled not even experiments are
        // pushed. Otherwise every visible client gets the current flags before each event.
        setActiveFeatureExperiments()

        clients?.forEach { action(it) }
    }

    private fun setActiveFeatureExperiments() {
        // The live data's value is null until the app config loads. An empty experiment list is
        // then passed to the flag lookup.
        val featureExperiments =
            appConfigRepository.getAppConfigLiveData().value?.activeFeatureExperiments
        val flags =
            launchDarklyFeatureFlag.getFeatureFlagValues(featureExperiments.orEmpty())

        // Updates every visible client, not only the subset being dispatched to, so a split event
        // pushes the same flags to all clients twice.
        clients.forEach {
            it.setActiveFeatureExperiments(flags)
        }
    }

    // The fallback tracker is created on each call and never added to clients, so its state is not
    // shared with the dispatch list.
    private fun getTracker() = getBelvirexTracker() ?: BelvirexTrackerAnalyticsManager(BelvirexBaseApplication.instance)


    // Reads the constructor's cart repository, not one passed to a log method.
    internal fun getCartItems(): List<CartItemAnalyticsModel> =
        cartRepository.products.map { it.toCartItemAnalyticsModel() }

    private fun buildPurchaseParams(checkout: Checkout): MutableMap<String, Any?> {
        // Shared by logFirstPurchase and buildCheckoutFinishedAttributes. The checkout's currency
        // is preferred over the selected one.
        return mutableMapOf<String, Any?>(
            "Checkout" to checkout.toCheckoutAnalyticsModel(rawIdHelper),
            "Cart items" to getCartItems(),
            "Currency Code" to (checkout.currencyCode ?: currencyCode)
        )
    }

    // Starts from the repository's cart-wide keys, then adds product and variant keys. Keys from
    // CartAnalyticsParams are added only when those params are given.
    private fun buildCartChangedParams(
        cartRepository: CartRepositoryInterface,
        product: ProductAnalyticsModel,
        variant: VariantAnalyticsModel,
        cartAnalyticsParams: CartAnalyticsParams?,
    ): MutableMap<String, Any?> {

        // The cart-wide keys come from the repository passed in, which already includes the
        // caller's change if the repository was updated first.
        val attributes = buildCartItemsAttributes(cartRepository)

        with(product) {
            // ItemId, Title, CompareAtPrice and Price use asCurrency formatting and "" when
            // missing, whereas "Product Price" below uses plain decimal text.
            attributes["ItemId"] = rawId.orEmpty()
            attributes["Title"] = title.orEmpty()
            attributes["CompareAtPrice"] = compareAtPrice?.asCurrency()
                .orEmpty()
            attributes["Price"] = price?.asCurrency().orEmpty()
            // The product's shop URL is stored as it is.
            attributes["Url"] = shopUrl
        }

        with(attributes) {
            put("Product", product)
            put("Currency Code", currencyCode)
            put("Product Title", product.title.orEmpty())
            put("Product Handle", product.handle.orEmpty())
            put("Product ID", product.rawId.orEmpty())
            put("Product Price", product.price?.toPlainString().orEmpty())
            // Tags are joined with joinToString's default ", " separator.
            put("Product Tags", product.tags.joinToString { it.toString() })
            put("Variant Id", variant.rawId.orEmpty())
            put("Variant Name", variant.name.orEmpty())
            put("Variant Price", variant.price?.toPlainString().orEmpty())
            put("Variant", variant)
            // Replaces the asCurrency-formatted "Total Cart Value" from buildCartItemsAttributes
            // with the subtotal's toString form.
            put("Total Cart Value", cartRepository.getSubtotal().toString())
            // "" for a signed-out user.
            put("Customer ID", UserRepository.getBelvirexCustomer()?.id ?: "")

            // The image key is left out when the product has no image.
            product.imageUrl?.let {
                put("ImageUrl", it)
            }

            cartAnalyticsParams?.let {
                // Source, type and cart id are each added only when set on the params.
                it.cartAddSource?.let { source ->
                    put("Cart Add Source", source)
                }
                it.cartAddType?.let { type ->
                    put("Cart Add Type", type)
                }
                it.cartId?.let { cartId ->
                    put("Cart Id", cartId)
                }
                // The collection keys follow the rules in addCollectionParams.
                addCollectionParams(
                    attributes = this,
                    rawCollectionId = it.collectionRawId,
                    collectionTitle = it.collectionTitle
                )

                // Badge keys appear only when the params carry badges.
                it.productBadges?.let { badges ->
                    putAll(buildBadgeAttributes(badges))
                }
            }
        }

        return attributes
    }

    private fun buildCartUpdateParams(
        cartItems: List<CartItem>,
        product: ProductAnalyticsModel,
        variant: VariantAnalyticsModel,
        cartAnalyticsParams: CartAnalyticsParams?,
    ): MutableMap<String, Any?> {
        // Both the count and the subtotal sum the given items. An empty list gives 0 and
        // BigDecimal zero.
        val productItemsCount = cartItems.sumOf { it.count }
        val cartItemsSubTotals = cartItems.map { it.subtotal }.sumOf { it }
        // Uses the list overload, so the counts reflect cartItems rather than a repository.
        val attributes = buildCartItemsAttributes(
            cartItems,
            productItemCount = productItemsCount,
            subTotal = cartItemsSubTotals
        )

        with(product) {
            // Only "Url" is taken from the product here. The title and price keys of
            // buildCartChangedParams are not set.
            attributes["Url"] = shopUrl
        }

        with(attributes) {
            put("Product", product)
            put("Currency Code", currencyCode)
            put("Variant", variant)
            // Tags are sent as a list here, unlike the joined "Product Tags" string in other
            // builders.
            put("Product Tags List", product.tags)
            // Added only when the variant has a selected-options string.
            variant.selectedOptionsString?.let {
                put("Variant Options Updated", it)
            }

            cartAnalyticsParams?.let {
                // Update type and source take the place of the add source and add type used in
                // buildCartChangedParams.
                it.cartUpdateType?.let { type ->
                    put("Cart Update Type", type)
                }
                it.cartUpdateSource?.let { source ->
                    put("Cart Update Source", source)
                }
                it.cartId?.let { cartId ->
                    put("Cart Id", cartId)
                }
                // The collection keys follow the rules in addCollectionParams.
                addCollectionParams(
                    attributes = this,
                    rawCollectionId = it.collectionRawId,
                    collectionTitle = it.collectionTitle
                )
                // Badge keys appear only when the params carry badges.
                it.productBadges?.let { badges ->
                    putAll(buildBadgeAttributes(badges))
                }
            }
        }

        return attributes
    }

    private fun buildActionBlockAttributes(blockAnalytics: BlockAnalytics): MutableMap<String, Any?> {
        // Every block event starts from these six keys. Values can be null, and the map keeps them
        // as null entries.
        return mutableMapOf(
            "Block Type" to blockAnalytics.type,
            "Block Destination" to blockAnalytics.destination,
            "Block Index" to blockAnalytics.index,
            "Multi Block Name" to blockAnalytics.multiblockName,
            "ImageUrl" to blockAnalytics.imageSrc,
            "VideoUrl" to blockAnalytics.videoSource
        )
    }

    private fun buildBlockProductAttributes(
        blockType: String,
        productTitle: String,
        productId: String
    ): Map<String, Any?> {
        // Read-only map. Callers send it as it is.
        return mapOf(
            "Block Type" to blockType,
            "Product Title" to productTitle,
            "Product ID" to productId
        )
    }

    private fun buildBlockCollectionAttributes(
        blockType: String,
        collection: BelvirexCollection
    ): Map<String, Any?> {
        // Uses the display title, matching the other collection events.
        return mapOf(
            "Block Type" to blockType,
            "Collection Title" to collection.displayTitle,
            "Collection ID" to collection.id
        )
    }

    private fun buildCollectionAttributes(
        collection: BelvirexCollection,
        collectionViewSource: CollectionViewSource?
    ): MutableMap<String, Any?> {
        // The collection id and display title appear both as flat keys and inside a
        // CollectionAnalyticsModel.
        val attributes = mutableMapOf<String, Any?>(
            "Collection Title" to collection.displayTitle,
            "Collection ID" to collection.id,
            "Collection" to CollectionAnalyticsModel(
                rawId = collection.id,
                title = collection.displayTitle
            )
        )
        if (collectionViewSource != null) {
            // Added only when a view source is given.
            attributes["Collection View Source"] = collectionViewSource
        }
        return attributes
    }

    private fun buildCollectionProductAttributes(
        product: ProductAnalyticsModel,
        collectionRawId: String?,
        collectionTitle: String?,
    ): MutableMap<String, Any?> {
        // Price is plain decimal text, or "" when missing.
        val attributes = mutableMapOf<String, Any?>(
            "Collection Product Title" to product.title.orEmpty(),
            "Collection Product ID" to product.rawId.orEmpty(),
            "Collection Product Price" to product.price?.toPlainString().orEmpty(),
            "Product" to product,
            "Currency Code" to currencyCode
        )

        // Adds the collection keys only for a non-null id or title.
        addCollectionParams(
            attributes = attributes,
            rawCollectionId = collectionRawId,
            collectionTitle = collectionTitle
        )

        return attributes
    }

    // Base map for product events. The currency is the explicit multiCurrencyCode when given,
    // otherwise the selected one. Missing title, handle, id, price and image become "".
    private fun buildProductAttributes(
        product: ProductAnalyticsModel,
        collectionRawId: String?,
        collectionTitle: String?,
        productViewSource: ProductViewSource?,
        multiCurrencyCode: String?,
    ) = mutableMapOf<String, Any?>(
        "Product Title" to product.title.orEmpty(),
        "Product Handle" to product.handle.orEmpty(),
        "Product ID" to product.rawId.orEmpty(),
        "Product Price" to product.price?.toPlainString().orEmpty(),
        "ImageUrl" to product.imageUrl.orEmpty(),
        "Url" to product.shopUrl,
        "Product Tags" to product.tags.joinToString { it.toString() },
        "Product" to product,
        "Currency Code" to (multiCurrencyCode ?: currencyCode)
    ).also { eventParams ->

        addCollectionParams(
            attributes = eventParams,
            rawCollectionId = collectionRawId,
            collectionTitle = collectionTitle
        )

        productViewSource?.let {
            // The view source is added only when non-null.
            eventParams["Product View Source"] = it
        }
    }

    // The id drives "Raw Collection ID" and the Collection model, while the title is added on its
    // own. For example, a null id with title "Sale" adds only "Collection Title", overwriting any
    // earlier value for that key.
    private fun addCollectionParams(
        attributes: MutableMap<String, Any?>,
        rawCollectionId: String?,
        collectionTitle: String?
    ) {
        rawCollectionId?.let { id ->
            attributes["Raw Collection ID"] = id
            // The model carries the title too, which can be null here.
            attributes["Collection"] = CollectionAnalyticsModel(
                rawId = id,
                title = collectionTitle
            )
        }
        collectionTitle?.let {
            attributes["Collection Title"] = it
        }
    }

    // Product, wishlist and customer keys for a favorited item. Variant, collection, add type and
    // list type keys are optional.
    private fun buildWishlistItemAddedAttributes(
        product: ProductAnalyticsModel,
        variant: VariantAnalyticsModel?,
        collectionRawId: String?,
        collectionTitle: String?,
        wishlistAddType: WishlistAddType?,
        wishlistType: WishlistType?,
        wishlist: Wishlist
    ) = mutableMapOf<String, Any?>(
        "Variant Id" to variant?.rawId.orEmpty(),
        "Favorite Item Title" to product.title.orEmpty(),
        "Product Handle" to product.handle.orEmpty(),
        "Product ID" to product.rawId.orEmpty(),
        "Source" to "Mobile App",
        "Product" to product,
        "Currency Code" to currencyCode,
        "Customer ID" to (UserRepository.getBelvirexCustomer()?.id ?: ""),
    ).also {
        // The variant model is added only when a variant is given. "Variant Id" above falls back
        // to "".
        variant?.let { variantAnalyticsModel ->
            it["Variant"] = variantAnalyticsModel
        }

        addCollectionParams(
            attributes = it,
            rawCollectionId = collectionRawId,
            collectionTitle = collectionTitle
        )

        wishlistAddType?.let { addType ->
            it["wishlist_add_type"] = addType
        }
        wishlistType?.let { type ->
            it["wishlist_type"] = type
        }
        // The id, name and current item count are always taken from the wishlist passed in.
        it["wishlist_id"] = wishlist.listId
        it["wishlist_title"] = wishlist.listName
        it["wishlist_total_items_count"] = wishlist.items.size
    }

    private fun buildAccountAttributes(): Map<String, Any?> {
        // Reads the current customer twice. Missing values become "".
        return mapOf(
            "Method" to "Shopify account",
            "Source" to "Mobile App",
            "Customer ID" to (UserRepository.getBelvirexCustomer()?.id ?: ""),
            "Email" to (UserRepository.getBelvirexCustomer()?.email ?: "")
        )
    }

    // Builds the cart-wide keys from the given items, then adds totals, discounts and view-source
    // keys, preferring checkout values where a checkout is given.
    private fun buildCartViewedAttributes(
        cartItems: List<CartItem>,
        checkout: Checkout?,
        cartViewSource: CartViewSource?,
        cartViewSourceId: String?,
        cartViewSourceTitle: String?,
    ): MutableMap<String, Any?> {

        // The counts and subtotal come from the items passed in. An empty cart gives 0 and
        // BigDecimal zero.
        val productItemsCount = cartItems.sumOf { it.count }

        val cartItemsSubTotals = cartItems.map { it.subtotal }.sumOf { it }

        val attributes =
            buildCartItemsAttributes(cartItems, productItemsCount, cartItemsSubTotals)

        // The outer it is the subtotal as a Double. Inside the discount let, it is the discount
        // value. "Cart Total" uses the payment due amount, or the subtotal when absent. For
        // example, a subtotal of 40 with no checkout gives 40.0 for both totals.
        cartItemsSubTotals.toDouble().let {
            with(attributes) {
                checkout?.totalDiscountsValue?.let {
                    put("Total Discount Amount", it.toDouble())
                }
                // The checkout's currency is preferred when a checkout exists.
                put("Currency Code", checkout?.currencyCode ?: currencyCode)
                checkout?.cartRawId?.let { put("Cart Id", it) }
                put("Cart Subtotal", it)
                put("Cart Total", checkout?.paymentDue?.amount?.toDouble() ?: it)

                // Line items with at least one applied discount. Items with a null product id are
                // dropped by mapNotNull. With no checkout, an empty list is sent.
                val discountedItems = checkout?.lineItems?.filter { it.appliedDiscounts.any() } ?: emptyList()
                put(
                    "Discounted Product IDs",
                    discountedItems.mapNotNull { it.productId }
                )

                // Each view-source key is added only when non-null.
                cartViewSource?.let { put("Cart View Source", it) }
                cartViewSourceId?.let { put("Cart View Source Id", it) }
                cartViewSourceTitle?.let { put("Cart View Source Title", it) }
            }
        }
        return attributes
    }

    // Cart-wide keys shared by cart, checkout and discount events. The count is sent as both a
    // String and an Int. "Timestamp" divides the helper's value by 1000 and truncates it to Int.
    // Product ids are de-duplicated, variant ids are not. Empty or null SKUs are filtered out.
    private fun buildCartItemsAttributes(
        cartItems: List<CartItem>,
        productItemCount: Int,
        subTotal: BigDecimal,
    ) = mutableMapOf<String, Any?>(
        "Timestamp" to (TimestampHelper.getCurrentTimestamp() / 1000).toInt(),
        "Product Count" to productItemCount.toString(),
        "Product Count Int" to productItemCount,
        "Product Titles" to cartItems.map { it.product.title }.joinStringToLogString(),
        "Product Titles List" to cartItems.map { it.product.title },
        "Product IDs" to cartItems.map { RawIdHelper.rawId(it.product) }.joinToLogString(),
        "Product IDs List" to cartItems.map { RawIdHelper.rawId(it.product) }
            .distinct(),
        "Product Quantities" to cartItems.quantitiesForProductIds(),
        "Variant IDs List" to cartItems.map { RawIdHelper.rawId(it.variant) },
        "Variant Quantities" to cartItems.quantitiesForVariantIds(),
        "SKU IDs List" to cartItems.map { it.variant.sku }.filter { !it.isNullOrEmpty() },
        "SKU Quantities" to cartItems.quantitiesForVariantSkus(),
        "Total Cart Value" to subTotal.asCurrency(),
        "Total Cart Value Local Currency" to subTotal.asCurrency(),
        "Total Cart Value Double" to subTotal.toDouble()
    )

    // Combines quantities of variants with the same product ID
    private fun List<CartItem>.quantitiesForProductIds(): Map<String, Int> {
        // Sums counts per product id. For example, two variants of product P with counts 2 and 3
        // give {P: 5}.
        val quantities = mutableMapOf<String, Int>()
        forEach { item ->
            val id = RawIdHelper.rawId(item.product)
            // A missing key counts as zero, so the first item for a product starts its total.
            val oldQty = quantities[id].orZero()
            quantities[id] = oldQty + item.count
        }
        return quantities
    }

    // Later items with the same variant ID replace earlier ones
    private fun List<CartItem>.quantitiesForVariantIds(): Map<String, Int> =
        associate { RawIdHelper.rawId(it.variant) to it.count }

    // Null or empty SKUs are skipped. A repeated SKU keeps the last item's count rather than
    // summing.
    private fun List<CartItem>.quantitiesForVariantSkus(): Map<String, Int> =
        filterNot { it.variant.sku.isNullOrEmpty() }.associate { it.variant.sku.orEmpty() to it.count }

    // The repository overload takes the count from getItemsCount and the subtotal from
    // getSubtotal.
    private fun buildCartItemsAttributes(cartRepository: CartRepositoryInterface) =
        buildCartItemsAttributes(cartRepository.products, cartRepository.getItemsCount(), cartRepository.getSubtotal())

    private fun buildCheckoutAttributes(cartRepository: CartRepositoryInterface): MutableMap<String, Any?> {
        // The checkout map extends the repository's cart-wide keys.
        val attributes = buildCartItemsAttributes(cartRepository)
        attributes["Product Handles"] =
            cartRepository.products.map { it.product.handle }.joinStringToLogString()
        attributes["Method"] = "Cart"
        // "Cart items" is the number of cart lines as a string, not the list of models sent by
        // other events.
        attributes["Cart items"] = cartRepository.products.size.toString()
        // Formatted with asCurrency.
        attributes["Cart Subtotal"] = cartRepository.getSubtotal().asCurrency()
        attributes["Source"] = "Mobile App"
        return attributes
    }

    // Per-product lists from the repository, transaction and checkout details, then purchase
    // params and badge sources. None of the keys collide, so putAll order only matters for future
    // additions.
    private fun buildCheckoutFinishedAttributes(
        cartRepository: CartRepositoryInterface,
        transactionId: String,
        checkout: Checkout,
        pdpBadgesForAllProducts: List<ProductBadges>,
        plpBadgesForAllProducts: List<ProductBadges>,
    ): MutableMap<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            val products = cartRepository.products

            // Each of these lists follows the cart's product order.
            put(
                "Product IDs",
                products.map { RawIdHelper.rawId(it.product) }.joinToLogString()
            )
            put(
                "Product Handles",
                products.map { it.product.handle }.joinStringToLogString()
            )
            put(
                "Product Titles",
                products.map { it.product.title }.joinStringToLogString()
            )
            // Prices come from getPrice on each product and are plain decimal strings before
            // joining.
            put(
                "Product Prices",
                products.map { it.product.getPrice().toPlainString() }.joinToLogString()
            )
            put("Transaction ID", transactionId)
            // "" when the checkout reports no tax.
            put("Total Tax", checkout.totalTax?.amount ?: "")
            // "Store ID" carries the checkout's id.
            put("Store ID", checkout.id)
            put("Customer ID", UserRepository.getBelvirexCustomer()?.id ?: "")
            // The address model is built from the checkout.
            put("Purchase Address", checkout.toAddressAnalyticsModel())
            // Adds "Checkout", "Cart items" and "Currency Code".
            putAll(buildPurchaseParams(checkout))
            // Adds "Badge Titles", "Badge IDs" and "Badge Sources".
            putAll(buildPurchaseCompletedBadgeAttributes(
                pdpBadgesForAllProducts = pdpBadgesForAllProducts,
                plpBadgesForAllProducts = plpBadgesForAllProducts,
            ))
        }
    }

    private fun buildBadgeAttributes(productBadges: ProductBadges): MutableMap<String, Any?> {
        // Null badge text or id becomes "", keeping the title and id lists the same length as
        // allBadges.
        val badges: List<ProductBadge> = productBadges.allBadges
        return buildBadgeAttributes(
            productBadgeTitlesList = badges.map { it.text.orEmpty() },
            productBadgeIdsList = badges.map { it.id.orEmpty() },
            productBadgePositioningList = productBadges.positions,
        )
    }

    private fun buildBadgeAttributes(
        productBadgeTitlesList: List<String>?,
        productBadgeIdsList: List<String>?,
        productBadgePositioningList: List<ProductBadgePosition>?,
    ) = mutableMapOf<String, Any?>().apply {
        // Null lists become empty lists, so all three badge keys are always present.
        put("Badge Titles", productBadgeTitlesList ?: emptyList<String>())
        put("Badge IDs", productBadgeIdsList ?: emptyList<String>())
        put("Badge Positions", productBadgePositioningList ?: emptyList<ProductBadgePosition>())
    }

    // Combines product-page and listing-page badges. The three lists stay aligned by index.
    private fun buildPurchaseCompletedBadgeAttributes(
        pdpBadgesForAllProducts: List<ProductBadges>,
        plpBadgesForAllProducts: List<ProductBadges>,
    ): MutableMap<String, Any?> {

        // Product-page badges come first, and listing-page badges follow in the combined list.
        val pdpBadgeList = pdpBadgesForAllProducts.flatMap { it.allBadges }
        val plpBadgeList = plpBadgesForAllProducts.flatMap { it.allBadges }
        val allBadges = pdpBadgeList + plpBadgeList

        // Each source entry matches the badge at the same index. For example, two product-page
        // badges and one listing-page badge give [pdp, pdp, plp].
        val badgeSourceList = pdpBadgeList.map { ProductBadgeSource.pdp } + plpBadgeList.map { ProductBadgeSource.plp }

        return mutableMapOf<String, Any?>().apply {
            put("Badge Titles", allBadges.map { it.text.orEmpty() })
            put("Badge IDs", allBadges.map { it.id.orEmpty() })
            put("Badge Sources", badgeSourceList)
        }
    }

    // Cart-wide keys from the given items plus checkout and discount keys.
    private fun buildDiscountAttributes(
        checkout: Checkout,
        cartItems: List<CartItem>,
        discountCode: String?,
        discountType: DiscountType,
        discountValue: BigDecimal?,
    ): MutableMap<String, Any?> {

        // The count and subtotal come from the given items.
        val productItemsCount = cartItems.sumOf { it.count }
        val cartItemsSubTotals = cartItems.map { it.subtotal }.sumOf { it }

        return buildCartItemsAttributes(
            cartItems,
            productItemCount = productItemsCount,
            subTotal = cartItemsSubTotals
        ).apply {
            // The checkout model is built with rawIdHelper.
            put("Checkout", checkout.toCheckoutAnalyticsModel(rawIdHelper))
            // A null code is sent as "".
            put("Discount Code", discountCode.orEmpty())
            put("Method", "Cart")
            put("Cart items", cartItems.size.toString())
            put("Cart Subtotal", cartItemsSubTotals.asCurrency())
            put("Source", "Mobile App")
            put("Currency Code", checkout.currencyCode ?: currencyCode)
            // The enum value itself is stored.
            put("Discount Type", discountType)
            // Display names of every discount on the checkout, not only the one being logged.
            put("Discount Code List", checkout.discountDisplayNames)
            // A null value, as in a failed discount, becomes 0.0.
            put("Discount Amount", discountValue?.toDouble().orZero())

            // Matches line items by discount code, ignoring case. For example, "save10" on a line
            // matches "SAVE10".
            val discountedItems = checkout.lineItems.filter { lineItem ->
                lineItem.appliedDiscounts.any { discount ->
                    discount.code.equals(discountCode, ignoreCase = true)
                }
            }
            // Items with a null product id are dropped by mapNotNull.
            put(
                "Discounted Product IDs",
                discountedItems.mapNotNull { it.productId }
            )
            // The checkout's total discounts, as a Double.
            put("Total Discount Amount", checkout.totalDiscountsValue.toDouble())
        }
    }

    // Returns the previously saved value, possibly null, and the current value. startIntegrations
    // saves the second one right after this call.
    private fun getPushNotificationEnabledValues(): Pair<Boolean?, Boolean> {
        val lastSavedPushNotificationsEnabledValue =
            preferencesHelper.lastPushNotificationsEnabled

        val currentPushNotificationsEnabledValue =
            notificationManagerHelper.areNotificationsFullyEnabled(BelvirexBaseApplication.instance)

        return lastSavedPushNotificationsEnabledValue to currentPushNotificationsEnabledValue
    }

    // Moves the stored ad-tracking state forward and opts clients in where allowed.
    // ENABLED_WITHOUT_CONSENT becomes ASK_FOR_CONSENT when consent is required, or opts in.
    // ASK_FOR_CONSENT becomes ENABLED_WITHOUT_CONSENT and opts in once consent is not required.
    // ENABLED_WITH_CONSENT always opts in. Other states change nothing.
    fun setupAdTrackingConsent() {
        when (preferencesHelper.adTrackingOptIn) {
            AdTrackingOptIn.ENABLED_WITHOUT_CONSENT -> {
                // Consent is required for the device's country, so ask for it
                if (adTrackingConsentRequired()) {
                    // User will be prompted to opt in
                    preferencesHelper.adTrackingOptIn = AdTrackingOptIn.ASK_FOR_CONSENT
                } else {
                    // Consent not required, so opting in
                    setAdTrackingOptIn(true)
                }
            }

            AdTrackingOptIn.ENABLED_WITH_CONSENT -> {
                // The user already gave consent, so setting analytics with their data
                setAdTrackingOptIn(true)
            }

            AdTrackingOptIn.ASK_FOR_CONSENT -> {
                // User doesn't need to be prompted, as consent is not required
                if (!adTrackingConsentRequired()) {
                    // The state is saved before opting in, so a later run takes the
                    // ENABLED_WITHOUT_CONSENT branch.
                    preferencesHelper.adTrackingOptIn = AdTrackingOptIn.ENABLED_WITHOUT_CONSENT
                    setAdTrackingOptIn(true)
                }
            }
            else -> {} // Default/no condition when setting up consent
        }
    }

    // Consent is required only when the Firebase integration is enabled and the device locale's
    // country is in the LaunchDarkly country list. Without Firebase, this returns false.
    private fun adTrackingConsentRequired(): Boolean {
        return if (IntegrationHelper.getIntegrationIfEnabled(IntegrationValues.FIREBASE_ANALYTICS) != null) {
            val deviceCountry = locale.country // Country code of the device locale
            val requiredCountryCodes = launchDarklyFeatureFlag.getAdTrackingOptInCountryCodes()

            // Exact, case-sensitive membership in the list returned by the flag.
            deviceCountry in requiredCountryCodes
        } else false
    }
}
