/*
 * Maps upcoming stream card events to followed-list binder events. A stream click and a remind
 * click each pass the schedule model and the adapter position through.
 */
package tv.twitch.android.feature.followed

import tv.twitch.android.shared.upcoming.streams.UpcomingStreamRecyclerItem

private object UpcomingStreamEventMapper : (UpcomingStreamRecyclerItem.UpcomingStreamEvent) -> FollowedListAdapterBinder.Event? {
    /**
     * Any other event type maps to null instead of to a binder event.
     */
    override fun invoke(upcomingStreamEvent: UpcomingStreamRecyclerItem.UpcomingStreamEvent): FollowedListAdapterBinder.Event? =
        when (upcomingStreamEvent) {
            is UpcomingStreamRecyclerItem.UpcomingStreamEvent.StreamClicked -> FollowedListAdapterBinder.Event.UpcomingStreamClicked(
                upcomingStreamEvent.model,
                upcomingStreamEvent.adapterPosition)
            is UpcomingStreamRecyclerItem.UpcomingStreamEvent.RemindClicked -> FollowedListAdapterBinder.Event.UpcomingStreamReminderClicked(
                upcomingStreamEvent.model,
                upcomingStreamEvent.adapterPosition
            )
            else -> null
        }
}
