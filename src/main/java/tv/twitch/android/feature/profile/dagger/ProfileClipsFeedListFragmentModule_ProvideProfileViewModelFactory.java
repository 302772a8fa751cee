/*
 * Builds a ProfileFragmentsViewModel for a ProfileClipsFeedListFragment by delegating to the
 * module. get() takes the fragment from its provider on each call and passes it, with the stored
 * module, to the static provideProfileViewModel.
 */
package tv.twitch.android.feature.profile.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import tv.twitch.android.feature.profile.ProfileClipsFeedListFragment;
import tv.twitch.android.feature.profile.ProfileFragmentsViewModel;

public final class ProfileClipsFeedListFragmentModule_ProvideProfileViewModelFactory implements Factory<ProfileFragmentsViewModel> {
    private final ProfileClipsFeedListFragmentModule module;
    /**
     * Read once per get() call, so each view model is built from whatever fragment the provider
     * returns at that moment.
     */
    private final Provider<ProfileClipsFeedListFragment> profileClipsFeedListFragmentProvider;

    public ProfileClipsFeedListFragmentModule_ProvideProfileViewModelFactory(ProfileClipsFeedListFragmentModule module, Provider<ProfileClipsFeedListFragment> profileClipsFeedListFragmentProvider) {
        this.module = module;
        this.profileClipsFeedListFragmentProvider = profileClipsFeedListFragmentProvider;
    }

    @Override
    public ProfileFragmentsViewModel get() {
        return provideProfileViewModel(this.module, this.profileClipsFeedListFragmentProvider.get());
    }

    public static ProfileFragmentsViewModel provideProfileViewModel(ProfileClipsFeedListFragmentModule instance, ProfileClipsFeedListFragment profileClipsFeedListFragment) {
        // A null result from the module becomes a NullPointerException here rather than being
        // passed on to the caller.
        return Preconditions.checkNotNullFromProvides(instance.provideProfileViewModel(profileClipsFeedListFragment));
    }
}
