/*
 * Immutable value holding a session id, user id and optional identity.
 */
package io.heap.core.api.model

public data class SessionMetadata(public val sessionId: String, public val userId: String, public val identity: String?)
