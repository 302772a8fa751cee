package com.amazon.video.sdk.player

/** A feature that belongs to one [Player]. */
interface PlayerFeature
