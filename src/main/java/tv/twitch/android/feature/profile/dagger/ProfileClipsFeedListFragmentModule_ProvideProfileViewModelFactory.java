package tv.twitch.android.feature.profile.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.feature.profile.ProfileClipsFeedListFragment;
import tv.twitch.android.feature.profile.ProfileFragmentsViewModel;

public final class ProfileClipsFeedListFragmentModule_ProvideProfileViewModelFactory implements Factory<ProfileFragmentsViewModel> {
    public static ProfileFragmentsViewModel provideProfileViewModel(ProfileClipsFeedListFragmentModule instance, ProfileClipsFeedListFragment profileClipsFeedListFragment) {
        // A null result from the module throws a NullPointerException at this point, so callers
        // never receive a null view model.
        return Preconditions.checkNotNullFromProvides(instance.provideProfileViewModel(profileClipsFeedListFragment));
    }
}
