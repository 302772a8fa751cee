/*
 * Dagger provider for the shared event dispatcher of viewer milestone pub-sub updates that the
 * debug pub-sub module builds; get() simply defers to the static provide method.
 */
package tv.twitch.android.shared.watchstreaks.impl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.watchstreaks.pub.ViewerMilestonePubSubUpdate;

public final class WatchStreaksDebugPubSubModule_Companion_ProvideViewerMilestoneDebugPubSubEventDispatcherFactory implements Factory<SharedEventDispatcher<ViewerMilestonePubSubUpdate>> {
    @Override // javax.inject.Provider
    public SharedEventDispatcher<ViewerMilestonePubSubUpdate> get() {
        return provideViewerMilestoneDebugPubSubEventDispatcher();
    }

    public static SharedEventDispatcher<ViewerMilestonePubSubUpdate> provideViewerMilestoneDebugPubSubEventDispatcher() {
        // checkNotNullFromProvides throws if the companion returns null, so consumers never
        // receive a null dispatcher.
        return Preconditions.checkNotNullFromProvides(WatchStreaksDebugPubSubModule.Companion.provideViewerMilestoneDebugPubSubEventDispatcher());
    }
}
