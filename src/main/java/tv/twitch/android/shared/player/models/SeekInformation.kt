/*
 * Mutable record of one seek: depart and target times, video duration, start time, a nullable end
 * time, and trigger.
 */
package tv.twitch.android.shared.player.models

import tv.twitch.android.models.player.SeekTrigger

data class SeekInformation constructor(
    var seekDepartTimeMs: Long,
    var seekTargetTimeMs: Long,
    private var videoDuration: Long,
    var seekStartTimeMs: Long,
    private var seekEndTimeMs: Long? = null,
    val seekTrigger: SeekTrigger = SeekTrigger.UNSPECIFIED
)
