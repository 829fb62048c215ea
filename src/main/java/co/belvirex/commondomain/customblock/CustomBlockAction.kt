/*
 * Models each message a custom block page can send as one subclass, and decodes raw JSON text into
 * the matching subclass. fromJson parses the text once, reads the action key and looks its name up
 * in a fixed table of classes. It then lets Gson fill that class from the same parsed object, so
 * every other key lands in the subclass's same-named field. Every constructor parameter has a
 * default, so Kotlin gives each subclass a no-argument constructor that Gson can use, and a key
 * the message leaves out keeps its default.
 */
package co.belvirex.commondomain.customblock

import co.belvirex.commondomain.commerce.CustomerSession
import co.belvirex.commondomain.navigation.GsonDestination
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName

/**
 * A message a custom block's page sends to the app. The page posts one JSON object: its "action"
 * names the subclass and the other keys are that subclass's fields, for example
 * `{"action":"productOpen","productId":"1","hapticFeedback":true}`. Actions that expect an answer
 * carry the page's messageId.
 */
sealed class CustomBlockAction {
    /**
     * Every action carries this flag, read from the message's hapticFeedback key, and it is null
     * when the key is absent.
     */
    abstract val hapticFeedback: Boolean?

    data class WebBridgeReady(override val hapticFeedback: Boolean? = null) : CustomBlockAction()

    /**
     * An action made of nothing but the shared flag.
     */
    data class ViewRendered(override val hapticFeedback: Boolean? = null) : CustomBlockAction()

    /**
     * multiplier is read as a Float and stays null when the message has none.
     */
    data class ViewUpdated(
        override val hapticFeedback: Boolean? = null,
        val multiplier: Float? = null
    ) : CustomBlockAction()

    /**
     * Ids arrive as strings. The variant and the related-product flag are optional, so a message
     * with only productId decodes fine.
     */
    data class ProductOpen(
        override val hapticFeedback: Boolean? = null,
        val productId: String? = null,
        val variantId: String? = null,
        val isRelatedProduct: Boolean? = null
    ) : CustomBlockAction()

    /**
     * Each element of the lineItems JSON array is decoded into a CustomBlockLineItem. The list
     * itself may be missing, which leaves it null.
     */
    data class CartAdd(
        override val hapticFeedback: Boolean? = null,
        val lineItems: List<CustomBlockLineItem>? = null
    ) : CustomBlockAction()

    /**
     * Uses the same line shape as CartAdd, so one line format serves both adding and removing.
     */
    data class CartRemove(
        override val hapticFeedback: Boolean? = null,
        val lineItems: List<CustomBlockLineItem>? = null
    ) : CustomBlockAction()

    /**
     * A collection may be named by id, by handle, or both, and either one may be missing.
     */
    data class CollectionOpen(
        override val hapticFeedback: Boolean? = null,
        val collectionId: String? = null,
        val collectionHandle: String? = null
    ) : CustomBlockAction()

    /**
     * type is decoded from its JSON name into ToastOpenType. With Gson, a name the enum does not
     * have gives null rather than an error.
     */
    data class ToastOpen(
        override val hapticFeedback: Boolean? = null,
        val message: String? = null,
        val type: ToastOpenType? = null
    ) : CustomBlockAction()

    /**
     * The code is plain text and is not checked here.
     */
    data class ApplyDiscount(
        override val hapticFeedback: Boolean? = null,
        val discountCode: String? = null
    ) : CustomBlockAction()

    data class RemoveDiscounts(override val hapticFeedback: Boolean? = null) : CustomBlockAction()

    /**
     * Carries only the page's messageId.
     */
    data class CustomerIdentity(
        override val hapticFeedback: Boolean? = null,
        val messageId: String? = null
    ) : CustomBlockAction()

    /**
     * The JSON key is destination, mapped by SerializedName onto gsonDestination. When the key is
     * absent, the field keeps an empty GsonDestination.
     */
    data class OpenScreen(
        override val hapticFeedback: Boolean? = null,
        @SerializedName("destination")
        val gsonDestination: GsonDestination = GsonDestination()
    ) : CustomBlockAction()

