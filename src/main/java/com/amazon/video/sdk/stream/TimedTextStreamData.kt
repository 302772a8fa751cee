/*
 * Immutable value implementation of [TimedTextStream], used inside the SDK.
 */
package com.amazon.video.sdk.stream

/**
 * The label is null when none is given.
 */
internal data class TimedTextStreamData(
    override val id: String,
    override val language: String,
    override val type: TimedTextType,
    override val subtype: TimedTextSubtype,
    override val matcher: TimedTextStreamMatcher,
    override val label: String? = null
) : TimedTextStream
