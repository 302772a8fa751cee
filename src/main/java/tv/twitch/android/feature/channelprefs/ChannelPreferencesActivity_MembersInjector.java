/*
 * Injects a ChannelPreferencesActivity from four Providers captured at construction. injectMembers
 * fetches one value from each and writes them in a fixed order, first the supporting fragment
 * injector and window insets holder through TwitchHiltActivity_MembersInjector, then the
 * preferences router and fragment router declared for this activity. The two public static setters
 * let other injection code fill those router fields without an injector instance.
 */
package tv.twitch.android.feature.channelprefs;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import tv.twitch.android.core.activities.TwitchHiltActivity_MembersInjector;
import tv.twitch.android.core.activities.WindowInsetsHolder;
import tv.twitch.android.routing.routers.IFragmentRouter;

public final class ChannelPreferencesActivity_MembersInjector implements MembersInjector<ChannelPreferencesActivity> {
    /**
     * Kept as a Provider, so the fragment injector is fetched only when injectMembers runs and
     * again on every later call.
     */
    private final Provider<DispatchingAndroidInjector<Object>> supportFragmentInjectorProvider;
    private final Provider<WindowInsetsHolder> windowInsetsHolderProvider;
    private final Provider<ChannelPreferencesRouter> channelPreferencesRouterProvider;
    private final Provider<IFragmentRouter> fragmentRouterProvider;

    public ChannelPreferencesActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> supportFragmentInjectorProvider, Provider<WindowInsetsHolder> windowInsetsHolderProvider, Provider<ChannelPreferencesRouter> channelPreferencesRouterProvider, Provider<IFragmentRouter> fragmentRouterProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.windowInsetsHolderProvider = windowInsetsHolderProvider;
        this.channelPreferencesRouterProvider = channelPreferencesRouterProvider;
        this.fragmentRouterProvider = fragmentRouterProvider;
    }

    /**
     * Every Provider is called exactly once per activity injected, in the order written below.
     */
    @Override
    public void injectMembers(ChannelPreferencesActivity instance) {
        // Base-class fields are set first through TwitchHiltActivity_MembersInjector, before the
        // activity's own router fields.
        TwitchHiltActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
        TwitchHiltActivity_MembersInjector.injectWindowInsetsHolder(instance, windowInsetsHolderProvider.get());
        injectChannelPreferencesRouter(instance, channelPreferencesRouterProvider.get());
        injectFragmentRouter(instance, fragmentRouterProvider.get());
    }

    /**
     * Assigns the router with no null check, so a null value passes straight into the activity
     * field.
     */
    public static void injectChannelPreferencesRouter(ChannelPreferencesActivity instance, ChannelPreferencesRouter channelPreferencesRouter) {
        instance.channelPreferencesRouter = channelPreferencesRouter;
    }

    public static void injectFragmentRouter(ChannelPreferencesActivity instance, IFragmentRouter fragmentRouter) {
        instance.fragmentRouter = fragmentRouter;
    }
}
