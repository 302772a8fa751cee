/*
 * Dagger modules for the two schedule bottom sheets. Each module supplies its fragment as the
 * FragmentResultPublisher for that sheet's results. The segment sheet's module also turns the
 * fragment's arguments into a typed bundle.
 */
package tv.twitch.android.feature.schedule.management.impl.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.feature.schedule.management.impl.bottomsheet.EditScheduleSegmentBottomSheetFragment
import tv.twitch.android.feature.schedule.management.impl.bottomsheet.ScheduleMoreOptionsBottomSheetFragment
import tv.twitch.android.models.profile.ScheduleSegmentItem

@Module
class ScheduleMoreOptionsBottomSheetFragmentModule {
    @Provides
    fun provideResultPublisher(
        fragment: ScheduleMoreOptionsBottomSheetFragment
    ): FragmentResultPublisher<ScheduleMoreOptionsBottomSheetFragment.FragmentResult> = fragment
}

@Module
class EditScheduleSegmentBottomSheetFragmentModule {
    @Provides
    fun provideResultPublisher(
        fragment: EditScheduleSegmentBottomSheetFragment
    ): FragmentResultPublisher<EditScheduleSegmentBottomSheetFragment.FragmentResult> = fragment

    @Provides
    fun provideArguments(fragment: EditScheduleSegmentBottomSheetFragment): EditScheduleSegmentBottomSheetFragment.FragmentArgumentsBundle {
        // arguments is null when the fragment was not made through create; checkNotNull then
        // throws IllegalStateException with the given message while the graph is being injected. A
        // missing key fails the same way.
        val args = fragment.arguments
        return EditScheduleSegmentBottomSheetFragment.FragmentArgumentsBundle(
            scheduleId = checkNotNull(args?.getString("scheduleId")) { "Must open the segment sheet with a schedule" },
            segmentItem = checkNotNull(args?.getParcelable<ScheduleSegmentItem>("scheduleSegmentItem")) {
                "Must open the segment sheet with a segment"
            }
        )
    }
}
