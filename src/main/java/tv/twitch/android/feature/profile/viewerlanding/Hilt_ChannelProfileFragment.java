package tv.twitch.android.feature.profile.viewerlanding;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import javax.inject.Inject;
import javax.inject.Provider;
import tv.twitch.android.core.fragments.TwitchDaggerFragment;
import tv.twitch.android.core.user.TwitchAccountManager;
import tv.twitch.android.feature.profile.pub.ProfileApi;
import tv.twitch.android.shared.analytics.LatencyTracker;
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker;

/**
 * Hilt's generated base of {@link ChannelProfileFragment}, written by hand (see
 * Hilt_TwitchHiltFragment): members are injected through the app's dagger-android injector when the
 * fragment attaches, and its view model is made with a saved state handle that holds the
 * fragment's arguments, as Hilt's view model factory does.
 */
public abstract class Hilt_ChannelProfileFragment extends TwitchDaggerFragment {
    @Inject
    Provider<TwitchAccountManager> viewModelAccountManager;

    @Inject
    Provider<AvailabilityTracker> viewModelAvailabilityTracker;

    @Inject
    Provider<LatencyTracker> viewModelLatencyTracker;

    @Inject
    Provider<ProfileApi> viewModelProfileApi;

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
                return (T) new ChannelProfileViewModel(
                        SavedStateHandleSupport.createSavedStateHandle(extras),
                        viewModelAccountManager.get(),
                        viewModelAvailabilityTracker.get(),
                        viewModelLatencyTracker.get(),
                        viewModelProfileApi.get());
            }
        };
    }
}
