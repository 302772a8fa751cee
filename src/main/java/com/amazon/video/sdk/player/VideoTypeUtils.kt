package com.amazon.video.sdk.player

import com.amazon.avod.media.playback.ContentType
import com.amazon.avod.util.Preconditions2
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableBiMap
import com.google.common.collect.ImmutableMap
import com.google.common.collect.ImmutableSet

/**
 * Provide an immutable map from the framework7 version of ContentType to this Chrysalis package local version of VideoType.
 */
private val PLAYERS_CONTENT_TYPES = Preconditions2.checkFullKeyMappingWithBlacklist(
        ContentType::class.java, ImmutableBiMap.of(
            ContentType.Feature, VideoType.VOD,
            ContentType.Trailer, VideoType.Trailer,
            ContentType.LiveStreaming, VideoType.Live
        ),
        ImmutableSet.of(
            ContentType.External
        )
)

/**
 * Provide an immutable map from this Chrysalis package local version of VideoType to the framework7 version of ContentType.
 */
private val PLAYERS_CONTENT_TYPES_INVERSE : Map<VideoType, ContentType> = ImmutableMap.Builder<VideoType, ContentType>().putAll(PLAYERS_CONTENT_TYPES.inverse()).build()

/**
 * Convert a Chrysalis package local version of the VideoType into a framework7 version of ContentType.
 */
fun toPlayersContentType(videoType: VideoType): ContentType {
    Preconditions.checkNotNull(videoType, "videoType")
    // Any VideoType outside the three mapped ones falls back to Feature. ContentType.External is
    // left out of the forward map, so no VideoType ever converts to it.
    return PLAYERS_CONTENT_TYPES_INVERSE[videoType] ?: ContentType.Feature
}
