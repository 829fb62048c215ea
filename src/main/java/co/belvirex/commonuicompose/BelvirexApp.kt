/*
 * Builds the app's root screen. It takes a UI state, turns it into a state holder, and reads
 * navigation values from that holder: the controller, the drawer and scaffold state, the screens
 * and the selected destination. Inside the theme, it picks one of two scaffold layouts by
 * navigation type. Bottom navigation puts an animated bar in the scaffold's bottom slot. The
 * drawer type wraps the nav host in a modal drawer, and each drawer item closes the drawer before
 * it navigates. Two previews render the app with sample screen lists.
 */
package co.belvirex.commonuicompose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.belvirex.commonuicompose.components.BelvirexBottomNavigationBar
import co.belvirex.commonuicompose.components.BelvirexModalNavigationDrawer
import co.belvirex.commonuicompose.components.BelvirexModalSheetContent
import co.belvirex.commonuicompose.components.BelvirexNavHost
import co.belvirex.commonuicompose.components.BelvirexScaffold
import co.belvirex.commonuicompose.theme.BelvirexTheme
import co.belvirex.commonuicompose.ui.BelvirexNavigationType
import co.belvirex.commonuicompose.ui.screens
import kotlinx.coroutines.launch

/**
 * Takes the caller's UI state and modifier. The modifier goes only to the outer scaffold, while
 * the nav host gets its own padding modifier.
 */
@Composable
fun BelvirexApp(belvirexAppUIState: BelvirexAppUIState, modifier: Modifier = Modifier) {
    // Every value read below comes from this one holder, so the bar, the drawer and the nav host
    // all share the same controller and destination data.
    val state = rememberBelvirexAppState(belvirexAppUIState)
    val context = state.context
    val scope = state.scope
    val scaffoldState = state.scaffoldState
    val drawerState = state.drawerState
    val navigationType = state.navigationType
    val navController = state.navController
    // Bound method references, so every callback passed down calls into this same holder instance.
    val navigateToTopLevelDestination = state::navigateToTopLevelDestination
    val navigateToDestination = state::navigateToDestination
    val onBackPress = state::navigateBack
    val topLevelScreens = state.topLevelScreens
    val startDestination = state.startDestination
    // Read once per recomposition and passed to both the bottom bar and the drawer sheet, so the
    // highlighted item is whatever the holder reports at that moment.
    val selectedDestination = state.selectedDestination
    BelvirexTheme {
        // Only the scaffold layout differs between branches; both host the same BelvirexNavHost
        // with the same controller, start destination and callbacks, so navigation state is shared
        // whichever type is active.
        when (navigationType) {
            is BelvirexNavigationType.BottomNavigation -> {
                // The bar sits inside AnimatedVisibility, so flipping shouldShowNavComponent
                // animates it in or out. The scaffold's innerPadding goes to the nav host so its
                // content keeps clear of the bar.
                BelvirexScaffold(
                    modifier = modifier,
                    scaffoldState = scaffoldState,
                    topBar = {},
                    bottomBar = {
                        AnimatedVisibility(
                            visible = state.shouldShowNavComponent,
                            content = {
                                BelvirexBottomNavigationBar(
                                    topLevelScreens = topLevelScreens,
                                    selectedDestination = selectedDestination,
                                    useThemesV2 = true,
                                    onClick = { navigateToTopLevelDestination(it) }
                                )
                            }
                        )
                    },
                    content = { innerPadding ->
                        BelvirexNavHost(
                            context = context,
                            navController = navController,
                            navigationType = navigationType,
                            startDestination = startDestination,
                            onDestinationSelected = navigateToDestination,
                            onBackPress = onBackPress,
                            modifier = Modifier.padding(innerPadding)
                        )
                    }
                )
            }

            is BelvirexNavigationType.NavigationDrawer -> {
                // Here the modal drawer sits inside the scaffold's content slot, and innerPadding
                // reaches only the nav host within it. On an item click, drawerState.close() is
                // launched in the holder's scope and returns at once, so navigation starts without
                // waiting for the drawer to finish closing.
                BelvirexScaffold(
                    modifier = modifier,
                    scaffoldState = scaffoldState,
                    topBar = {},
                    content = { innerPadding ->
                        BelvirexModalNavigationDrawer(
                            drawerContent = {
                                BelvirexModalSheetContent(
                                    topLevelScreens = topLevelScreens,
                                    selectedDestination = selectedDestination,
                                    onClick = { route ->
                                        scope.launch { drawerState.close() }
                                        navigateToTopLevelDestination(route)
                                    }
                                )
                            },
                            content = {
                                BelvirexNavHost(
                                    context = context,
                                    navController = navController,
                                    navigationType = navigationType,
                                    startDestination = startDestination,
                                    onDestinationSelected = navigateToDestination,
                                    onBackPress = onBackPress,
                                    modifier = Modifier.padding(innerPadding)
                                )
                            },
                            drawerState = drawerState
                        )
                    }
                )
            }
        }
    }
}

/**
 * Which scaffold branch renders is decided by the holder's navigationType, not by this function's
 * name. This preview only sets the bar flag to false.
 */
@Preview
@Composable
fun BelvirexNavigationDrawerPreview() {
    // Uses screens[0] as the start destination, so screens must not be empty.
    BelvirexApp(BelvirexAppUIState(topLevelScreens = screens, startDestination = screens[0].destination, shouldShowNavComponent = false))
}

/**
 * subList(0, 5) throws if screens holds fewer than five entries.
 */
@Preview
@Composable
fun BelvirexBottomNavigationPreview() {
    // The bottom bar preview gets only the first five screens.
    BelvirexApp(BelvirexAppUIState(topLevelScreens = screens.subList(0, 5), startDestination = screens[0].destination, shouldShowNavComponent = true))
}
