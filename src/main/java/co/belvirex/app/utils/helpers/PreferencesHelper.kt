/*
 * Keeps every preference of the interface in one private SharedPreferences file, each stored under
 * the name of its Kotlin property. Three delegate factories do the work: boolean() and string()
 * read and write the value directly, and json() turns any other type into Gson JSON, with a Gson
 * set up so subscription products and selling plans read back as their own class. Writes go
 * through apply(), so a read on the same preferences sees the new value at once while the disk
 * write finishes later. A single change listener passes each changed key, which is a property
 * name, to the registered observers. logout removes the keys named in USER_KEYS.
 */
package co.belvirex.app.utils.helpers

import android.content.Context
import android.content.SharedPreferences
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.analytics.enums.AdTrackingOptIn
import co.belvirex.app.analytics.enums.AppLauncherSourceType
import co.belvirex.app.analytics.models.UTMParams
import co.belvirex.app.models.RecentlyViewedItem
import co.belvirex.app.models.app.StoreLocation
import co.belvirex.app.models.cart.PersistableCartItem
import co.belvirex.app.models.checkout.LocalCheckout
import co.belvirex.app.models.recharge.LegacyRechargeProduct
import co.belvirex.app.models.settings.integrations.radar.MetadataMappings
import co.belvirex.app.models.subscriptions.ShopifySellingPlan
import co.belvirex.app.models.subscriptions.ShopifySubscriptionProduct
import co.belvirex.app.models.subscriptions.SubscriptionProduct
import co.belvirex.commondomain.commerce.BelvirexCountry
import co.belvirex.commondomain.commerce.UserTokens
import co.belvirex.datamodel.models.wishlist.Wishlist
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.lang.reflect.Type
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * [PreferencesHelperInterface] on SharedPreferences: each property under its own name, objects as
 * Gson JSON. A property that was never stored reads as its default (false, or null).
 */
class PreferencesHelper(context: Context) : PreferencesHelperInterface {

    /**
     * Android hands out one SharedPreferences object per file name in a process, so the lazy
     * instance and any other PreferencesHelper built on the same name read and write the same
     * data, and each one's listener hears the others' writes.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    /**
     * Gson asks the factory for an adapter wherever a SubscriptionProduct or ShopifySellingPlan
     * appears in a stored object graph, nested fields included, not only when it is the top-level
     * type of a property.
     */
    private val gson = GsonBuilder().registerTypeAdapterFactory(SubtypeAdapterFactory).create()
    /**
     * Copy-on-write means an observer can add or remove observers while it is being notified,
     * because iteration runs over a snapshot. remove goes by equality, so a caller must pass the
     * same lambda instance it registered.
     */
    private val observers = CopyOnWriteArrayList<(key: String) -> Unit>()

