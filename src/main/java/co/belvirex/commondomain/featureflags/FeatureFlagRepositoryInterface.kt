/*
 * Two flag checks, both implemented by FeatureFlagRepository.
 */
package co.belvirex.commondomain.featureflags

interface FeatureFlagRepositoryInterface {
    fun isReturnSessionTokenInGetCustomerIdentityEnabled(): Boolean

    fun disableAnalytics(): Boolean
}
