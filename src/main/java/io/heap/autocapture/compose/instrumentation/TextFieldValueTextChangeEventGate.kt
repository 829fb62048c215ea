package io.heap.autocapture.compose.instrumentation

import androidx.compose.runtime.RecomposeScope
import androidx.compose.ui.text.input.TextFieldValue

import java.util.WeakHashMap

/**
 * A decorator-style wrapper for a String typed TextChangeEventGate. TextFieldValueTextChangeEventGate
 * is responsible for keeping track of the most recent input TextFieldValue for a given text input
 * composable for the purposes of parsing the text and delegating resulting string equality checks
 * to the delegate String text-change event gate.
 */
class TextFieldValueTextChangeEventGate(private val stringTextChangeEventGate: TextChangeEventGate<String>) :
    TextChangeEventGate<TextFieldValue> {
    /**
     * A map of recompose scopes to the most recent text value for the given
     * text input composable. Used to vet against incoming text values when executing the
     * shouldFireEvent method to determine whether a text change event should be fired for the
     * given text input composable.
     */
    val recomposeScopeToMostRecentTextMap = WeakHashMap<RecomposeScope, String>()

    /**
     * Specifically for the TextFieldValue-typed text change event gate, a method used to register
     * the initial TextFieldValue String text value for a given text input composable, if none is
     * registered yet. This guarantees that we will have a baseline text value for comparison
     * when a text change is ultimately triggered.
     */
    fun registerInitialTextFieldValueString(
        recomposeScope: RecomposeScope,
        textFieldValue: String
    ) {
        // A scope that already has a value keeps it, so later registrations cannot overwrite a
        // newer text with an initial one.
        if (recomposeScopeToMostRecentTextMap[recomposeScope] == null) {
            recomposeScopeToMostRecentTextMap[recomposeScope] = textFieldValue
        }
    }

    /**
     * A method used to determine whether a text change event should be fired for a given text
     * input composable.
     *
     * Returns false when no text value has been recorded yet for the recompose scope.
     *
     * Returns true when the text field value string differs from the most recent string text value
     * AND the delegated String text-change event gate determines that an event
     * should be fired for the given recompose scope, timestamp, and text.
     *
     * @param recomposeScope the recompose scope in which the text change event we are currently
     * capturing occurred.
     * @param currentTimeMs the time at which the text change event we are currently capturing occurred.
     * @param currentTextValue the text field value at the time at which the text change event we
     * are currently capturing occurred.
     *
     * @return true when the text change event should be fired, false otherwise.
     */
    override fun shouldFireEvent(
        recomposeScope: RecomposeScope,
        currentTimeMs: Long,
        currentTextValue: TextFieldValue
    ): Boolean {
        // get the previously recorded text for this recompose scope.
        val mostRecentStringValue = recomposeScopeToMostRecentTextMap[recomposeScope]
        // Only the text is compared, so selection or composition changes with equal text never
        // fire.
        val currentStringValue = currentTextValue.text

        // update the most recent value...
        recomposeScopeToMostRecentTextMap[recomposeScope] = currentStringValue

        // No text was recorded for this recompose scope before this call.
        if (mostRecentStringValue == null) {
            // The first call for a scope only records a baseline; that initial value never fires
            // an event.
            return false
        }

        // The delegate is consulted only when the text actually differs, so unchanged text never
        // updates its batch window.
        return mostRecentStringValue != currentStringValue && this.stringTextChangeEventGate.shouldFireEvent(
            recomposeScope,
            currentTimeMs,
            currentStringValue
        )
    }
}
