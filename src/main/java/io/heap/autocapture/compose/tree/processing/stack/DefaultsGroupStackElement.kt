/*
 * Marks a defaults group; adds nothing to the skippable base.
 */
package io.heap.autocapture.compose.tree.processing.stack

internal class DefaultsGroupStackElement(origSize: Int) : SkippableGroupStackElement(origSize = origSize)
