package tv.twitch.android.core.fragments.hilt;

import android.content.Context;
import androidx.fragment.app.Fragment;
import dagger.android.support.AndroidSupportInjection;

/**
 * Hilt's generated base of {@link TwitchHiltFragment}, written by hand: the fragment extends it in
 * the form Hilt's Gradle transform leaves, and without that transform Hilt's processor can't
 * generate it (its @AndroidEntryPoint names no base class). Members are injected through the app's
 * dagger-android injector when the fragment attaches.
 */
public abstract class Hilt_TwitchHiltFragment extends Fragment {
    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }
}
