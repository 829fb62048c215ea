/*
 * Decides whether a navigation route should be redirected to a server-configured override page,
 * and builds the data for that redirect. Each public method starts from the route string and
 * resolves its path to an override through getRedirectPage. It gets nothing when the app config is
 * not loaded, the path is unknown, or the matching feature flag is off. Redirect routes are built
 * by nestQueryParams, which packs a URL's query parameters into one JSON parameter, so the
 * override URL's parameters and the original route's parameters travel together under different
 * keys. Navigation arguments are added to a dynamic fragment destination as nullable string
 * defaults.
 */
package co.belvirex.app.utils.helpers

import androidx.navigation.NavArgument
import androidx.navigation.NavType
import androidx.navigation.dynamicfeatures.fragment.DynamicFragmentNavigator

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.commondomain.featureflags.FeatureFlagRepository
import co.belvirex.commonui.enums.AddressableFragments
import co.belvirex.multiplatform.models.appconfig.CorePageOverrides
import co.belvirex.multiplatform.models.appconfig.Destination
import co.belvirex.multiplatform.models.pages.PageDataType
import co.belvirex.multiplatform.models.pages.PageResponse
import co.belvirex.utilities.extensions.kotlin.isNotNull
import co.belvirex.utilities.extensions.kotlin.strings.appendParamsToUrl
import co.belvirex.utilities.extensions.kotlin.strings.getPath
import co.belvirex.utilities.extensions.kotlin.strings.toQueryParameters
import co.belvirex.utilities.extensions.kotlin.strings.toUrl
import co.belvirex.utilities.models.QueryParameters
import co.belvirex.utilities.models.orEmpty

import com.google.gson.Gson

import io.ktor.http.URLBuilder
import io.ktor.http.encodeURLParameter
import io.ktor.http.fullPath
import io.ktor.util.StringValues

object OverridePageHelper {

    private fun getCorePageOverrides(): CorePageOverrides? {
        // Reads the LiveData's current value, so this returns null until the app config has been
        // delivered.
        val appConfig = BelvirexBaseApplication.instance.repositoryComponent
            .appConfigRepository
            .getAppConfigLiveData().value

        return appConfig?.corePageOverrides
    }

    private fun getRedirectPage(route: String): PageResponse? {
        // Matching is on the exact path returned by getPath, and a null path or any other path
        // returns null. An override is returned only while its own feature flag is on: a "cart"
        // path with the cart flag off gives null even if a cart override is configured.
        return when (route.getPath() ?: return null) {
            "pdp" -> {
                getCorePageOverrides()?.pdp.takeIf { FeatureFlagRepository.isPdpOverrideEnabled() }
            }
            "home" -> {
                getCorePageOverrides()?.home.takeIf { FeatureFlagRepository.isHomeOverrideEnabled() }
            }
            "cart" -> {
                getCorePageOverrides()?.cart.takeIf { FeatureFlagRepository.isCartOverrideEnabled() }
            }
            "account" -> {
                getCorePageOverrides()?.account.takeIf { FeatureFlagRepository.isAccountOverrideEnabled() }
            }
            "authentication" -> {
                getCorePageOverrides()?.authentication.takeIf { FeatureFlagRepository.isAuthenticationOverrideEnabled() }
            }
            "plp" -> {
                getCorePageOverrides()?.plp.takeIf { FeatureFlagRepository.isPlpOverrideEnabled() }
            }
            "search" -> {
                getCorePageOverrides()?.search.takeIf { FeatureFlagRepository.isSearchOverrideEnabled() }
            }
            "post-purchase" -> {
                getCorePageOverrides()?.postPurchase.takeIf { FeatureFlagRepository.isPostPurchaseOverrideEnabled() }
            }
            else -> null
        }
    }

    private fun getRedirectPageUrl(route: String): String? {
        // Null when there is no active override, or when the override has no destination URL.
        return getRedirectPage(route)?.destination?.url
    }

