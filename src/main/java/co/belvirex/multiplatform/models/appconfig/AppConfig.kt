package co.belvirex.multiplatform.models.appconfig

import kotlinx.serialization.Serializable

/**
 * The app's configuration from its server.
 */
@Serializable
data class AppConfig(
    val corePageOverrides: CorePageOverrides? = null,
    val activeFeatureExperiments: String? = null,
)
