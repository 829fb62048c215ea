package co.belvirex.app.utils.enums.recharge

import com.google.gson.annotations.SerializedName

/**
 * How a subscription product may be bought.
 */
enum class RechargePurchaseOption {
    /**
     * Gson reads and writes these by their serialized names, not their constant names.
     */
    @SerializedName("onetime") ONE_TIME,
    @SerializedName("subscription") SUBSCRIPTION,
    @SerializedName("subscription_and_onetime") SUBSCRIPTION_AND_ONE_TIME
}
