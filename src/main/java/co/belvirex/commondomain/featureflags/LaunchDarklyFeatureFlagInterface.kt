package co.belvirex.commondomain.featureflags

/**
 * Flag reads for experiments and for ad tracking consent.
 */
interface LaunchDarklyFeatureFlagInterface {
    /**
     * The values of the flags named in [featureExperiments] (comma separated), as
     * "flag:value" pairs joined by commas; a flag never given reads false.
     */
    fun getFeatureFlagValues(featureExperiments: String): String

    /**
     * The countries (ISO codes) where ad tracking needs the user's consent.
     */
    fun getAdTrackingOptInCountryCodes(): List<String>
}
