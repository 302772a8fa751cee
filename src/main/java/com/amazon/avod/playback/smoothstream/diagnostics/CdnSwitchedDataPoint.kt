package com.amazon.avod.playback.smoothstream.diagnostics

/**
 * A switch of the content's CDN, named by the CDN switched to.
 */
data class CdnSwitchedDataPoint(val newCdn: String)
