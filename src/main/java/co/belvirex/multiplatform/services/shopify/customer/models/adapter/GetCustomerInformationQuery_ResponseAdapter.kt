/*
 * Converts the JSON response of GetCustomerInformationQuery into its Kotlin model objects and
 * writes those objects back out as JSON, with one stateless adapter object per nested type. Data
 * is the entry point: it passes the "customer" object to Customer, which hands each nested object
 * to its own adapter, and the two connection adapters pass every edge on to Edge and Node or to
 * Edge1 and Node1. Every fromJson fills local nullable variables in a loop that maps each field
 * name to its index in RESPONSE_NAMES, then calls a constructor whose `!!` checks make the
 * required fields mandatory. Every toJson writes all of its fields, null ones included, in
 * RESPONSE_NAMES order.
 */
package co.belvirex.multiplatform.services.shopify.customer.models.adapter

import co.belvirex.multiplatform.services.shopify.customer.models.GetCustomerInformationQuery
import co.belvirex.multiplatform.services.shopify.customer.models.type.CountryCode
import co.belvirex.multiplatform.services.shopify.customer.models.type.EmailMarketingState
import co.belvirex.multiplatform.services.shopify.customer.models.type.SmsMarketingState
import co.belvirex.multiplatform.services.shopify.customer.models.type.adapter.CountryCode_ResponseAdapter
import co.belvirex.multiplatform.services.shopify.customer.models.type.adapter.EmailMarketingState_ResponseAdapter
import co.belvirex.multiplatform.services.shopify.customer.models.type.adapter.SmsMarketingState_ResponseAdapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Adapters used to serialize and deserialize the response of [GetCustomerInformationQuery].
 */
public object GetCustomerInformationQuery_ResponseAdapter {
  /**
   * An adapter used to serialize and deserialize [GetCustomerInformationQuery.Data].
   */
  public object Data : Adapter<GetCustomerInformationQuery.Data> {
    /**
     * selectName returns a position in this list, so the `0 ->` branch below depends on "customer"
     * sitting at index 0; if the list is reordered without also reordering the when branches,
     * values go into the wrong variables.
     */
    public val RESPONSE_NAMES: List<String> = listOf("customer")

