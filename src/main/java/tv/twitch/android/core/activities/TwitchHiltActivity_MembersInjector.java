package tv.twitch.android.core.activities;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

/**
 * Same two fields as the Dagger activity injector, set directly on TwitchHiltActivity, with no
 * checks or ordering rules.
 */
public final class TwitchHiltActivity_MembersInjector implements MembersInjector<TwitchHiltActivity> {
    public static void injectSupportFragmentInjector(TwitchHiltActivity twitchHiltActivity, DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
        twitchHiltActivity.supportFragmentInjector = dispatchingAndroidInjector;
    }

    public static void injectWindowInsetsHolder(TwitchHiltActivity twitchHiltActivity, WindowInsetsHolder windowInsetsHolder) {
        twitchHiltActivity.windowInsetsHolder = windowInsetsHolder;
    }
}
