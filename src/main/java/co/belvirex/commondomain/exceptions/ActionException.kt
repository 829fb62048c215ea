package co.belvirex.commondomain.exceptions

/**
 * A custom block action that could not be carried out; its message goes back to the page.
 */
class ActionException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
