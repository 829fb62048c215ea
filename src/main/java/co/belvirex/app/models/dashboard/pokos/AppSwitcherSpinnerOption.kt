package co.belvirex.app.models.dashboard.pokos

/**
 * Every option has a title; icon may be null.
 */
data class AppSwitcherSpinnerOption(
    val title: String,
    val icon: Int?
)
