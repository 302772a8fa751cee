/*
 * Provides the schedule management fragment's arguments and tracking values: a constant screen
 * name, plus medium and content read from the arguments.
 */
package tv.twitch.android.feature.schedule.management.impl.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.feature.schedule.management.impl.ScheduleManagementFragment

@Module(includes = [ScheduleManagementEventModule::class])
class ScheduleManagementFragmentModule {

    @Provides
    fun provideBundle(fragment: ScheduleManagementFragment): Bundle {
        // Falling back to an empty Bundle means absent medium or content keys simply yield null
        // from the tracking providers.
        return fragment.arguments ?: Bundle()
    }

    @Named("screenName")
    @Provides
    fun provideTrackingScreenName(bundle: Bundle): String = "my_schedule"

    @Named("medium")
    @Provides
    fun provideTrackingMedium(bundle: Bundle): String? = bundle.getString("medium")

    @Named("content")
    @Provides
    fun provideTrackingContent(bundle: Bundle): String? = bundle.getString("content")

}
