/*
 * Assigns a given ScheduleMoreOptionsBottomSheetPresenter to the more-options bottom sheet
 * fragment's presenter field through one static method; the caller supplies it.
 */
package tv.twitch.android.feature.schedule.management.impl.bottomsheet;

import dagger.MembersInjector;

public final class ScheduleMoreOptionsBottomSheetFragment_MembersInjector implements MembersInjector<ScheduleMoreOptionsBottomSheetFragment> {
    public static void injectPresenter(ScheduleMoreOptionsBottomSheetFragment scheduleMoreOptionsBottomSheetFragment, ScheduleMoreOptionsBottomSheetPresenter scheduleMoreOptionsBottomSheetPresenter) {
        scheduleMoreOptionsBottomSheetFragment.presenter = scheduleMoreOptionsBottomSheetPresenter;
    }
}
