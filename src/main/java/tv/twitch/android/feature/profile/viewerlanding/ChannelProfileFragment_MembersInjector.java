package tv.twitch.android.feature.profile.viewerlanding;

import dagger.MembersInjector;

import tv.twitch.android.core.user.TwitchAccountManager;
import tv.twitch.android.navigator.Navigator;
import tv.twitch.android.util.ToastUtil;

/**
 * Writes straight into the fragment's fields with no null checks, so a null argument is stored as
 * is.
 */
public final class ChannelProfileFragment_MembersInjector implements MembersInjector<ChannelProfileFragment> {
    public static void injectNavigator(ChannelProfileFragment instance, Navigator navigator) {
        instance.navigator = navigator;
    }

    public static void injectAccountManager(ChannelProfileFragment instance, TwitchAccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectToastUtil(ChannelProfileFragment instance, ToastUtil toastUtil) {
        instance.toastUtil = toastUtil;
    }
}
