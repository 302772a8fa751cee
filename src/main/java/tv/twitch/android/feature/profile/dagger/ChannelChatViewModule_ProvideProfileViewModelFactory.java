/*
 * Supplies a ProfileFragmentsViewModel by fetching the ChannelChatViewFragment from its provider
 * and passing it to the module's provideProfileViewModel method. get() does the fetch, while the
 * static method does the call and the null check, so it can be used without a factory instance.
 */
package tv.twitch.android.feature.profile.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import tv.twitch.android.feature.profile.ProfileFragmentsViewModel;
import tv.twitch.android.feature.profile.chat.ChannelChatViewFragment;

public final class ChannelChatViewModule_ProvideProfileViewModelFactory implements Factory<ProfileFragmentsViewModel> {
    private final ChannelChatViewModule module;

    private final Provider<ChannelChatViewFragment> viewFragmentProvider;

    public ChannelChatViewModule_ProvideProfileViewModelFactory(ChannelChatViewModule module, Provider<ChannelChatViewFragment> viewFragmentProvider) {
        this.module = module;
        this.viewFragmentProvider = viewFragmentProvider;
    }

    @Override
    public ProfileFragmentsViewModel get() {
        return provideProfileViewModel(module, viewFragmentProvider.get());
    }
    public static ProfileFragmentsViewModel provideProfileViewModel(ChannelChatViewModule instance, ChannelChatViewFragment viewFragment) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // callers never receive null.
        return Preconditions.checkNotNullFromProvides(instance.provideProfileViewModel(viewFragment));
    }
}
