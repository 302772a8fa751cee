package tv.twitch.android.shared.chromecast.view;

import android.content.Context;
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;
import dagger.android.support.AndroidSupportInjection;

/**
 * Hilt's generated base of {@link TwitchMiniControllerFragment}, written by hand as for
 * Hilt_TwitchHiltFragment: members are injected through the app's dagger-android injector when the
 * fragment attaches.
 */
public abstract class Hilt_TwitchMiniControllerFragment extends MiniControllerFragment {
    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }
}
