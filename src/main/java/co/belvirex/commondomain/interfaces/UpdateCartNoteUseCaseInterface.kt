package co.belvirex.commondomain.interfaces

/**
 * Takes null as well as text.
 */
interface UpdateCartNoteUseCaseInterface {
    /**
     * Replaces the cart's note.
     */
    suspend operator fun invoke(note: String?)
}
