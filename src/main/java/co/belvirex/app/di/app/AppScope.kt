package co.belvirex.app.di.app

import javax.inject.Scope

/**
 * One instance per AppComponent.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope
