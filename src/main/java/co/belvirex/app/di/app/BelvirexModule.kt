/*
 * A Dagger module that declares no bindings and includes no other modules.
 */
package co.belvirex.app.di.app

import dagger.Module

@Module
interface BelvirexModule
