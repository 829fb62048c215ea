/*
 * Checks that CorePageOverrides, decoded from JSON keyed by slot name, turns into a map keyed by
 * each page's own id.
 */
package co.belvirex.multiplatform.models.appconfig

import co.belvirex.multiplatform.models.pages.PageDataType
import co.belvirex.multiplatform.models.pages.Pages
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class CorePageOverridesTest {

    @Test
    fun `the overrides map by page id, later ones winning and pages without an id left out`() {
        val overrides = Json.decodeFromString(CorePageOverrides.serializer(), """{
            "home":{"id":"p1","pageType":"HybridPage","data":{"contentUrl":"https://shop.example/home"}},
            "cart":{"pageType":"CartPage","data":{}},
            "post-purchase":{"id":"p2","pageType":"PhoenixPage","data":{"contentUrl":"https://shop.example/thanks"}},
            "loyalty":{"id":"p1","pageType":"PhoenixPage","data":{"contentUrl":"https://shop.example/rewards"}}
        }""")

        val map = overrides.toMap()

        // cart is missing because it has no id. p1 appears once even though two entries use it.
        assertEquals(setOf("p1", "p2"), map.keys)
        // loyalty comes after home, so its PhoenixPage replaces home's HybridPage under p1.
        assertEquals(PageDataType.PhoenixPage, map.getValue("p1").pageType)
        assertEquals("https://shop.example/rewards", (map.getValue("p1").data as Pages.PhoenixPage.PhoenixPageData).contentUrl)
        // Overrides built with no arguments give an empty map.
        assertEquals(emptyMap<String, Any>(), CorePageOverrides().toMap())
    }
}
