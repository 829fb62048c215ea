package co.belvirex.app.utils.enums

import androidx.navigation.NavArgument
import androidx.navigation.NavType
import androidx.navigation.dynamicfeatures.fragment.DynamicFragmentNavigator
import co.belvirex.app.utils.helpers.OverridePageHelper
import co.belvirex.commonui.enums.AddressableFragments

/**
 * The fragment classes and default arguments of the main routes that an override page can
 * replace: the override page's fragment when its flag is on, else the route's own.
 */
fun dashboardFragmentClassName(): String =
    OverridePageHelper.getRedirectPageFragment("home") ?: AddressableFragments.DASHBOARD.pathToClass

/**
 * A route's class name and its arguments callback must use the same page key: "home", "account" or
 * "cart".
 */
fun accountFragmentClassName(): String =
    OverridePageHelper.getRedirectPageFragment("account") ?: AddressableFragments.ACCOUNT.pathToClass

fun cartFragmentClassName(): String =
    OverridePageHelper.getRedirectPageFragment("cart") ?: AddressableFragments.CART.pathToClass

fun dashboardArgsCallback(destination: DynamicFragmentNavigator.Destination) =
    OverridePageHelper.addRedirectArguments(destination, "home")

fun accountArgsCallback(destination: DynamicFragmentNavigator.Destination) =
    OverridePageHelper.addRedirectArguments(destination, "account")

fun cartArgsCallback(destination: DynamicFragmentNavigator.Destination) =
    OverridePageHelper.addRedirectArguments(destination, "cart")

/**
 * A wishlist opened without the deletable parameter can't be deleted.
 */
fun wishlistArgsCallback(destination: DynamicFragmentNavigator.Destination) =
    destination.addArgument(
        "deletable",
        NavArgument.Builder().setType(NavType.BoolType).setDefaultValue(false).build()
    )
