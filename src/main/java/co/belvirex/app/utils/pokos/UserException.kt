package co.belvirex.app.utils.pokos

/**
 * A failure whose message is written for the user and is shown to them as it is.
 */
class UserException(message: String) : Exception(message)
