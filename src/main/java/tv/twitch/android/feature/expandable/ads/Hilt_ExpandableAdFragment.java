package tv.twitch.android.feature.expandable.ads;

import android.content.Context;
import dagger.android.support.AndroidSupportInjection;
import tv.twitch.android.core.fragments.TwitchMvpFragment;

/**
 * Hilt's generated base of {@link ExpandableAdFragment}, written by hand (see
 * Hilt_TwitchHiltFragment): a lifecycle-aware fragment whose members are injected through the
 * app's dagger-android injector when it attaches.
 */
public abstract class Hilt_ExpandableAdFragment extends TwitchMvpFragment {
    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }
}
