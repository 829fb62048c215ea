/*
 * Fetches the theme with fetchTheme and caches it in one field that every getter reads. The
 * getters never block or fetch. Before the first successful fetch they return null; after it, they
 * follow the cached theme down to each colour group. A failed HTTP status or a body that cannot be
 * decoded throws and leaves the previous theme in place.
 */
package co.belvirex.multiplatform.repositories.themes

import co.belvirex.multiplatform.models.components.specifications.ColorsV1
import co.belvirex.multiplatform.models.themes.ColorsV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Reads the app's theme from its Parse server at [rootUrl]: the first object of the "Theme" class
 * for the app whose id goes in the application id header, like the pages.
 */
class ThemesRepository(
    private val rootUrl: String,
    private val client: OkHttpClient = OkHttpClient(),
) : ThemesRepositoryInterface {
    /**
     * With ignoreUnknownKeys, the theme object can carry keys beyond the two colour groups without
     * failing decoding.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Volatile, so a theme written by fetchTheme on one thread is seen by getters on other
     * threads. The theme is replaced as a whole, never changed in place.
     */
    @Volatile
    private var theme: Theme? = null

    /**
     * V1 colours sit directly on the theme; the V2 getters go through colorsV2.colorPalette.
     */
    override fun getThemeColorsV1(): ColorsV1.ThemeColorsV1? = theme?.colorsV1

    override fun getCoreColors(): ColorsV2.ColorPalette.CoreColors? = theme?.colorsV2?.colorPalette?.coreColors

    override fun getButtonColors(): ColorsV2.ColorPalette.ButtonColors? = theme?.colorsV2?.colorPalette?.buttonColors

    override fun getTextColorsV2(): ColorsV2.ColorPalette.TextColorsV2? = theme?.colorsV2?.colorPalette?.textColors

    override fun getStateColors(): ColorsV2.ColorPalette.StateColors? = theme?.colorsV2?.colorPalette?.stateColors

    override suspend fun fetchTheme(appId: String) {
        val url = rootUrl.trimEnd('/').toHttpUrl().newBuilder().addPathSegments("classes/Theme").build()
        val body = withContext(Dispatchers.IO) {
            val request = Request.Builder().url(url).header(APPLICATION_ID_HEADER, appId).build()
            // use closes the response both when it returns and when it throws.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Theme request failed: HTTP ${response.code}")
                // A missing body becomes an empty string, which the decoder then rejects.
                response.body?.string().orEmpty()
            }
        }
        // Only the first result is kept. An empty results list leaves the cached theme unchanged,
        // and a decoding error throws before anything changes.
        json.decodeFromString(Results.serializer(), body).results.firstOrNull()?.let { theme = it }
    }

    /**
     * A missing colorsV1 or colorsV2 decodes to null, and the matching getters then return null.
     */
    @Serializable
    private data class Theme(val colorsV1: ColorsV1.ThemeColorsV1? = null, val colorsV2: ColorsV2? = null)

    @Serializable
    private data class Results(val results: List<Theme> = emptyList())

    private companion object {
        const val APPLICATION_ID_HEADER = "X-Parse-Application-Id"
    }
}