    /**
     * Reads fields only and makes no beginObject or endObject call of its own; the nested adapters
     * get those calls from the obj() wrapper that their callers apply.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetCustomerInformationQuery.Data {
      // Stays null until the "customer" field is read; if the response lacks that field, the `!!`
      // below throws a NullPointerException instead of building a Data without a customer.
      var customer: GetCustomerInformationQuery.Customer? = null

      // Each pass handles one recognised field, and any selectName result other than 0 ends the
      // loop. For {"customer": {...}}, the first pass gets 0 and reads the nested object through
      // Customer, and the second pass breaks.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps Customer so that the nested object's braces are opened and closed around
          // Customer's field-by-field reading.
          0 -> customer = Customer.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetCustomerInformationQuery.Data(
        customer = customer!!
      )
    }

    /**
     * Writes the single field only; the enclosing object has to be opened and closed by whoever
     * calls this adapter.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetCustomerInformationQuery.Data,
    ) {
      writer.name("customer")
      // customer is non-null in Data, so no nullable() wrapper appears here, unlike several of
      // Customer's own fields.
      Customer.obj().toJson(writer, customScalarAdapters, value.customer)
    }
  }

  /**
   * An adapter used to serialize and deserialize [GetCustomerInformationQuery.Customer].
   */
  public object Customer : Adapter<GetCustomerInformationQuery.Customer> {
    /**
     * The when branches in fromJson map index 0 to id, 1 to firstName, and so on up to 11 for
     * orders, and toJson writes the fields in this same order, so all three must change together.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "firstName",
      "lastName",
      "lastIncompleteCheckout",
      "displayName",
      "emailAddress",
      "phoneNumber",
      "tags",
      "metafields",
      "defaultAddress",
      "addresses",
      "orders",
    )

    /**
     * Fields may arrive in any order because each one is matched by name. If a field appears twice
     * in the input, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetCustomerInformationQuery.Customer {
      // All twelve start as null so the constructor call can tell which fields were present. id,
      // displayName, metafields, addresses and orders are then asserted non-null, and the others
      // may remain null.
      var id: String? = null
      var firstName: String? = null
      var lastName: String? = null
      var lastIncompleteCheckout: GetCustomerInformationQuery.LastIncompleteCheckout? = null
      var displayName: String? = null
      var emailAddress: GetCustomerInformationQuery.EmailAddress? = null
      var phoneNumber: GetCustomerInformationQuery.PhoneNumber? = null
      var tags: List<String>? = null
      var metafields: List<GetCustomerInformationQuery.Metafield?>? = null
      var defaultAddress: GetCustomerInformationQuery.DefaultAddress? = null
      var addresses: GetCustomerInformationQuery.Addresses? = null
      var orders: GetCustomerInformationQuery.Orders? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id and displayName are read with StringAdapter, which yields a non-null String, while
          // firstName and lastName use NullableStringAdapter and accept a JSON null.
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> firstName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> lastName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() turns a JSON null into a Kotlin null; without it, the obj() adapter would
          // try to read an object where the null sits.
          3 -> lastIncompleteCheckout =
              LastIncompleteCheckout.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> emailAddress = EmailAddress.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> phoneNumber = PhoneNumber.obj().nullable().fromJson(reader, customScalarAdapters)
          // With list().nullable(), the list as a whole may be null, but each tag is read through
          // StringAdapter as a non-null String. For example, null gives tags = null, and ["a","b"]
          // gives a two-element list.
          7 -> tags = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          // The nesting here is the reverse of tags: nullable() applies to each element and list()
          // is outside it, so the array must be present but individual entries may be null. [null,
          // {...}] gives a list whose first item is null, and the `!!` in the constructor call
          // rejects a missing metafields field.
          8 -> metafields = Metafield.obj().nullable().list().fromJson(reader, customScalarAdapters)
          9 -> defaultAddress =
              DefaultAddress.obj().nullable().fromJson(reader, customScalarAdapters)
          // addresses and orders are not wrapped in nullable(), which matches the `!!` on both in
          // the constructor call.
          10 -> addresses = Addresses.obj().fromJson(reader, customScalarAdapters)
          11 -> orders = Orders.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A required field that is missing from the input shows up here as a NullPointerException
      // from `!!`; optional fields pass through as null.
      return GetCustomerInformationQuery.Customer(
        id = id!!,
        firstName = firstName,
        lastName = lastName,
        lastIncompleteCheckout = lastIncompleteCheckout,
        displayName = displayName!!,
        emailAddress = emailAddress,
        phoneNumber = phoneNumber,
        tags = tags,
        metafields = metafields!!,
        defaultAddress = defaultAddress,
        addresses = addresses!!,
        orders = orders!!
      )
    }

    /**
     * Each value goes through the same adapter chain that fromJson used to read it, so the
     * nullability of every field on output matches what reading accepts.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetCustomerInformationQuery.Customer,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("firstName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.firstName)
      writer.name("lastName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.lastName)
      writer.name("lastIncompleteCheckout")
      LastIncompleteCheckout.obj().nullable().toJson(writer, customScalarAdapters,
          value.lastIncompleteCheckout)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("emailAddress")
      EmailAddress.obj().nullable().toJson(writer, customScalarAdapters, value.emailAddress)
      writer.name("phoneNumber")
      PhoneNumber.obj().nullable().toJson(writer, customScalarAdapters, value.phoneNumber)
      writer.name("tags")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.tags)
      writer.name("metafields")
      // Keeps the nullable().list() order used when reading, so null entries inside the list are
      // written as JSON nulls.
      Metafield.obj().nullable().list().toJson(writer, customScalarAdapters, value.metafields)
      writer.name("defaultAddress")
      DefaultAddress.obj().nullable().toJson(writer, customScalarAdapters, value.defaultAddress)
      writer.name("addresses")
      Addresses.obj().toJson(writer, customScalarAdapters, value.addresses)
      writer.name("orders")
      Orders.obj().toJson(writer, customScalarAdapters, value.orders)
    }
  }

  /**
   * An adapter used to serialize and deserialize [GetCustomerInformationQuery.LastIncompleteCheckout].
   */
  public object LastIncompleteCheckout : Adapter<GetCustomerInformationQuery.LastIncompleteCheckout>
      {
    /**
     * This list has a single entry, so only "id" maps to index 0 and any other selectName result
     * ends the reading.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetCustomerInformationQuery.LastIncompleteCheckout {
      var id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id is required; a checkout object without an id fails at this `!!`.
      return GetCustomerInformationQuery.LastIncompleteCheckout(
        id = id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetCustomerInformationQuery.LastIncompleteCheckout,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * An adapter used to serialize and deserialize [GetCustomerInformationQuery.EmailAddress].
   */
  public object EmailAddress : Adapter<GetCustomerInformationQuery.EmailAddress> {
    /**
     * Index 0 is the address string and index 1 the marketing state, matching the when branches
     * below.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "emailAddress",
      "marketingState",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetCustomerInformationQuery.EmailAddress {
      // The address itself may be null. marketingState, however, is read through
      // EmailMarketingState_ResponseAdapter without nullable() and asserted with `!!`, so every
      // decoded EmailAddress carries a state.
      var emailAddress: String? = null
      var marketingState: EmailMarketingState? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> emailAddress = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> marketingState =
              EmailMarketingState_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetCustomerInformationQuery.EmailAddress(
        emailAddress = emailAddress,
        marketingState = marketingState!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetCustomerInformationQuery.EmailAddress,
    ) {
      writer.name("emailAddress")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.emailAddress)
      writer.name("marketingState")
      // Writes the enum through the same adapter that fromJson uses to read it.
      EmailMarketingState_ResponseAdapter.toJson(writer, customScalarAdapters, value.marketingState)
    }
  }

  /**
   * An adapter used to serialize and deserialize [GetCustomerInformationQuery.PhoneNumber].
   */
  public object PhoneNumber : Adapter<GetCustomerInformationQuery.PhoneNumber> {
    /**
     * Unlike in EmailAddress, the state comes first here (index 0) and the number second; the when
     * branches and toJson follow this order.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "marketingState",
      "phoneNumber",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetCustomerInformationQuery.PhoneNumber {
      var marketingState: SmsMarketingState? = null
      var phoneNumber: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> marketingState =
              SmsMarketingState_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> phoneNumber = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required, so input lacking either marketingState or phoneNumber fails at
      // these `!!` checks.
      return GetCustomerInformationQuery.PhoneNumber(
        marketingState = marketingState!!,
        phoneNumber = phoneNumber!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetCustomerInformationQuery.PhoneNumber,
    ) {
      writer.name("marketingState")
      SmsMarketingState_ResponseAdapter.toJson(writer, customScalarAdapters, value.marketingState)
      writer.name("phoneNumber")
      StringAdapter.toJson(writer, customScalarAdapters, value.phoneNumber)
    }
  }

  /**
   * An adapter used to serialize and deserialize [GetCustomerInformationQuery.Metafield].
   */
  public object Metafield : Adapter<GetCustomerInformationQuery.Metafield> {
    /**
     * All five fields are read and written as plain non-null Strings.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "type",
      "namespace",
      "key",
      "value",
    )

    /**
     * Each field is read with StringAdapter and asserted with `!!`, so a metafield entry missing
     * any one of the five names fails. A whole entry that is JSON null never reaches this adapter,
     * because the nullable() wrapper in Customer handles it first.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetCustomerInformationQuery.Metafield {
      var id: String? = null
      var type: String? = null
      var namespace: String? = null
      var key: String? = null
      var value: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> namespace = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> value = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetCustomerInformationQuery.Metafield(
        id = id!!,
        type = type!!,
        namespace = namespace!!,
        key = key!!,
        value = value!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetCustomerInformationQuery.Metafield,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("namespace")
      StringAdapter.toJson(writer, customScalarAdapters, value.namespace)
      writer.name("key")
      StringAdapter.toJson(writer, customScalarAdapters, value.key)
      writer.name("value")
      StringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }

  /**
   * An adapter used to serialize and deserialize [GetCustomerInformationQuery.DefaultAddress].
   */
  public object DefaultAddress : Adapter<GetCustomerInformationQuery.DefaultAddress> {
    /**
     * This list holds eleven names. Index 8, territoryCode, is the only field that is not a String
     * and is read through CountryCode_ResponseAdapter.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "firstName",
      "lastName",
      "phoneNumber",
      "address1",
      "address2",
      "city",
      "country",
      "territoryCode",
      "province",
      "zip",
    )

    /**
     * Only id is required. The other ten fields stay null when they are absent or null in the
     * input, so an address object containing just an id is accepted.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetCustomerInformationQuery.DefaultAddress {
      var id: String? = null
      var firstName: String? = null
      var lastName: String? = null
      var phoneNumber: String? = null
      var address1: String? = null
      var address2: String? = null
      var city: String? = null
      var country: String? = null
      var territoryCode: CountryCode? = null
      var province: String? = null
      var zip: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> firstName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> lastName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> phoneNumber = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> address1 = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> address2 = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> city = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> country = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() wraps the country-code adapter so that a JSON null becomes a null
          // CountryCode instead of being passed to the enum adapter.
          8 -> territoryCode = CountryCode_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          9 -> province = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> zip = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id is the only `!!` here, so this is the only point where a DefaultAddress can fail for a
      // missing field.
      return GetCustomerInformationQuery.DefaultAddress(
        id = id!!,
        firstName = firstName,
        lastName = lastName,
        phoneNumber = phoneNumber,
        address1 = address1,
        address2 = address2,
        city = city,
        country = country,
        territoryCode = territoryCode,
        province = province,
        zip = zip
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetCustomerInformationQuery.DefaultAddress,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("firstName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.firstName)
      writer.name("lastName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.lastName)
      writer.name("phoneNumber")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.phoneNumber)
      writer.name("address1")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.address1)
      writer.name("address2")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.address2)
      writer.name("city")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.city)
      writer.name("country")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.country)
      writer.name("territoryCode")
      // Uses the same nullable() wrapper as reading, so a null territoryCode is written out as a
      // JSON null.
      CountryCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.territoryCode)
      writer.name("province")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.province)
      writer.name("zip")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.zip)
    }
  }

  /**
   * An adapter used to serialize and deserialize [GetCustomerInformationQuery.Addresses].
   */
  public object Addresses : Adapter<GetCustomerInformationQuery.Addresses> {
    /**
     * Only "edges" is selected for this connection, so any other name ends the loop.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "edges",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetCustomerInformationQuery.Addresses {
      // Edge.obj().list() has no nullable() at either level, so the array and each of its elements
      // must be present, and the `!!` below also rejects a missing edges field. An empty array
      // gives an empty list.
      var edges: List<GetCustomerInformationQuery.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetCustomerInformationQuery.Addresses(
        edges = edges!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetCustomerInformationQuery.Addresses,
    ) {
      writer.name("edges")
      // Writes the edges array through the same non-nullable list chain that fromJson uses to read
      // it.
      Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  /**
   * An adapter used to serialize and deserialize [GetCustomerInformationQuery.Edge].
   */
  public object Edge : Adapter<GetCustomerInformationQuery.Edge> {
    /**
     * Each edge selects only its "node" field.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "node",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetCustomerInformationQuery.Edge {
      var node: GetCustomerInformationQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each edge holds one node, read as a non-null object through Node.
          0 -> node = Node.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetCustomerInformationQuery.Edge(
        node = node!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetCustomerInformationQuery.Edge,
    ) {
      writer.name("node")
      Node.obj().toJson(writer, customScalarAdapters, value.node)
    }
  }

  /**
   * An adapter used to serialize and deserialize [GetCustomerInformationQuery.Node].
   */
  public object Node : Adapter<GetCustomerInformationQuery.Node> {
    /**
     * Node decodes the entries under addresses, and Node1 decodes the entries under orders; the
     * two have separate adapters because their fields differ.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "address1",
      "city",
      "country",
    )

    /**
     * id is required, while address1, city and country use NullableStringAdapter and may be null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetCustomerInformationQuery.Node {
      var id: String? = null
      var address1: String? = null
      var city: String? = null
      var country: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> address1 = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> city = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> country = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id carries `!!`, so a node with just an id is accepted.
      return GetCustomerInformationQuery.Node(
        id = id!!,
        address1 = address1,
        city = city,
        country = country
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetCustomerInformationQuery.Node,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("address1")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.address1)
      writer.name("city")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.city)
      writer.name("country")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.country)
    }
  }

  /**
   * An adapter used to serialize and deserialize [GetCustomerInformationQuery.Orders].
   */
  public object Orders : Adapter<GetCustomerInformationQuery.Orders> {
    /**
     * Orders has the same structure as Addresses but pairs with Edge1 and Node1, so order edges
     * are never decoded with the address node fields.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "edges",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetCustomerInformationQuery.Orders {
      var edges: List<GetCustomerInformationQuery.Edge1>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // As with addresses, the array and each edge are non-nullable, and an empty array gives
          // an empty list.
          0 -> edges = Edge1.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetCustomerInformationQuery.Orders(
        edges = edges!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetCustomerInformationQuery.Orders,
    ) {
      writer.name("edges")
      Edge1.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  /**
   * An adapter used to serialize and deserialize [GetCustomerInformationQuery.Edge1].
   */
  public object Edge1 : Adapter<GetCustomerInformationQuery.Edge1> {
    /**
     * Selects only "node", just as Edge does for addresses.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "node",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetCustomerInformationQuery.Edge1 {
      var node: GetCustomerInformationQuery.Node1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each order edge holds one non-null Node1 object.
          0 -> node = Node1.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetCustomerInformationQuery.Edge1(
        node = node!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetCustomerInformationQuery.Edge1,
    ) {
      writer.name("node")
      Node1.obj().toJson(writer, customScalarAdapters, value.node)
    }
  }

  /**
   * An adapter used to serialize and deserialize [GetCustomerInformationQuery.Node1].
   */
  public object Node1 : Adapter<GetCustomerInformationQuery.Node1> {
    /**
     * Index 0 is the order id and index 1 is processedAt, which is the only field in this response
     * read through AnyAdapter.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "processedAt",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetCustomerInformationQuery.Node1 {
      var id: String? = null
      // Typed Any? because AnyAdapter returns whatever JSON value it finds, such as a string,
      // number, boolean, map or list. The `!!` below still rejects an explicit JSON null or a
      // missing field.
      var processedAt: Any? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // No custom scalar adapter is looked up for processedAt; AnyAdapter reads the raw JSON
          // value as it stands.
          1 -> processedAt = AnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetCustomerInformationQuery.Node1(
        id = id!!,
        processedAt = processedAt!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetCustomerInformationQuery.Node1,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("processedAt")
      // AnyAdapter writes the value according to its runtime type, so a value read by fromJson is
      // written back in the same JSON shape.
      AnyAdapter.toJson(writer, customScalarAdapters, value.processedAt)
    }
  }
}
