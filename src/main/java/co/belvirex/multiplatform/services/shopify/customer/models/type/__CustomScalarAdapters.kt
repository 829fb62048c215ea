package co.belvirex.multiplatform.services.shopify.customer.models.type

import com.apollographql.apollo3.api.CustomScalarAdapters

/**
 * No custom scalar is mapped, so DateTime values are read as they come.
 */
public val __CustomScalarAdapters: CustomScalarAdapters = CustomScalarAdapters.Builder().build()
