// Stand-in for Heap core's `io.heap.core.Heap` (heap-android-core), which no registry serves.
// It sends nothing anywhere: it keeps what it is given where a test can read it.
package io.heap.core

import android.content.Context
import android.webkit.WebView
import io.heap.core.api.model.InteractionType
import io.heap.core.api.model.NodeInfo
import io.heap.core.api.plugin.contract.Source
import io.heap.core.api.plugin.model.SourceInfo
import kotlinx.coroutines.runBlocking
import java.util.UUID

object Heap {
    class Interaction(
        val interactionType: InteractionType,
        val followers: List<NodeInfo>,
        val sourceInfo: SourceInfo,
        val contexts: List<Any>,
    )

    class AttachedWebView(val webView: WebView, val origins: Set<String>, val jsSettings: HeapJsSettings)

    /** Sources added and not removed, by name. */
    val sources: MutableMap<String, Source> = linkedMapOf()
    val trackedEvents: MutableList<Pair<String, Map<String, Any>>> = mutableListOf()
    val interactions: MutableList<Interaction> = mutableListOf()
    val attachedWebViews: MutableList<AttachedWebView> = mutableListOf()

    var environmentId: String? = null
        private set
    var identity: String? = null
        private set
    var options: Options? = null
        private set
    val isRecording: Boolean
        get() = options != null

    /** A new session starts with each recording; null while not recording. */
    var sessionId: String? = null
        private set

    fun startRecording(context: Context, environmentId: String, options: Options = Options()) {
        this.environmentId = environmentId
        this.options = options
        // Sources are not told of the new session here, whereas Heap's core calls their
        // onSessionStart.
        sessionId = UUID.randomUUID().toString()
        runBlocking { sources.values.forEach { it.onStartRecording(options) } }
    }

    fun stopRecording() {
        options = null
        sessionId = null
        runBlocking { sources.values.forEach { it.onStopRecording() } }
    }

    /** A source added while recording gets the running recording's options at once. */
    fun addSource(source: Source, isDefault: Boolean) {
        sources[source.name] = source
        options?.let { runBlocking { source.onStartRecording(it) } }
    }

    fun removeSource(name: String) {
        sources.remove(name)
    }

    fun track(event: String, properties: Map<String, Any>) {
        if (isRecording) trackedEvents += event to properties
    }

    fun trackInteraction(
        interactionType: InteractionType,
        followers: List<NodeInfo>,
        opaqueId: String?,
        sourceInfo: SourceInfo,
        extra: Any?,
        contexts: List<Any>,
    ) {
        if (isRecording) interactions += Interaction(interactionType, followers, sourceInfo, contexts)
    }

    fun identify(identity: String) {
        this.identity = identity
    }

    fun resetIdentity() {
        identity = null
    }

    fun attachWebView(webView: WebView, origins: Set<String>, jsSettings: HeapJsSettings) {
        attachedWebViews += AttachedWebView(webView, origins, jsSettings)
    }
}
