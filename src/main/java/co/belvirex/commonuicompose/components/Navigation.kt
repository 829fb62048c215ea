/*
 * Provides the app's themed navigation UI and route table on top of Material 3 and Navigation
 * Compose: a top app bar, a bottom navigation bar, a modal drawer with its items, and the NavHost
 * graph. The bar and drawer take a list of Screen values and a selected destination string,
 * highlight the item whose destination matches, and report taps through an onClick callback
 * carrying the tapped Screen; none of them navigates by itself. Icons for both go through
 * LoadableImage, which chooses between a local drawable, a drawable looked up by name, and a
 * network image. The nav graph maps fixed list positions to screen composables and forwards each
 * screen's destination choice together with its back stack entry.
 */
package co.belvirex.commonuicompose.components

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Surface
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.NavigationDrawerItemColors
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import co.belvirex.commondomain.extensions.imageStringToRes
import co.belvirex.commonuicompose.theme.BelvirexTheme
import co.belvirex.commonuicompose.theme.ThemePreviews
import co.belvirex.commonuicompose.ui.HomeScreen
import co.belvirex.commonuicompose.ui.CollectionsScreen
import co.belvirex.commonuicompose.ui.AccountScreen
import co.belvirex.commonuicompose.ui.CartScreen
import co.belvirex.commonuicompose.ui.NotificationsScreen
import co.belvirex.commonuicompose.ui.OrdersScreen
import co.belvirex.commonuicompose.ui.screens
import co.belvirex.commonuicompose.ui.topLevelScreens
import co.belvirex.commonuicompose.ui.Screen
import co.belvirex.commonuicompose.ui.BelvirexNavigationType
import co.belvirex.multiplatform.models.appconfig.Image
import kotlinx.collections.immutable.ImmutableList

/**
 * Wraps Material 3 TopAppBar with theme colors. Each optional button is drawn only when both its
 * icon id and its click handler are given, so passing one without the other leaves that slot empty
 * instead of failing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BelvirexTopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    navIcon: Int? = null,
    navOnClick: (() -> Unit)? = null,
    primaryActionIcon: Int? = null,
    primaryActionIconOnClick: (() -> Unit)? = null,
    includeMoreIcon: Boolean? = null,
    moreIconOnClick: (() -> Unit)? = null,
) {
    // The title Text sets its own color from pageTitle, and that explicit color takes precedence
    // over the titleContentColor supplied through the app bar colors.
    TopAppBar(
        title = {
            Text(
                text = title,
                color = BelvirexTheme.colorPalette.textColors.pageTitle
            )
        },

        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = BelvirexTheme.colorPalette.coreColors.pageColor,
            titleContentColor = BelvirexTheme.colorPalette.coreColors.brandColorPrimary,
        ),
        navigationIcon = {
            if (navIcon != null && navOnClick != null) {
                // The nav icon is tinted with the brand color. The action images below are drawn
                // with Image instead of Icon, so they keep their drawable's own colors.
                IconButton(
                    onClick = navOnClick,
                ) {
                    Icon(
                        painter = painterResource(id = navIcon),
                        contentDescription = null,
                        tint = BelvirexTheme.colorPalette.coreColors.brandColorPrimary,
                    )
                }
            }
        },
        actions = {
            if (primaryActionIcon != null && primaryActionIconOnClick != null) {
                // Both action buttons add 16dp padding outside the IconButton, which widens the
                // space each one takes in the action row.
                IconButton(
                    onClick = primaryActionIconOnClick,
                    modifier = Modifier.padding(16.dp)
                ) {
                    androidx.compose.foundation.Image(
                        painterResource(id = primaryActionIcon),
                        contentDescription = null
                    )
                }
            }
            if (includeMoreIcon == true && moreIconOnClick != null) {
                // includeMoreIcon is nullable, and only an explicit true shows this button, so
                // null behaves like false. The icon is always the shared vertical-dots drawable.
                IconButton(
                    modifier = Modifier.padding(16.dp),
                    onClick = moreIconOnClick,
                ) {
                    androidx.compose.foundation.Image(
                        painterResource(id = co.belvirex.commondomain.R.drawable.dots_vertical),
                        contentDescription = null
                    )
                }
            }
        },
        modifier = modifier
    )
}

/**
 * Builds the bar from a Surface and a Row instead of Material's NavigationBar, so the spacing
 * between items comes from the theme gutter. useThemesV2 selects both the background and the
 * content color from either the v2 palette or the v1 bottomNav component colors.
 */
