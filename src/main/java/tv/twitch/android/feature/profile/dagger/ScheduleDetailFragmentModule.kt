/*
 * Provides the schedule detail screen with its segment id and a Calendar from
 * Calendar.getInstance(), which holds the current time.
 */
package tv.twitch.android.feature.profile.dagger

import dagger.Module
import dagger.Provides
import java.util.Calendar
import javax.inject.Named
import tv.twitch.android.feature.profile.schedule.DependencyConstants
import tv.twitch.android.feature.profile.schedule.ScheduleDetailFragment

@Module
class ScheduleDetailFragmentModule {

    @Provides
    @Named(DependencyConstants.SCHEDULE_SEGMENT_ID)
    fun provideScheduleId(fragment: ScheduleDetailFragment): String {
        // error() throws IllegalStateException when the fragment has no arguments or no
        // "scheduleId" string.
        return fragment.arguments?.getString("scheduleId") ?: error("ScheduleId must be non-null")
    }

    @Provides
    fun provideCalendar(): Calendar {
        return Calendar.getInstance()
    }
}
