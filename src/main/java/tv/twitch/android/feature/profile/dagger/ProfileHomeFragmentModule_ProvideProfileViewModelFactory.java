/*
 * Offers one static call that asks a ProfileHomeFragmentModule for the view model of a given
 * ProfileHomeFragment and turns a null result into a NullPointerException. It holds no fields, so
 * both inputs are passed on every call.
 */
package tv.twitch.android.feature.profile.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.feature.profile.ProfileFragmentsViewModel;
import tv.twitch.android.feature.profile.home.ProfileHomeFragment;

public final class ProfileHomeFragmentModule_ProvideProfileViewModelFactory implements Factory<ProfileFragmentsViewModel> {
    public static ProfileFragmentsViewModel provideProfileViewModel(ProfileHomeFragmentModule instance, ProfileHomeFragment profileHomeFragment) {
        return Preconditions.checkNotNullFromProvides(instance.provideProfileViewModel(profileHomeFragment));
    }
}