@Composable
fun BelvirexNavigationBar(
    useThemesV2: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    val containerColor = if (useThemesV2) {
        BelvirexTheme.colorPalette.coreColors.tabBar
    } else {
        BelvirexTheme.themesV1Components.bottomNav.tabBarBackgroundColor
    }

    val contentColor = if (useThemesV2) {
        BelvirexTheme.colorPalette.coreColors.brandColorPrimary
    } else {
        BelvirexTheme.themesV1Components.bottomNav.tabActiveColor
    }

    // contentColor becomes the default content color for the children, but each item below still
    // sets its own selected and unselected colors.
    Surface(
        color = containerColor,
        contentColor = contentColor,
        tonalElevation = NavigationBarDefaults.Elevation,
        modifier = modifier
    ) {
        // The 80dp height applies inside the window inset padding, so the bar's total height is
        // 80dp plus the system navigation bar inset. selectableGroup marks the items as one set of
        // choices for accessibility, and items align to the top of the row.
        Row(
            Modifier
                .fillMaxWidth()
                .windowInsetsPadding(NavigationBarDefaults.windowInsets)
                .height(80.dp)
                .selectableGroup(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.gutter),
            content = content
        )
    }
}

/**
 * Themed NavigationBarItem for use inside BelvirexNavigationBar's row. useThemesV2 selects every
 * color from either the v2 palette or the v1 bottomNav set, and the selected icon and the selected
 * label share one color.
 */
@Composable
fun RowScope.BelvirexNavigationBarItem(
    useThemesV2: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: @Composable (() -> Unit)? = null,
    alwaysShowLabel: Boolean = true,
) {
    val selectedColor = if (useThemesV2) {
        BelvirexTheme.colorPalette.coreColors.brandColorPrimary
    } else {
        BelvirexTheme.themesV1Components.bottomNav.tabActiveColor
    }

    // In v1 the indicator is the active color reduced to alpha 0.01 and composited over a fixed
    // translucent color. The result is almost exactly that fixed color, with only a trace of the
    // tab's active color.
    val indicatorColor = if (useThemesV2) {
        BelvirexTheme.colorPalette.coreColors.tabBar
    } else {
        selectedColor
            .copy(alpha = .01f)
            .compositeOver(Color(0x1AFFFFFF.toInt()))
    }

    val unselectedColor = if (useThemesV2) {
        BelvirexTheme.colorPalette.coreColors.secondaryIcon
    } else {
        BelvirexTheme.themesV1Components.bottomNav.tabDefaultColor
    }

    // In v1 the unselected icon and the unselected text both use tabDefaultColor. In v2 they take
    // separate icon and text colors.
    val unselectedTextColor = if (useThemesV2) {
        BelvirexTheme.colorPalette.textColors.secondaryColor
    } else {
        BelvirexTheme.themesV1Components.bottomNav.tabDefaultColor
    }

    NavigationBarItem(
        selected = selected,
        label = label,
        alwaysShowLabel = alwaysShowLabel,
        onClick = onClick,
        icon = icon,
        colors = NavigationBarItemDefaults.colors(
            selectedIconColor = selectedColor,
            selectedTextColor = selectedColor,
            indicatorColor = indicatorColor,
            unselectedIconColor = unselectedColor,
            unselectedTextColor = unselectedTextColor
        ),
        modifier = modifier,
        enabled = enabled,
    )
}

/**
 * Builds one item per Screen in list order. An item is selected only when its destination string
 * equals selectedDestination exactly, so no item is highlighted when nothing matches, and screens
 * that share a destination highlight together. context defaults to the composition's LocalContext
 * and is used only for BottomNavigationProvider on network icons.
 */