    data class ScrollToTop(override val hapticFeedback: Boolean? = null) : CustomBlockAction()

    data class ScrollToBottom(override val hapticFeedback: Boolean? = null) : CustomBlockAction()

    /**
     * The note is plain text, and a missing note decodes as null.
     */
    data class CartNote(
        override val hapticFeedback: Boolean? = null,
        val note: String? = null
    ) : CustomBlockAction()

    /**
     * attributes is a JSON object whose values are strings, for example {"gift":"yes"}.
     */
    data class CartAttributes(
        override val hapticFeedback: Boolean? = null,
        val attributes: Map<String, String>? = null
    ) : CustomBlockAction()

    /**
     * operation, key and value are free text; this class does not fix which operations exist.
     */
    data class VaultInteraction(
        override val hapticFeedback: Boolean? = null,
        val messageId: String? = null,
        val operation: String? = null,
        val key: String? = null,
        val value: String? = null
    ) : CustomBlockAction()

    /**
     * name is the only data besides the messageId.
     */
    data class WishlistCreate(
        override val hapticFeedback: Boolean? = null,
        val messageId: String? = null,
        val name: String? = null
    ) : CustomBlockAction()

    /**
     * Product, variant and wishlist ids are all optional strings, in the same shape as
     * WishlistItemRemove.
     */
    data class WishlistItemAdd(
        override val hapticFeedback: Boolean? = null,
        val messageId: String? = null,
        val productId: String? = null,
        val variantId: String? = null,
        val wishlistId: String? = null
    ) : CustomBlockAction()

    data class WishlistItemRemove(
        override val hapticFeedback: Boolean? = null,
        val messageId: String? = null,
        val productId: String? = null,
        val variantId: String? = null,
        val wishlistId: String? = null
    ) : CustomBlockAction()

    /**
     * Carries only the page's messageId.
     */
    data class WishlistsGet(
        override val hapticFeedback: Boolean? = null,
        val messageId: String? = null
    ) : CustomBlockAction()

    data class OpenAuthenticationFlow(
        override val hapticFeedback: Boolean? = null,
        val messageId: String? = null
    ) : CustomBlockAction()

    /**
     * properties stays a raw Gson JsonObject and is passed on without being decoded into any type.
     */
    data class AnalyticsTrack(
        override val hapticFeedback: Boolean? = null,
        val messageId: String? = null,
        val event: String? = null,
        val properties: JsonObject? = null
    ) : CustomBlockAction()

    /**
     * The multipass token is plain text.
     */
    data class LoginMultipass(
        override val hapticFeedback: Boolean? = null,
        val messageId: String? = null,
        val multipassToken: String? = null
    ) : CustomBlockAction()

    data class Logout(
        override val hapticFeedback: Boolean? = null,
        val messageId: String? = null
    ) : CustomBlockAction()

    /**
     * expiresAt is kept as text, not parsed into a time.
     */
    data class LoginStorefront(
        override val hapticFeedback: Boolean? = null,
        val messageId: String? = null,
        val accessToken: String? = null,
        val expiresAt: String? = null
    ) : CustomBlockAction()

    data class CustomerRefresh(
        override val hapticFeedback: Boolean? = null,
        val messageId: String? = null
    ) : CustomBlockAction()

    /**
     * An action made of nothing but the shared flag.
     */
    data class TriggerHaptic(override val hapticFeedback: Boolean? = null) : CustomBlockAction()

    /**
     * title, text and url are all optional strings.
     */
    data class Share(
        override val hapticFeedback: Boolean? = null,
        val title: String? = null,
        val text: String? = null,
        val url: String? = null
    ) : CustomBlockAction()

    /**
     * customerSession is a nested object with the customerAccessToken, sessionToken and
     * storefrontToken keys.
     */
    data class CustomerSessionSet(
        override val hapticFeedback: Boolean? = null,
        val customerSession: CustomerSession? = null
    ) : CustomBlockAction()

