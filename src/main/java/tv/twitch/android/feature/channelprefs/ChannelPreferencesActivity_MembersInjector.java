package tv.twitch.android.feature.channelprefs;

import dagger.MembersInjector;

import tv.twitch.android.routing.routers.IFragmentRouter;

/**
 * Both setters assign fields directly, so neither field may become private. The arguments are
 * stored without any check, including null.
 */
public final class ChannelPreferencesActivity_MembersInjector implements MembersInjector<ChannelPreferencesActivity> {
    public static void injectChannelPreferencesRouter(ChannelPreferencesActivity instance, ChannelPreferencesRouter channelPreferencesRouter) {
        instance.channelPreferencesRouter = channelPreferencesRouter;
    }

    public static void injectFragmentRouter(ChannelPreferencesActivity instance, IFragmentRouter fragmentRouter) {
        instance.fragmentRouter = fragmentRouter;
    }
}
