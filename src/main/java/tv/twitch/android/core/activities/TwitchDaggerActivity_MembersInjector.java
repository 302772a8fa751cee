package tv.twitch.android.core.activities;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

/**
 * Supplies the fragment injector and insets holder to TwitchDaggerActivity by direct field writes;
 * both stay null until these methods run.
 */
public final class TwitchDaggerActivity_MembersInjector implements MembersInjector<TwitchDaggerActivity> {
    public static void injectSupportFragmentInjector(TwitchDaggerActivity twitchDaggerActivity, DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
        twitchDaggerActivity.supportFragmentInjector = dispatchingAndroidInjector;
    }

    public static void injectWindowInsetsHolder(TwitchDaggerActivity twitchDaggerActivity, WindowInsetsHolder windowInsetsHolder) {
        twitchDaggerActivity.windowInsetsHolder = windowInsetsHolder;
    }
}
