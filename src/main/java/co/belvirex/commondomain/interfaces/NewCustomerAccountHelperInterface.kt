/*
 * A single yes-or-no check for using the new customer account.
 */
package co.belvirex.commondomain.interfaces

interface NewCustomerAccountHelperInterface {
    fun shouldUseNewCustomerAccount(): Boolean
}
