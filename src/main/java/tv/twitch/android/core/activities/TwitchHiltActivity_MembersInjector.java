/*
 * Writes a DispatchingAndroidInjector and a WindowInsetsHolder into a TwitchHiltActivity, the same
 * two fields as the TwitchDaggerActivity injector. injectMembers resolves the stored providers in
 * order, fragment injector first, and assigns each value through a static setter that writes one
 * field.
 */
package tv.twitch.android.core.activities;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class TwitchHiltActivity_MembersInjector implements MembersInjector<TwitchHiltActivity> {
    private final Provider<DispatchingAndroidInjector<Object>> supportFragmentInjectorProvider;
    private final Provider<WindowInsetsHolder> windowInsetsHolderProvider;

    public TwitchHiltActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> supportFragmentInjectorProvider, Provider<WindowInsetsHolder> windowInsetsHolderProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.windowInsetsHolderProvider = windowInsetsHolderProvider;
    }

    @Override
    public void injectMembers(TwitchHiltActivity twitchHiltActivity) {
        // A provider failure here leaves windowInsetsHolder with its previous value, because it is
        // assigned second.
        injectSupportFragmentInjector(twitchHiltActivity, supportFragmentInjectorProvider.get());
        injectWindowInsetsHolder(twitchHiltActivity, windowInsetsHolderProvider.get());
    }

    /**
     * Public and static so the field can be set directly, without an injector instance or
     * provider.
     */
    public static void injectSupportFragmentInjector(TwitchHiltActivity twitchHiltActivity, DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
        twitchHiltActivity.supportFragmentInjector = dispatchingAndroidInjector;
    }

    /**
     * Stores the holder as given; calling it again replaces the earlier one.
     */
    public static void injectWindowInsetsHolder(TwitchHiltActivity twitchHiltActivity, WindowInsetsHolder windowInsetsHolder) {
        twitchHiltActivity.windowInsetsHolder = windowInsetsHolder;
    }
}
