package com.amazon.video.sdk.player

/** Output volume of the player, from 0 (muted) to 1. */
interface VolumeFeature {
    var volume: Float
    var muted: Boolean
}
