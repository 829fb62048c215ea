/*
 * Maps Shopify customer data from two sources into BelvirexCustomer: a Storefront.Customer, whose
 * metafields are read through aliased fields, and a GetCustomerInformationQuery result, whose
 * metafields come as a plain list. For a Storefront customer the data opt-out flag comes from the
 * JSON stored in the configured opt-out metafield.
 */
package co.belvirex.app.utils.extensions.shopify

import co.belvirex.app.utils.repositories.metafield.MetafieldRepository
import co.belvirex.commondomain.commerce.BelvirexAddress
import co.belvirex.commondomain.commerce.BelvirexCustomer
import co.belvirex.commondomain.commerce.BelvirexMetafieldValue
import co.belvirex.commondomain.commerce.UserTokens
import co.belvirex.commondomain.models.Metafield
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.multiplatform.services.shopify.customer.models.GetCustomerInformationQuery
import co.belvirex.utilities.extensions.kotlin.generics.safeLet

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.shopify.buy3.Storefront

/**
 * Builds a BelvirexCustomer from a Storefront customer, using MetafieldRepository's custom-block
 * aliases and the optional opt-out settings; a null email becomes empty and the address is taken
 * from the default address.
 */
fun Storefront.Customer.toBelvirexCustomer(
    userTokens: UserTokens,
    dataOptOutMetafieldSettings: Metafield.DataOptOutMetafield?,
): BelvirexCustomer {
    return BelvirexCustomer(
        id = RawIdHelper.rawId(this),
        email.orEmpty(),
        userTokens = userTokens,
        address = getBelvirexAddress(),
        firstName = firstName,
        lastName = lastName,
        tags = tags,
        customBlockMetafields = MetafieldRepository.customBlockCustomerMetafields.mapNotNull {
            // Keeps a custom-block metafield only when its alias is present on the customer and
            // its value is non-null; otherwise mapNotNull drops it.
            getAliasedMetafield(it.alias)?.let { aliasedMetafield ->
                aliasedMetafield.value?.let { aliasedMetafield.toBelvirexMetafieldValue() }
            }
        },
        dataOptOutMetafieldSettings?.alias?.let {
            // Unlike custom-block metafields, the opt-out metafield is passed on even when its
            // value is null.
            getAliasedMetafield(it)?.toBelvirexMetafieldValue()
        },
        hasOptedOut = hasOptedOut(dataOptOutMetafieldSettings),
        hasPreviousOrders = hasPreviousOrders,
    )
}

/**
 * Maps the customer-information query result; email may stay null here, and opt-out fields are not
 * set.
 */
fun GetCustomerInformationQuery.Data.toBelvirexCustomer(userTokens: UserTokens): BelvirexCustomer {
    return BelvirexCustomer(
        id = RawIdHelper.toRawCustomerId(customer.id),
        email = customer.emailAddress?.emailAddress,
        userTokens = userTokens,
        address = customer.defaultAddress?.let { defaultAddress ->
            BelvirexAddress(
                address1 = defaultAddress.address1.orEmpty(),
                city = defaultAddress.city,
                country = defaultAddress.country,
                province = defaultAddress.province,
                zip = defaultAddress.zip,
            )
        },
        firstName = customer.firstName,
        lastName = customer.lastName,
        tags = customer.tags,
        customBlockMetafields = customer.metafields.mapNotNull {
            // Whatever safeLet yields as null is dropped by mapNotNull; the metafield value itself
            // may be null.
            safeLet(it?.key, it?.namespace, it?.id) { key, namespace, id ->
                BelvirexMetafieldValue(key, namespace, it?.value, id)
            }
        },
        hasPreviousOrders = customer.orders.edges.isNotEmpty(),
    )
}

// Metafields are requested under aliased field names
fun Storefront.Customer.getAliasedMetafield(alias: String): Storefront.Metafield? {
    // Gives null both when the alias was not requested and when the field is not a Metafield.
    return get("metafield__$alias") as? Storefront.Metafield
}

/**
 * Returns false when settings, alias, metafield or jsonFieldConfig is missing, or when
 * readValueFromJson yields null; for a value {"optOut":true} with key "optOut",
 * JsonPrimitive(true) is handed to readValueFromJson.
 */
fun Storefront.Customer.hasOptedOut(dataOptOutMetafield: Metafield.DataOptOutMetafield?): Boolean {
    val optOutMetafield =  getDataOptOutMetafield(dataOptOutMetafield) ?: return false
    // The metafield value is parsed as a JSON object and the configured key is read; a
    // non-primitive or missing entry, or a value that is no JSON object, is passed on as null.
    return dataOptOutMetafield?.jsonFieldConfig?.let { jsonFieldConfig ->
        val jsonFieldValue = try {
            // Gson returns null for a null value string, so ?.get passes null on.
            Gson().fromJson(optOutMetafield.value, JsonObject::class.java)?.get(jsonFieldConfig.key)
        } catch (e: JsonParseException) {
            null
        }
        jsonFieldConfig.readValueFromJson(jsonFieldValue as? JsonPrimitive)
    }?:false
}

/**
 * Only the order edges loaded with this customer are checked.
 */
val Storefront.Customer.hasPreviousOrders: Boolean
    get() = orders.edges.isNotEmpty()

private fun Storefront.Customer.getDataOptOutMetafield(dataOptOutMetafieldSettings: Metafield.DataOptOutMetafield?): Storefront.Metafield? {
    return dataOptOutMetafieldSettings?.alias?.let { dataOptOutAlias ->
        getAliasedMetafield(dataOptOutAlias)
    }
}

/**
 * Null when there is no default address; otherwise the customer's email, names and phone are added
 * to it.
 */
fun Storefront.Customer.getBelvirexAddress(): BelvirexAddress? {
    return defaultAddress?.asBelvirexAddress(
        email,
        firstName,
        lastName,
        phone
    )
}
