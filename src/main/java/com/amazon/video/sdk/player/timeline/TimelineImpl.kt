/*
 * Builds a Timeline of TimelineItems from the active VideoPresentation and its AdPlan.
 * updateTimeline picks a path: live streams get one open-ended feature item, and other content is
 * cut into alternating feature and ad items by walking the ad breaks in the order the plan lists
 * them. Each item carries two clocks: content-relative start and end times, and internal absolute
 * times that include all ad time inserted before it.
 */
package com.amazon.video.sdk.player.timeline

import com.amazon.avod.media.ads.AdPlan
import com.amazon.avod.media.playback.VideoPresentation
import com.amazon.video.sdk.player.timeline.metadata.AdMetadataData

/**
 * Wrapper for the list of TimelineItems
 *
 */
public data class TimelineImpl(
    override val items: List<TimelineItem> = emptyList()
) : Timeline {

    public companion object {
        /**
         * Clip-relative start for every ad item, and the starting value of the feature cursors.
         */
        const val AD_CLIP_START_TIME_MS = 0L
        /**
         * Helper function to convert the ad plan and presentation into Timeline.
         */
        internal fun updateTimeline(
            presentation: VideoPresentation?,
            adPlan: AdPlan
        ): Timeline {
            // A null presentation yields an empty timeline; the AdPlan is only read on the feature
            // path.
            return presentation?.let { activePresentation ->
                if (activePresentation.specification.isLiveStream) {
                    updateLiveTimeline(activePresentation)
                } else {
                    updateFeatureTimeline(adPlan, activePresentation)
                }
            } ?: TimelineImpl()
        }

        /**
         * Handles resolving [TimelineItem] for FEATURE [ContentType]
         */
        private fun updateFeatureTimeline(
            adPlan: AdPlan,
            activePresentation: VideoPresentation
        ): TimelineImpl {
            val timelineItems = mutableListOf<TimelineItem>()

            // Read once, so every ad item in this timeline shares the same countdown flag.
            val isCountdownTimerEnabled = adPlan.showCountdownTimer()
            val featureContentInfo =
                ContentInfoData(
                    titleId = activePresentation.specification.titleId,
                    contentType = ContentType.FEATURE,
                )

            // previousEndTime is the absolute end of the last break, and previousEndTimeOffset is
            // that break's content-relative start; together they mark where the next feature
            // segment begins.
            var previousEndTime = AD_CLIP_START_TIME_MS
            var previousEndTimeOffset = AD_CLIP_START_TIME_MS
            // Running sum of clip durations across all breaks, not reset per break, so each ad's
            // metadata gets the total up to and including that clip.
            var totalAdBreakDuration = 0L

            // Content-only length; e.g. 60000 ms of video plus one 10000 ms break gives
            // totalDurationMs 70000.
            val videoDurationMs = activePresentation.player.duration
            // Absolute end of the content, grown by every ad break inserted before it
            var totalDurationMs = videoDurationMs

            adPlan.breaks.forEach { adBreak ->
                val startTimeOffset = adBreak.relativeStartTime.totalMilliseconds
                val absoluteAdBreakStartTime = adBreak.absoluteStartTime.totalMilliseconds
                val adBreakDuration = adBreak.duration.totalMilliseconds

                val prevAdBreakEndTimeOffset =
                    absoluteAdBreakStartTime + adBreakDuration

                // A feature segment is added only if there is content before this break, so a
                // pre-roll at absolute 0 adds no empty leading item.
                if (absoluteAdBreakStartTime > previousEndTime) {
                    timelineItems.add(
                        TimelineItemData(
                            startTime = previousEndTimeOffset,
                            endTime = startTimeOffset,
                            contentInfo = featureContentInfo,
                            absoluteStartTime = previousEndTime,
                            absoluteEndTime = absoluteAdBreakStartTime
                        )
                    )
                }

                totalDurationMs += adBreakDuration

                // Position inside the current break, so clips sit back to back from the break's
                // absolute start.
                var currentClipOffset = AD_CLIP_START_TIME_MS

                adBreak.clips.forEach { adClip ->
                    val durationMillis = adClip.duration.totalMilliseconds

                    val absoluteAdClipStartTime = absoluteAdBreakStartTime + currentClipOffset
                    val absoluteAdClipEndTime = absoluteAdClipStartTime + durationMillis

                    totalAdBreakDuration += durationMillis

                    val adMetadata =
                        AdMetadataData(
                            isCountdownTimerEnabled,
                            adClip.adSkipInfo?.offsetDuration,
                            adClip.adSkipInfo?.isShowTimer,
                            adClip.infoUrl,
                            adClip.extensions,
                            totalAdBreakDuration
                        )

                    val adContentInfo =
                        ContentInfoData(
                            titleId = adClip.adId ?: "",
                            contentType = ContentType.ADVERTISEMENT,
                            metadata = adMetadata
                        )

                    // Ad items use clip-relative times from 0 to the clip duration, while their
                    // absolute times place them on the full timeline.
                    timelineItems.add(
                        TimelineItemData(
                            startTime = AD_CLIP_START_TIME_MS,
                            endTime = durationMillis,
                            contentInfo = adContentInfo,
                            absoluteStartTime = absoluteAdClipStartTime,
                            absoluteEndTime = absoluteAdClipEndTime
                        )
                    )

                    currentClipOffset += durationMillis
                }

                // E.g. a break at relative 30000 and absolute 30000 lasting 10000 ms leaves offset
                // 30000 and absolute end 40000 for the next segment.
                previousEndTimeOffset = startTimeOffset
                previousEndTime = prevAdBreakEndTimeOffset
            }

            // Adds the trailing feature segment; with the mid-roll example it spans relative 30000
            // to 60000 and absolute 40000 to 70000. A break ending at or after the grown total
            // adds no tail.
            if (previousEndTime < totalDurationMs) {
                timelineItems.add(
                    TimelineItemData(
                        startTime = previousEndTimeOffset,
                        endTime = videoDurationMs,
                        contentInfo = featureContentInfo,
                        absoluteStartTime = previousEndTime,
                        absoluteEndTime = totalDurationMs
                    )
                )
            }

            return TimelineImpl(timelineItems)
        }

        /**
         * Handles resolving [TimelineItem] for live streams
         */
        private fun updateLiveTimeline(activePresentation: VideoPresentation): TimelineImpl {
            val timelineItems = mutableListOf<TimelineItem>()

            val cdvrTimelineItemTimeUnit = TimeUnit.EPOCH_MILLIS

            // Live content gets a single feature item in epoch milliseconds, with null start and
            // end times, and ad breaks are not read.
            timelineItems.add(
                TimelineItemData(
                    timeUnit = cdvrTimelineItemTimeUnit,
                    startTime = null,
                    endTime = null,
                    contentInfo = ContentInfoData(
                        titleId = activePresentation.specification.titleId,
                        contentType = ContentType.FEATURE,
                    )
                )
            )

            return TimelineImpl(timelineItems)
        }
    }
}
