package com.amazon.video.sdk

/** Advertising settings the player sends with its ad requests. */
interface AdConfig {
    val advertisingId: String
    val optOut: Boolean
}
