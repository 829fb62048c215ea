/*
 * Exercises the app shell composable in Robolectric. It renders BelvirexApp with the shared
 * screens list and navigates through the bottom bar, the drawer, the top-bar icons and the back
 * dispatcher, checking each upper-case screen title. The activity rule is ordered outside the
 * compose rule, and after each test Heap's bail state is reset so later tests get it unbailed.
 */
package co.belvirex.commonuicompose

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import co.belvirex.commonuicompose.theme.BelvirexPlaygroundPreview
import co.belvirex.commonuicompose.ui.PlaygroundScreen
import co.belvirex.commonuicompose.ui.screens
import co.belvirex.testing.ComponentActivityRule
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BelvirexAppTest {
    /**
     * A lower order makes this the outer rule, so it wraps the whole compose rule.
     */
    @get:Rule(order = 0) val activity = ComponentActivityRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<ComponentActivity>()

    @After
    fun unbailHeap() = clearHeapBail()

    /**
     * bottomBar feeds shouldShowNavComponent; the drawer test passes false and reaches screens
     * through the hamburger icon instead.
     */
    private fun showApp(bottomBar: Boolean) = compose.setContent {
        BelvirexApp(BelvirexAppUIState(topLevelScreens = screens, startDestination = screens[0].destination, shouldShowNavComponent = bottomBar))
    }

    /** The top bar's icon buttons, left to right (a closed drawer's items have no size). */
    private fun topBarIcon(index: Int): Unit {
        // The 200f cut-off is in pixels, like boundsInRoot; icons are picked by position because
        // they have no text to match.
        val nodes = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top < 200f && it.boundsInRoot.width > 0f }
            .sortedBy { it.boundsInRoot.left }
        // Re-finds the chosen node by its semantics id, since a fetched SemanticsNode cannot be
        // clicked directly; waitForIdle lets navigation settle.
        compose.onNode(SemanticsMatcher("node ${nodes[index].id}") { it.id == nodes[index].id }).performClick()
        compose.waitForIdle()
    }

    private fun back() {
        // Goes through the activity's OnBackPressedDispatcher, the same path a system back press
        // takes.
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    @Test
    fun bottomNavigationSwitchesScreensAndBackReturnsHome() {
        showApp(bottomBar = true)
        // Home starts selected because the start destination is screens[0].
        compose.onNodeWithText("HOME").assertIsDisplayed()
        screens.forEach { compose.onNodeWithText(it.label).assertIsDisplayed() }
        compose.onNodeWithText("Home").assertIsSelected()

        compose.onNodeWithText("Collections").performClick()
        compose.onNodeWithText("COLLECTIONS").assertIsDisplayed()
        compose.onNodeWithText("Collections").assertIsSelected()

        // Back pops Collections and Home shows again.
        back()
        compose.onNodeWithText("HOME").assertIsDisplayed()
    }

    @Test
    fun drawerOpensFromHamburgerAndAPickNavigatesAndCloses() {
        showApp(bottomBar = false)
        // Without the bottom bar, Orders sits in the closed drawer and is not displayed yet.
        compose.onNodeWithText("Orders").assertIsNotDisplayed()

        topBarIcon(0)
        compose.onNodeWithText("Orders").assertIsDisplayed().performClick()
        compose.waitForIdle()

        compose.onNodeWithText("ORDERS").assertIsDisplayed()
        // Picking an entry navigates and closes the drawer, so its Orders item is hidden again.
        compose.onNodeWithText("Orders").assertIsNotDisplayed()
    }

    @Test
    fun topBarActionsOpenCartAndAccountAndBackReturns() {
        showApp(bottomBar = true)
        topBarIcon(0) // Home: cart
        compose.onNodeWithText("CART").assertIsDisplayed()

        topBarIcon(1) // Cart: loyalty
        // Loyalty does not navigate; ShadowToast records the toast text it shows.
        assertEquals("Loyalty Clicked!", ShadowToast.getTextOfLatestToast())
        topBarIcon(0) // Cart: back
        compose.onNodeWithText("HOME").assertIsDisplayed()

        topBarIcon(1) // Home: account
        compose.onNodeWithText("ACCOUNT").assertIsDisplayed()

        // Each tab is reached from Home through the bottom bar, and the leftmost top-bar icon on
        // these screens is back.
        listOf("Notifications" to "NOTIFICATIONS", "Orders" to "ORDERS").forEach { (tab, title) ->
            compose.onNodeWithText("Home").performClick()
            compose.onNodeWithText(tab).performClick()
            compose.onNodeWithText(title).assertIsDisplayed()
            topBarIcon(0) // back
            compose.onNodeWithText("HOME").assertIsDisplayed()
        }
    }

    @Test
    fun playgroundShowsACardPerDestinationAndOpensItsShowcase() {
        // The first four playground destinations must each show a card.
        compose.setContent { BelvirexPlaygroundPreview() }
        PlaygroundScreen.destinations.take(4).forEach { compose.onNodeWithText(it.label).assertIsDisplayed() }

        compose.onNodeWithText(PlaygroundScreen.Buttons.label).performClick()
        compose.waitForIdle()
        compose.onAllNodesWithText("Button").assertCountAtLeast(1)
        // Opening Buttons replaces the grid, so the Cards card no longer exists.
        compose.onNodeWithText(PlaygroundScreen.Cards.label).assertDoesNotExist()
    }

    private fun SemanticsNodeInteractionCollection.assertCountAtLeast(n: Int) =
        assert(fetchSemanticsNodes().size >= n)
}
