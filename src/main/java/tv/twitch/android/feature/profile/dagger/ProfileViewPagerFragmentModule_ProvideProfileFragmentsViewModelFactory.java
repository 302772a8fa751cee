/*
 * Offers one static call that asks a ProfileViewPagerFragmentModule for the shared fragments view
 * model of a given ProfileViewPagerFragment. A null result from the module is turned into a
 * NullPointerException, and no state is kept between calls.
 */
package tv.twitch.android.feature.profile.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.feature.profile.ProfileFragmentsViewModel;
import tv.twitch.android.feature.profile.ProfileViewPagerFragment;

public final class ProfileViewPagerFragmentModule_ProvideProfileFragmentsViewModelFactory implements Factory<ProfileFragmentsViewModel> {
    public static ProfileFragmentsViewModel provideProfileFragmentsViewModel(ProfileViewPagerFragmentModule instance, ProfileViewPagerFragment profileViewPagerFragment) {
        return Preconditions.checkNotNullFromProvides(instance.provideProfileFragmentsViewModel(profileViewPagerFragment));
    }
}
