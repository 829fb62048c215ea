/*
 * Hooks Compose composer calls and UI listeners so that group starts and ends, default groups,
 * skips, child compositions and user interactions reach per-composition processors. Each
 * instrument or intercept function makes the real composer call in its usual place: before the
 * hook for starts, after it for ends, and between two hooks for skips. It then queues a job on a
 * shared runner that looks up the processors for the composer's composition and forwards the event
 * with the recompose scope captured at call time. Start and register hooks create a composition's
 * processor list on first sight, while skip, end, remember-context and unregister hooks require it
 * to exist already. Failures go to Bailer and fall back to plain Compose behaviour, and once
 * Bailer reports it has bailed, only the uninstrumented call or listener is used.
 */
package io.heap.autocapture.compose.instrumentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue

import io.heap.autocapture.compose.LocalHeapIgnore
import io.heap.autocapture.compose.tree.interfaces.ProcessableGroupCallProcessor
import io.heap.autocapture.compose.tree.processing.CompositionProcessableGroupCallProcessor
import io.heap.autocapture.compose.util.FaultInjector
import io.heap.core.api.model.InteractionType
import io.heap.core.common.bail.Bailer
import io.heap.core.common.util.JobRunnerService
import io.heap.core.logs.HeapLogger

import java.util.WeakHashMap

import kotlin.jvm.JvmStatic

/**
 * Contains the instrumentation logic for all compose lifecycle events.
 *
 * The core data structure underlying this class is [compositionToProcessorsMap], which maps each
 * composition to a list of corresponding processors. The map holds its keys weakly, so a
 * [Composition] that is no longer referenced can still be garbage collected.
 *
 * This map is populated through [getOrCreateProcessorsForComposition] and accessed through
 * [getProcessorsForComposition]. Take note, however, that [getProcessorsForComposition] will
 * throw if the composition does not exist in our map.
 *
 * We should always call instrumentation functions for nodes that share a parent composition
 * like so:
 *
 * 1) startRestartGroup\* [scope A]
 * 2) startRestartGroup\* [scope B]
 * 3) ...
 * 4) endRestartGroup [scope B]
 * 5) ...
 * 6) endRestartGroup [scope A]
 */
object HeapInstrumentation {

  /**
   * A `List` of all known [ProcessableGroupCallProcessor.Factory]. Each composition gets one
   * processor per factory.
   */
  internal val processorFactories: MutableList<ProcessableGroupCallProcessor.Factory> =
    mutableListOf(CompositionProcessableGroupCallProcessor.Factory())

  /**
   * Runs every processor update and trace log that the hooks below queue; the hooks capture values
   * on the calling thread and hand the rest to this runner. Within this object, the processor map
   * is read and written only from jobs passed here.
   */
  internal val executor = JobRunnerService()

  /**
   * Each composition currently processed and its corresponding processors, keyed weakly.
   */
  private val compositionToProcessorsMap = WeakHashMap<Composition, List<ProcessableGroupCallProcessor>>()

  /**
   * One instance is shared by every String value-change handler this object creates, rather than
   * one gate per listener.
   */
  private val stringTextChangeEventGate = StringTextChangeEventGate()
  /**
   * Built on the string gate, so TextFieldValue listeners and plain String listeners share the
   * same underlying string gate; each text field's initial text is registered with this gate
   * before its handler is made.
   */
  private val textFieldValueTextChangeEventGate = TextFieldValueTextChangeEventGate(stringTextChangeEventGate)

  /**
   * Strict lookup: it throws when no start or register hook has yet created processors for this
   * composition, so every hook that uses it depends on that call order. The exception message
   * carries only the composition's hash code.
   */
  internal fun getProcessorsForComposition(composition: Composition): List<ProcessableGroupCallProcessor> =
    compositionToProcessorsMap[composition] ?: throw IllegalStateException(
      "Missing restart group processor for composition: ${composition.hashCode()}"
    )

  /**
   * Lazy creation, used by the start, defaults and register hooks. The first call for a
   * composition builds one processor per factory, in the order of processorFactories, and stores
   * the list; later calls return that same list, so processor state persists across all groups of
   * one composition. With only the default factory, a new composition gets a one-element list.
   */
  private fun getOrCreateProcessorsForComposition(composition: Composition): List<ProcessableGroupCallProcessor> {
    return if (compositionToProcessorsMap.containsKey(composition)) {
      getProcessorsForComposition(composition)
    } else {
      // A factory added to processorFactories after this point affects only compositions first
      // seen later; existing lists are not rebuilt.
      val processors = processorFactories.map(ProcessableGroupCallProcessor.Factory::create)
      compositionToProcessorsMap[composition] = processors
      processors
    }
  }

