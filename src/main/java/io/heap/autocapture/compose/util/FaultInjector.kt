/*
 * Defines the contract for a test harness that injects deliberate failures, along with a catalogue
 * of the fault kinds it understands. The companion keeps at most one registered injector in shared
 * static state. It forwards enable and load requests to that injector, so callers elsewhere never
 * need a reference to it. Implementations are handed a Type through load, and inject is the entry
 * point for delivering a fault of a given Type. The interface itself does not fix any required
 * order between enable, load and inject.
 */
package io.heap.autocapture.compose.util

/** A user provided validation harness, used to inject purposeful failures into the session replay unit under test */
@Suppress("TooManyFunctions")
public interface FaultInjector {

    /** Send injected faults to this [FaultInjector] */
    fun inject(type: Type)

    /** Enable this [FaultInjector] */
    public fun enable()

    /** Load the provided [Type] into this [FaultInjector] */
    fun load(faultType: Type)

    /** The types of fault injection that can be loaded into a [FaultInjector] */
    enum class Type(val faultName: String) {
        // Each constant carries its faultName explicitly rather than deriving it from the enum
        // name, so renaming a constant leaves its faultName unchanged, and anything matching by
        // string must use faultName. Most constants come in pairs whose second member adds a
        // job_runner variant, for example COMPOSE_START_DEFAULTS_GROUP_FAULT and
        // COMPOSE_START_DEFAULTS_GROUP_JOB_RUNNER_FAULT. The four modifier entries and the five
        // listener wrapper entries have no such partner.
        COMPOSE_START_RESTART_GROUP_GENERAL_FAULT("compose_start_restart_group_general_fault"),
        COMPOSE_START_RESTART_GROUP_GENERAL_JOB_RUNNER_FAULT("compose_start_restart_group_general_job_runner_fault"),
        COMPOSE_START_RESTART_GROUP_TEXT_STRING_FAULT("compose_start_restart_group_text_string_fault"),
        COMPOSE_START_RESTART_GROUP_TEXT_STRING_JOB_RUNNER_FAULT("compose_start_restart_group_text_string_job_runner_fault"),
        COMPOSE_START_RESTART_GROUP_TEXT_ANNOTATED_STRING_FAULT("compose_start_restart_group_text_annotated_string_fault"),
        COMPOSE_START_RESTART_GROUP_TEXT_ANNOTATED_STRING_JOB_RUNNER_FAULT("compose_start_restart_group_text_annotated_string_job_runner_fault"),
        COMPOSE_START_RESTART_GROUP_CONTENT_DESCRIPTION_FAULT("compose_start_restart_group_content_description_fault"),
        COMPOSE_START_RESTART_GROUP_CONTENT_DESCRIPTION_JOB_RUNNER_FAULT("compose_start_restart_group_content_description_job_runner_fault"),
        COMPOSE_START_RESTART_GROUP_LAMBDA_FAULT("compose_start_restart_group_lambda_fault"),
        COMPOSE_START_RESTART_GROUP_LAMBDA_JOB_RUNNER_FAULT("compose_start_restart_group_lambda_job_runner_fault"),
        COMPOSE_START_DEFAULTS_GROUP_FAULT("compose_start_defaults_group_fault"),
        COMPOSE_START_DEFAULTS_GROUP_JOB_RUNNER_FAULT("compose_start_defaults_group_job_runner_fault"),
        COMPOSE_BEFORE_SKIP_TO_GROUP_FAULT("compose_before_skip_to_group_end_fault"),
        COMPOSE_BEFORE_SKIP_TO_GROUP_JOB_RUNNER_FAULT("compose_before_skip_to_group_end_job_runner_fault"),
        COMPOSE_AFTER_SKIP_TO_GROUP_FAULT("compose_after_skip_to_group_end_fault"),
        COMPOSE_AFTER_SKIP_TO_GROUP_JOB_RUNNER_FAULT("compose_after_skip_to_group_end_job_runner_fault"),
        COMPOSE_END_DEFAULTS_GROUP_FAULT("compose_end_defaults_group_fault"),
        COMPOSE_END_DEFAULTS_GROUP_JOB_RUNNER_FAULT("compose_end_defaults_group_job_runner_fault"),
        COMPOSE_END_RESTART_GROUP_GENERAL_FAULT("compose_end_restart_group_general_fault"),
        COMPOSE_END_RESTART_GROUP_GENERAL_JOB_RUNNER_FAULT("compose_end_restart_group_general_job_runner_fault"),
        COMPOSE_END_RESTART_GROUP_LAMBDA_FAULT("compose_end_restart_group_lambda_fault"),
        COMPOSE_END_RESTART_GROUP_LAMBDA_JOB_RUNNER_FAULT("compose_end_restart_group_lambda_job_runner_fault"),
        COMPOSE_REMEMBER_COMPOSITION_CONTEXT_FAULT("compose_remember_composition_context_fault"),
        COMPOSE_REMEMBER_COMPOSITION_CONTEXT_JOB_RUNNER_FAULT("compose_remember_composition_context_job_runner_fault"),
        COMPOSE_REGISTER_COMPOSER_FAULT("compose_register_composer_fault"),
        COMPOSE_REGISTER_COMPOSER_JOB_RUNNER_FAULT("compose_register_composer_job_runner_fault"),
        MODIFIER_INSTRUMENT_CLICKABLE_XHW0XAI_FAULT("modifier_instrument_clickable_XHw0xAI_fault"),
        MODIFIER_INSTRUMENT_CLICKABLE_O2VRCR0_FAULT("modifier_instrument_clickable_O2vRcR0_fault"),
        MODIFIER_INSTRUMENT_TOGGLEABLE_XHW0XAI_FAULT("modifier_instrument_toggleable_XHw0xAI_fault"),
        MODIFIER_INSTRUMENT_TOGGLEABLE_O2VRCR0_FAULT("modifier_instrument_toggleable_O2vRcR0_fault"),
        ON_CLICK_LISTENER_WRAPPER_FAULT("on_click_listener_wrapper_fault"),
        ON_CHECKED_CHANGE_LISTENER_WRAPPER_FAULT("on_checked_change_listener_wrapper_fault"),
        ON_VALUE_CHANGE_BOOLEAN_LISTENER_WRAPPER_FAULT("on_value_change_boolean_listener_wrapper_fault"),
        ON_VALUE_CHANGE_STRING_LISTENER_WRAPPER_FAULT("on_value_change_string_listener_wrapper_fault"),
        ON_VALUE_CHANGE_TEXT_FIELD_VALUE_LISTENER_WRAPPER_FAULT("on_value_change_text_field_value_listener_wrapper_fault"),
        RECEIVE_USER_INTERACTION_FAULT("receive_user_interaction_fault"),
        RECEIVE_USER_INTERACTION_JOB_RUNNER_FAULT("receive_user_interaction_job_runner_fault"),
    }

    /**
     * Companion state is process-wide and holds a single injector. Assigning registeredInjector
     * again replaces the previous one, so only the latest registration receives enable and load
     * calls.
     */
    public companion object {
        /** The injector that is registered and needs to be informed, if any. */
        internal var registeredInjector: FaultInjector? = null

        /** Informs the registered FaultInjector to enable its fault injection */
        @JvmStatic
        fun enableFaultInjector() {
            // Because of the safe call, invoking this before any injector is registered does
            // nothing instead of throwing. @JvmStatic lets Java callers invoke it directly on
            // FaultInjector.
            registeredInjector?.enable()
        }

        /** Informs the registered FaultInjector to load its syringe with the given [FaultInjector.Type]  */
        @JvmStatic
        fun loadSyringe(faultType: FaultInjector.Type) {
            // The Type is passed straight to the registered injector and nothing is stored here. A
            // load issued while registeredInjector is null is therefore dropped, and an injector
            // registered later never sees it.
            registeredInjector?.load(faultType)
        }
    }
}
