package co.belvirex.app.di.app

import javax.inject.Scope

/**
 * One instance per IntegrationComponent.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class IntegrationScope