    private fun getRedirectRoute(route: String): String? {
        // Computed before the override lookup so the original route's query parameters are kept.
        // For a route with query a=1, this yields the route path plus one
        // redirectOverrideQueryParamsJson parameter that holds them.
        val initialRouteUrl = nestQueryParams(route, "redirectOverrideQueryParamsJson")
        val redirectPageUrl = getRedirectPageUrl(route) ?: return null

        // The override URL's own parameters go under redirectUrlQueryParamsJson, and then the
        // nested original parameters are appended. The result carries both keys, and neither set
        // overwrites the other.
        return nestQueryParams(redirectPageUrl, "redirectUrlQueryParamsJson")?.appendParamsToUrl(initialRouteUrl.toUrl().toQueryParameters())
    }

    // Packs the url's query parameters into a single JSON-encoded parameter named nestKey
    @Suppress("SameParameterValue")
    private fun nestQueryParams(url: String, nestKey: String) = StringValues.build {
        // The JSON is URL-encoded here because it is added to encodedParameters, which are not
        // encoded again.
        append(nestKey, Gson().toJson(url.toUrl().toQueryParameters().orEmpty()).encodeURLParameter())
    }.let { nestedParams ->
        URLBuilder(url.getPath() ?: url).apply {
            encodedParameters.appendAll(nestedParams)
        }.build().fullPath.trimStart('/')
    }

    fun getRedirectPageId(route: String): String? {
        return getRedirectPage(route)?.id
    }

    fun isRedirectEnabled(route: String): Boolean {
        // True only when an active override also has a destination URL; getRedirectPageId can
        // still return an id when this is false.
        return getRedirectPageUrl(route).isNotNull()
    }

    fun getRedirectPageFragment(route: String): String? {
        // Only the two web bridge page types map to a fragment class; any other type, or no
        // override, gives null.
        return when (getRedirectPage(route)?.pageType) {
            PageDataType.PhoenixPage -> AddressableFragments.WEB_BRIDGE_PAGE.pathToClass
            PageDataType.PhoenixMultiPage -> AddressableFragments.WEB_BRIDGE_MULTI_PAGE.pathToClass
            else -> null
        }
    }

    fun addRedirectPageId(fragmentDestination: DynamicFragmentNavigator.Destination, pageId: String) {
        fragmentDestination.addArgument(
            "id",
            NavArgument.Builder()
                .setType(NavType.StringType)
                .setIsNullable(true)
                .setDefaultValue(pageId)
                .build()
        )
    }

    fun addRedirectArguments(fragmentDestination: DynamicFragmentNavigator.Destination, route: String) {
        // Leaves the destination unchanged when there is no active override URL.
        val url = getRedirectPageUrl(route)?.toUrl() ?: return

        fragmentDestination.apply {
            // The id default is the last path segment of the override URL, or null when the URL
            // has no path segments.
            addArgument(
                "id",
                NavArgument.Builder()
                    .setType(NavType.StringType)
                    .setIsNullable(true)
                    .setDefaultValue(url.pathSegments.lastOrNull())
                    .build()
            )

            // Unlike the value built in nestQueryParams, this JSON is stored without URL encoding.
            addArgument(
                "redirectUrlQueryParamsJson",
                NavArgument.Builder()
                    .setType(NavType.StringType)
                    .setIsNullable(true)
                    .setDefaultValue(Gson().toJson(url.toQueryParameters()))
                    .build()
            )
        }
    }

    fun getRedirectDestination(route: String): Destination? {
        return getRedirectRoute(route)?.let { Destination(Destination.Type.INTERNAL, it) }
    }

    /**
     * Applies the same transformation as the first step of getRedirectRoute, but does not check
     * for an override.
     */
    fun formatForRedirect(route: String): String = nestQueryParams(route, "redirectOverrideQueryParamsJson")
}