  /**
   * Reads the composer's current recompose scope, which belongs to the innermost restart group
   * being composed. Throwing instead of returning null lets each caller's catch send a scope-less
   * call to Bailer.
   */
  @OptIn(InternalComposeApi::class)
  private fun Composer.recomposeScopeOrThrow(): RecomposeScope {
    return recomposeScope ?: throw IllegalStateException(
      "Missing current recompose scope for composer: ${hashCode()}."
    )
  }

  // region instrumentation: group

  /**
   * Called at the beginning of group call.
   *
   * See [Composer.startRestartGroup] for more information.
   */
  @JvmStatic
  fun instrumentStartRestartGroup(
    composer: Composer,
    key: Int,
    className: String,
    methodName: String,
  ): Composer {
    // The real group start happens before the try block, so composition proceeds even when
    // instrumentation fails. The scope is read from the returned composer because the new group's
    // scope becomes current only after this call.
    val restartComposer = composer.startRestartGroup(key)
    try {
      // Once Bailer reports it has bailed, all instrumentation is skipped and only the composer
      // call above and the return below remain.
      if (!Bailer.hasBailed()) {
        // When an injector is registered, it is invoked with this site's type; anything thrown
        // from it lands in the catch below like any other instrumentation failure.
        FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_START_RESTART_GROUP_GENERAL_FAULT)
        // Captured on the calling thread before the job is queued, so the job refers to this
        // group's scope no matter which group is current when the job runs.
        val recomposeScope = restartComposer.recomposeScopeOrThrow()

        executor.execute {
          FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_START_RESTART_GROUP_GENERAL_JOB_RUNNER_FAULT)
          HeapLogger.trace("(HeapInstrumentation) startRestartGroup called with key: $key. class = $className. method = $methodName. recompose scope = ${recomposeScope.hashCode()}.")

          // First sight of a composition creates its processors here; the later end and skip hooks
          // on the same composition rely on this.
          val processors = getOrCreateProcessorsForComposition(restartComposer.composition)
          // The positional nulls are the text, content description and redaction slots. This
          // general variant supplies none of them, and each variant below fills exactly one.
          processors.forEach { processor ->
            processor.afterStartRestartGroup(
              recomposeScope,
              className,
              methodName,
              null,
              null,
              null,
              key,
            )
          }
        }
      }
    } catch (death: ThreadDeath) {
      // ThreadDeath is rethrown so that a thread being stopped still stops; every other Throwable
      // is absorbed.
      throw death
    } catch (e: Throwable) {
      // The failure goes to Bailer instead of the caller, and the restart composer is returned
      // either way, so the group stays open for its matching end call.
      Bailer.bail(e)
    }
    return restartComposer
  }

  /**
   * Called at the beginning of group call for composables that set a `Text("string")`.
   *
   * See [Composer.startRestartGroup] for more information.
   */
  @JvmStatic
  fun instrumentStartRestartGroupWithTextString(
    composer: Composer,
    key: Int,
    className: String,
    methodName: String,
    text: String,
  ): Composer {
    // Same flow as the general start hook, except that the Text string is forwarded in the text
    // slot of afterStartRestartGroup.
    val restartComposer = composer.startRestartGroup(key)
    try {
      if (!Bailer.hasBailed()) {
        FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_START_RESTART_GROUP_TEXT_STRING_FAULT)
        val recomposeScope = restartComposer.recomposeScopeOrThrow()

        executor.execute {
          FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_START_RESTART_GROUP_TEXT_STRING_JOB_RUNNER_FAULT)
          HeapLogger.trace("(HeapInstrumentation) startRestartGroup called with key (text string): $key. class = $className. method = $methodName. text = $text. recompose scope = ${recomposeScope.hashCode()}.")

          val processors = getOrCreateProcessorsForComposition(restartComposer.composition)
          processors.forEach { processor ->
            processor.afterStartRestartGroup(
              recomposeScope,
              className,
              methodName,
              text,
              null,
              null,
              key,
            )
          }
        }
      }
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      Bailer.bail(e)
    }
    return restartComposer
  }

  /**
   * Called at the beginning of group call for composables that set a `Text(annotatedStringText)`.
   *
   * See [Composer.startRestartGroup] for more information.
   */
  @JvmStatic
  fun instrumentStartRestartGroupWithTextAnnotatedString(
    composer: Composer,
    key: Int,
    className: String,
    methodName: String,
    text: AnnotatedString,
  ): Composer {
    // Only the AnnotatedString's plain text reaches the processors; its spans and styles are not
    // forwarded.
    val restartComposer = composer.startRestartGroup(key)
    try {
      if (!Bailer.hasBailed()) {
        FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_START_RESTART_GROUP_TEXT_ANNOTATED_STRING_FAULT)
        val recomposeScope = restartComposer.recomposeScopeOrThrow()

        executor.execute {
          FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_START_RESTART_GROUP_TEXT_ANNOTATED_STRING_JOB_RUNNER_FAULT)
          HeapLogger.trace("(HeapInstrumentation) startRestartGroup called with key (text annotated string): $key. class = $className. method = $methodName. text = ${text.text}. recompose scope = ${recomposeScope.hashCode()}.")

          val processors = getOrCreateProcessorsForComposition(restartComposer.composition)
          processors.forEach { processor ->
            processor.afterStartRestartGroup(
              recomposeScope,
              className,
              methodName,
              text.text,
              null,
              null,
              key,
            )
          }
        }
      }
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      Bailer.bail(e)
    }
    return restartComposer
  }

  /**
   * Called at the beginning of group call for composables that set a content description.
   *
   * See [Composer.startRestartGroup] for more information.
   */
  @JvmStatic
  fun instrumentStartRestartGroupWithContentDescription(
    composer: Composer,
    key: Int,
    className: String,
    methodName: String,
    contentDescription: String?,
  ): Composer {
    // A null contentDescription is forwarded as is, so processors see the same null in that slot
    // as they do from the general hook.
    val restartComposer = composer.startRestartGroup(key)
    try {
      if (!Bailer.hasBailed()) {
        FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_START_RESTART_GROUP_CONTENT_DESCRIPTION_FAULT)
        val recomposeScope = restartComposer.recomposeScopeOrThrow()

        executor.execute {
          FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_START_RESTART_GROUP_CONTENT_DESCRIPTION_JOB_RUNNER_FAULT)
          HeapLogger.trace("(HeapInstrumentation) startRestartGroup called with key (contentDescription): $key. class = $className. method = $methodName contentDescription = $contentDescription. recompose scope = ${recomposeScope.hashCode()}.")

          val processors = getOrCreateProcessorsForComposition(restartComposer.composition)
          processors.forEach { processor ->
            processor.afterStartRestartGroup(
              recomposeScope,
              className,
              methodName,
              null,
              contentDescription,
              null,
              key,
            )
          }
        }
      }
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      Bailer.bail(e)
    }
    return restartComposer
  }

  /**
   * Called at the beginning of group call for composable lambdas.
   *
   * See [Composer.startRestartGroup] for more information.
   */
  @JvmStatic
  fun instrumentStartRestartGroupWithLambdaObject(
    composer: Composer,
    key: Int,
    block: Any?,
  ): Composer {
    // Lambda groups carry no class or method name, so the block overload of afterStartRestartGroup
    // is used, passing the lambda object itself (possibly null).
    val restartComposer = composer.startRestartGroup(key)
    try {
      if (!Bailer.hasBailed()) {
        FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_START_RESTART_GROUP_LAMBDA_FAULT)
        val recomposeScope = restartComposer.recomposeScopeOrThrow()

        executor.execute {
          FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_START_RESTART_GROUP_LAMBDA_JOB_RUNNER_FAULT)
          // Only the lambda's class name is logged, or null when block is null.
          HeapLogger.trace("(HeapInstrumentation) startRestartGroup called with key (lambda): $key. block = ${
            block?.javaClass?.name
          }. recompose scope = ${recomposeScope.hashCode()}.")

          val processors = getOrCreateProcessorsForComposition(restartComposer.composition)
          processors.forEach { processor ->
            processor.afterStartRestartGroup(
              recomposeScope,
              block,
              key,
            )
          }
        }
      }
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      Bailer.bail(e)
    }
    return restartComposer
  }

  /**
   * Called at the beginning of group call for composables that carry a redaction flag.
   *
   * See [Composer.startRestartGroup] for more information.
   */
  @JvmStatic
  fun instrumentStartRestartGroupHeapRedact(
    composer: Composer,
    key: Int,
    className: String,
    methodName: String,
    redact: Boolean,
  ): Composer {
    val restartComposer = composer.startRestartGroup(key)
    try {
      if (!Bailer.hasBailed()) {
        // This site reuses the general start types for the injector, so an injected failure here
        // looks the same as one in the general hook.
        FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_START_RESTART_GROUP_GENERAL_FAULT)
        val recomposeScope = restartComposer.recomposeScopeOrThrow()

        executor.execute {
          FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_START_RESTART_GROUP_GENERAL_JOB_RUNNER_FAULT)
          HeapLogger.trace("(HeapInstrumentation) startRestartGroup called with key: $key. class = $className. method = $methodName. redact = $redact. recompose scope = ${recomposeScope.hashCode()}.")

          val processors = getOrCreateProcessorsForComposition(restartComposer.composition)
          // The redaction flag fills the third optional slot, while text and content description
          // stay null.
          processors.forEach { processor ->
            processor.afterStartRestartGroup(
              recomposeScope,
              className,
              methodName,
              null,
              null,
              redact,
              key,
            )
          }
        }
      }
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      Bailer.bail(e)
    }
    return restartComposer
  }

  /**
   * Called when default group starts.
   */
  @JvmStatic
  fun instrumentStartDefaults(composer: Composer, className: String, methodName: String) {
    // startDefaults returns nothing, so the scope is read from the same composer; that is the
    // enclosing restart group's scope, since a defaults group opens no scope of its own.
    composer.startDefaults()
    try {
      if (!Bailer.hasBailed()) {
        FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_START_DEFAULTS_GROUP_FAULT)
        val recomposeScope = composer.recomposeScopeOrThrow()

        executor.execute {
          FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_START_DEFAULTS_GROUP_JOB_RUNNER_FAULT)
          HeapLogger.trace("(HeapInstrumentation) startDefaults called. class = $className. method = $methodName. recompose scope = ${recomposeScope.hashCode()}.")

          // Uses the creating lookup, so a defaults group seen before any restart group of its
          // composition still gets processors.
          val processors = getOrCreateProcessorsForComposition(composer.composition)
          processors.forEach { processor ->
            processor.afterStartDefaultsGroup()
          }
        }
      }
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      Bailer.bail(e)
    }
  }

  /**
   * Called when the group skips to the end.
   *
   * See [Composer.skipToGroupEnd] for more information.
   */
  @JvmStatic
  fun instrumentSkipToGroupEnd(composer: Composer, className: String, methodName: String) {
    // The first hook runs before the composer skips, while the group's contents have not yet been
    // passed over, and reads the scope at that point.
    try {
      if (!Bailer.hasBailed()) {
        FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_BEFORE_SKIP_TO_GROUP_FAULT)
        val recomposeScope = composer.recomposeScopeOrThrow()

        executor.execute {
          FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_BEFORE_SKIP_TO_GROUP_JOB_RUNNER_FAULT)
          HeapLogger.trace("(HeapInstrumentation) skipToGroupEnd started. class = $className. method = $methodName. recompose scope = ${recomposeScope.hashCode()}.")

          // Strict lookup: the enclosing start hook must already have created processors for this
          // composition.
          val processors = getProcessorsForComposition(composer.composition)
          processors.forEach { processor ->
            processor.beforeSkipToGroupEnd(recomposeScope)
          }
        }
      }
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      Bailer.bail(e)
    }

    // Keeping skipToGroupEnd outside both try blocks means the skip happens even when either hook
    // fails or after bailing.
    composer.skipToGroupEnd() // IMPORTANT! Don't change the call order!

    try {
      if (!Bailer.hasBailed()) {
        FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_AFTER_SKIP_TO_GROUP_FAULT)
        // The scope is read again after skipping rather than reused, so the after hook gets
        // whatever scope is current once the skip has finished.
        val recomposeScope = composer.recomposeScopeOrThrow()

        executor.execute {
          FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_AFTER_SKIP_TO_GROUP_JOB_RUNNER_FAULT)

          val processors = getProcessorsForComposition(composer.composition)
          processors.forEach { processor ->
            processor.afterSkipToGroupEnd(recomposeScope)
          }

          // This trace is logged after the processors run, unlike the other hooks, so it marks the
          // end of the skip in the log.
          HeapLogger.trace("(HeapInstrumentation) skipToGroupEnd ended. class = $className. method = $methodName. recompose scope = ${recomposeScope.hashCode()}.")
        }
      }
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      Bailer.bail(e)
    }
  }

  /**
   * Called when the default group ends.
   */
  @JvmStatic
  fun instrumentEndDefaults(composer: Composer, className: String, methodName: String) {
    // Processors are told before the defaults group closes, and endDefaults sits after the try so
    // that the group closes even if the hook fails.
    try {
      if (!Bailer.hasBailed()) {
        FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_END_DEFAULTS_GROUP_FAULT)
        val recomposeScope = composer.recomposeScopeOrThrow()

        executor.execute {
          FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_END_DEFAULTS_GROUP_JOB_RUNNER_FAULT)
          HeapLogger.trace("(HeapInstrumentation) endDefaults called. class = $className. method = $methodName. recompose scope = ${recomposeScope.hashCode()}.")

          // Creating lookup, matching instrumentStartDefaults, so a defaults pair works without a
          // prior restart-group entry.
          val processors = getOrCreateProcessorsForComposition(composer.composition)
          processors.forEach { processor ->
            processor.beforeEndDefaultsGroup()
          }
        }
      }
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      Bailer.bail(e)
    }
    composer.endDefaults()
  }

  /**
   * Called at the end of the group call.
   *
   * See [Composer.endRestartGroup] for more information.
   */
  @JvmStatic
  fun instrumentEndRestartGroup(composer: Composer, className: String, methodName: String): ScopeUpdateScope? {
    // The scope is read before endRestartGroup, while this group's scope is still current; once
    // the composer ends the group, it no longer reports that scope.
    try {
      if (!Bailer.hasBailed()) {
        FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_END_RESTART_GROUP_GENERAL_FAULT)
        val recomposeScope = composer.recomposeScopeOrThrow()

        executor.execute {
          FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_END_RESTART_GROUP_GENERAL_JOB_RUNNER_FAULT)
          HeapLogger.trace("(HeapInstrumentation) endRestartGroup called. class = $className. method = $methodName. recompose scope = ${recomposeScope.hashCode()}.")

          // Strict lookup: this call pairs with a start hook on the same composition, following
          // the nesting order in the class comment.
          val processors = getProcessorsForComposition(composer.composition)
          processors.forEach { processor ->
            processor.beforeEndRestartGroup(recomposeScope)
          }
        }
      }
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      Bailer.bail(e)
    }
    // The composer's result is returned unchanged, including null, so callers register their
    // restart lambda exactly as they would without instrumentation.
    return composer.endRestartGroup()
  }

  /**
   * Called at the end of the group call for composable lambdas.
   *
   * See [Composer.endRestartGroup] for more information.
   */
  @JvmStatic
  fun instrumentEndRestartGroupWithLambdaObject(composer: Composer, block: Any?): ScopeUpdateScope? {
    // Lambda counterpart of instrumentEndRestartGroup: processors get the same
    // beforeEndRestartGroup call, and block is used only in the trace.
    try {
      if (!Bailer.hasBailed()) {
        FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_END_RESTART_GROUP_LAMBDA_FAULT)
        val recomposeScope = composer.recomposeScopeOrThrow()

        executor.execute {
          FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_END_RESTART_GROUP_LAMBDA_JOB_RUNNER_FAULT)
          HeapLogger.trace("(HeapInstrumentation) endRestartGroup called (lambda): block = ${block?.javaClass?.name}. recompose scope = ${recomposeScope.hashCode()}.")

          val processors = getProcessorsForComposition(composer.composition)
          processors.forEach { processor ->
            processor.beforeEndRestartGroup(recomposeScope)
          }
        }
      }
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      Bailer.bail(e)
    }
    return composer.endRestartGroup()
  }

  /**
   * Remembers the current composition context and associates it with the current recompose scope.
   */
  @JvmStatic
  @Composable
  fun instrumentRememberCompositionContext(): CompositionContext {
    // The context is created before any hook work, so the caller gets it even when instrumentation
    // fails or has been disabled.
    val context = rememberCompositionContext()
    // Read inside this composable, so its recompose scope is that of the composable that called
    // rememberCompositionContext.
    val composer = currentComposer
    try {
      if (!Bailer.hasBailed()) {
        FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_REMEMBER_COMPOSITION_CONTEXT_FAULT)
        val recomposeScope = composer.recomposeScopeOrThrow()

        executor.execute {
          FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_REMEMBER_COMPOSITION_CONTEXT_JOB_RUNNER_FAULT)
          HeapLogger.trace("(HeapInstrumentation) instrumentRememberCompositionContext called. recompose scope = ${recomposeScope.hashCode()}. composition context = ${context.hashCode()}.")

          // Strict lookup: the calling composable's start hook must already have created
          // processors for this composition.
          val processors = getProcessorsForComposition(composer.composition)
          processors.forEach { processor ->
            processor.associateCompositionContextWithComposition(context, recomposeScope)
          }
        }
      }
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      Bailer.bail(e)
    }
    return context
  }

  /**
   * Takes a child composition's composer and the parent context it registers with. The child's
   * processors are created here if needed, so a subcomposition is known before its first group
   * starts, and each processor records the parent context.
   */
  @JvmStatic
  fun interceptRegisterComposer(compositionContext: CompositionContext, composer: Composer) {
    try {
      if (!Bailer.hasBailed()) {
        FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_REGISTER_COMPOSER_FAULT)

        executor.execute {
          FaultInjector.registeredInjector?.inject(FaultInjector.Type.COMPOSE_REGISTER_COMPOSER_JOB_RUNNER_FAULT)
          HeapLogger.trace("(HeapInstrumentation) interceptRegisterComposer called. composition context = ${compositionContext.hashCode()}.")

          // Keyed by the child composer's composition, not by anything belonging to the parent.
          val processors = getOrCreateProcessorsForComposition(composer.composition)
          processors.forEach { processor ->
            processor.associateChildCompositionWithParent(compositionContext)
          }
        }
      }
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      Bailer.bail(e)
    }
  }

  /**
   * Reverse of the register hook, using the strict lookup, so the child composition must have been
   * registered or started before. No injector site is placed here.
   */
  @JvmStatic
  fun interceptUnregisterComposer(compositionContext: CompositionContext, composer: Composer) {
    try {
      if (!Bailer.hasBailed()) {
        executor.execute {
          HeapLogger.trace("(HeapInstrumentation) interceptUnregisterComposer called. composition context = ${compositionContext.hashCode()}.")

          val processors = getProcessorsForComposition(composer.composition)
          processors.forEach { processor ->
            processor.unassociateChildCompositionWithParent()
          }
        }
      }
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      Bailer.bail(e)
    }
  }

  // endregion

  // region instrumentation: modifier

  internal fun Modifier.instrumentModifierClickableInternal(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
  ): Modifier {
    // After bailing, the plain clickable is returned with the same arguments, so the element
    // behaves as if this wrapper were absent.
    if (Bailer.hasBailed()) {
      return this.clickable(enabled = enabled, onClickLabel = onClickLabel, role = role, onClick = onClick)
    }
    return try {
      FaultInjector.registeredInjector?.inject(FaultInjector.Type.MODIFIER_INSTRUMENT_CLICKABLE_XHW0XAI_FAULT)
      // composed defers building the real modifier until the element is composed, where
      // ClickableModifierFunction is invoked with the factory's Modifier receiver; the try here
      // covers only creating the composed wrapper.
      this.composed { ClickableModifierFunction(enabled, onClickLabel, role, onClick)(this) }
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      Bailer.bail(e)
      // On failure, the plain clickable is used, so the click still works.
      this.clickable(enabled = enabled, onClickLabel = onClickLabel, role = role, onClick = onClick)
    }
  }

  /**
   * Overload for callers that supply their own interaction source and indication; both pass
   * through unchanged on every path.
   */
  internal fun Modifier.instrumentModifierClickableInternal(
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
  ): Modifier {
    if (Bailer.hasBailed()) {
      return this.clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = onClick,
      )
    }
    return try {
      FaultInjector.registeredInjector?.inject(FaultInjector.Type.MODIFIER_INSTRUMENT_CLICKABLE_O2VRCR0_FAULT)
      this.composed {
        ClickableWithIndicationModifierFunction(interactionSource, indication, enabled, onClickLabel, role, onClick)(this)
      }
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      Bailer.bail(e)
      this.clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = onClick,
      )
    }
  }

  /**
   * Toggle counterpart of the clickable wrapper, with the same bail, composed and fallback paths,
   * and value and onValueChange passed through.
   */
  internal fun Modifier.instrumentModifierToggleableInternal(
    value: Boolean,
    enabled: Boolean = true,
    role: Role? = null,
    onValueChange: (Boolean) -> Unit,
  ): Modifier {
    if (Bailer.hasBailed()) {
      return this.toggleable(value = value, enabled = enabled, role = role, onValueChange = onValueChange)
    }
    return try {
      FaultInjector.registeredInjector?.inject(FaultInjector.Type.MODIFIER_INSTRUMENT_TOGGLEABLE_XHW0XAI_FAULT)
      this.composed { ToggleableModifierFunction(value, enabled, role, onValueChange)(this) }
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      Bailer.bail(e)
      this.toggleable(value = value, enabled = enabled, role = role, onValueChange = onValueChange)
    }
  }

  /**
   * Toggleable overload for a caller-supplied interaction source and indication, which are
   * forwarded on every path.
   */
  internal fun Modifier.instrumentModifierToggleableInternal(
    value: Boolean,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    enabled: Boolean = true,
    role: Role? = null,
    onValueChange: (Boolean) -> Unit,
  ): Modifier {
    if (Bailer.hasBailed()) {
      return this.toggleable(
        value = value,
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        role = role,
        onValueChange = onValueChange,
      )
    }
    return try {
      FaultInjector.registeredInjector?.inject(FaultInjector.Type.MODIFIER_INSTRUMENT_TOGGLEABLE_O2VRCR0_FAULT)
      this.composed {
        ToggleableWithIndicationModifierFunction(value, interactionSource, indication, enabled, role, onValueChange)(this)
      }
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      Bailer.bail(e)
      this.toggleable(
        value = value,
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        role = role,
        onValueChange = onValueChange,
      )
    }
  }
  // endregion

  // region instrumentation: on-click listener wrapper

  internal fun wrapOnClick(
    composer: Composer,
    isModifierListener: Boolean,
    interactionType: InteractionType,
    ignore: Boolean,
    onClick: () -> Unit,
  ): () -> Unit {
    // Both early returns hand back the caller's lambda itself, so a bailed or ignored listener is
    // not wrapped at all.
    if (Bailer.hasBailed()) {
      return onClick
    }
    // ignore comes from the caller; the button wrappers below pass LocalHeapIgnore.current.
    if (ignore) {
      return onClick
    }
    return try {
      // Any failure while building the handler, including a missing recompose scope, falls back to
      // the unwrapped listener.
      unsafeWrapOnClick(composer, isModifierListener, interactionType, onClick)
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      Bailer.bail(e)
      onClick
    }
  }

  /**
   * Wraps [onClick] so that each invocation is reported along with its composition and recompose scope.
   */
  @Suppress("NOTHING_TO_INLINE")
  private inline fun unsafeWrapOnClick(
    composer: Composer,
    isModifierListener: Boolean,
    interactionType: InteractionType,
    noinline onClick: () -> Unit,
  ): () -> Unit {
    FaultInjector.registeredInjector?.inject(FaultInjector.Type.ON_CLICK_LISTENER_WRAPPER_FAULT)
    // Composition and scope are captured at wrap time, during composition, because the handler
    // runs later from input events, when no composer is active.
    val composition = composer.composition
    val recomposeScope = composer.recomposeScopeOrThrow()
    return UnsafeClickHandler(onClick, composition, recomposeScope, isModifierListener, interactionType)
  }
  // endregion

  // region instrumentation: check-change listener wrapper

  internal fun wrapOnCheckedChange(
    composer: Composer,
    isModifierListener: Boolean,
    interactionType: InteractionType,
    ignore: Boolean,
    onCheckedChange: (Boolean) -> Unit,
  ): (Boolean) -> Unit {
    // Same bail and ignore shortcuts as wrapOnClick, applied to check-change listeners.
    if (Bailer.hasBailed()) {
      return onCheckedChange
    }
    if (ignore) {
      return onCheckedChange
    }
    return try {
      unsafeWrapOnCheckedChange(composer, isModifierListener, interactionType, onCheckedChange)
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      Bailer.bail(e)
      onCheckedChange
    }
  }

  /**
   * Wraps [onCheckedChange] so that each invocation is reported along with its composition and recompose scope.
   */
  @Suppress("NOTHING_TO_INLINE")
  private inline fun unsafeWrapOnCheckedChange(
    composer: Composer,
    isModifierListener: Boolean,
    interactionType: InteractionType,
    noinline onCheckedChange: (Boolean) -> Unit,
  ): (Boolean) -> Unit {
    FaultInjector.registeredInjector?.inject(FaultInjector.Type.ON_CHECKED_CHANGE_LISTENER_WRAPPER_FAULT)
    val composition = composer.composition
    val recomposeScope = composer.recomposeScopeOrThrow()
    return UnsafeCheckedChangeHandler(onCheckedChange, composition, recomposeScope, isModifierListener, interactionType)
  }
  // endregion

  // region instrumentation: on-value-change listener wrapper
  internal fun wrapOnValueChangeBoolean(
    composer: Composer,
    isModifierListener: Boolean,
    interactionType: InteractionType,
    ignore: Boolean,
    onValueChange: (Boolean) -> Unit,
  ): (Boolean) -> Unit {
    if (Bailer.hasBailed()) {
      return onValueChange
    }
    if (ignore) {
      return onValueChange
    }
    return try {
      FaultInjector.registeredInjector?.inject(FaultInjector.Type.ON_VALUE_CHANGE_BOOLEAN_LISTENER_WRAPPER_FAULT)
      // The cast to (Any?) -> Unit is unchecked and succeeds because function type parameters are
      // erased at runtime. Boolean listeners get no gate, hence the null. Value-change handlers
      // take the scope before the composition, the reverse of the click and check-change handlers.
      @Suppress("UNCHECKED_CAST")
      BooleanValueChangeHandler(
        onValueChange as (Any?) -> Unit,
        null,
        composer.recomposeScopeOrThrow(),
        composer.composition,
        isModifierListener,
        interactionType,
      )
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      Bailer.bail(e)
      onValueChange
    }
  }

  internal fun wrapOnValueChangeString(
    composer: Composer,
    isModifierListener: Boolean,
    interactionType: InteractionType,
    ignore: Boolean,
    onValueChange: (String) -> Unit,
  ): (String) -> Unit {
    if (Bailer.hasBailed()) {
      return onValueChange
    }
    if (ignore) {
      return onValueChange
    }
    return try {
      FaultInjector.registeredInjector?.inject(FaultInjector.Type.ON_VALUE_CHANGE_STRING_LISTENER_WRAPPER_FAULT)
      // Every String listener gets the shared stringTextChangeEventGate, cast to the Any? form the
      // handler accepts.
      @Suppress("UNCHECKED_CAST")
      StringValueChangeHandler(
        onValueChange as (Any?) -> Unit,
        stringTextChangeEventGate as TextChangeEventGate<Any?>,
        composer.recomposeScopeOrThrow(),
        composer.composition,
        isModifierListener,
        interactionType,
      )
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      Bailer.bail(e)
      onValueChange
    }
  }

  /**
   * Unlike the other wrappers, this one also takes the field's current text, which is recorded
   * against the composable's recompose scope in the TextFieldValue gate before wrapping.
   */
  internal fun wrapOnValueChangeTextFieldValue(
    composer: Composer,
    isModifierListener: Boolean,
    interactionType: InteractionType,
    ignore: Boolean,
    onValueChange: (TextFieldValue) -> Unit,
    initialText: String,
  ): (TextFieldValue) -> Unit {
    if (Bailer.hasBailed()) {
      return onValueChange
    }
    if (ignore) {
      return onValueChange
    }
    return try {
      FaultInjector.registeredInjector?.inject(FaultInjector.Type.ON_VALUE_CHANGE_TEXT_FIELD_VALUE_LISTENER_WRAPPER_FAULT)

      // Once we wrap TextFieldValue, we need to work with its raw string text.
      textFieldValueTextChangeEventGate.registerInitialTextFieldValueString(
        composer.recomposeScopeOrThrow(),
        initialText,
      )

      // The handler receives the same gate that just recorded initialText; both calls read the
      // same current recompose scope.
      @Suppress("UNCHECKED_CAST")
      TextFieldValueChangeHandler(
        onValueChange as (Any?) -> Unit,
        textFieldValueTextChangeEventGate as TextChangeEventGate<Any?>,
        composer.recomposeScopeOrThrow(),
        composer.composition,
        isModifierListener,
        interactionType,
      )
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      Bailer.bail(e)
      onValueChange
    }
  }

  /**
   * Wraps [onValueChange] so that each invocation is reported along with its composition and recompose scope.
   */
  @Suppress("NOTHING_TO_INLINE")
  private inline fun <reified T> unsafeWrapOnValueChange(
    composer: Composer,
    isModifierListener: Boolean,
    interactionType: InteractionType,
    noinline onValueChange: (T) -> Unit,
    textChangeEventGate: TextChangeEventGate<T>? = null,
  ): (T) -> Unit {
    // Captured once at wrap time, so every later invocation of the returned lambda logs these same
    // values.
    val composition = composer.composition
    val recomposeScope = composer.recomposeScopeOrThrow()
    // The returned lambda calls the original listener synchronously first and then queues only a
    // trace job, so the listener's effect does not wait on the runner. The reified T supplies the
    // value type name that is logged.
    return { value ->
      onValueChange(value)
      executor.execute {
        HeapLogger.trace("(HeapInstrumentation) onValueChange invoked. value type = ${T::class.java.name}. interaction type = $interactionType. modifier listener = $isModifierListener. text change gate = ${textChangeEventGate?.hashCode()}. composition = ${composition.hashCode()}. recompose scope = ${recomposeScope.hashCode()}.")
      }
    }
  }
  // endregion
}

