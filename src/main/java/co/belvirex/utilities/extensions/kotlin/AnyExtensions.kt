/*
 * A null check that can be called on any value, including nullable ones.
 */
package co.belvirex.utilities.extensions.kotlin

fun Any?.isNotNull(): Boolean = this != null
