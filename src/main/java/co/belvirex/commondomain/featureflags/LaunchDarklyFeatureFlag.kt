/*
 * Reads raw flag text from FeatureFlagRepository and reshapes it for callers.
 */
package co.belvirex.commondomain.featureflags

/**
 * Answers the experiment flags from the flags of the app's settings in [FeatureFlagRepository].
 */
class LaunchDarklyFeatureFlag(
    private val featureFlagRepository: FeatureFlagRepository = FeatureFlagRepository
) : LaunchDarklyFeatureFlagInterface {

    /**
     * For example, " a, b ,," with only "a" stored as "true" gives "a:true,b:false"; the stored
     * text is inserted unchanged.
     */
    override fun getFeatureFlagValues(featureExperiments: String): String =
        featureExperiments.split(',').map(String::trim).filter(String::isNotEmpty)
            .joinToString(",") { key -> "$key:${featureFlagRepository.getValue(key) ?: false}" }

    /**
     * For example, "US, CA" gives [US, CA]; an absent key gives an empty list.
     */
    override fun getAdTrackingOptInCountryCodes(): List<String> =
        featureFlagRepository.getValue(FeatureFlagRepository.AD_TRACKING_OPT_IN_COUNTRY_CODES)
            ?.split(',')?.map(String::trim)?.filter(String::isNotEmpty).orEmpty()
}