/**
 * What the bytecode step puts in place of `Modifier.clickable(enabled, onClickLabel, role, onClick)`.
 */
fun Modifier.instrumentModifierClickable(
  enabled: Boolean = true,
  onClickLabel: String? = null,
  role: Role? = null,
  onClick: () -> Unit,
): Modifier = with(HeapInstrumentation) { instrumentModifierClickableInternal(enabled, onClickLabel, role, onClick) }

/**
 * What the bytecode step puts in place of a Material3 `Button` call. The click is reported for the
 * button, this wrapper's first restart-group child.
 */
@Composable
fun Material3ButtonHeapWrapper(
  onClick: () -> Unit,
  modifier: Modifier,
  enabled: Boolean,
  shape: Shape,
  colors: ButtonColors,
  elevation: ButtonElevation,
  border: BorderStroke?,
  content: @Composable RowScope.() -> Unit,
) {
  // currentComposer here is this wrapper's own composer, so wrapOnClick captures the wrapper's
  // recompose scope. LocalHeapIgnore.current decides whether Button gets the original onClick
  // unchanged, and all other arguments pass through as given.
  Button(
    onClick = HeapInstrumentation.wrapOnClick(currentComposer, false, InteractionType.CLICK, LocalHeapIgnore.current, onClick),
    modifier = modifier,
    enabled = enabled,
    shape = shape,
    colors = colors,
    elevation = elevation,
    border = border,
    content = content,
  )
}

/**
 * What the bytecode step puts in place of a Material3 `OutlinedButton` call.
 */
@Composable
fun Material3OutlinedButtonHeapWrapper(
  onClick: () -> Unit,
  modifier: Modifier,
  enabled: Boolean,
  shape: Shape,
  colors: ButtonColors,
  elevation: ButtonElevation,
  border: BorderStroke,
  content: @Composable RowScope.() -> Unit,
) {
  // Same click wrapping as the Button wrapper, with InteractionType.CLICK and the ignore flag from
  // LocalHeapIgnore; only the composable called differs, and it takes a non-null border.
  OutlinedButton(
    onClick = HeapInstrumentation.wrapOnClick(currentComposer, false, InteractionType.CLICK, LocalHeapIgnore.current, onClick),
    modifier = modifier,
    enabled = enabled,
    shape = shape,
    colors = colors,
    elevation = elevation,
    border = border,
    content = content,
  )
}
