/*
 * Pairs a schedule segment with its creator's display data; each instance gets a fresh random
 * trackingId unless one is passed.
 */
package tv.twitch.android.shared.schedule.pub

import java.util.UUID
import tv.twitch.android.models.profile.ScheduleSegmentItem

data class ScheduleDetailResponse(
    val profileScheduleItem: ScheduleSegmentItem,
    val profileImageUrl: String?,
    val displayName: String,
    val login: String,
    val creatorColorInt: Int?,
    private val creatorId: String,
    val trackingId: String = UUID.randomUUID().toString()
)
