/*
 * Builds the watch party SdkConfig by passing the FragmentActivity and the UniqueDeviceIdentifier
 * to the module's provideWatchPartySdkConfig.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.watchpartysdk.SdkConfig;
import tv.twitch.android.util.UniqueDeviceIdentifier;

public final class WatchPartyTheatreFragmentModule_ProvideWatchPartySdkConfigFactory implements Factory<SdkConfig> {
    public static SdkConfig provideWatchPartySdkConfig(WatchPartyTheatreFragmentModule instance,
            FragmentActivity activity, UniqueDeviceIdentifier uniqueDeviceIdentifier) {
        // Both inputs are forwarded unchanged, and a null config from the module throws
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideWatchPartySdkConfig(activity, uniqueDeviceIdentifier));
    }
}
