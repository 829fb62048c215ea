package co.belvirex.multiplatform.services.shopify.customer.models

import co.belvirex.multiplatform.services.shopify.customer.models.adapter.GetCustomerInformationQuery_ResponseAdapter
import co.belvirex.multiplatform.services.shopify.customer.models.adapter.GetCustomerInformationQuery_VariablesAdapter
import co.belvirex.multiplatform.services.shopify.customer.models.selections.GetCustomerInformationQuerySelections
import co.belvirex.multiplatform.services.shopify.customer.models.type.CountryCode
import co.belvirex.multiplatform.services.shopify.customer.models.type.EmailMarketingState
import co.belvirex.multiplatform.services.shopify.customer.models.type.HasMetafieldsIdentifier
import co.belvirex.multiplatform.services.shopify.customer.models.type.QueryRoot
import co.belvirex.multiplatform.services.shopify.customer.models.type.QueryRootBuilder
import co.belvirex.multiplatform.services.shopify.customer.models.type.SmsMarketingState
import co.belvirex.multiplatform.services.shopify.customer.models.type.__CustomScalarAdapters
import co.belvirex.multiplatform.services.shopify.customer.models.type.__Schema
import co.belvirex.multiplatform.services.shopify.customer.models.type.buildQueryRoot

import com.apollographql.apollo3.annotations.ApolloExperimental
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DefaultFakeResolver
import com.apollographql.apollo3.api.FakeResolver
import com.apollographql.apollo3.api.GlobalBuilder
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.buildData
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class GetCustomerInformationQuery(
    val addressesFirst: Optional<Int?>  = Optional.Absent,
    val ordersFirst: Optional<Int?>  = Optional.Absent,
    val includeTags: Boolean,
    val metaFieldIdentifiers: List<HasMetafieldsIdentifier>,
) : Query<GetCustomerInformationQuery.Data> {
    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun id(): String = OPERATION_ID

    /**
     * The variables adapter decides which Optional values get written. Absent ones are skipped.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        GetCustomerInformationQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the Data adapter so it reads a JSON object rather than a single value.
     */
    override fun adapter(): Adapter<Data> = GetCustomerInformationQuery_ResponseAdapter.Data.obj()

    /**
     * The root selections here let the response be matched field by field without reparsing the
     * document text.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = QueryRoot.type
    )
        .selections(GetCustomerInformationQuerySelections.__root)
        .build()

    /**
     * customer is non-null, so a reply with a null customer cannot be turned into this Data.
     */
    data class Data(
        val customer: Customer,
    ) : Query.Data

    data class Customer(
        val id: String,
        val firstName: String?,
        val lastName: String?,
        /**
         * Returns the last incomplete checkout for the customer and null if none exists.
         */
        val lastIncompleteCheckout: LastIncompleteCheckout?,
        /**
         * The customer's name, email or phone number.
         */
        val displayName: String,
        /**
         * The customer’s email information, including their marketing subscription
         * status.
         */
        val emailAddress: EmailAddress?,
        /**
         * The customer’s phone number.
         */
        val phoneNumber: PhoneNumber?,
        /**
         * The tags that have been added to the customer; only requested when
         * `includeTags` is true.
         */
        val tags: List<String>?,
        /**
         * The metafields matching the requested identifiers.
         */
        val metafields: List<Metafield?>,
        /**
         * The full mailing address for the customer.
         */
        val defaultAddress: DefaultAddress?,
        /**
         * The addresses associated with the customer.
         *
         * @param first Returns up to the first `n` elements from the list.
         */
        val addresses: Addresses,
        /**
         * The orders associated with the customer.
         *
         * @param first Returns up to the first `n` elements from the list.
         */
        val orders: Orders,
    ) {
        /**
         * Dropping nulls shortens the list and shifts the indexes after each null: [a, null, b]
         * becomes [a, b].
         */
        fun metafieldsFilterNotNull(): List<Metafield> = metafields.filterNotNull()
    }

    data class LastIncompleteCheckout(
        val id: String,
    )

    data class EmailAddress(
        /**
         * The customer's email address.
         */
        val emailAddress: String?,
        /**
         * The current email marketing state for the customer.
         */
        val marketingState: EmailMarketingState,
    )

    data class PhoneNumber(
        /**
         * The current SMS marketing state for the phone number.
         */
        val marketingState: SmsMarketingState,
        /**
         * The customer's phone number.
         */
        val phoneNumber: String,
    )

    data class Metafield(
        val id: String,
        val type: String,
        val namespace: String,
        val key: String,
        val value: String,
    )

    data class DefaultAddress(
        val id: String,
        /**
         * The customer's first name.
         */
        val firstName: String?,
        /**
         * The customer's last name.
         */
        val lastName: String?,
        /**
         * The customer’s phone number for this mailing address.
         */
        val phoneNumber: String?,
        /**
         * The first line of the address. Typically the street address or PO Box
         * number.
         */
        val address1: String?,
        /**
         * The second line of the address. Typically the number of the apartment,
         * suite, or unit.
         */
        val address2: String?,
        /**
         * The name of the city, district, village, or town.
         */
        val city: String?,
        /**
         * The country name corresponding to the customer's address.
         */
        val country: String?,
        /**
         * The territory code associated with the address.
         */
        val territoryCode: CountryCode?,
        /**
         * The region of the address, such as the province, state, or district.
         */
        val province: String?,
        /**
         * The zip or postal code of the address.
         */
        val zip: String?,
    )

    data class Addresses(
        /**
         * An auto-generated type which holds one Node and a cursor.
         */
        val edges: List<Edge>,
    )

    data class Edge(
        /**
         * The item at the end of an edge.
         */
        val node: Node,
    )

    /**
     * Node and Node1 (and Edge and Edge1) carry a number suffix because the address and order
     * connections both use the names edges and node.
     */
    data class Node(
        val id: String,
        /**
         * The first line of the address. Typically the street address or PO Box
         * number.
         */
        val address1: String?,
        /**
         * The name of the city, district, village, or town.
         */
        val city: String?,
        /**
         * The country name corresponding to the customer's address.
         */
        val country: String?,
    )

    data class Orders(
        /**
         * An auto-generated type which holds one Node and a cursor.
         */
        val edges: List<Edge1>,
    )

    data class Edge1(
        /**
         * The item at the end of an edge.
         */
        val node: Node1,
    )

    /**
     * processedAt is typed Any, so it holds the scalar exactly as decoded. Callers must cast or
     * parse it themselves.
     */
    data class Node1(
        val id: String,
        /**
         * Time when the order was processed.
         */
        val processedAt: Any,
    )

    companion object {
        /**
         * This is the value id() returns for this operation. It is 64 hex characters, and it
         * should change whenever OPERATION_DOCUMENT changes, or the id will name a different query
         * text.
         */
        const val OPERATION_ID: String = "a3b04c5fb16f1b62bdb913e92f299d7c3eaab44d7b2cf9080fd136fbed882ff7"

        /**
         * ${'$'} yields a literal dollar sign for the GraphQL variables, since a bare $ would
         * start a Kotlin string template. The fields here must stay in step with
         * GetCustomerInformationQuerySelections and the response adapter, which read the reply in
         * this shape.
         */
        val OPERATION_DOCUMENT: String
            get() = "query GetCustomerInformation(${'$'}addressesFirst: Int, ${'$'}ordersFirst: Int, ${'$'}includeTags: Boolean!, ${'$'}metaFieldIdentifiers: [HasMetafieldsIdentifier!]!) { customer { id firstName lastName lastIncompleteCheckout { id } displayName emailAddress { emailAddress marketingState } phoneNumber { marketingState phoneNumber } tags @include(if: ${'$'}includeTags) metafields(identifiers: ${'$'}metaFieldIdentifiers) { id type namespace key value } defaultAddress { id firstName lastName phoneNumber address1 address2 city country territoryCode province zip } addresses(first: ${'$'}addressesFirst) { edges { node { id address1 city country } } } orders(first: ${'$'}ordersFirst) { edges { node { id processedAt } } } } }"

        const val OPERATION_NAME: String = "GetCustomerInformation"

        /**
         * This builds fake Data for tests. Fields not set in block are filled by resolver from the
         * schema, so only the values a test cares about need setting.
         */
        @ApolloExperimental
        fun Data(
            resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
            block: QueryRootBuilder.() -> Unit = {},
        ): Data = buildData(
            GetCustomerInformationQuery_ResponseAdapter.Data,
            GetCustomerInformationQuerySelections.__root,
            "QueryRoot",
            GlobalBuilder.buildQueryRoot(block),
            resolver,
            __CustomScalarAdapters
        )
    }
}
