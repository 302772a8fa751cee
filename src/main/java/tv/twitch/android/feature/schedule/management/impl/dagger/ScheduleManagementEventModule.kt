/*
 * Binds both schedule event interfaces to the one singleton dispatcher, so events pushed through
 * the updater reach everyone observing the consumer.
 */
package tv.twitch.android.feature.schedule.management.impl.dagger

import dagger.Binds
import dagger.Module
import tv.twitch.android.feature.schedule.management.impl.ScheduleManagementEventDispatcher
import tv.twitch.android.feature.schedule.management.pub.ScheduleManagementEventConsumer
import tv.twitch.android.feature.schedule.management.pub.ScheduleManagementEventUpdater

@Module
interface ScheduleManagementEventModule {
    @Binds
    fun bindEventConsumer(dispatcher: ScheduleManagementEventDispatcher): ScheduleManagementEventConsumer

    @Binds
    fun bindEventUpdater(dispatcher: ScheduleManagementEventDispatcher): ScheduleManagementEventUpdater
}
