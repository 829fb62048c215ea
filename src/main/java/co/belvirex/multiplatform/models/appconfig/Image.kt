package co.belvirex.multiplatform.models.appconfig

import kotlinx.serialization.Serializable

/**
 * An INTERNAL image's url is the name of a bundled drawable (such as "menu-icon-home"); an
 * EXTERNAL one's is a web address.
 */
@Serializable
data class Image(val type: ImageType? = null, val url: String? = null) {

    /**
     * type may be absent and then stays null, so callers must handle an image with no type.
     */
    @Serializable
    enum class ImageType {
        INTERNAL,
        EXTERNAL
    }
}
