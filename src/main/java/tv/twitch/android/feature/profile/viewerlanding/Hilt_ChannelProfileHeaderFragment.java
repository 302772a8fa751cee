package tv.twitch.android.feature.profile.viewerlanding;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import javax.inject.Inject;
import javax.inject.Provider;
import tv.twitch.android.core.fragments.TwitchDaggerFragment;

/**
 * Hilt's generated base of {@link ChannelProfileHeaderFragment}, written by hand (see
 * Hilt_TwitchHiltFragment): members are injected through the app's dagger-android injector when the
 * fragment attaches, and its view model is the injected one.
 */
public abstract class Hilt_ChannelProfileHeaderFragment extends TwitchDaggerFragment {
    @Inject
    Provider<ChannelProfileHeaderViewModel> headerViewModelProvider;

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) headerViewModelProvider.get();
            }
        };
    }
}
