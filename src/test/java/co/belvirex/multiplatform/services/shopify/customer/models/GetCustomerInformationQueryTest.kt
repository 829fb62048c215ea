/*
 * Checks the generated Apollo query GetCustomerInformationQuery in both directions. Its variables
 * must serialize into the request JSON, and a hand-written response must parse into typed Data.
 * The response covers null fields, an unknown enum value, a null entry in a list and an empty
 * connection.
 */
package co.belvirex.multiplatform.services.shopify.customer.models

import co.belvirex.multiplatform.services.shopify.customer.models.type.EmailMarketingState
import co.belvirex.multiplatform.services.shopify.customer.models.type.HasMetafieldsIdentifier
import co.belvirex.multiplatform.services.shopify.customer.models.type.SmsMarketingState
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.parseJsonResponse
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class GetCustomerInformationQueryTest {

    @Test
    fun `the variables are sent and a response parses into Data`() {
        // addressesFirst is Optional-typed and is sent only when wrapped in Optional.present. The
        // other two are passed directly.
        val query = GetCustomerInformationQuery(
            addressesFirst = Optional.present(5),
            includeTags = true,
            metaFieldIdentifiers = listOf(HasMetafieldsIdentifier(namespace = "custom", key = "data_opt_out")),
        )
        // composeJsonRequest writes the whole request body into the buffer, which is then read
        // back as text.
        val request = Buffer().also { query.composeJsonRequest(BufferedSinkJsonWriter(it)) }.readUtf8()
        // Only the variables object is matched, with keys in declaration order. The full request
        // text serves as the failure message.
        assertTrue(request, request.contains(
            "\"variables\":{\"addressesFirst\":5,\"includeTags\":true,\"metaFieldIdentifiers\":[{\"namespace\":\"custom\",\"key\":\"data_opt_out\"}]}"
        ))

        // dataAssertNoErrors throws if the response carries errors or no data.
        val data = query.parseJsonResponse("""{"data":{"customer":{
            "id":"gid://shopify/Customer/7","firstName":"Ada","lastName":null,"lastIncompleteCheckout":null,
            "displayName":"Ada","emailAddress":{"emailAddress":"ada@shop.example","marketingState":"SUBSCRIBED"},
            "phoneNumber":{"marketingState":"SOMETHING_NEW","phoneNumber":"+100"},"tags":["vip"],
            "metafields":[null,{"id":"gid://shopify/Metafield/1","type":"boolean","namespace":"custom","key":"data_opt_out","value":"true"}],
            "defaultAddress":{"id":"a1","firstName":null,"lastName":null,"phoneNumber":null,"address1":"1 Main St","address2":null,
              "city":"Springfield","country":"Canada","territoryCode":"CA","province":"ON","zip":"K1A"},
            "addresses":{"edges":[]},"orders":{"edges":[{"node":{"id":"o1","processedAt":"2024-01-01T00:00:00Z"}}]}}}}""").dataAssertNoErrors

        val customer = data.customer
        assertEquals("gid://shopify/Customer/7", customer.id)
        assertEquals(EmailMarketingState.SUBSCRIBED, customer.emailAddress?.marketingState)
        // SOMETHING_NEW is not a known value, so Apollo maps it to the UNKNOWN__ constant instead
        // of failing.
        assertEquals(SmsMarketingState.UNKNOWN__, customer.phoneNumber?.marketingState)
        assertEquals(listOf("vip"), customer.tags)
        // The null first metafield is dropped, which leaves one.
        assertEquals("data_opt_out", customer.metafieldsFilterNotNull().single().key)
        assertEquals("CA", customer.defaultAddress?.territoryCode?.rawValue)
        assertEquals("2024-01-01T00:00:00Z", customer.orders.edges.single().node.processedAt)
    }
}