@Composable
fun BelvirexBottomNavigationBar(
    topLevelScreens: ImmutableList<Screen>,
    selectedDestination: String,
    useThemesV2: Boolean,
    modifier: Modifier = Modifier,
    context: Context = LocalContext.current,
    onClick: (Screen) -> Unit
) {
    BelvirexNavigationBar(
        modifier = modifier,
        useThemesV2 = useThemesV2
    ) {
        topLevelScreens.forEach { screen ->
            val selected = selectedDestination == screen.destination

            // The icon is chosen by LoadableImage. A missing url or an internal image reaches
            // BottomNavigationIcon with a drawable id. A non-empty external url reaches
            // BottomNavigationProvider together with the screen's fallbackIcon, or the placeholder
            // when fallbackIcon is null.
            BelvirexNavigationBarItem(
                useThemesV2 = useThemesV2,
                selected = selected,
                onClick = { onClick(screen) },
                icon = {
                    LoadableImage(
                        fallbackIconRes = screen.fallbackIcon,
                        imageUrl = screen.icon?.url,
                        isInternal = screen.icon?.type == Image.ImageType.INTERNAL,
                        onLoadLocalIcon = { localIcon ->
                            BottomNavigationIcon(localIcon, screen)
                        },
                        onLoadNetworkIcon = { networkIcon, fallbackIcon ->
                            BottomNavigationProvider(selected, context, screen, networkIcon, fallbackIcon)
                        },
                    )
                },
                label = if (screen.label.isNotEmpty()) {
                    {
                        BottomNavigationLabel(screen, selected)
                    }
                } else {
                    // An empty label passes null, so NavigationBarItem shows no label for that
                    // screen.
                    null
                },
            )
        }
    }
}

/**
 * Passes everything straight to ModalNavigationDrawer. The default drawerState is remembered here
 * and not exposed, so it starts closed and callers cannot open or close it from code. Callers that
 * need that control must create the state themselves and pass it in.
 */
@Composable
fun BelvirexModalNavigationDrawer(
    drawerContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    drawerState: DrawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
) {
    ModalNavigationDrawer(
        drawerContent = drawerContent,
        modifier = modifier,
        drawerState = drawerState,
        content = content,
    )
}

/**
 * Applies theme defaults to ModalDrawerSheet. drawerElevation is passed as tonal elevation, not as
 * shadow elevation.
 */
@Composable
fun BelvirexModalDrawerSheet(
    modifier: Modifier = Modifier,
    drawerShape: Shape = BelvirexTheme.shapes.modal,
    drawerElevation: Dp = BelvirexTheme.elevation.default,
    drawerContainerColor: Color = BelvirexTheme.colorPalette.coreColors.modalBackground,
    drawerContentColor: Color = BelvirexTheme.colorPalette.coreColors.brandColorPrimary,
    content: @Composable ColumnScope.() -> Unit
) {
    ModalDrawerSheet(
        modifier = modifier,
        drawerShape = drawerShape,
        drawerTonalElevation = drawerElevation,
        drawerContainerColor = drawerContainerColor,
        drawerContentColor = drawerContentColor,
        content = content,
    )
}

/**
 * Lists the screens as drawer items in list order. Selection uses the same exact string match
 * against selectedDestination as the bottom bar, and each tap reports the Screen that was tapped.
 */
@Composable
fun BelvirexModalSheetContent(
    topLevelScreens: ImmutableList<Screen>,
    selectedDestination: String,
    modifier: Modifier = Modifier,
    onClick: (Screen) -> Unit
) {
    BelvirexModalDrawerSheet(
        modifier = modifier,
    ) {
        topLevelScreens.forEach { screen ->
            BelvirexNavigationDrawerItem(
                label = screen.label,
                selected = selectedDestination == screen.destination,
                icon = screen.icon,
                onClick = { onClick(screen) })
        }
    }
}

/**
 * Themed drawer row over NavigationDrawerItem. The default colors are read from the theme whenever
 * the item is composed without explicit colors. Selected and unselected containers both use
 * pageColor, so selection shows only through the icon, text and badge colors.
 */
