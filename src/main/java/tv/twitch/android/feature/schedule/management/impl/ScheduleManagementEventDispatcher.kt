/*
 * Relays schedule change events from the code that pushes them to every observer. As a singleton
 * bound to both the consumer and updater interfaces, it gives both sides one shared dispatcher.
 */
package tv.twitch.android.feature.schedule.management.impl

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.schedule.management.pub.ScheduleManagementEvent
import tv.twitch.android.feature.schedule.management.pub.ScheduleManagementEventConsumer
import tv.twitch.android.feature.schedule.management.pub.ScheduleManagementEventUpdater

/**
 * One instance per app, so the segment editor's updates reach the schedule list's presenter.
 */
@Singleton
class ScheduleManagementEventDispatcher @Inject constructor() :
    ScheduleManagementEventConsumer, ScheduleManagementEventUpdater {

    /**
     * BUFFER keeps events for an observer that has not yet requested them, instead of dropping
     * them.
     */
    private val eventDispatcher = EventDispatcher<ScheduleManagementEvent>(BackpressureStrategy.BUFFER)

    override fun observeEvents(): Flowable<ScheduleManagementEvent> = eventDispatcher.eventObserver()

    override fun pushUpdateEvent(event: ScheduleManagementEvent) {
        eventDispatcher.pushEvent(event)
    }
}
