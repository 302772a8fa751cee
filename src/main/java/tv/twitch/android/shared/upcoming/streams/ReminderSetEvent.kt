/*
 * Event raised when a reminder is tapped, carrying the schedule segment id and its reminder flag.
 */
package tv.twitch.android.shared.upcoming.streams

sealed class ReminderSetEvent {
    data class OnReminderClicked(val segmentId: String, val hasReminder: Boolean) : ReminderSetEvent()
}
