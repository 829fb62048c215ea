/*
 * Describes, as Apollo compiled selections, the field tree that the customer query asks for: each
 * field's name, type, arguments and conditions. The lists are built leaf first and nested through
 * selections(). Because an object's properties initialize in declaration order, each private list
 * must be declared above the list that uses it, or that list would read null. __root is the only
 * public entry point. It selects customer, then customer's scalar fields, its nested objects, and
 * the address and order connections.
 */
package co.belvirex.multiplatform.services.shopify.customer.models.selections

import co.belvirex.multiplatform.services.shopify.customer.models.type.Checkout
import co.belvirex.multiplatform.services.shopify.customer.models.type.CountryCode
import co.belvirex.multiplatform.services.shopify.customer.models.type.Customer
import co.belvirex.multiplatform.services.shopify.customer.models.type.CustomerAddress
import co.belvirex.multiplatform.services.shopify.customer.models.type.CustomerAddressConnection
import co.belvirex.multiplatform.services.shopify.customer.models.type.CustomerAddressEdge
import co.belvirex.multiplatform.services.shopify.customer.models.type.CustomerEmailAddress
import co.belvirex.multiplatform.services.shopify.customer.models.type.CustomerPhoneNumber
import co.belvirex.multiplatform.services.shopify.customer.models.type.DateTime
import co.belvirex.multiplatform.services.shopify.customer.models.type.EmailMarketingState
import co.belvirex.multiplatform.services.shopify.customer.models.type.GraphQLID
import co.belvirex.multiplatform.services.shopify.customer.models.type.GraphQLString
import co.belvirex.multiplatform.services.shopify.customer.models.type.Metafield
import co.belvirex.multiplatform.services.shopify.customer.models.type.Order
import co.belvirex.multiplatform.services.shopify.customer.models.type.OrderConnection
import co.belvirex.multiplatform.services.shopify.customer.models.type.OrderEdge
import co.belvirex.multiplatform.services.shopify.customer.models.type.SmsMarketingState
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

/**
 * Field names here must match the response keys, and variable names must match
 * GetCustomerInformationQuery_VariablesAdapter.
 */
public object GetCustomerInformationQuerySelections {
  /**
   * Only the checkout id is selected. The checkout itself is nullable in __customer, so when there
   * is no checkout there is no id either.
   */
  private val __lastIncompleteCheckout: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build()
      )

  /**
   * The email address text may be null. marketingState is non-null whenever the email address
   * object exists.
   */
  private val __emailAddress: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "emailAddress",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "marketingState",
          type = EmailMarketingState.type.notNull()
        ).build()
      )

  /**
   * The SMS counterpart of __emailAddress. Here the phoneNumber string is non-null, unlike the
   * nullable email address text.
   */
  private val __phoneNumber: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "marketingState",
          type = SmsMarketingState.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "phoneNumber",
          type = GraphQLString.type.notNull()
        ).build()
      )

  /**
   * Each metafield has five non-null fields. The metafields list in __customer may contain null
   * entries, for example where an identifier has no match.
   */
  private val __metafields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "type",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "namespace",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "key",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "value",
          type = GraphQLString.type.notNull()
        ).build()
      )

  /**
   * defaultAddress gets the full address: eleven fields, all nullable except id. territoryCode is
   * typed as CountryCode rather than a string.
   */
  private val __defaultAddress: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "firstName",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "lastName",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "phoneNumber",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "address1",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "address2",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "city",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "country",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "territoryCode",
          type = CountryCode.type
        ).build(),
        CompiledField.Builder(
          name = "province",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "zip",
          type = GraphQLString.type
        ).build()
      )

  /**
   * Addresses in the list get a shorter shape: only id, address1, city and country. defaultAddress
   * uses the longer __defaultAddress shape.
   */
  private val __node: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "address1",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "city",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "country",
          type = GraphQLString.type
        ).build()
      )

  /**
   * Each edge holds one non-null address node with the fields of __node.
   */
  private val __edges: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "node",
          type = CustomerAddress.type.notNull()
        ).selections(__node)
        .build()
      )

  /**
   * edges is a non-null list of non-null edges, so no addresses gives an empty list, never null.
   * How many edges there are follows the addressesFirst argument in __customer.
   */
  private val __addresses: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "edges",
          type = CustomerAddressEdge.type.notNull().list().notNull()
        ).selections(__edges)
        .build()
      )

  /**
   * Each order node has a non-null id and processedAt, typed as DateTime.
   */
  private val __node1: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "processedAt",
          type = DateTime.type.notNull()
        ).build()
      )

  /**
   * Shaped like __edges, but for orders: each edge holds one non-null order node with the fields
   * of __node1.
   */
  private val __edges1: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "node",
          type = Order.type.notNull()
        ).selections(__node1)
        .build()
      )

  /**
   * Order edges, shaped like __addresses: a non-null list of non-null edges. How many there are
   * follows the ordersFirst argument.
   */
  private val __orders: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "edges",
          type = OrderEdge.type.notNull().list().notNull()
        ).selections(__edges1)
        .build()
      )

  /**
   * tags carries a condition on includeTags that is not inverted, so tags is selected only when
   * includeTags is true. metafields takes its identifiers argument from the metaFieldIdentifiers
   * variable. addresses and orders take first from addressesFirst and ordersFirst; the variables
   * adapter may leave those out. lastIncompleteCheckout, emailAddress, phoneNumber and
   * defaultAddress are nullable objects. displayName, addresses and orders are non-null.
   */
  private val __customer: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "firstName",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "lastName",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "lastIncompleteCheckout",
          type = Checkout.type
        ).selections(__lastIncompleteCheckout)
        .build(),
        CompiledField.Builder(
          name = "displayName",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "emailAddress",
          type = CustomerEmailAddress.type
        ).selections(__emailAddress)
        .build(),
        CompiledField.Builder(
          name = "phoneNumber",
          type = CustomerPhoneNumber.type
        ).selections(__phoneNumber)
        .build(),
        CompiledField.Builder(
          name = "tags",
          type = GraphQLString.type.notNull().list().notNull()
        ).condition(listOf(CompiledCondition("includeTags", false)))
        .build(),
        CompiledField.Builder(
          name = "metafields",
          type = Metafield.type.list().notNull()
        ).arguments(listOf(
          CompiledArgument.Builder("identifiers", CompiledVariable("metaFieldIdentifiers")).build()
        ))
        .selections(__metafields)
        .build(),
        CompiledField.Builder(
          name = "defaultAddress",
          type = CustomerAddress.type
        ).selections(__defaultAddress)
        .build(),
        CompiledField.Builder(
          name = "addresses",
          type = CustomerAddressConnection.type.notNull()
        ).arguments(listOf(
          CompiledArgument.Builder("first", CompiledVariable("addressesFirst")).build()
        ))
        .selections(__addresses)
        .build(),
        CompiledField.Builder(
          name = "orders",
          type = OrderConnection.type.notNull()
        ).arguments(listOf(
          CompiledArgument.Builder("first", CompiledVariable("ordersFirst")).build()
        ))
        .selections(__orders)
        .build()
      )

  /**
   * The only public list: a non-null customer field whose subtree is __customer. It must stay last
   * because it reads every list above it.
   */
  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "customer",
          type = Customer.type.notNull()
        ).selections(__customer)
        .build()
      )
}
