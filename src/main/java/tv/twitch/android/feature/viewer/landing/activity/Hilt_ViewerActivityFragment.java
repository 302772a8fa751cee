package tv.twitch.android.feature.viewer.landing.activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import javax.inject.Inject;
import tv.twitch.android.core.fragments.TwitchDaggerFragment;
import tv.twitch.android.feature.viewer.landing.dagger.ViewerLandingViewModelFactory;

/**
 * Hilt's generated base of {@link ViewerActivityFragment}, written by hand as for Hilt_TwitchHiltFragment:
 * members are injected through the app's dagger-android injector when the fragment attaches,
 * which TwitchDaggerFragment does. Its view model comes from the landing graph's view model
 * factory.
 */
public abstract class Hilt_ViewerActivityFragment extends TwitchDaggerFragment {
    @Inject
    ViewerLandingViewModelFactory viewModelFactory;

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return viewModelFactory;
    }
}
