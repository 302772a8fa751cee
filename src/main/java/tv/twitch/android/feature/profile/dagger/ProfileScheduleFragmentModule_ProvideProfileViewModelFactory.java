/*
 * Offers one static call that asks a ProfileScheduleFragmentModule for the view model of a given
 * ProfileScheduleFragment and turns a null result into a NullPointerException. It holds no fields,
 * so the module and fragment are passed in on each call.
 */
package tv.twitch.android.feature.profile.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.feature.profile.ProfileFragmentsViewModel;
import tv.twitch.android.feature.profile.schedule.ProfileScheduleFragment;

public final class ProfileScheduleFragmentModule_ProvideProfileViewModelFactory implements Factory<ProfileFragmentsViewModel> {
    public static ProfileFragmentsViewModel provideProfileViewModel(ProfileScheduleFragmentModule instance, ProfileScheduleFragment profileScheduleFragment) {
        return Preconditions.checkNotNullFromProvides(instance.provideProfileViewModel(profileScheduleFragment));
    }
}
