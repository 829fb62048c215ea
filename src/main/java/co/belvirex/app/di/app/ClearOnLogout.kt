package co.belvirex.app.di.app

import javax.inject.Qualifier

/**
 * Marks the preference stores that logout clears.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ClearOnLogout
