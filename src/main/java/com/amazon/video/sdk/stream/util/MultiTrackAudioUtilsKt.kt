/*
 * Builds one AudioStream per audio track metadata entry, keeping list order, each holding an id,
 * language, parsed AudioType, a matcher of those two and the display name.
 */
@file:JvmName("MultiTrackAudioUtilsKt")

package com.amazon.video.sdk.stream.util

import com.amazon.avod.content.urlvending.AudioTrackMetadata
import com.amazon.avod.util.DLog
import com.amazon.video.sdk.stream.AudioStream
import com.amazon.video.sdk.stream.AudioStreamData
import com.amazon.video.sdk.stream.AudioStreamMatcher
import com.amazon.video.sdk.stream.AudioType
import com.google.common.collect.ImmutableList

fun ImmutableList<AudioTrackMetadata>.generateAudioStreamsList(): List<AudioStream> {
    val audioStreams = mutableListOf<AudioStream>()
    forEach {
        val language = it.languageCode
        val audioType = AudioType.from(it.subtype)
        // Passing the whole list lets a track without its own id use its list position as the
        // index suffix.
        val streamId = MultiTrackAudioUtils.getAudioTrackId(it, this)
        val audioStreamMatcher = AudioStreamMatcher(language, audioType)
        val displayName = it.displayName
        val audioStreamData = AudioStreamData(streamId, language, audioType, audioStreamMatcher, displayName)
        DLog.logf("Found audio language %s and type %s", audioStreamData.language, audioStreamData.type)
        audioStreams.add(audioStreamData)
    }

    // The copy is immutable, so callers cannot change the returned list.
    return ImmutableList.copyOf(audioStreams)
}