    // SharedPreferences holds its listeners weakly, so this one is kept here.
    private val changeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        key?.let { changed -> observers.forEach { it(changed) } }
    }

    /**
     * Property initialisers and init blocks run in declaration order, so this block has to stay
     * below changeListener; above it, the listener would still be null when registered.
     */
    init {
        preferences.registerOnSharedPreferenceChangeListener(changeListener)
    }

    /**
     * A property's name is its storage key. Renaming a property orphans the value already stored
     * and must be mirrored in USER_KEYS.
     */
    override var isIterableEnabled by boolean()
    override var iterableApiKey by string()
    /**
     * Reads true until something writes false, so a fresh install, or one whose data was cleared,
     * counts as a first launch.
     */
    override var isFirstLaunch by boolean(true)
    override var firstLaunchDate by string()
    override var isLaunchedFromPushNotification by boolean()
    /**
     * json<Boolean> is used instead of boolean() so that "never stored" reads as null and stays
     * distinct from a stored false.
     */
    override var lastPushNotificationsEnabled by json<Boolean>()
    override var hasIdentifiedUserToDevice by boolean()
    override var hasIterableDeviceToken by boolean()
    /**
     * A Long goes through Gson so it can be absent. Its type token makes the stored number come
     * back as a Long rather than a Double.
     */
    override var userAccountCreationTime by json<Long>()
    override var appliedRewardId by json<Long>()
    override var iterableEmail by string()
    override var lastPushDeclinedMillis by json<Long>()
    override var isKlaviyoEnabled by boolean()
    override var klaviyoApiKey by string()
    override var isBrazeEnabled by boolean()
    override var brazeApiKey by string()
    override var brazeDomain by string()
    override var brazeCustomExternalId by string()
    override var hasMadeFirstPurchase by boolean()
    override var cartItems by json<List<PersistableCartItem>>()
    override var selectedCartItem by json<PersistableCartItem>()
    override var localCheckout by json<LocalCheckout>()
    override var ometriaApiKey by string()
    override var isOmetriaEnabled by boolean()
    override var recentlyViewedItems by json<List<RecentlyViewedItem>>()
    override var cartCustomAttributes by json<List<Pair<String, String>>>()
    override var cartNote by string()
    override var belvirexCountry by json<BelvirexCountry>()
    override var appId by string()
    override var ctkHash by string()
    override var belvirexAuthToken by string()
    override var lastLocationDeclinedMillis by json<Long>()
    override var userEmail by string()
    override var userTokens by json<UserTokens>()
    override var registrationToken by string()
    override var favoriteStore by json<StoreLocation>()
    override var isCordialEnabled by boolean()
    override var cordialEventsStreamUrl by string()
    override var cordialMessageHubUrl by string()
    override var cordialChannelKey by string()
    override var cordialAccountKey by string()
    override var cordialAnonymousId by string()
    override var isCordialSendPurchaseEventEnabled by boolean()
    override var featureFlagUserGroup by string()
    override var isOptedOutOfThirdPartyTracking by boolean()
    override var utmParams by json<UTMParams>()
    override var isHeapEnabled by boolean()
    override var heapKey by string()
    override var heapOrigins by json<List<String>>()
    /**
     * Gson stores an enum by its constant name. If a constant is renamed, the old stored name no
     * longer matches and reads back as null.
     */
    override var adTrackingOptIn by json<AdTrackingOptIn>()
    override var isRadarEnabled by boolean()
    override var radarPublishableKey by string()
    override var radarAnonymousId by string()
    override var radarMetadataMappings by json<List<MetadataMappings>>()
    override var appLauncherSourceType by json<AppLauncherSourceType>()
    override var isDefaultProtectionToggleStateChecked by boolean()
    override var hasAutoPresentedContactSharing by boolean()
    override var flexibleUpdateCancelledDate by string()
    override var hasSeenInAppReviewDialog by boolean()
    override var smsOptInCloseDate by string()
    override var isBloomreachEnabled by boolean()
    override var bloomreachApiKey by string()
    override var bloomreachProjectToken by string()
    override var bloomreachApiUrl by string()
    override var unclaimedRewardsJsons by json<Map<String, List<String>>>()
    override var isBranchEnabled by boolean()
    override var syncNumber by json<Int>()
    override var hasSyncedCartInSession by boolean()
    override var belvirexWishlist by json<Wishlist>()
    override var hasAlreadyOptedInToSMS by boolean()

    /**
     * Removes what belongs to the signed-in user (account, tokens, cart, checkout, wishlist, rewards
     * and the choices they made); the app's settings and integration keys stay.
     */
    override fun logout() {
        // All removals go into one editor with one apply, so they land together. Keys missing from
        // USER_KEYS survive a logout; isFirstLaunch, featureFlagUserGroup and every integration
        // key are examples.
        preferences.edit().apply { USER_KEYS.forEach(::remove) }.apply()
    }

    override fun registerObserver(observer: (key: String) -> Unit) {
        observers.add(observer)
    }

    override fun removeObserver(observer: (key: String) -> Unit) {
        observers.remove(observer)
    }

    /**
     * The default applies only while the key is absent. Once false is written, it is stored and
     * read back like any other value.
     */
    private fun boolean(default: Boolean = false) = object : ReadWriteProperty<Any, Boolean> {
        override fun getValue(thisRef: Any, property: KProperty<*>) =
            preferences.getBoolean(property.name, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) =
            preferences.edit().putBoolean(property.name, value).apply()
    }

    private fun string() = object : ReadWriteProperty<Any, String?> {
        override fun getValue(thisRef: Any, property: KProperty<*>): String? =
            preferences.getString(property.name, null)

        // For putString, Android treats a null value the same as remove, so setting the property
        // to null makes it read as never stored.
        override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) =
            preferences.edit().putString(property.name, value).apply()
    }

    /**
     * The anonymous TypeToken subclass captures the full generic type, so a
     * List<PersistableCartItem> is decoded into PersistableCartItem elements and not into Gson's
     * generic maps.
     */
    private inline fun <reified T> json(): ReadWriteProperty<Any, T?> = JsonPreference(object : TypeToken<T>() {}.type)

    private inner class JsonPreference<T>(private val type: Type) : ReadWriteProperty<Any, T?> {
        // The JSON is decoded again on every read, so each read returns a new object. Changing
        // that object stores nothing until it is assigned back to the property.
        override fun getValue(thisRef: Any, property: KProperty<*>): T? =
            preferences.getString(property.name, null)?.let { gson.fromJson<T>(it, type) }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
            preferences.edit().apply {
                // Null removes the key, which makes the property read back as null through the
                // absent-key path.
                if (value == null) remove(property.name) else putString(property.name, gson.toJson(value, type))
            }.apply()
        }
    }

    /**
     * Stores a subscription product or selling plan with the name of its class, so it reads back
     * as the same kind.
     */
    private object SubtypeAdapterFactory : TypeAdapterFactory {
        /**
         * The lookup table for read is keyed by simpleName, the same string write puts in "type".
         * A SellingPlanPercentage, for example, is stored as
         * {"type":"SellingPlanPercentage","value":{...}}.
         */
        private val subtypes = listOf(
            SubscriptionProduct::class.java, ShopifySubscriptionProduct::class.java, LegacyRechargeProduct::class.java,
            ShopifySellingPlan.SellingPlanFixedPrice::class.java, ShopifySellingPlan.SellingPlanPercentage::class.java,
            ShopifySellingPlan.SellingPlanFixedAmountOff::class.java
        ).associateBy { it.simpleName }

        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            // Matching is on the exact declared raw type. Returning null hands every other type,
            // including a field declared as a concrete subtype, to Gson's next factory, so those
            // values are stored without the wrapper.
            if (type.rawType != SubscriptionProduct::class.java && type.rawType != ShopifySellingPlan::class.java) return null
            // Kept in a local because inside the anonymous TypeAdapter, this refers to the
            // adapter, and getDelegateAdapter needs the factory so it can skip it.
            val factory = this
            return object : TypeAdapter<T>() {
                override fun write(out: JsonWriter, value: T?) {
                    if (value == null) {
                        out.nullValue()
                        return
                    }
                    @Suppress("UNCHECKED_CAST")
                    val adapter = gson.getDelegateAdapter(factory, TypeToken.get(value.javaClass)) as TypeAdapter<T>
                    out.beginObject().name("type").value(value.javaClass.simpleName).name("value")
                    adapter.write(out, value)
                    out.endObject()
                }

                /**
                 * Reads the envelope fields by position and ignores their names, so the JSON must
                 * have "type" first and "value" second, which is the order write produces.
                 */
                override fun read(reader: JsonReader): T? {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull()
                        return null
                    }
                    reader.beginObject()
                    reader.nextName()
                    // A class name missing from subtypes makes getValue throw
                    // NoSuchElementException, so reading that preference fails instead of
                    // returning null.
                    val subtype = subtypes.getValue(reader.nextString())
                    reader.nextName()
                    @Suppress("UNCHECKED_CAST")
                    val value = gson.getDelegateAdapter(factory, TypeToken.get(subtype)).read(reader) as T
                    // endObject throws if the envelope has any field after "value".
                    reader.endObject()
                    return value
                }
            }
        }
    }

    companion object {
        private const val PREFERENCES_NAME = "belvirex_preferences"

        /**
         * Plain strings that must equal the property names exactly. The compiler does not check
         * them, so a renamed property stops being cleared on logout.
         */
        private val USER_KEYS = listOf(
            "hasIdentifiedUserToDevice", "userAccountCreationTime", "appliedRewardId", "iterableEmail",
            "brazeCustomExternalId", "hasMadeFirstPurchase", "cartItems", "selectedCartItem",
            "localCheckout", "recentlyViewedItems", "cartCustomAttributes", "cartNote", "ctkHash",
            "belvirexAuthToken", "userEmail", "userTokens", "favoriteStore", "cordialAnonymousId",
            "radarAnonymousId", "unclaimedRewardsJsons", "syncNumber", "hasSyncedCartInSession",
            "belvirexWishlist", "hasAlreadyOptedInToSMS"
        )

        /**
         * The by lazy default is synchronized, so concurrent first calls still build one instance.
         * It is built on the application context.
         */
        val instance: PreferencesHelper by lazy { PreferencesHelper(BelvirexBaseApplication.instance) }
    }
}
