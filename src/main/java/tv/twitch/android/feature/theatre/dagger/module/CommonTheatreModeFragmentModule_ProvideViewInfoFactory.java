/*
 * Supplies an Optional ViewInfo that CommonTheatreModeFragmentModule builds from the given Bundle.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.feature.theatre.common.ViewInfo;
import tv.twitch.android.util.Optional;

public final class CommonTheatreModeFragmentModule_ProvideViewInfoFactory implements Factory<Optional<ViewInfo>> {
    /**
     * The Optional itself may not be null or checkNotNullFromProvides throws, so a missing
     * ViewInfo must be represented inside the Optional.
     */
    public static Optional<ViewInfo> provideViewInfo(CommonTheatreModeFragmentModule commonTheatreModeFragmentModule, Bundle bundle) {
        return Preconditions.checkNotNullFromProvides(commonTheatreModeFragmentModule.provideViewInfo(bundle));
    }
}
