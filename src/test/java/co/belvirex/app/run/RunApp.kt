package co.belvirex.app.run

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Runs the app on Robolectric, which plays Android's part here (see README, "Run the app"): it
 * starts the manifest's launcher activity, or the one named by -Drun.activity, with the string
 * extras of -Drun.extras (key=value,key=value), idles it, prints the texts on screen (its
 * dialogs' too) and saves a PNG of the window to -Drun.png (target/screen.png). Surefire leaves it
 * out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class RunApp {

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // -Drun.activity takes precedence. Otherwise the manifest's launcher is used, and the !!
        // fails the run if there is none.
        val intent = System.getProperty("run.activity")?.let { Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Pairs without '=' are dropped. Only the first '=' splits a pair, so "a=b=c" gives key
        // "a" and value "b=c". A value can't hold a comma.
        System.getProperty("run.extras").orEmpty().split(',').filter { '=' in it }.forEach {
            intent.putExtra(it.substringBefore('='), it.substringAfter('='))
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        // Two seconds of main-looper time let posted and delayed work settle before the texts are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val root = activity.window.decorView
        println("== ${type.name}")
        (listOf(root) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView })
            .flatMap { texts(it) }.forEach(::println)
        // The window must already be laid out: createBitmap throws on a zero width or height.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("run.png") ?: "target/screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screen saved to ${png.absolutePath}")
    }

    /**
     * A hidden view gives nothing, and neither do its children. Compose content has no TextView
     * children, so it is read through its semantics tree instead.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> texts(view.semanticsOwner.rootSemanticsNode)
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Static text and the contents of editable fields are both listed, each node before its
     * children.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            node.children.flatMap { texts(it) }
}
