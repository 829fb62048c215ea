package co.belvirex.commonuicompose.state

import co.belvirex.commonuicompose.ui.Screen
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Defaults to a bottom bar with no screens, so the state exists before any screens are known.
 */
data class HomeUIState(
    val navigationState: NavigationState = NavigationState.BottomNavBarUIState(persistentListOf())
)

/** The screens the home screen lists, by the way the shell navigates. */
sealed class NavigationState {
    abstract val screens: List<Screen>

    data class BottomNavBarUIState(override val screens: ImmutableList<Screen>) : NavigationState()
}
