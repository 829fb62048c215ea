/*
 * Drives MainActivity under Robolectric with native graphics. One test runs the app's run command
 * and checks the manifest launcher. The others use a Compose test rule to check the Home screen,
 * the debug dialog opened from a launch extra, and the user-group picker.
 */
package co.belvirex.app

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.rules.ActivityScenarioRule
import co.belvirex.app.run.RunApp
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.commonuicompose.ui.screens
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Launches MainActivity with the debug dialog text "build 42"; the lambda takes the activity
     * from onActivity, which runs its block before returning, so activity is already set when !!
     * reads it.
     */
    @get:Rule
    val rule = AndroidComposeTestRule(
        ActivityScenarioRule<MainActivity>(
            Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_DEBUG_DIALOG_TEXT, "build 42")
        )
    ) { scenarioRule -> var activity: MainActivity? = null; scenarioRule.scenario.onActivity { activity = it }; activity!! }

    @Test
    fun `the run command starts the manifest's launcher with the app's Application and saves its screen`() {
        // Deleting the file first means a non-zero length can only come from this run.
        val png = File("target/launch-test.png").apply { delete() }
        // The test relies on RunApp writing its screenshot to the path given in run.png.
        System.setProperty("run.png", png.path)
        RunApp().run()
        assertTrue(png.length() > 0)
        assertTrue(app is BelvirexBaseApplication)
        assertEquals(MainActivity::class.java.name, app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className)
    }

    @Test
    fun `the launcher shows the shell's Home screen with its bottom bar`() {
        rule.onNodeWithText("HOME").assertIsDisplayed()
        // Every entry of screens must show its label in the bottom bar.
        screens.forEach { rule.onNodeWithText(it.label).assertIsDisplayed() }
    }

    @Test
    fun `the debug dialog shows its text and copy puts it on the clipboard and closes it`() {
        rule.onNodeWithText("Debug info").assertIsDisplayed()
        rule.onNodeWithText("build 42").assertIsDisplayed()
        // Copy is expected to set the clipboard and close the dialog; the next two lines check
        // each.
        rule.onNodeWithText("Copy").performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("build 42", clipboard.primaryClip!!.getItemAt(0).text.toString())
        rule.onNodeWithText("build 42").assertDoesNotExist()
    }

    @Test
    fun `a picked user group is kept in preferences and shown, and OK closes the dialog`() {
        rule.onNodeWithText("default").performClick()
        rule.onNodeWithText("beta").performClick()
        // The pick is stored in preferences, not only shown on screen.
        assertEquals("beta", PreferencesHelper.instance.featureFlagUserGroup)
        rule.onNodeWithText("beta").assertIsDisplayed()
        rule.onNodeWithText("OK").performClick()
        rule.onNodeWithText("Debug info").assertDoesNotExist()
    }
}
