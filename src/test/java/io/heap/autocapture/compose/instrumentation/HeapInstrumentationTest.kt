/*
 * Drives HeapInstrumentation's hooks from real compositions. The restart-group hooks build groups
 * as instrumented code would, and the click and value-change wrappers are invoked to see what
 * reaches user code, Heap and the group-call processors. Hook work runs on
 * HeapInstrumentation.executor, so tests drain it before asserting. Two tests swap in a recording
 * processor as the only factory and restore the original list afterwards. The first test instead
 * goes through the real Compose source with Heap recording and reads Heap.interactions.
 */
package io.heap.autocapture.compose.instrumentation

import androidx.activity.ComponentActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import co.belvirex.testing.ComponentActivityRule
import io.heap.autocapture.compose.ComposeAutocaptureSDK
import io.heap.autocapture.compose.ComposeAutocaptureSource
import io.heap.autocapture.compose.HeapIgnore
import io.heap.autocapture.compose.HeapRedact
import io.heap.autocapture.compose.tree.interfaces.ProcessableGroupCallProcessor
import io.heap.core.Heap
import io.heap.core.api.model.InteractionType
import io.heap.core.common.bail.Bailer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Heap's bytecode step is not part of this build: where a test needs a composable's group in the
 * shadow composition, it calls the instrumentStart/EndRestartGroup hooks as that step would.
 */
@RunWith(RobolectricTestRunner::class)
class HeapInstrumentationTest {
    @get:Rule(order = 0)
    val activity = ComponentActivityRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Filled by the user lambdas. JUnit builds a new instance per test, so each test starts with
     * this list empty.
     */
    private val clicks = mutableListOf<Any>()

    /** Records the interactions that reach it, in place of the Compose source's shadow composition. */
    private class RecordingProcessor : ProcessableGroupCallProcessor {
        // Each entry holds the isModifierListener flag and the type of one reported interaction,
        // in arrival order.
        val interactions = mutableListOf<Pair<Boolean, InteractionType>>()
        override fun beforeEndDefaultsGroup() = Unit
        override fun afterStartDefaultsGroup() = Unit
        override fun beforeEndRestartGroup(recomposeScope: RecomposeScope) = Unit
        override fun afterStartRestartGroup(recomposeScope: RecomposeScope, className: String, methodName: String, text: String?, contentDescription: String?, heapRedactSetting: Boolean?, key: Int) = Unit
        override fun afterStartRestartGroup(recomposeScope: RecomposeScope, block: Any?, key: Int) = Unit
        override fun beforeSkipToGroupEnd(recomposeScope: RecomposeScope) = Unit
        override fun afterSkipToGroupEnd(recomposeScope: RecomposeScope) = Unit
        override fun associateCompositionContextWithComposition(compositionContext: CompositionContext, recomposeScope: RecomposeScope) = Unit
        override fun associateChildCompositionWithParent(compositionContext: CompositionContext) = Unit
        override fun unassociateChildCompositionWithParent() = Unit
        override fun receiveUserInteraction(recomposeScope: RecomposeScope, isModifierListener: Boolean, interactionType: InteractionType) {
            interactions += isModifierListener to interactionType
        }
    }

