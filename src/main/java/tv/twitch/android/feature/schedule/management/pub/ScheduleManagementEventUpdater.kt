package tv.twitch.android.feature.schedule.management.pub

/**
 * Publishes a schedule change to the [ScheduleManagementEventConsumer]'s listeners.
 */
interface ScheduleManagementEventUpdater {
    fun pushUpdateEvent(event: ScheduleManagementEvent)
}
