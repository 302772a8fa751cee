/*
 * Supplies the shared event dispatcher for theatre commerce requests. Each get call asks the
 * module singleton for it, and the factory itself keeps no state.
 */
package tv.twitch.android.shared.theatre.data.pub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCommerceRequest;

public final class TheatreCommerceRequestModule_ProvideTheatreCommerceRequestDispatcherFactory implements Factory<SharedEventDispatcher<TheatreCommerceRequest>> {

    @Override
    public SharedEventDispatcher<TheatreCommerceRequest> get() {
        return provideTheatreCommerceRequestDispatcher();
    }

    public static SharedEventDispatcher<TheatreCommerceRequest> provideTheatreCommerceRequestDispatcher() {
        // checkNotNullFromProvides throws if the module returns null, so callers never receive a
        // null dispatcher.
        return Preconditions.checkNotNullFromProvides(TheatreCommerceRequestModule.INSTANCE.provideTheatreCommerceRequestDispatcher());
    }
}