    /** Waits until the job runner has run every job queued so far. */
    private fun drain() {
        val done = CountDownLatch(1)
        // Queues a job that only counts down. The five-second wait fails the test instead of
        // hanging it if the runner never reaches that job.
        HeapInstrumentation.executor.execute { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
    }

    private fun withRecorder(recorder: RecordingProcessor, block: () -> Unit) {
        // Copied before clearing, since the live list is emptied on the next line.
        val factories = HeapInstrumentation.processorFactories.toList()
        HeapInstrumentation.processorFactories.clear()
        // The recorder becomes the only processor, so it sees every call the hooks make during
        // block.
        HeapInstrumentation.processorFactories += object : ProcessableGroupCallProcessor.Factory {
            override fun create() = recorder
        }
        try {
            block()
            // Drained inside the try so queued calls reach the recorder before the original
            // factories come back.
            drain()
        } finally {
            // Runs even when block or drain fails, so later tests see the original factories.
            HeapInstrumentation.processorFactories.clear()
            HeapInstrumentation.processorFactories += factories
        }
    }

    @After
    fun heapHasNotBailed() {
        // Lets pending work finish first, so a bail caused by that work is seen here.
        drain()
        // Any recorded bail fails the test, with its stack trace as the message.
        assertNull(Bailer.cause?.stackTraceToString(), Bailer.cause)
    }

    @Composable
    private fun Shop() {
        // Starts the Shop group from the current composer. The returned handle is what child
        // groups start from and what ends this group.
        val shop = HeapInstrumentation.instrumentStartRestartGroup(currentComposer, 1, "app.ShopKt", "Shop")
        val item = HeapInstrumentation.instrumentStartRestartGroup(shop, 2, "app.ShopKt", "Item")
        // instrumentModifierClickable runs the lambda and also reports the click. The test expects
        // Item as the clicked node.
        Box(Modifier.testTag("item").size(80.dp).instrumentModifierClickable { clicks += "item" }) {
            // Starts a Text group that carries the literal Buy now, which Heap later attaches to
            // each ancestor.
            val text = HeapInstrumentation.instrumentStartRestartGroupWithTextString(item, 3, "androidx.compose.material3.TextKt", "Text-4IGK_g", "Buy now")
            HeapInstrumentation.instrumentEndRestartGroup(text, "androidx.compose.material3.TextKt", "Text-4IGK_g")
        }
        // Groups end in the reverse order of starting.
        HeapInstrumentation.instrumentEndRestartGroup(item, "app.ShopKt", "Item")
        HeapInstrumentation.instrumentEndRestartGroup(shop, "app.ShopKt", "Shop")
    }

    @Test
    fun `a click through instrumentModifierClickable runs onClick and sends Heap the node with its text and ancestors`() {
        // Heap.interactions is shared across tests, so leftover entries are cleared before
        // recording.
        Heap.interactions.clear()
        Heap.startRecording(RuntimeEnvironment.getApplication(), "env-1")
        ComposeAutocaptureSDK.register()
        runBlocking { ComposeAutocaptureSource.INSTANCE.onApplicationForegrounded(Date()) }
        try {
            compose.setContent { Shop() }
            compose.onNodeWithTag("item").performClick()
            // The click is reported through the executor, so it must drain before
            // Heap.interactions is read.
            drain()

            assertEquals(listOf("item"), clicks)
            // Followers run from the clicked Item up to Shop. Each carries the text of the Text
            // group beneath it.
            assertEquals(
                listOf("app.ShopKt.Item" to "Buy now", "app.ShopKt.Shop" to "Buy now"),
                Heap.interactions.single().followers.map { it.nodeName to it.nodeText },
            )
        } finally {
            // Stops Heap before deregistering and then backgrounds the source, undoing the setup
            // in reverse.
            Heap.stopRecording()
            ComposeAutocaptureSDK.deregister()
            runBlocking { ComposeAutocaptureSource.INSTANCE.onApplicationBackgrounded(Date()) }
        }
    }

    @Test
    fun `the Material3 button wrappers run onClick and reach the processors unless inside HeapIgnore, HeapRedact shows its content`() {
        val recorder = RecordingProcessor()
        withRecorder(recorder) {
            compose.setContent {
                val root = HeapInstrumentation.instrumentStartRestartGroup(currentComposer, 1, "app.CartKt", "Cart")
                Column {
                    // Positional arguments follow Material3 Button's order: onClick, modifier,
                    // enabled, shape, colors, elevation, border, then content.
                    Material3ButtonHeapWrapper({ clicks += "pay" }, Modifier, true, ButtonDefaults.shape, ButtonDefaults.buttonColors(), ButtonDefaults.buttonElevation(), null) { Text("Pay") }
                    Material3OutlinedButtonHeapWrapper({ clicks += "cancel" }, Modifier, true, ButtonDefaults.outlinedShape, ButtonDefaults.outlinedButtonColors(), ButtonDefaults.buttonElevation(), BorderStroke(1.dp, Color.Gray)) { Text("Cancel") }
                    // HeapIgnore(true) lets the click run but keeps it from the processors.
                    HeapIgnore(true) {
                        Material3ButtonHeapWrapper({ clicks += "ignored" }, Modifier, true, ButtonDefaults.shape, ButtonDefaults.buttonColors(), ButtonDefaults.buttonElevation(), null) { Text("Ignored") }
                    }
                    // HeapRedact must still render its text, which assertExists checks below.
                    HeapRedact(true) { Text("Secret") }
                }
                HeapInstrumentation.instrumentEndRestartGroup(root, "app.CartKt", "Cart")
            }
            listOf("Pay", "Cancel", "Ignored").forEach { compose.onNodeWithText(it).performClick() }
            compose.onNodeWithText("Secret").assertExists()
        }

        assertEquals(listOf("pay", "cancel", "ignored"), clicks)
        // Only Pay and Cancel reached the recorder, both as clicks not flagged as modifier
        // listeners.
        assertEquals(listOf(false to InteractionType.CLICK, false to InteractionType.CLICK), recorder.interactions)
    }

    @Test
    fun `value-change wrappers pass every value on and report only what their gates allow`() {
        val recorder = RecordingProcessor()
        // The wrapped lambdas escape composition through these variables, so the test can call
        // them directly afterwards.
        lateinit var onString: (String) -> Unit
        lateinit var onField: (TextFieldValue) -> Unit
        lateinit var onChecked: (Boolean) -> Unit
        withRecorder(recorder) {
            compose.setContent {
                val form = HeapInstrumentation.instrumentStartRestartGroup(currentComposer, 1, "app.FormKt", "Form")
                val name = HeapInstrumentation.instrumentStartRestartGroup(form, 2, "app.FormKt", "Name")
                // Arguments: group handle, the flag reported as isModifierListener, interaction
                // type, a further false flag, then the user lambda.
                onString = HeapInstrumentation.wrapOnValueChangeString(name, false, InteractionType.CHANGE, false) { clicks += it }
                HeapInstrumentation.instrumentEndRestartGroup(name, "app.FormKt", "Name")
                val note = HeapInstrumentation.instrumentStartRestartGroup(form, 3, "app.FormKt", "Note")
                // The last argument, Hi, is the field's starting text, which the first value below
                // is compared against.
                onField = HeapInstrumentation.wrapOnValueChangeTextFieldValue(name, false, InteractionType.CHANGE, false, { clicks += it.text }, "Hi")
                HeapInstrumentation.instrumentEndRestartGroup(note, "app.FormKt", "Note")
                // The Boolean wrapper gets true for the listener flag, which shows up as the third
                // recorded entry.
                onChecked = HeapInstrumentation.wrapOnValueChangeBoolean(form, true, InteractionType.CHANGE, false) { clicks += it }
                HeapInstrumentation.instrumentEndRestartGroup(form, "app.FormKt", "Form")
            }
            // Composition must finish so the lateinit lambdas are set before they are called.
            compose.waitForIdle()
            onString("J")
            onString("Jo") // within the String gate's batch window for the same field
            onField(TextFieldValue("Hi")) // the field's initial text: no change
            onField(TextFieldValue("Hi!"))
            onChecked(true)
        }

        assertEquals(listOf("J", "Jo", "Hi", "Hi!", true), clicks)
        // Three reports arrive. J and Hi! come from the text wrappers with false, then the
        // checkbox with true. Jo was batched, and Hi was unchanged.
        assertEquals(listOf(false, false, true), recorder.interactions.map { it.first })
    }
}
