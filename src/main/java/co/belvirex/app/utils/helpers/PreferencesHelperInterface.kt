/*
 * Declares the contract for a store of app-wide settings and session state. It exposes them as
 * mutable properties that callers read and assign directly, plus a logout action and change
 * observers. Integration toggles are non-null Booleans paired with nullable String keys or
 * endpoints, so a toggle can be on while its key is unset. Observers are plain functions that
 * receive a String key.
 */
package co.belvirex.app.utils.helpers

import co.belvirex.app.analytics.enums.AdTrackingOptIn
import co.belvirex.app.analytics.enums.AppLauncherSourceType
import co.belvirex.app.analytics.models.UTMParams
import co.belvirex.app.models.RecentlyViewedItem
import co.belvirex.app.models.app.StoreLocation
import co.belvirex.app.models.cart.PersistableCartItem
import co.belvirex.app.models.checkout.LocalCheckout
import co.belvirex.app.models.settings.integrations.radar.MetadataMappings
import co.belvirex.commondomain.commerce.BelvirexCountry
import co.belvirex.commondomain.commerce.UserTokens
import co.belvirex.datamodel.models.wishlist.Wishlist

interface PreferencesHelperInterface {
    /**
     * Each isXEnabled toggle is non-null, while the matching key fields are nullable and can be
     * set or cleared independently.
     */
    var isIterableEnabled: Boolean
    var iterableApiKey: String?
    var isFirstLaunch: Boolean
    /**
     * Dates here are held as Strings, unlike the Long millisecond fields, so readers and writers
     * must agree on the string format.
     */
    var firstLaunchDate: String?
    var isLaunchedFromPushNotification: Boolean
    /**
     * This is a nullable Boolean, so besides true and false it can report that no value was
     * recorded.
     */
    var lastPushNotificationsEnabled: Boolean?
    var hasIdentifiedUserToDevice: Boolean
    var hasIterableDeviceToken: Boolean
    var userAccountCreationTime: Long?
    var appliedRewardId: Long?
    var iterableEmail: String?
    var lastPushDeclinedMillis: Long?
    var isKlaviyoEnabled: Boolean
    var klaviyoApiKey: String?
    var isBrazeEnabled: Boolean
    var brazeApiKey: String?
    var brazeDomain: String?
    var brazeCustomExternalId: String?
    var hasMadeFirstPurchase: Boolean
    /**
     * The selected cart item is held as a separate single value, not as an index into this list.
     */
    var cartItems: List<PersistableCartItem>?
    var selectedCartItem: PersistableCartItem?
    var localCheckout: LocalCheckout?
    var ometriaApiKey: String?
    var isOmetriaEnabled: Boolean
    /**
     * Like the other list and object properties, this has a nullable type, so readers must handle
     * a missing value as well as an empty list.
     */
    var recentlyViewedItems: List<RecentlyViewedItem>?
    var cartCustomAttributes: List<Pair<String, String>>?
    var cartNote: String?
    var belvirexCountry: BelvirexCountry?
    var appId: String?
    var ctkHash: String?
    var belvirexAuthToken: String?
    var lastLocationDeclinedMillis: Long?
    var userEmail: String?
    var userTokens: UserTokens?
    var registrationToken: String?
    var favoriteStore: StoreLocation?
    var isCordialEnabled: Boolean
    var cordialEventsStreamUrl: String?
    var cordialMessageHubUrl: String?
    var cordialChannelKey: String?
    var cordialAccountKey: String?
    var cordialAnonymousId: String?
    var isCordialSendPurchaseEventEnabled:Boolean
    var featureFlagUserGroup: String?
    var isOptedOutOfThirdPartyTracking: Boolean
    var utmParams: UTMParams?
    var isHeapEnabled: Boolean
    var heapKey: String?
    var heapOrigins: List<String>?
    var adTrackingOptIn: AdTrackingOptIn?
    var isRadarEnabled: Boolean
    var radarPublishableKey: String?
    var radarAnonymousId: String?
    var radarMetadataMappings: List<MetadataMappings>?
    var appLauncherSourceType: AppLauncherSourceType?
    var isDefaultProtectionToggleStateChecked: Boolean
    var hasAutoPresentedContactSharing: Boolean
    /**
     * Held as a String date, like smsOptInCloseDate, rather than as epoch milliseconds.
     */
    var flexibleUpdateCancelledDate: String?
    var hasSeenInAppReviewDialog: Boolean
    var smsOptInCloseDate: String?
    var isBloomreachEnabled: Boolean
    var bloomreachApiKey: String?
    var bloomreachProjectToken: String?
    var bloomreachApiUrl: String?
    var unclaimedRewardsJsons: Map<String, List<String>>?
    var isBranchEnabled: Boolean
    /**
     * A nullable counter, kept apart from the non-null hasSyncedCartInSession flag.
     */
    var syncNumber: Int?
    var hasSyncedCartInSession: Boolean
    var belvirexWishlist: Wishlist?
    var hasAlreadyOptedInToSMS: Boolean
    /**
     * Takes no arguments and returns nothing; which properties it resets is left to the
     * implementation.
     */
    fun logout()
    /**
     * Observers are called with a String key, and registration and removal both take the same
     * function type.
     */
    fun registerObserver(observer: (key: String) -> Unit)
    fun removeObserver(observer: (key: String) -> Unit)
}
