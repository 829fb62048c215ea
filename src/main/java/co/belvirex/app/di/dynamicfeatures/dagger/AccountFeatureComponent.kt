package co.belvirex.app.di.dynamicfeatures.dagger

/**
 * What the account feature hands to the app graph; the app graph takes nothing from it yet.
 */
interface AccountFeatureComponent
