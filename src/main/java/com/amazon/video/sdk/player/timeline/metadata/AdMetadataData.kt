/*
 * Carries ad metadata for the AdMetadata interface, adding an ad offset in milliseconds.
 */
package com.amazon.video.sdk.player.timeline.metadata

import com.amazon.avod.ads.api.Extension
import com.google.common.collect.Lists

/**
 * The defaults show the countdown timer and have no skip offset or click-through, empty extensions
 * and zero offset.
 */
data class AdMetadataData(
        override val showCountdownTimer: Boolean = true,
        override val skipOffset: Long? = null,
        override val showSkipCountdownTimer: Boolean? = null,
        override val clickThroughUri: String? = null,
        override val extensions: List<Extension> = Lists.newArrayList(),
        val offsetInMs: Long = 0
) : AdMetadata
