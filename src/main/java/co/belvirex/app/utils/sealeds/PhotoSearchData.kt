package co.belvirex.app.utils.sealeds

import java.io.Serializable

/**
 * The photo a photo search runs on, handed to the results screen.
 */
data class PhotoSearchData(val imageUri: String) : Serializable
