/*
 * Defines the six shell screens as route entries and the composables behind them, plus a
 * playground that shows showcase destinations as a two-column grid inside its own nav host. None
 * of these screens navigates itself. They report intent through callbacks: onDestinationSelected
 * receives a route string such as "cart" or "account" that matches an entry in screens, and
 * onBackPress(true) fires from the back arrow. The navigationType decides, per screen, whether the
 * top bar shows a hamburger and whether tapping it opens the drawer.
 */
package co.belvirex.commonuicompose.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.components.BelvirexTopAppBar
import co.belvirex.commonuicompose.state.HomeUIState
import co.belvirex.commonuicompose.state.NavigationState
import co.belvirex.commonuicompose.theme.BelvirexTheme
import kotlinx.collections.immutable.persistentListOf

/**
 * The shell's six screens, in the order the nav graph takes them: Home, Collections, Account, Cart,
 * Notifications, Orders. Their destinations are the routes the screens navigate to.
 */
val screens = persistentListOf(
    Screen("Home", "home", null, R.drawable.ic_home),
    Screen("Collections", "collections", null, R.drawable.ic_book_open),
    Screen("Account", "account", null, R.drawable.menu_icon_account),
    Screen("Cart", "cart", null, R.drawable.menu_icon_cart),
    Screen("Notifications", "notifications", null, R.drawable.sound_icon),
    Screen("Orders", "orders", null, R.drawable.ic_box_unopened)
)
/**
 * Aliases the same list instance, so all six entries count as top level.
 */
val topLevelScreens = screens

@Composable
fun BelvirexPlayground(navController: NavHostController, modifier: Modifier = Modifier) {
    // Read once and used both for the grid's tile count and for the routes registered below, so
    // the tiles and the registered routes come from the same list.
    val destinations = PlaygroundScreen.destinations

    // The grid is the start of a nav host whose other routes are the showcases it opens.
    NavHost(navController, startDestination = "playground", modifier = modifier) {
        // The grid is composed only while this start route is current.
        composable("playground") {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        verticalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.margin),
        horizontalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.margin)
    ) {
        // items(size) hands out indices 0 until size, so with five destinations the two fixed
        // columns give three rows, and the last row holds a single tile.
        items(destinations.size) {
            // A fresh BelvirexPlaygroundItem is built for each tile over the same controller and
            // list, then invoked with that tile's index.
            BelvirexPlaygroundItem(navController, destinations).run { invoke(it) }
        }
    }
        }
        // Apart from "playground", these are the only routes this host registers, and each one
        // renders its destination's own content.
        destinations.forEach { screen -> composable(screen.route) { screen.content() } }
    }
}

/**
 * With the default homeUIState the screens list is empty, so the LazyColumn emits no items and
 * only the placeholder text shows.
 */
@Composable
fun HomeScreen(
    context: Context,
    navigationType: BelvirexNavigationType,
    onDestinationSelected: (String) -> Unit,
    onBackPress: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    homeUIState: HomeUIState = HomeUIState(navigationState = NavigationState.BottomNavBarUIState(screens = persistentListOf())),
) {

    // Unlike the other screens, the bar and the body Column are emitted as siblings straight into
    // the caller's layout, not stacked inside an outer Column.
    BelvirexTopAppBar(
        // Your code may use strings.xml
        title = "HOME",
        navIcon = if (navigationType is BelvirexNavigationType.NavigationDrawer) {
            // Only drawer mode gets the hamburger. Every other navigation type passes null.
            R.drawable.menu_icon_hamburger
        } else null,
        navOnClick = {
            if (navigationType is BelvirexNavigationType.NavigationDrawer) {
                // openDrawer is nullable, so the safe call makes the tap do nothing when no opener
                // is set. Non-drawer types ignore the tap entirely.
                navigationType.openDrawer?.invoke()
            }
        },
        primaryActionIcon = R.drawable.menu_icon_cart,
        primaryActionIconOnClick = { onDestinationSelected("cart") },
        includeMoreIcon = true,
        moreIconOnClick = {
            onDestinationSelected("account")
        }
    )

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Home Page content here.")

        LazyColumn {
            // The item count and the list given to HomeScreenItem both come from
            // navigationState.screens, so every index passed to invoke is in range for that list.
            items(homeUIState.navigationState.screens.size) { index ->
                HomeScreenItem(homeUIState.navigationState.screens).run { invoke(index) }
            }
        }
    }
}

