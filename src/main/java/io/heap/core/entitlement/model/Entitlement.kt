package io.heap.core.entitlement.model

/**
 * Entitlements are compared by identity within a provider's list.
 */
enum class Entitlement {
    /**
     * Grants access to the Session Extension API.
     */
    SESSION_EXTENSION_API,

    /**
     * Grants access to configure the pruning window.
     */
    PRUNING_WINDOW_OPTION,

    /**
     * Grants access to the initial metadata option.
     */
    INITIAL_METADATA_OPTION,
}