@Composable
fun BelvirexNavigationDrawerItem(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: Image? = null,
    shape: Shape = BelvirexTheme.shapes.default,
    colors: NavigationDrawerItemColors = NavigationDrawerItemDefaults.colors(
        selectedContainerColor = BelvirexTheme.colorPalette.coreColors.pageColor,
        unselectedContainerColor = BelvirexTheme.colorPalette.coreColors.pageColor,
        selectedIconColor = BelvirexTheme.colorPalette.coreColors.primaryIcon,
        unselectedIconColor = BelvirexTheme.colorPalette.coreColors.secondaryIcon,
        selectedTextColor = BelvirexTheme.colorPalette.textColors.primaryColor,
        unselectedTextColor = BelvirexTheme.colorPalette.textColors.secondaryColor,
        selectedBadgeColor = BelvirexTheme.colorPalette.coreColors.brandColorPrimary.copy(alpha = .1f),
        unselectedBadgeColor = BelvirexTheme.colorPalette.stateColors.skeleton,
    ),
) {
    // With no icon, or an icon whose url is null, the hamburger drawable is used. For network
    // icons, a Screen is built on the spot from the label (passed as both of its first two
    // arguments) and the icon, because BottomNavigationProvider takes a Screen. LocalContext is
    // read inside that lambda.
    NavigationDrawerItem(
        label = {
            Text(label)
        },
        selected = selected,
        onClick = onClick,
        icon = {
            LoadableImage(
                fallbackIconRes = co.belvirex.commondomain.R.drawable.menu_icon_fullhamburger,
                imageUrl = icon?.url,
                isInternal = icon?.type == Image.ImageType.INTERNAL,
                onLoadLocalIcon = { localIcon ->
                    NavigationDrawerItemIcon(localIcon, label)
                },
                onLoadNetworkIcon = { networkIcon, fallbackIcon ->
                    BottomNavigationProvider(selected, LocalContext.current, Screen(label, label, icon), networkIcon, fallbackIcon)
                },
            )
        },
        shape = shape,
        colors = colors,
        modifier = modifier,
    )
}

/**
 * Hosts the app graph on the given controller. Routes come from belvirexNavGraph, and each
 * screen's destination choice reaches onDestinationSelected together with the back stack entry of
 * the screen that made it.
 */
@Composable
fun BelvirexNavHost(
    context: Context,
    navController: NavHostController,
    navigationType: BelvirexNavigationType,
    startDestination: String,
    onDestinationSelected: (String, NavBackStackEntry) -> Unit,
    onBackPress: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // startDestination must equal one of the routes registered in belvirexNavGraph, otherwise
    // NavHost cannot resolve the start screen.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier
    ) {
        // Every screen in the graph receives the same context, navigationType and callbacks.
        belvirexNavGraph(
            context,
            navigationType,
            onDestinationSelected,
            onBackPress,
        )
    }
}

/**
 * Registers six screens by position in screens: indices 0 to 5 map to Home, Collections, Account,
 * Cart, Notifications and Orders. screens must hold at least six entries in that order, or
 * building the graph throws IndexOutOfBoundsException, and reordering the list changes which route
 * opens which screen.
 */
private fun NavGraphBuilder.belvirexNavGraph(
    context: Context,
    navigationType: BelvirexNavigationType,
    onDestinationSelected: (String, NavBackStackEntry) -> Unit,
    onBackPress: (Boolean) -> Unit
) {
    composable(
        screens[0].destination
    ) {
        // Here it is this destination's NavBackStackEntry. Each screen's one-argument callback is
        // adapted to the two-argument onDestinationSelected by adding that entry, and onBackPress
        // is passed through unchanged.
        HomeScreen(
            context = context,
            navigationType = navigationType,
            onDestinationSelected = { screenName ->
                onDestinationSelected(screenName, it)
            },
            onBackPress = onBackPress,
        )
    }
    composable(
        screens[1].destination
    ) {
        CollectionsScreen(
            context = context,
            navigationType = navigationType,
            onDestinationSelected = { screenName ->
                onDestinationSelected(screenName, it)
            },
            onBackPress = onBackPress,
        )
    }

    composable(
        screens[2].destination
    ) {
        AccountScreen(
            context = context,
            navigationType = navigationType,
            onDestinationSelected = { screenName ->
                onDestinationSelected(screenName, it)
            },
            onBackPress = onBackPress,
        )
    }

    composable(
        screens[3].destination
    ) {
        CartScreen(
            context = context,
            navigationType = navigationType,
            onDestinationSelected = { screenName ->
                onDestinationSelected(screenName, it)
            },
            onBackPress = onBackPress,
        )
    }

    composable(
        screens[4].destination
    ) {
        NotificationsScreen(
            context = context,
            navigationType = navigationType,
            onDestinationSelected = { screenName ->
                onDestinationSelected(screenName, it)
            },
            onBackPress = onBackPress,
        )
    }

    composable(
        screens[5].destination
    ) {
        OrdersScreen(
            context = context,
            navigationType = navigationType,
            onDestinationSelected = { screenName ->
                onDestinationSelected(screenName, it)
            },
            onBackPress = onBackPress,
        )
    }


    // Declares a route whose productId path segment Navigation parses as a Long. requireNotNull
    // throws IllegalArgumentException if the entry carries no arguments bundle.
    composable(
        "product/{productId}",
        arguments = listOf(navArgument("productId") { type = NavType.LongType })
    ) { backStackEntry ->
        val productId = requireNotNull(backStackEntry.arguments).getLong("productId")
    }
}

