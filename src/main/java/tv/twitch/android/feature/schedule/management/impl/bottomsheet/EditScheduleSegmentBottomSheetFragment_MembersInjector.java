/*
 * Assigns a given EditScheduleSegmentBottomSheetPresenter to the bottom sheet fragment's presenter
 * field through one static method; the caller supplies the presenter.
 */
package tv.twitch.android.feature.schedule.management.impl.bottomsheet;

import dagger.MembersInjector;

public final class EditScheduleSegmentBottomSheetFragment_MembersInjector implements MembersInjector<EditScheduleSegmentBottomSheetFragment> {
    public static void injectPresenter(EditScheduleSegmentBottomSheetFragment editScheduleSegmentBottomSheetFragment, EditScheduleSegmentBottomSheetPresenter editScheduleSegmentBottomSheetPresenter) {
        editScheduleSegmentBottomSheetFragment.presenter = editScheduleSegmentBottomSheetPresenter;
    }
}
