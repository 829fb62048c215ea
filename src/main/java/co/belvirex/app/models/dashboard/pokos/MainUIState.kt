package co.belvirex.app.models.dashboard.pokos

/**
 * What MainActivity shows: the debug dialog, while open, with its text.
 */
data class MainUIState(
    val openDebugDialog: Boolean = false,
    val debugDialogText: String? = null
)
