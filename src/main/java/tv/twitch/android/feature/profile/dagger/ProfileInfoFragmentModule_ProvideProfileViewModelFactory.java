/*
 * Offers one static call that asks a ProfileInfoFragmentModule for the view model of a given
 * ProfileInfoFragment and turns a null result into a NullPointerException. It holds no fields, so
 * both inputs come in on every call.
 */
package tv.twitch.android.feature.profile.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.feature.profile.ProfileFragmentsViewModel;
import tv.twitch.android.feature.profile.about.ProfileInfoFragment;

public final class ProfileInfoFragmentModule_ProvideProfileViewModelFactory implements Factory<ProfileFragmentsViewModel> {
    public static ProfileFragmentsViewModel provideProfileViewModel(ProfileInfoFragmentModule instance, ProfileInfoFragment profileInfoFragment) {
        return Preconditions.checkNotNullFromProvides(instance.provideProfileViewModel(profileInfoFragment));
    }
}
