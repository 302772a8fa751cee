package tv.twitch.android.feature.profile.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.feature.profile.ProfileFragmentsViewModel;
import tv.twitch.android.feature.profile.chat.ChannelChatViewFragment;

public final class ChannelChatViewModule_ProvideProfileViewModelFactory implements Factory<ProfileFragmentsViewModel> {
    public static ProfileFragmentsViewModel provideProfileViewModel(ChannelChatViewModule instance, ChannelChatViewFragment viewFragment) {
        // If the module method returns null, this throws a NullPointerException here rather than
        // handing null to a consumer.
        return Preconditions.checkNotNullFromProvides(instance.provideProfileViewModel(viewFragment));
    }
}
