/*
 * Renders design-system components inside BelvirexTheme and a Column on a 400 by 2000 dp
 * Robolectric screen, then checks what each one shows and which callbacks it fires. Each callback
 * comes from click(), which logs its name, so one list shows which handlers ran and in what order.
 * tap() clicks by text in the unmerged tree and waits for idle. The rules follow the same order as
 * in the app test, and Heap's bail state is cleared after each test.
 */
package co.belvirex.commonuicompose.components

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertWidthIsEqualTo
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDecoration
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.components.internal.CountryDropdown
import co.belvirex.commonuicompose.data.LinkItem
import co.belvirex.commonuicompose.data.RewardOption
import co.belvirex.commonuicompose.data.dummyCountries
import co.belvirex.commonuicompose.data.dummyVariants
import co.belvirex.commonuicompose.theme.BelvirexTheme
import co.belvirex.commonuicompose.theme.colors.ColorSwatch
import co.belvirex.commonuicompose.theme.colors.ColorSwatchesGroup
import co.belvirex.commonuicompose.ui.Screen
import co.belvirex.commonuicompose.ui.screens
import co.belvirex.multiplatform.models.appconfig.Image
import co.belvirex.testing.ComponentActivityRule
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.After
import org.junit.Rule
import co.belvirex.commonuicompose.clearHeapBail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ComponentsTest {
    @get:Rule(order = 0) val activity = ComponentActivityRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<ComponentActivity>()

    @After
    fun unbailHeap() = clearHeapBail()

    /**
     * New for each test, since JUnit builds a new instance per test; entries follow click order.
     */
    private val clicks = mutableListOf<String>()
    /**
     * Gives every component its own named handler, so a click on the wrong one shows up in the
     * log.
     */
    private fun click(name: String): () -> Unit = { clicks += name }

    private fun show(content: @androidx.compose.runtime.Composable () -> Unit) =
        compose.setContent { BelvirexTheme { Column { content() } } }

    /**
     * The unmerged tree finds text a clickable parent merges into itself; the click is a touch at
     * that text, so the enclosing clickable handles it.
     */
    private fun tap(text: String) = compose.onNodeWithText(text, useUnmergedTree = true).performClick().also { compose.waitForIdle() }

    @Test
    fun eachButtonShowsItsTextAndRunsOnClick() {
        show {
            ExtraSmallButton("XS", click("XS"))
            SmallButton(null, "S", click("S"))
            MediumButton(null, "M", click("M"))
            LargeButton("L", click("L"))
            // Two sets of arguments, one per side, each ending with its own handler.
            SideBySideButton(null, "Left", click("Left"), null, "Right", click("Right"))
            TertiaryButton(null, "T", click("T"))
            SecondaryButton("Sec", click("Sec"))
            BelvirexTextButton("Txt", click("Txt"))
        }
        val names = listOf("XS", "S", "M", "L", "Left", "Right", "T", "Sec", "Txt")
        // Tapping in list order means equality checks that each button fired its own handler
        // exactly once.
        names.forEach { tap(it) }
        assertEquals(names, clicks)
    }

    @Test
    fun topBarShowsTitleAndIconsAndCallsBack() {
        show {
            BelvirexTopAppBar(
                "Title",
                navIcon = R.drawable.ic_arrow_back, navOnClick = click("nav"),
                primaryActionIcon = R.drawable.menu_icon_cart, primaryActionIconOnClick = click("action"),
                includeMoreIcon = true, moreIconOnClick = click("more")
            )
        }
        compose.onNodeWithText("Title").assertIsDisplayed()
        val buttons = compose.onAllNodes(hasClickAction())
        // Exactly three clickable nodes, expected in the order nav, primary action, more.
        assertEquals(3, buttons.fetchSemanticsNodes().size)
        (0..2).forEach { buttons[it].performClick() }
        assertEquals(listOf("nav", "action", "more"), clicks)
    }

    @Test
    fun bottomBarAndDrawerListScreensMarkTheSelectedAndReportTheTapped() {
        var tapped: Screen? = null
        show {
            // Bottom bar gets the first three screens with collections current, the sheet the next
            // three with orders current; the callback receives the tapped Screen, so Account maps
            // to screens[2] and Notifications to screens[4].
            BelvirexBottomNavigationBar(screens.subList(0, 3), "collections", useThemesV2 = true) { tapped = it }
            BelvirexModalSheetContent(screens.subList(3, 6), "orders") { tapped = it }
        }
        compose.onNodeWithText("Collections").assertIsSelected()
        compose.onNodeWithText("Orders").assertIsSelected()
        tap("Account")
        assertEquals(screens[2], tapped)
        tap("Notifications")
        assertEquals(screens[4], tapped)
    }

    @Test
    fun navigationIconFallsBackToTheLocalIconWhenItsUrlFails() {
        // The server answers the icon request with 404, so the remote image fails.
        val server = MockWebServer().apply { enqueue(MockResponse().setResponseCode(404)); start() }
        // Any type other than INTERNAL, so the screen's icon points at the server URL.
        val external = Image.ImageType.entries.first { it != Image.ImageType.INTERNAL }
        val screen = Screen("Remote", "remote", Image(external, server.url("/icon.svg").toString()), R.drawable.ic_home)
        show { BelvirexBottomNavigationBar(persistentListOf(screen), "remote", useThemesV2 = true) {} }
        // Polls for up to 5000 ms until a node described as Remote exists, then confirms the
        // server was asked for /icon.svg.
        compose.waitUntil(5_000) {
            compose.onAllNodes(hasContentDescription("Remote"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
        assertEquals("/icon.svg", server.takeRequest().path)
        server.shutdown()
    }

    @Test
    fun cardsShowWhatTheyAreGivenAndReportClicks() {
        show {
            Box(Modifier.height(200.dp)) {
                // The Box limits the card to 200 dp high.
                SubscriptionItemCard(androidx.compose.ui.res.painterResource(R.drawable.placeholder), "Tea", "$121.00", "2", productPriceAdjustment = "$60.99")
            }
            RewardsOverviewWithBarCard(R.drawable.placeholder, "1,200 pts", "Gold", rewardTierLevel = 2, rewardTierLevelCap = 5, rewardTierProgressCap = 500)
            EditAddressCard("Jane Doe", "1 Main St", "NY 10001")
            CheckoutPaymentCard(R.drawable.ic_credit_card_new, "4242", "12/27", isSameBillingAddress = false, onClick = click("billing"))
            WaysToEarnCard(listOf(RewardOption("Follow us", "Earn points", "+10 pts")), click("option"), click("more"))
            LinkBlockCard(listOf(LinkItem("Help")), click("link"))
        }
        compose.onNodeWithText("$60.99").assertIsDisplayed()
        val layout = mutableListOf<TextLayoutResult>()
        // Reads the text layout through the node's semantics action to check that the $121.00
        // price is drawn struck through.
        compose.onNodeWithText("$121.00").fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        assertEquals(TextDecoration.LineThrough, layout.single().layoutInput.style.textDecoration)

        // Level 2 of 5 comes from rewardTierLevel 2 and rewardTierLevelCap 5; the expected
        // progress 0.4 equals 2 / 5 on a 0 to 1 range.
        compose.onNodeWithText("Level 2 of 5").assertIsDisplayed()
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(0.4f, 0f..1f))).assertExists()
        // Card number and expiry are expected as one text, 4242 12/27.
        listOf("Jane Doe", "1 Main St", "NY 10001", "4242 12/27").forEach { compose.onNodeWithText(it).assertIsDisplayed() }

        // More than one Billing address text exists; the last in the unmerged tree is clicked and
        // must fire the payment card's handler.
        compose.onAllNodesWithText("Billing address", useUnmergedTree = true).run { get(fetchSemanticsNodes().lastIndex) }.performClick()
        tap("Follow us")
        tap("View more")
        tap("Help")
        assertEquals(listOf("billing", "option", "more", "link"), clicks)
    }

    @Test
    fun aVerticalDividerTakesItsThicknessAndADisabledCardsContentShows() {
        lateinit var colors: androidx.compose.material3.CardColors
        show {
            // Vertical orientation makes the thickness the width: 4 dp wide, while the modifier
            // sets 20 dp high.
            BelvirexDSLDivider(Modifier.testTag("divider").height(20.dp), DividerOrientation.VERTICAL, thickness = 4.dp)
            // Read inside the content lambda, during composition; lateinit keeps it for the check
            // below.
            colors = BelvirexDSLCardDefaults.colors
        }
        compose.onNodeWithTag("divider").assertWidthIsEqualTo(4.dp)
        // Blending the disabled content colour over the disabled container must change it, so
        // disabled content differs from its background.
        assertNotEquals(colors.disabledContainerColor, colors.disabledContentColor.compositeOver(colors.disabledContainerColor))
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Test
    fun bottomSheetModalShowsContentReportsTheChoiceAndDismisses() {
        var chosen: String? = null
        lateinit var state: androidx.compose.material.ModalBottomSheetState
        compose.setContent {
            BelvirexTheme {
                // Starts fully expanded and skips the half-expanded stop, so content is visible at
                // once and hiding goes straight to Hidden.
                state = rememberModalBottomSheetState(ModalBottomSheetValue.Expanded, skipHalfExpanded = true)
                val scope = rememberCoroutineScope()
                // Choosing a variant records it, then hides the sheet from a scope tied to this
                // composition.
                VariantSelectionModal(
                    modalSheetState = state,
                    headerText = R.string.modal_variant_select_color,
                    headerActionText = R.string.product_details_size_guide,
                    onHeaderActionClicked = click("guide"),
                    variants = dummyVariants,
                    onVariantClicked = { chosen = it; scope.launch { state.hide() } }
                ) { Text("Screen") }
            }
        }
        // The header text is expected to read Select a color.
        compose.onNodeWithText("Select a color").assertIsDisplayed()
        tap("Size guide")
        tap("Red")
        assertEquals("Red", chosen)
        assertEquals(listOf("guide"), clicks)
        // tap waits for idle, so the hide animation has settled before the state is read.
        assertEquals(ModalBottomSheetValue.Hidden, state.currentValue)
    }

    @Test
    fun typingUpdatesAFieldAndTheFieldGroupsShowTheirFields() {
        // Snapshot state, so onValueChange recomposes the field with the typed text.
        var email by mutableStateOf(TextFieldValue(""))
        show {
            SignInField(email, { email = it }, TextFieldValue(""), {})
            SignUpField(TextFieldValue(""), {}, TextFieldValue(""), {}, TextFieldValue(""), {}, TextFieldValue(""), {})
            ShippingField(TextFieldValue(""), {}, TextFieldValue(""), {}, "1 Main St", "", "", "", "", "")
            CardField("", "", "")
            SearchBar(trailingIcon = {})
        }
        // Several fields share the emailAddressEditText tag; index 0 must be the SignInField one,
        // since the typed text has to land in email.
        compose.onAllNodesWithTag("emailAddressEditText")[0].performTextInput("sam@example.com")
        assertEquals("sam@example.com", email.text)
        // These fields only need to exist, each label matching at least one node.
        listOf("Password", "First Name", "Last Name", "Street Address", "City", "Card Number", "CVV", "Search")
            .forEach { compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty().let(::assert) }
    }

    @Test
    fun carouselTileShowsPricesAndBadgesAndReportsTapsAndQuickAdd() {
        show {
            // Only the top badge is visible; the lower badge's isVisible false must keep its text
            // out of the tree altogether.
            CarouselProductLayout(
                image = {}, productPrice = "$85.50", productPriceAdjustment = "$100", primaryText = "Tee",
                badgeComponentTop = BadgeComponent(BadgeSpecifications(isVisible = true), "top", text = "New"),
                badgeComponentBelow = BadgeComponent(BadgeSpecifications(isVisible = false), "below", text = "Hidden"),
                showQuickAdd = true, onQuickAddClicked = click("quick"), onProductClicked = click("product")
            )
        }
        listOf("$85.50", "$100", "New").forEach { compose.onNodeWithText(it).assertIsDisplayed() }
        compose.onNodeWithText("Hidden").assertDoesNotExist()
        // Each tap fires just its own handler: quick add logs quick, the title logs product.
        tap("+ Quick add")
        tap("Tee")
        assertEquals(listOf("quick", "product"), clicks)
    }

    @Test
    fun statesControlsAndSwatchesShowWhatTheyAreGiven() {
        // A plain var is enough here, since only the assertion reads it.
        var country = dummyCountries.first()
        // Snapshot state, so the switch and checkbox redraw as checked after the click, which
        // assertIsOn reads.
        var checked by mutableStateOf(false)
        var ticked by mutableStateOf(false)
        show {
            BelvirexSnackbar(message = R.string.wishlist_unfavorite_success)
            BelvirexSwitch(checked, { checked = it })
            BelvirexCheckbox(ticked, { ticked = it })
            BelvirexTag(R.string.common_sold_out, Color.Red)
            RatingOverview("4.5", "Alex")
            ColorSwatchesGroup("Swatches", persistentListOf(ColorSwatch("Brand", Color.Black)))
            Box(Modifier.height(60.dp)) { CountryDropdown(dummyCountries, { country = it }) }
            Box(Modifier.height(200.dp)) { EmptyStateStandard() }
            Box(Modifier.height(60.dp)) { LoadingStateStandard() }
        }
        listOf("Removed from your wishlist", "NOTHING HERE", "Sold out", "Alex", "Swatches", "Brand")
            .forEach { compose.onNodeWithText(it).assertIsDisplayed() }
        // Two toggleables, switch then checkbox; each click flips its value through the callback.
        compose.onAllNodes(isToggleable()).run {
            (0..1).forEach { get(it).performClick().assertIsOn() }
        }
        // The loading state is expected to add an indeterminate progress node.
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertExists()

        // Items read as currency symbol, space, country code; tapping the first country and then
        // the second is expected to report dummyCountries[1].
        tap("${dummyCountries[0].currencySymbol} ${dummyCountries[0].countryCode}")
        tap("${dummyCountries[1].currencySymbol} ${dummyCountries[1].countryCode}")
        assertEquals(dummyCountries[1], country)
    }
}
