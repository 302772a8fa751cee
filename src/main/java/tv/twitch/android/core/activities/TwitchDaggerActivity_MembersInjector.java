/*
 * Writes a DispatchingAndroidInjector and a WindowInsetsHolder into a TwitchDaggerActivity.
 * injectMembers resolves each stored provider once, fragment injector first, and assigns the value
 * through a static setter. The setters write the activity's fields directly from this package.
 */
package tv.twitch.android.core.activities;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class TwitchDaggerActivity_MembersInjector implements MembersInjector<TwitchDaggerActivity> {
    /**
     * The provider's type is DispatchingAndroidInjector<Object>, so the stored injector is not
     * limited to one target type.
     */
    private final Provider<DispatchingAndroidInjector<Object>> supportFragmentInjectorProvider;
    private final Provider<WindowInsetsHolder> windowInsetsHolderProvider;

    public TwitchDaggerActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> supportFragmentInjectorProvider, Provider<WindowInsetsHolder> windowInsetsHolderProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.windowInsetsHolderProvider = windowInsetsHolderProvider;
    }

    @Override
    public void injectMembers(TwitchDaggerActivity instance) {
        // The fragment injector is set before the insets holder; if its provider throws, the
        // holder field stays unset.
        injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
        injectWindowInsetsHolder(instance, windowInsetsHolderProvider.get());
    }

    /**
     * Replaces the activity's supportFragmentInjector with the given object, with no null check.
     */
    public static void injectSupportFragmentInjector(TwitchDaggerActivity twitchDaggerActivity, DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
        twitchDaggerActivity.supportFragmentInjector = dispatchingAndroidInjector;
    }

    public static void injectWindowInsetsHolder(TwitchDaggerActivity twitchDaggerActivity, WindowInsetsHolder windowInsetsHolder) {
        twitchDaggerActivity.windowInsetsHolder = windowInsetsHolder;
    }
}
