/*
 * Supplies the edit-segment dialog's Dagger bindings from its launch arguments: the arguments
 * Bundle, the parcelled segment item wrapped in Optional, the required schedule id, and a fixed
 * category selector scope. The event bindings come from the included
 * ScheduleManagementEventModule.
 */
package tv.twitch.android.feature.schedule.management.impl.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.feature.schedule.management.impl.segment.EditScheduleSegmentFragment
import tv.twitch.android.models.CategorySelectorScope
import tv.twitch.android.models.profile.ScheduleSegmentItem
import tv.twitch.android.util.Optional

@Module(includes = [ScheduleManagementEventModule::class])
class EditScheduleSegmentFragmentModule {

    @Provides
    fun provideArgs(fragment: EditScheduleSegmentFragment): Bundle {
        // An empty Bundle stands in when no arguments were set, so the other providers can read
        // keys without a null check.
        return fragment.arguments ?: Bundle()
    }

    @Provides
    fun provideOptionalSegment(args: Bundle): Optional<ScheduleSegmentItem> {
        val segment: ScheduleSegmentItem? = args.getParcelable("scheduleSegmentItem")
        return Optional.of(segment)
    }

    @Provides
    @Named("scheduleId")
    fun provideScheduleId(args: Bundle): String {
        // checkNotNull throws IllegalStateException with this message when the key is absent,
        // failing injection instead of passing on a null id.
        return checkNotNull(args.getString("scheduleId")) {
            "Must launch Edit Schedule from a valid schedule"
        }
    }

    @Provides
    fun provideCategorySelectorScope(): CategorySelectorScope {
        return CategorySelectorScope.SCHEDULE_MANAGEMENT
    }

}
