/*
 * Events from a schedule segment view; the only one is a click carrying the tapped segment's
 * model.
 */
package tv.twitch.android.feature.schedule.management.impl.adapter

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.models.profile.ScheduleSegmentItem

sealed class ScheduleSegmentEvent : ViewDelegateEvent {
    data class OnSegmentClicked(val segmentModel: ScheduleSegmentItem) : ScheduleSegmentEvent()
}
