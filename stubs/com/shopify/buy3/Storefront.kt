// Stand-in for the Shopify Buy SDK's com.shopify.buy3.Storefront (not served by a registry): the
// Storefront API model types, each keeping the fields it is given. Only the members the app calls.
package com.shopify.buy3

import com.shopify.graphql.support.ID

object Storefront {

    interface Node {
        val id: ID
    }

    open class Product(override val id: ID) : Node

    open class ProductVariant(override val id: ID) : Node

    open class Customer(override val id: ID) : Node

    open class Collection(override val id: ID) : Node

    open class SellingPlan(override val id: ID) : Node

    interface BaseCartLine : Node

    open class CartLine(override val id: ID) : BaseCartLine

    open class Metafield(override val id: ID) : Node
}
