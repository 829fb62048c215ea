/*
 * Builds and holds the app shell's navigation state. rememberBelvirexAppState reuses one
 * BelvirexAppState across recompositions. The class copies the UI state's fields, picks bottom
 * navigation or a drawer, and wraps the NavHostController for top-level switches, plain pushes and
 * going back.
 */
package co.belvirex.commonuicompose

import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import co.belvirex.commonuicompose.ui.BelvirexNavigationType
import co.belvirex.commonuicompose.ui.Screen
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * What the shell shows: its top-level screens, the route it starts on, and whether the bottom bar is
 * shown (otherwise the screens are offered in a drawer).
 */
data class BelvirexAppUIState(
    val topLevelScreens: ImmutableList<Screen>,
    val startDestination: String,
    val shouldShowNavComponent: Boolean
)

/**
 * A change to uiState or to any of the holders builds a new BelvirexAppState. Because
 * BelvirexAppUIState is a data class, a structurally equal uiState keeps the old one.
 */
@Composable
fun rememberBelvirexAppState(
    uiState: BelvirexAppUIState,
    context: Context = LocalContext.current,
    scope: CoroutineScope = rememberCoroutineScope(),
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    drawerState: DrawerState = rememberDrawerState(DrawerValue.Closed),
    navController: NavHostController = rememberNavController()
): BelvirexAppState = remember(uiState, context, scope, scaffoldState, drawerState, navController) {
    BelvirexAppState(uiState, context, scope, scaffoldState, drawerState, navController)
}

/** The shell's navigation: where it is and how it moves between screens. */
class BelvirexAppState(
    uiState: BelvirexAppUIState,
    val context: Context,
    val scope: CoroutineScope,
    val scaffoldState: ScaffoldState,
    val drawerState: DrawerState,
    val navController: NavHostController
) {
    val topLevelScreens = uiState.topLevelScreens
    val startDestination = uiState.startDestination
    val shouldShowNavComponent = uiState.shouldShowNavComponent

    /**
     * This is chosen once at construction, so the navigation type changes only when a new state
     * object is built. The drawer lambda launches in scope because DrawerState.open is a suspend
     * function.
     */
    val navigationType: BelvirexNavigationType = if (shouldShowNavComponent) {
        BelvirexNavigationType.BottomNavigation
    } else {
        BelvirexNavigationType.NavigationDrawer(openDrawer = { scope.launch { drawerState.open() } })
    }

    val selectedDestination: String
        @Composable get() {
            // Reading the entry as state makes callers recompose on each navigation. While no
            // entry exists yet, the start route is reported.
            val entry by navController.currentBackStackEntryAsState()
            return entry?.destination?.route ?: startDestination
        }

    /** Switches to a top-level screen, keeping one copy of each on the back stack. */
    fun navigateToTopLevelDestination(screen: Screen) {
        navController.navigate(screen.destination) {
            // Screens above the start destination are popped with their state saved. restoreState
            // brings that state back when the screen is picked again.
            popUpTo(navController.graph.findStartDestination().id) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
    }

    fun navigateToDestination(route: String, from: NavBackStackEntry) {
        navController.navigate(route)
    }

    fun navigateBack(popBackStack: Boolean) {
        if (popBackStack) navController.popBackStack()
    }
}
