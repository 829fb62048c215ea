/*
 * Replays the group calls that HeapInstrumentation's hooks would make into a
 * CompositionProcessableGroupCallProcessor over a ShadowCompositionImpl, then reads the shadow
 * tree back. One test runs three passes that insert, skip and rewrite groups, checking joined text
 * and ancestors. The other sends an interaction to Heap and checks each follower's text for
 * truncation and redaction. Nodes are identified by their RecomposeScope objects, so each group
 * gets its own scope.
 */
package io.heap.autocapture.compose.tree

import androidx.compose.runtime.RecomposeScope
import io.heap.autocapture.compose.ComposeAutocaptureSDK
import io.heap.autocapture.compose.ComposeAutocaptureSource
import io.heap.autocapture.compose.tree.processing.CompositionProcessableGroupCallProcessor
import io.heap.core.Heap
import io.heap.core.api.model.InteractionType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/**
 * The group calls that HeapInstrumentation's hooks hand to the processor, replayed into a shadow
 * composition.
 */
@RunWith(RobolectricTestRunner::class)
class ShadowCompositionImplTest {
    /**
     * A floor of 2 slots, fewer than the five groups of the first pass.
     */
    private val shadow = ShadowCompositionImpl(capacityFloor = 2)
    private val processor = CompositionProcessableGroupCallProcessor(shadow)

    /**
     * Returns a fresh object on each call. The shadow tells groups apart by scope identity.
     */
    private fun scope() = object : RecomposeScope {
        override fun invalidate() = Unit
    }

    /**
     * Every group gets the same class name, no content description and key 0, so only scope and
     * method tell groups apart.
     */
    private fun start(scope: RecomposeScope, method: String, text: String? = null, redact: Boolean? = null) =
        processor.afterStartRestartGroup(scope, "app.ShopKt", method, text, null, redact, 0)

    private fun end(scope: RecomposeScope) = processor.beforeEndRestartGroup(scope)

    private fun text(scope: RecomposeScope) = shadow.getTextForNode(shadow.treeNodeForRecomposeScope(scope)!!)

    @Test
    fun `recompositions and skips rewrite the gap buffer, its text view and the node sizes`() {
        val (root, a, one, b, two) = List(5) { scope() }
        val added = scope()
        // Pass 1: Root { A { "one" }, B { "two" } }, in a buffer that must grow.
        start(root, "Root"); start(a, "A"); start(one, "Text", "one"); end(one); end(a)
        start(b, "B"); start(two, "Text", "two"); end(two); end(b); end(root)
        // A node's text joins its descendants' texts with single spaces, in tree order.
        assertEquals("one two", text(root))

        // Pass 2: only A recomposes and gains a child, inserted in the middle of the buffer.
        start(a, "A"); start(one, "Text", "one"); end(one); start(added, "Text", "new"); end(added); end(a)
        // The new text sits between A's and B's, although it was added after B was written.
        assertEquals("one new two", text(root))
        // Ancestors come root first and leave out the node itself.
        assertEquals(listOf("Root", "A"), shadow.getAncestorsForNode(shadow.treeNodeForRecomposeScope(added)!!).map { it.methodName })

        // Pass 3: Root recomposes with A skipped; B's text changes.
        start(root, "Root"); start(a, "A"); processor.beforeSkipToGroupEnd(a); processor.afterSkipToGroupEnd(a); end(a)
        // Skipping A keeps its recorded children, new included, while B's children are rewritten.
        start(b, "B"); start(two, "Text", "deux"); end(two); end(b); end(root)
        assertEquals("one new deux", text(root))
        assertEquals("new", text(added))
    }

    @Test
    fun `an interaction sends Heap truncated texts and redacts the text under HeapRedact`() {
        Heap.interactions.clear()
        Heap.startRecording(RuntimeEnvironment.getApplication(), "env-1")
        ComposeAutocaptureSDK.register()
        runBlocking { ComposeAutocaptureSource.INSTANCE.onApplicationForegrounded(Date()) }
        try {
            val (form, title, redact, field, secret) = List(5) { scope() }
            // 70 characters, which is above the 64-character cut that the expected texts show.
            start(form, "Form"); start(title, "Text", "a".repeat(70)); end(title)
            // redact = true on this group redacts everything below it.
            start(redact, "HeapRedact", redact = true); start(field, "Field"); start(secret, "Text", "4111 1111")
            end(secret); end(field); end(redact); end(form)

            // Reported on Field, so the followers start there rather than at the Text groups.
            processor.receiveUserInteraction(field, true, InteractionType.TOUCH)

            val interaction = Heap.interactions.single()
            assertEquals(InteractionType.TOUCH, interaction.interactionType)
            // Redacted text becomes ****. Form's text is the title cut to 64 characters, followed
            // by the redacted part.
            assertEquals(
                listOf("app.ShopKt.Field" to "****", "app.ShopKt.HeapRedact" to "****", "app.ShopKt.Form" to "a".repeat(64) + " ****"),
                interaction.followers.map { it.nodeName to it.nodeText },
            )
        } finally {
            Heap.stopRecording()
            ComposeAutocaptureSDK.deregister()
            runBlocking { ComposeAutocaptureSource.INSTANCE.onApplicationBackgrounded(Date()) }
        }
    }
}
