package co.belvirex.commondomain.customblock

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * One custom block variable: the [key] it has in the page's variables and its value, null until
 * known. Subclasses keep the value current between activate and deactivate.
 */
abstract class VariableStateFlow<T>(val key: String) {

    /**
     * Starts null, so readers see the value as unknown until a subclass sets it.
     */
    protected val mutableVariable: MutableStateFlow<T?> = MutableStateFlow(null)

    /**
     * Read-only view of the value; only subclasses can change it.
     */
    val variable: StateFlow<T?> = mutableVariable.asStateFlow()

    open fun activate() {}

    open fun deactivate() {}
}