/**
 * Preview entry point under ThemePreviews that renders the theme wrapper with no content.
 */
@ThemePreviews
@Composable
fun BelvirexBottomNavigationBarPreview() {
    BelvirexTheme {
    }
}

/**
 * Public counterpart of belvirexNavGraph that registers the same six screens keyed from
 * topLevelScreens, without the product route. As an extension on NavGraphBuilder, it can be added
 * to any graph builder, including a nested graph.
 */
fun NavGraphBuilder.addHomeGraph(
    context: Context,
    navigationType: BelvirexNavigationType,
    onDestinationSelected: (String, NavBackStackEntry) -> Unit,
    onBackPress: (Boolean) -> Unit
) {
    // Same positional rule as belvirexNavGraph, but indexed into getTopLevelScreens(). That list
    // also needs at least six entries in this order.
    composable(
        topLevelScreens[0].destination
    ) {
        HomeScreen(
            context = context,
            navigationType = navigationType,
            onDestinationSelected = { screenName ->
                onDestinationSelected(screenName, it)
            },
            onBackPress = onBackPress,
        )
    }

    composable(
        topLevelScreens[1].destination
    ) {
        CollectionsScreen(
            context = context,
            navigationType = navigationType,
            onDestinationSelected = { screenName ->
                onDestinationSelected(screenName, it)
            },
            onBackPress = onBackPress,
        )
    }

    composable(
        topLevelScreens[2].destination
    ) {
        AccountScreen(
            context = context,
            navigationType = navigationType,
            onDestinationSelected = { screenName ->
                onDestinationSelected(screenName, it)
            },
            onBackPress = onBackPress,
        )
    }

    composable(
        topLevelScreens[3].destination
    ) {
        CartScreen(
            context = context,
            navigationType = navigationType,
            onDestinationSelected = { screenName ->
                onDestinationSelected(screenName, it)
            },
            onBackPress = onBackPress,
        )
    }

    composable(
        topLevelScreens[4].destination
    ) {
        NotificationsScreen(
            context = context,
            navigationType = navigationType,
            onDestinationSelected = { screenName ->
                onDestinationSelected(screenName, it)
            },
            onBackPress = onBackPress,
        )
    }

    composable(
        topLevelScreens[5].destination
    ) {
        OrdersScreen(
            context = context,
            navigationType = navigationType,
            onDestinationSelected = { screenName ->
                onDestinationSelected(screenName, it)
            },
            onBackPress = onBackPress,
        )
    }
}

/**
 * Sends an icon request to one of two composable callbacks and draws nothing itself. Checks run in
 * order (null url, internal flag, non-empty url), so the internal flag wins over any url. Example:
 * non-null, non-empty url with isInternal false leads to onLoadNetworkIcon(url, resolved
 * fallback). A null url with fallbackIconRes null leads to onLoadLocalIcon(placeholder).
 */
@Composable
fun LoadableImage(
    @DrawableRes fallbackIconRes: Int?,
    imageUrl: String?,
    isInternal: Boolean,
    onLoadLocalIcon: @Composable (Int) -> Unit,
    onLoadNetworkIcon: @Composable (String, Int) -> Unit
) {
    // fallback image
    val resolvedFallback = fallbackIconRes ?: co.belvirex.commondomain.R.drawable.placeholder

    // 1. Url is null, return fallback
    if (imageUrl == null) {
        onLoadLocalIcon(resolvedFallback)
        return
    }

    // 2. Url is actually a drawable name (internal image)
    if (isInternal) {
        // If imageStringToRes returns null, the resolved fallback is used, so the local callback
        // always gets a drawable id.
        onLoadLocalIcon(imageStringToRes(imageUrl) ?: resolvedFallback)
        return
    }

    // 3. load network url
    if (imageUrl.isNotEmpty()) {
        onLoadNetworkIcon(imageUrl, resolvedFallback)
        return
    }

    // Reached only when the url is non-null, not internal and empty. The fallback is shown locally
    // and no network load is attempted.
    onLoadLocalIcon(resolvedFallback)
}
