/*
 * Carries three feature switches that Gson maps from the named JSON keys; @Expose matters only
 * when Gson skips unexposed fields.
 */
package co.belvirex.commondomain.app

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Access(
        @SerializedName("yotpoAggregatedReviewInfo")
        @Expose
        val isYotpoAggregatedReviewInfoEnabled: Boolean? = false,

        @SerializedName("yotpoNewUGCContentDisplay")
        @Expose
        val isYotpoNewUGCContentDisplayEnabled: Boolean? = false,

        @SerializedName("yotpoNewWriteReviewsUCGContent")
        @Expose
        val isYotpoNewWriteReviewsUCGContentEnabled: Boolean? = false
)