/**
 * Same drawer-dependent hamburger as Home, with a single action that asks for the "account" route.
 */
@Composable
fun CollectionsScreen(
    context: Context,
    navigationType: BelvirexNavigationType,
    onDestinationSelected: (String) -> Unit,
    onBackPress: (Boolean) -> Unit,
    modifier: Modifier = Modifier)
{
    // The outer Column stacks the bar above the body, starting at the top left.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        BelvirexTopAppBar(
            // Your code may use strings.xml
            title = "COLLECTIONS",
            navIcon = if (navigationType is BelvirexNavigationType.NavigationDrawer) {
                R.drawable.menu_icon_hamburger
            } else null,
            navOnClick = {
                if (navigationType is BelvirexNavigationType.NavigationDrawer) {
                    navigationType.openDrawer?.invoke()
                }
            },
            primaryActionIcon = R.drawable.menu_icon_account,
            primaryActionIconOnClick = { onDestinationSelected("account") }
        )

        // In a Column, fillMaxSize takes only the height left below the bar, so the placeholder is
        // centered in that area rather than on the whole screen.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("Collections content here.")
        }
    }
}

/**
 * Always shows a back arrow, whatever the navigationType, and never opens the drawer.
 */
@Composable
fun CartScreen(
    context: Context,
    navigationType: BelvirexNavigationType,
    onDestinationSelected: (String) -> Unit,
    onBackPress: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BelvirexTopAppBar(
            // Your code may use strings.xml
            title = "CART",
            navIcon = R.drawable.ic_back_arrow_black,
            navOnClick =  { onBackPress(true) },
            primaryActionIcon = R.drawable.ic_loyalty,
            primaryActionIconOnClick = {
                Toast.makeText(context, "Loyalty Clicked!", Toast.LENGTH_SHORT).show()
            }
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("Cart content here.")
        }
    }

}

/**
 * Only the drawer-dependent nav icon, with no action icons, so this screen offers no route changes
 * of its own.
 */
@Composable
fun AccountScreen(
    context: Context,
    navigationType: BelvirexNavigationType,
    onDestinationSelected: (String) -> Unit,
    onBackPress: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BelvirexTopAppBar(
            // Your code may use strings.xml
            title = "ACCOUNT",
            navIcon = if (navigationType is BelvirexNavigationType.NavigationDrawer) {
                R.drawable.menu_icon_hamburger
            } else null,
            navOnClick = {
                if (navigationType is BelvirexNavigationType.NavigationDrawer) {
                    navigationType.openDrawer?.invoke()
                }
            }
        )

        // Fills the space under the bar and centers the label there.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("Account")
        }
    }

}

/**
 * A back-arrow screen like Cart, but its bar has no action icon.
 */
@Composable
fun NotificationsScreen(
    context: Context,
    navigationType: BelvirexNavigationType,
    onDestinationSelected: (String) -> Unit,
    onBackPress: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Back reports true through onBackPress, and navigationType is not consulted.
        BelvirexTopAppBar(
            // Your code may use strings.xml
            title = "NOTIFICATIONS",
            navIcon = R.drawable.ic_back_arrow_black,
            navOnClick =  { onBackPress(true) }
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("Notifications content here.")
        }
    }

}

/**
 * Same layout as Notifications: back arrow only, and no use of onDestinationSelected.
 */
@Composable
fun OrdersScreen(
    context: Context,
    navigationType: BelvirexNavigationType,
    onDestinationSelected: (String) -> Unit,
    onBackPress: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BelvirexTopAppBar(
            // Your code may use strings.xml
            title = "ORDERS",
            navIcon = R.drawable.ic_back_arrow_black,
            navOnClick =  { onBackPress(true) }
        )

        // Fills the space under the bar and centers the placeholder there.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("Orders content here.")
        }
    }

}