    data class GetCustomerSession(
        override val hapticFeedback: Boolean? = null,
        val messageId: String? = null
    ) : CustomBlockAction()

    data class NotificationsPermissions(override val hapticFeedback: Boolean? = null) : CustomBlockAction()

    /**
     * count is an optional Int, and it is null when the message leaves it out.
     */
    data class SetCartItemsCount(
        override val hapticFeedback: Boolean? = null,
        val count: Int? = null
    ) : CustomBlockAction()

    /**
     * Holds the name table and the decoder that uses it.
     */
    companion object {
        // Its string value picks the subclass. The key also stays in the object Gson reads, where
        // no subclass has a matching field, so Gson ignores it there.
        const val ACTION_KEY = "action"

        /**
         * The name each action goes by in the page's messages.
         */
        private val actionTypes: Map<String, Class<out CustomBlockAction>> = mapOf(
            "webBridgeReady" to WebBridgeReady::class.java,
            "viewRendered" to ViewRendered::class.java,
            "viewUpdated" to ViewUpdated::class.java,
            "productOpen" to ProductOpen::class.java,
            "cartAdd" to CartAdd::class.java,
            "cartRemove" to CartRemove::class.java,
            "collectionOpen" to CollectionOpen::class.java,
            "toastOpen" to ToastOpen::class.java,
            "applyDiscount" to ApplyDiscount::class.java,
            "removeDiscounts" to RemoveDiscounts::class.java,
            "customerIdentity" to CustomerIdentity::class.java,
            "openScreen" to OpenScreen::class.java,
            "scrollToTop" to ScrollToTop::class.java,
            "scrollToBottom" to ScrollToBottom::class.java,
            "cartNote" to CartNote::class.java,
            "cartAttributes" to CartAttributes::class.java,
            "vaultInteraction" to VaultInteraction::class.java,
            "wishlistCreate" to WishlistCreate::class.java,
            "wishlistItemAdd" to WishlistItemAdd::class.java,
            "wishlistItemRemove" to WishlistItemRemove::class.java,
            "wishlistsGet" to WishlistsGet::class.java,
            "openAuthenticationFlow" to OpenAuthenticationFlow::class.java,
            "analyticsTrack" to AnalyticsTrack::class.java,
            "loginMultipass" to LoginMultipass::class.java,
            "logout" to Logout::class.java,
            "loginStorefront" to LoginStorefront::class.java,
            "customerRefresh" to CustomerRefresh::class.java,
            "triggerHaptic" to TriggerHaptic::class.java,
            "share" to Share::class.java,
            "customerSessionSet" to CustomerSessionSet::class.java,
            "getCustomerSession" to GetCustomerSession::class.java,
            "notificationsPermissions" to NotificationsPermissions::class.java,
            "setCartItemsCount" to SetCartItemsCount::class.java
        )

        /**
         * Reads one page message. Throws [JsonParseException] for text that is no JSON object or
         * names no known action.
         */
        fun fromJson(gson: Gson, json: String): CustomBlockAction {
            // Text that is not JSON at all throws a JsonSyntaxException here. That type is a
            // JsonParseException, so callers need to catch only one type.
            val message = JsonParser.parseString(json)
            // Arrays, strings and numbers are valid JSON but are rejected, for example "[1]".
            if (!message.isJsonObject) throw JsonParseException("not a JSON object: $json")
            // A missing, null, object or array action gives a null name. A number or boolean is
            // turned into text instead, so 5 becomes "5" and then fails the lookup.
            val name = message.asJsonObject.get(ACTION_KEY)?.takeIf { it.isJsonPrimitive }?.asString
            // Looking up a null name is an ordinary miss, so it lands here too. Names are
            // case-sensitive, so "CartAdd" is unknown.
            val type = actionTypes[name] ?: throw JsonParseException("unknown action $name")
            // Gson reads the tree that is already parsed, so the text is parsed only once. A value
            // Gson cannot convert also throws a JsonParseException subtype.
            return gson.fromJson(message, type)
        }
    }
}
