package tv.twitch.android.feature.schedule.management.pub

import io.reactivex.Flowable

/**
 * Schedule changes made on another screen (a segment added or edited), for the schedule list.
 */
interface ScheduleManagementEventConsumer {
    fun observeEvents(): Flowable<ScheduleManagementEvent>
}
