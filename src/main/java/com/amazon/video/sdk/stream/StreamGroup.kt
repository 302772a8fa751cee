/*
 * Holds file-private default values for stream index, track group, subtype and language.
 */
package com.amazon.video.sdk.stream

private const val NO_INDEX = ""

private const val DEFAULT_STREAM_INDEX = 0

private const val NO_TRACK_GROUP = ""

private const val NO_SUBTYPE = ""

private const val DEFAULT_LANGUAGE_CODE = "default"
