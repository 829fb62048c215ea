package co.belvirex.app.di.app

import javax.inject.Scope

/**
 * One instance per RepositoryComponent.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class RepositoryScope
