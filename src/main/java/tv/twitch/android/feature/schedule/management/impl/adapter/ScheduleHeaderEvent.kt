/*
 * Events a schedule header item sends up: closing the item at a position, or ending vacation mode.
 */
package tv.twitch.android.feature.schedule.management.impl.adapter

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

sealed class ScheduleHeaderEvent : ViewDelegateEvent {
    data class CloseHeaderItem(val absoluteAdapterPosition: Int) : ScheduleHeaderEvent()
    object VacationModeTurnedOff : ScheduleHeaderEvent()
}
