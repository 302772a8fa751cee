/*
 * Writes the settings router and fragment router into a StreamControlsSettingsActivity.
 * injectMembers gets one value from each stored provider and passes it to a static setter. Each
 * setter assigns one field directly, with no checks, so the activity's fields must be reachable
 * from this package.
 */
package tv.twitch.android.broadcast.gamebroadcast.settings;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.broadcast.gamebroadcast.StreamControlsSettingsRouter;
import tv.twitch.android.routing.routers.IFragmentRouter;

public final class StreamControlsSettingsActivity_MembersInjector implements MembersInjector<StreamControlsSettingsActivity> {
    private final Provider<StreamControlsSettingsRouter> streamControlsSettingsRouterProvider;
    private final Provider<IFragmentRouter> fragmentRouterProvider;

    public StreamControlsSettingsActivity_MembersInjector(Provider<StreamControlsSettingsRouter> streamControlsSettingsRouterProvider, Provider<IFragmentRouter> fragmentRouterProvider) {
        this.streamControlsSettingsRouterProvider = streamControlsSettingsRouterProvider;
        this.fragmentRouterProvider = fragmentRouterProvider;
    }

    @Override
    public void injectMembers(StreamControlsSettingsActivity instance) {
        // The settings router is resolved and set before the fragment router. If its provider
        // throws, the fragment router field keeps its previous value.
        injectStreamControlsSettingsRouter(instance, streamControlsSettingsRouterProvider.get());
        injectFragmentRouter(instance, fragmentRouterProvider.get());
    }
    /**
     * Usable on its own to set just this field, for example with a replacement router.
     */
    public static void injectStreamControlsSettingsRouter(StreamControlsSettingsActivity streamControlsSettingsActivity, StreamControlsSettingsRouter streamControlsSettingsRouter) {
        streamControlsSettingsActivity.streamControlsSettingsRouter = streamControlsSettingsRouter;
    }

    public static void injectFragmentRouter(StreamControlsSettingsActivity streamControlsSettingsActivity, IFragmentRouter iFragmentRouter) {
        streamControlsSettingsActivity.fragmentRouter = iFragmentRouter;
    }
}
