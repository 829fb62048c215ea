package co.belvirex.commondomain.interfaces

/**
 * Not suspending, so it runs on the caller's thread.
 */
interface LogoutUseCaseInterface {
    /**
     * Signs the customer out; true when it succeeded.
     */
    operator fun invoke(): Boolean
}
