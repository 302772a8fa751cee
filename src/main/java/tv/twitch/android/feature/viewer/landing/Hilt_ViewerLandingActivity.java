package tv.twitch.android.feature.viewer.landing;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import javax.inject.Inject;
import dagger.android.AndroidInjection;
import tv.twitch.android.core.activities.TwitchHiltActivity;
import tv.twitch.android.feature.viewer.landing.dagger.ViewerLandingViewModelFactory;

/**
 * Hilt's generated base of {@link ViewerLandingActivity}, written by hand: the activity
 * extends it in the form Hilt's Gradle transform leaves, and without that transform Hilt's
 * processor can't generate it (its @AndroidEntryPoint names no base class). Members are injected
 * through the app's dagger-android injector before the activity is created; its view models come
 * from the landing graph's view model factory.
 */
public abstract class Hilt_ViewerLandingActivity extends TwitchHiltActivity {
    @Inject
    ViewerLandingViewModelFactory viewModelFactory;

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return viewModelFactory;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }
}
